/*
 * Shows the player's coin count, read through EarnCoin from saved progress, on a full-screen
 * untitled screen in the Hacen font.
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

public class EarnCoinActivity extends Activity {

	TextView coinsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws; the
		// full-screen flag hides the status bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_earn_coin);

		// the coins are the second field of the saved progress
		coinsText = (TextView) findViewById(R.id.coinsText);
		// With "3|45" saved, this fills the coins string with "45".
		coinsText.setText(getString(R.string.coins,
				new EarnCoin(getApplicationContext()).readData()[1]));
		coinsText.setTypeface(Typeface.createFromAsset(getAssets(), "font/hacen.otf"));
	}

}
