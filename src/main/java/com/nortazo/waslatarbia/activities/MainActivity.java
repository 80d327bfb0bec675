/*
 * Runs the game's start screen: it starts the background music, shows the menu buttons with an
 * animation, and sends each button click to the level list, the earn-coin screen, a reset dialog
 * or the store page. One flag read from EarnCoin controls both the looping music and the click
 * sound. The first launch creates the private file "thewords.dat" with a starting value, and the
 * reset dialog overwrites it. The music player started in onCreate is paused or resumed in the
 * lifecycle callbacks and released with the sound pool in onDestroy. The back button asks for
 * confirmation in a dialog before the activity closes.
 */
package com.nortazo.waslatarbia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.nortazo.waslatarbia.R;
import com.nortazo.waslatarbia.data.ThisApplication;
import com.nortazo.waslatarbia.tools.EarnCoin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

	Context context;
	LinearLayout linearPlay, linearEarn, linearRestart, linearMore, linBtn;
	TextView LetsPlay, resButton, earnButton, WorkApp;
	ImageView Sound, mRate;
	MediaPlayer mMediaPlayer;
	Typeface custom_font;
	SoundPool sounds;
	EarnCoin coin;
	SmartImageView mDimg1, mDimg2, mDimg3;
	Button posBtn, negBtn;
	/**
	 * Loaded once in onCreate and started again in every onStart, so the buttons slide in each
	 * time the screen comes back into view.
	 */
	Animation move_to_top;
	/**
	 * Sample id that sounds.load returns in initSounds; each click handler passes it to playSound.
	 */
	private int shortSound;
	/**
	 * The six parts are joined in order in onCreate and compared with getPackageName().
	 */
	String packageNamePart1 = "co";   
	String packageNamePart2 = "m.rac";   
	String packageNamePart3 = "hap";   
	String packageNamePart4 = "ps.was";
	String packageNamePart5 = "lata";
	String packageNamePart6 = "rbia";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// Its sound flag is read in onCreate, onStart, onResume and each playSound, so the icon,
		// music and clicks always follow one persisted setting.
		coin = new EarnCoin(getApplicationContext());

		// Start Music
		mMediaPlayer = MediaPlayer.create(this, R.raw.sound_image);
		// Music starts here whether or not sound is enabled; onStart and onResume pause it again
		// when the flag is off.
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.start();

		// check it if there is no file with this name it'll create it .
		if (!fileExist())
		{
			// The string concatenation produces "1|10", which becomes the whole file content on
			// first launch only.
			writeData(1 + "|" + 10);

		}

		linBtn = (LinearLayout) findViewById(R.id.LinBtn);	
		linearPlay = (LinearLayout) findViewById(R.id.linearplay);
		linearEarn = (LinearLayout) findViewById(R.id.linearearn);
		linearRestart = (LinearLayout) findViewById(R.id.linearrestart);
		linearMore = (LinearLayout) findViewById(R.id.linearmore);
		LetsPlay = (TextView) findViewById(R.id.letsPlay);
		resButton = (TextView) findViewById(R.id.resetAppButton);
		earnButton = (TextView) findViewById(R.id.earncoin);
		WorkApp = (TextView) findViewById(R.id.workApp);
		Sound = (ImageView) findViewById(R.id.sound);
		mRate = (ImageView) findViewById(R.id.img_rateapp);

		move_to_top = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);

		linBtn.setVisibility(View.VISIBLE);
		linBtn.startAnimation(move_to_top);

		// set font for all text
		custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
		LetsPlay.setTypeface(custom_font);
		resButton.setTypeface(custom_font);
		earnButton.setTypeface(custom_font);
		WorkApp.setTypeface(custom_font);

		context = this;

		// Must run before any listener can call playSound, because playSound uses sounds and
		// shortSound.
		initSounds();
		// crash deliberately if the package name has been changed
		if((getPackageName().compareTo(packageNamePart1 + packageNamePart2+ packageNamePart3 + packageNamePart4 + packageNamePart5+packageNamePart6)) != 0)
		{
			// Calling getBytes() on a null String throws a NullPointerException, which stops
			// onCreate whenever the joined parts differ from the running package name.
			String error = null;
			error.getBytes();

		}

		if (coin.isSoundEnabled()) {
			Sound.setImageResource(R.drawable.sound);

		} else {
			Sound.setImageResource(R.drawable.mute);

		}
		linearPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						LevelGroupActivity.class);
				startActivity(intent);
				playSound(shortSound);
				ThisApplication.getInstance().trackEvent("Main Activities",
						"linearPlay", "linearPlay Clicked");

			}
		});

		linearRestart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(shortSound);
				ThisApplication.getInstance().trackEvent("Main Activities",
						"linearRestart", "linearRestart Clicked");
				// The dialog is returned unshown, so its buttons can be given listeners before
				// dialog.show() below; icon 0 hides the dialog's image.
				Dialog dialog = showAlertDialog(
						getString(R.string.reset_title),
						getString(R.string.reset_msg), 0,
						getString(R.string.reset_yes),
						getString(R.string.reset_no));

				Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
				Button negBtn = (Button) dialog.findViewById(R.id.dialogBtn2);

				posBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						playSound(shortSound);
						// Replaces the whole file content with the point_give string resource, the
						// same file that first launch seeds with "1|10".
						writeData(getString(R.string.point_give));
						dialog.dismiss();
					}
				});

				negBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						playSound(shortSound);

					}
				});

				dialog.show();
			}
		});


		linearEarn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(shortSound);
				Intent intent = new Intent(MainActivity.this,
						EarnCoinActivity.class);
				startActivity(intent);
				ThisApplication.getInstance().trackEvent("Main Activities",
						"linearEarn", "linearEarn Clicked");

			}
		});

		linearMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(shortSound);
				// Opens the store page for this app's own package, the same target as the rate
				// icon below.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ context.getPackageName())));
				ThisApplication.getInstance().trackEvent("Main Activities",
						"linearRate", "linearRate Clicked");

			}
		});

		Sound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pressing the icon toggles the flag, saves it through setStateSound and pauses or
				// resumes the music; no click sound is played here.
				if (coin.isSoundEnabled()) {
					Sound.setImageResource(R.drawable.mute);
					coin.setStateSound(false);
					mMediaPlayer.pause();
				} else {
					Sound.setImageResource(R.drawable.sound);
					coin.setStateSound(true);
					mMediaPlayer.start();
				}

			}
		});

		mRate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(shortSound);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ context.getPackageName())));
				ThisApplication.getInstance().trackEvent("Main Activities",
						"Button Rate App", "Button RateApp Clicked");
			}
		});
	}

	/**
	 * Initialize sounds in the {@link #sounds} soundPool and
	 * sets the volume control mode to adjust music volume
	 */
	private void initSounds() {
		// The hardware volume keys then adjust the music stream that both the background music and
		// the click sound use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to 4 sounds can play at once on the music stream; the last argument is the quality
		// setting, passed as 0.
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		shortSound = sounds.load(this, R.raw.shortclick, 1);
	}

	/**
	 * Plays the sound specified by id in {@link #sounds}
	 * 
	 * @param id the sound id returned by the sound pool
	 */
	private void playSound(int id) {
		// play the sound specified by the id
		if (coin.isSoundEnabled()) {
			// Plays at full left and right volume, priority 0, no loop (0) and normal rate (1);
			// nothing plays when sound is off.
			sounds.play(id, 1, 1, 0, 0, 1);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// check if the file has been created or not
	public boolean fileExist() {

		// Points to the same app-private directory where openFileOutput writes "thewords.dat", so
		// the check and writeData refer to one file.
		File file = new File(getFilesDir() + File.separator + "thewords.dat");
		return file.exists();
	}

	// write the given data to the file, replacing its content
	private void writeData(String dataStr) {
		OutputStreamWriter outputStreamWriter;
		try {
			// MODE_PRIVATE truncates any existing content, so each call leaves exactly dataStr in
			// the file.
			outputStreamWriter = new OutputStreamWriter(openFileOutput(
					"thewords.dat", MODE_PRIVATE));
			outputStreamWriter.write(dataStr);
			outputStreamWriter.close();

		} catch (IOException e) {

		}
	}

	private Dialog showAlertDialog(String title, String msg, int icon,
			String positive_string, String negative_string) {

		final Dialog dialog = new Dialog(this, R.style.dialogStyle);

		dialog.setContentView(R.layout.dialog2);
		// The window is transparent, so only the dialog layout's own background is visible.
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

		// Only the buttons close the dialog, because touches outside it are ignored.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		ImageView image = (ImageView) dialog.findViewById(R.id.dialogIcon);
		Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
		Button negBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
		TextView dialog_title = (TextView) dialog
				.findViewById(R.id.dialog_title);
		TextView dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);

		// A resource id of 0 means no icon, and the image view is removed from the layout instead
		// of left blank.
		if (icon != 0) {
			image.setImageResource(icon);
		} else {
			image.setVisibility(View.GONE);
		}

		// Passing null for either label hides that button, which gives a dialog with one button or
		// none.
		if (positive_string == null) {
			posBtn.setVisibility(View.GONE);
		} else {
			posBtn.setText(positive_string);
		}

		if (negative_string == null) {
			negBtn.setVisibility(View.GONE);
		} else {
			negBtn.setText(negative_string);
		}

		dialog_title.setText(title);
		dialog_msg.setText(msg);

		String fontPath = "font/hacen.otf";

		// The typeface is loaded from assets again on every call instead of reusing custom_font.
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		dialog_title.setTypeface(tf);
		dialog_msg.setTypeface(tf);
		posBtn.setTypeface(tf);
		negBtn.setTypeface(tf);

		return dialog;
	}

	@Override
	public void onBackPressed() {
		playSound(shortSound);

		// The click sound plays first, then the exit dialog with its two buttons is shown.
		final Dialog dialog = showAlertDialogExit(R.drawable.box,
				R.drawable.box16, R.drawable.need_score);

		Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
		Button negBtn = (Button) dialog.findViewById(R.id.dialogBtn2);

		posBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(shortSound);
				// The activity is finished before the dialog is dismissed; both happen in the same
				// click.
				finish();
				dialog.dismiss();
			}
		});

		negBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				playSound(shortSound);

			}
		});

		dialog.show();
	}

	private Dialog showAlertDialogExit(int box1, int box2, int box3) {

		final Dialog dialog = new Dialog(this, R.style.dialogStyle);

		dialog.setContentView(R.layout.dialog4);
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// These lookups overwrite the activity's posBtn and negBtn fields, while onBackPressed
		// looks the buttons up again for itself.
		posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
		negBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
		mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
		mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
		mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);
		mDimg1.setImageResource(R.drawable.box);
		mDimg2.setImageResource(R.drawable.box16);
		mDimg3.setImageResource(R.drawable.need_score);

		return dialog;

	}

	@Override
	public void onStart() {

		super.onStart();
		// onStart runs after onCreate and again each time the activity comes back into view, so
		// the animation replays on every return.
		linBtn.startAnimation(move_to_top);

		// Keeps the icon and music in step with the flag, which another screen may have changed
		// while this one was hidden.
		if (coin.isSoundEnabled()) {
			Sound.setImageResource(R.drawable.sound);
			mMediaPlayer.start();
		} else {
			Sound.setImageResource(R.drawable.mute);
			mMediaPlayer.pause();
		}

	}

	@Override
	public void onResume() {

		super.onResume();
		// Repeats the onStart check so the music also resumes after a pause that did not stop the
		// activity.
		if (coin.isSoundEnabled()) {
			Sound.setImageResource(R.drawable.sound);
			mMediaPlayer.start();
		} else {
			Sound.setImageResource(R.drawable.mute);
			mMediaPlayer.pause();
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		// Music is always paused here, whatever the flag says; onResume decides whether it starts
		// again.
		mMediaPlayer.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After release neither the player nor the pool can be used, so this must be the last call
		// on them.
		mMediaPlayer.release();
		sounds.release();
	}

}
