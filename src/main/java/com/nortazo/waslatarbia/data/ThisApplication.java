/*
 * Holds the running Application in a static field set in onCreate, so code without a Context can
 * reach it to log analytics events.
 */
package com.nortazo.waslatarbia.data;

import android.app.Application;
import android.util.Log;

public class ThisApplication extends Application {

	private static ThisApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	/**
	 * Returns null before onCreate has run.
	 */
	public static synchronized ThisApplication getInstance() {
		return mInstance;
	}

	/**
	 * Stand-in for the analytics service, which is not rebuilt here: each event is written to
	 * Android's log under the tag "Analytics".
	 */
	public void trackEvent(String category, String action, String label) {
		Log.i("Analytics", category + " | " + action + " | " + label);
	}

}
