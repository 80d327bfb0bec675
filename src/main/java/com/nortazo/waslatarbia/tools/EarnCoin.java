/*
 * Reads and writes the sound setting in the app's private "EarnCoin" preferences, and reads the
 * first line of thewords.dat as level and coins.
 */
package com.nortazo.waslatarbia.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EarnCoin {

	Context context;
	SharedPreferences prefs;

	public EarnCoin(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("EarnCoin", Context.MODE_PRIVATE);
	}

	// sound is on until the player turns it off
	public boolean isSoundEnabled() {
		return prefs.getBoolean("sound", true);
	}

	public void setStateSound(boolean state) {
		// commit() writes before returning, so a relaunch right after the toggle sees the new
		// value.
		prefs.edit().putBoolean("sound", state).commit();
	}

	/**
	 * Reads the saved progress that MainActivity writes to thewords.dat, as its two fields:
	 * the level first, then the coins.
	 */
	public String[] readData() {
		String dataStr = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.openFileInput("thewords.dat")));
			dataStr = reader.readLine();
			reader.close();

		} catch (IOException e) {

		}
		// The pipe is escaped because split takes a regex; "3|45" gives ["3","45"], and a missing
		// file gives [""].
		return dataStr.split("\\|");
	}

}
