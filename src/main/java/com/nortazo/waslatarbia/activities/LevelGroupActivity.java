/*
 * Shows the saved level and coin count on a full-screen untitled screen; one readData call feeds
 * both labels, and one Typeface loaded from the assets styles both.
 */
package com.nortazo.waslatarbia.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortazo.waslatarbia.R;
import com.nortazo.waslatarbia.tools.EarnCoin;

public class LevelGroupActivity extends Activity {

	TextView levelText, coinsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_level_group);

		// the saved progress: level first, then coins
		String[] data = new EarnCoin(getApplicationContext()).readData();

		levelText = (TextView) findViewById(R.id.levelText);
		coinsText = (TextView) findViewById(R.id.coinsText);
		// With "3|45" saved, the level string gets "3" and the coins string "45".
		levelText.setText(getString(R.string.level, data[0]));
		coinsText.setText(getString(R.string.coins, data[1]));

		// Loading the asset font once and sharing it avoids reading the file twice.
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
		levelText.setTypeface(custom_font);
		coinsText.setTypeface(custom_font);
	}

}
