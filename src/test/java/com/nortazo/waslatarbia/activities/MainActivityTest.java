/*
 * Drives MainActivity by clicks and lifecycle calls, checking window, fonts, music, click sound,
 * dialogs, started intents, analytics log lines and the raw text of thewords.dat. Helpers read the
 * activity's fields through Robolectric shadows, so those fields must stay reachable from this
 * package.
 */
package com.nortazo.waslatarbia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortazo.waslatarbia.R;
import com.nortazo.waslatarbia.tools.EarnCoin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		// Gives every media source a 1000 ms length with no preparation delay, which the
		// MediaPlayer shadow needs before the activity can prepare and start its music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * This is kept out of setUp so a test can call it again to act as a relaunch; each call
	 * replaces controller and activity.
	 */
	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private File data() {
		return new File(activity.getFilesDir(), "thewords.dat");
	}

	private String read() throws Exception {
		return new String(Files.readAllBytes(data().toPath()), "UTF-8");
	}

	private void assertMusic(State state) {
		assertEquals(state, shadowOf(activity.mMediaPlayer).getState());
	}

	/**
	 * The shadow records each resource id played on the SoundPool, so a click with sound off
	 * leaves this false.
	 */
	private void assertClickSound(boolean played) {
		assertEquals(played, shadowOf(activity.sounds).wasResourcePlayed(R.raw.shortclick));
	}

	private void assertIcon(int drawable, View view) {
		// Compares the resource id the drawable was created from, which tells the sound and mute
		// icons apart without comparing pixels.
		assertEquals(drawable, shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
	}

	private void assertTracked(String action) {
		// Depends on trackEvent logging under the tag "Analytics" with the action inside the
		// message.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains(action)));
	}

	private String text(View view) {
		return ((TextView) view).getText().toString();
	}

	// taps a menu entry with "3|45" saved and starts the screen that it sends
	private Activity tap(int id, Class<? extends Activity> screen) throws Exception {
		// Written just before the tap, after start-up seeded its own values, so the new screen
		// reads level 3 and 45 coins.
		Files.write(data().toPath(), "3|45".getBytes());
		activity.findViewById(id).performClick();
		assertClickSound(true);
		// Robolectric only records started intents, so the target screen is built here from that
		// same intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void startShowsTheMenuPlaysMusicAndSeedsProgress() throws Exception {
		start();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
		// The animation has started during setup() and lasts 600 ms.
		assertTrue(activity.move_to_top.hasStarted());
		assertEquals(600, activity.move_to_top.getDuration());
		for (TextView text : new TextView[] { activity.LetsPlay, activity.earnButton,
				activity.resButton, activity.WorkApp }) {
			assertEquals("font/hacen.otf",
					shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		}
		// With no progress file, start-up seeds level 1 and 10 coins.
		assertEquals("1|10", read());
		assertIcon(R.drawable.sound, activity.Sound);
		assertMusic(State.STARTED);
		controller.pause();
		assertMusic(State.PAUSED);
		controller.resume();
		assertMusic(State.STARTED);
	}

	@Test
	public void launchKeepsSavedProgressAndSoundOff() throws Exception {
		start();
		// Written after the first start, so the relaunch must keep it rather than reseed "1|10".
		Files.write(data().toPath(), "5|70".getBytes());
		// Sound off is stored in preferences, which outlast finish(), so the relaunch shows the
		// mute icon and leaves the music paused.
		activity.Sound.performClick();
		activity.finish();
		start();
		assertEquals("5|70", read());
		assertIcon(R.drawable.mute, activity.Sound);
		assertMusic(State.PAUSED);
	}

	@Test
	public void playShowsSavedLevelAndCoins() throws Exception {
		start();
		Activity screen = tap(R.id.linearplay, LevelGroupActivity.class);
		assertTracked("linearPlay");
		assertEquals(screen.getString(R.string.level, "3"), text(screen.findViewById(R.id.levelText)));
		assertEquals(screen.getString(R.string.coins, "45"), text(screen.findViewById(R.id.coinsText)));
	}

	@Test
	public void earnShowsSavedCoins() throws Exception {
		start();
		Activity screen = tap(R.id.linearearn, EarnCoinActivity.class);
		assertTracked("linearEarn");
		assertEquals(screen.getString(R.string.coins, "45"), text(screen.findViewById(R.id.coinsText)));
	}

	@Test
	public void resetYesWritesPointGiveAndNoKeepsProgress() throws Exception {
		start();
		Files.write(data().toPath(), "5|70".getBytes());
		activity.linearRestart.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.reset_title), text(dialog.findViewById(R.id.dialog_title)));
		assertEquals(activity.getString(R.string.reset_msg), text(dialog.findViewById(R.id.dialog_msg)));
		assertEquals(View.GONE, dialog.findViewById(R.id.dialogIcon).getVisibility());
		// dialogBtn2 declines: the dialog closes and the file keeps "5|70".
		dialog.findViewById(R.id.dialogBtn2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("5|70", read());

		activity.linearRestart.performClick();
		// dialogBtn confirms, and the whole file then equals the point_give string.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		assertEquals(activity.getString(R.string.point_give), read());
	}

	@Test
	public void moreAppsAndRateOpenTheStorePage() {
		start();
		// Each click queues one intent and getNextStartedActivity takes them in click order; both
		// open the same store page.
		for (int id : new int[] { R.id.linearmore, R.id.img_rateapp }) {
			activity.findViewById(id).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("http://play.google.com/store/apps/details?id=com.rachapps.waslatarbia",
					intent.getDataString());
		}
		assertTracked("linearRate");
		assertTracked("Button Rate App");
	}

	@Test
	public void soundButtonSwitchesAndSilencesClicks() {
		start();
		activity.Sound.performClick();
		assertIcon(R.drawable.mute, activity.Sound);
		assertMusic(State.PAUSED);
		// With sound off, a menu tap plays no click; a second Sound tap restarts the music and
		// stores true.
		activity.linearMore.performClick();
		assertClickSound(false);
		activity.Sound.performClick();
		assertIcon(R.drawable.sound, activity.Sound);
		assertMusic(State.STARTED);
		assertTrue(new EarnCoin(activity).isSoundEnabled());
	}

	@Test
	public void backAsksBeforeExit() {
		start();
		activity.onBackPressed();
		// The exit dialog shows three images; dialogBtn2 keeps the activity open and dialogBtn
		// finishes it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertIcon(R.drawable.box, dialog.findViewById(R.id.dialogimg1));
		assertIcon(R.drawable.box16, dialog.findViewById(R.id.dialogimg2));
		assertIcon(R.drawable.need_score, dialog.findViewById(R.id.dialogimg3));
		dialog.findViewById(R.id.dialogBtn2).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuIsInflated() {
		start();
		// Passes the shadow's options menu; true means the menu is to be shown.
		assertTrue(activity.onCreateOptionsMenu(shadowOf(activity).getOptionsMenu()));
	}

}
