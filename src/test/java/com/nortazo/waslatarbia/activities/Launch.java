/*
 * Builds the launcher activity from the resolved intent, walks its view tree for visible text,
 * then reports the sound preference through EarnCoin and the raw progress file that start-up
 * wrote.
 */
package com.nortazo.waslatarbia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortazo.waslatarbia.tools.EarnCoin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

/**
 * The start (mvn test -Dtest=Launch): starts the app in Robolectric through the launcher intent
 * that the manifest declares, as a phone's launcher would, and prints the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// the host's part: Android's media decoder would tell the player the sounds' length
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		// The package manager resolves the MAIN/LAUNCHER activity declared in the merged manifest.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is looked up by name so the test follows whatever the manifest names; setup()
		// runs create through resume and makes the window visible, so the views are laid out.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent()
				.getClassName()).asSubclass(Activity.class), intent).setup().get();

		System.out.println("Main menu:");
		print(activity.getWindow().getDecorView());
		System.out.println("Sound: " + (new EarnCoin(activity).isSoundEnabled() ? "on" : "off"));
		System.out.println("thewords.dat: " + new String(Files.readAllBytes(
				new File(activity.getFilesDir(), "thewords.dat").toPath()), "UTF-8"));
	}

	/**
	 * Depth-first: a TextView, or a subclass such as Button, prints only if it and all its
	 * ancestors are visible; other leaves are skipped.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

}
