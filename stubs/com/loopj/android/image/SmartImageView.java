/*
 * Stand-in for loopj's android-smart-image-view, which no registry here serves: a plain
 * ImageView with the constructor that layout inflation calls. It loads no images from URLs.
 */
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
