/*
 * Runs a full-screen camera prank. Each resume puts a live camera preview at the back of the
 * layout, loops a sound and starts a background thread. Every 8 seconds that thread posts a step
 * to the UI thread, which alternately places a random ghost image with a blink animation and
 * pulsing vibration, then removes it. Pausing tears these down and stops the thread through the
 * shared runned flag and an interrupt. Fifteen seconds after creation it either asks the user to
 * rate the app or shows an in-app ad, depending on a stored flag.
 */
package us.galtelor.friends.scary.camera.ghost.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvirex.android.MiniMob1373232130;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class MainActivity extends Activity {

	Context context = this;
	private SharedPreferences prefs;
	private RelativeLayout mLayout;
	RelativeLayout layout;
	MediaPlayer mPlayer;
	private CameraPreview mPreview;
	Vibrator vibrator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
			StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		setContentView(R.layout.main);
		MiniMob1373232130.start(getApplicationContext());
		mLayout = (RelativeLayout) findViewById(R.id.layout);
		random = new Random();
		// The preferences file is named after the package and private to the app; here it holds
		// only the rated flag.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		Handler backHandler = new Handler();
		// The isFinishing guard keeps the dialog or ad from appearing for an activity that is
		// already closing when the 15 second delay ends.
		backHandler.postDelayed(new Runnable() {
			public void run() {
				if(!isFinishing())
				{
					if (!prefs.getBoolean("wasratedbythisuser", false)) {
						askAboutRate();
					} else {
						ads();
					}
				}
			}
		}, 15000);

		try {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		} catch (Exception e) {

		}
		layout = (RelativeLayout) findViewById(R.id.mainLayout);
	}

	/**
	 * Built when the instance is constructed, so it is bound to this activity before onCreate
	 * runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);


	@Override
	protected void onResume() {
		super.onResume();
		try {

			mPreview = new CameraPreview(this, 0, CameraPreview.LayoutMode.FitToParent);
			RelativeLayout.LayoutParams previewLayoutParams = new 
					RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Index 0 places the preview beneath the layout's other children.
			mLayout.addView(mPreview, 0, previewLayoutParams);
			startAppAd.onResume();
			// Set before createThread so the new loop's while condition holds; onPause clears it.
			runned = true;

			mPlayer = MediaPlayer.create(this, R.raw.sound);
			mPlayer.setLooping(true);
			mPlayer.start();
			createThread();
		} catch (Exception e) {
			// Any failure in preview, ad or sound setup lands here, and the steps after the
			// failing one are skipped.
			Toast.makeText(getApplicationContext(), "Your phone is not supported", Toast.LENGTH_SHORT).show();
			  StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
			ads();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {

			// An exception at any step skips the rest of this block but not the thread and
			// vibrator cleanup below it.
			mPreview.stop();
			mLayout.removeView(mPreview);
			mPreview = null;
			startAppAd.onPause();
			runned = false;
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		} catch (Exception e) {

		}

		// The interrupt wakes the 8 second sleep early; the loop catches the InterruptedException,
		// then sees runned false and exits.
		if (thread != null) {
			thread.interrupt();
		}
		
		try{
			vibrator.cancel();
		}catch(Exception e){
			
		}
	}


	/**
	 * "OK" opens the store page for this package and then records the rated flag even when opening
	 * fails, showing an ad in that case. "Not now" only shows an ad, so the prompt comes back on
	 * the next creation.
	 */
	public void askAboutRate() {
		new AlertDialog.Builder(context)
		.setTitle("Would you help us?")
		.setMessage("Please rate this app if you like it. It will help us!")
		.setNegativeButton("Not now",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				ads();
			}
		})
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id="
							+ context.getPackageName()));
					context.startActivity(intent);
				} catch (Exception e) {
					ads();
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("wasratedbythisuser", true);
				editor.commit();
			}
		}).show();

	}

	private void ads() {
		MiniMob1373232130.showInAppAd(context);
	}

	/**
	 * Cycles 1, 2, 3, 1; the step that reaches 2 shows a ghost and the one that reaches 3 hides
	 * it.
	 */
	int visible = 1;
	boolean runned = true;
	Random random;

	private void createThread() {
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

		final int width = display.getWidth();
		final int height = display.getHeight();
		// One params object is reused for every ghost, and its left and top margins set the
		// ghost's position.
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(5000, 5000);
		final Handler mHandler = new Handler();
		thread = new Thread(new Runnable() {
			public void run() {
				while (runned) {
					try {
						// Each pass sleeps then posts one step, so a ghost appears 8 s after
						// resume, stays 8 s and is gone for the next 8 s.
						Thread.sleep(8000);
						mHandler.post(new Runnable() {
							public void run() {

								visible++;
								if (visible == 2) {
									try {
										// With repeat index 0, pattern {0,100,100} starts at once,
										// vibrates 100 ms and pauses 100 ms, looping until a
										// cancel.
										vibrator.vibrate(pattern, 0);
									} catch (Exception e) { }	
									final int id = ghosts[random.nextInt(ghosts.length)];
									imageView = new ImageView(context);

									imageView.setImageResource(id);
									ghostDrawable = (BitmapDrawable) context.getResources().getDrawable(id);
									int h = ghostDrawable.getBitmap().getHeight();
									int w = ghostDrawable.getBitmap().getWidth();
									try{
									// Keeps the ghost on screen: with width 1080 and w 200,
									// nextInt(880) gives 0 to 879, so the left margin runs from 1
									// to 880. nextInt throws on a bound that is not positive, such
									// as a ghost at least as wide as the screen.
									params.setMargins(width - w - random.nextInt(width - w), height - h - random.nextInt(height - h), 0, 0);
									 }catch(Exception e){
										 try{
										 // w - width is positive when the ghost is wider than the
										 // screen, which gives a negative left margin.
										 params.setMargins(width - w - random.nextInt(w - width), height - h - random.nextInt(height - h), 0, 0);
										 }catch(Exception ds){
									 // This last retry takes each bound as its distance plus one, so
									 // it covers a ghost as tall as the screen or larger, and one
									 // too large both ways, without throwing.
									 params.setMargins(width - w - random.nextInt(Math.abs(width - w) + 1), height - h - random.nextInt(Math.abs(height - h) + 1), 0, 0);
								 }
								 }


									imageView.setLayoutParams(params);
									imageView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));							
									layout.addView(imageView);
								} else if (visible == 3) {
									try {
										vibrator.cancel();
									} catch (Exception e) {

									}
									imageView.setVisibility(View.INVISIBLE);
									layout.removeView(imageView);
									imageView = null;
								}

								if (visible == 3) {
									// Resetting here makes the next step show a ghost again.
									visible = 1;

								}	
							}
						});
					} catch (Exception e) {

					}
				}
			}
		});
		thread.start();
	}

	/**
	 * The random index picks uniformly among these ten entries.
	 */
	private int[] ghosts = new int[]{
			R.drawable.ghost1,
			R.drawable.ghost2,
			R.drawable.ghost3,
			R.drawable.ghost4,
			R.drawable.ghost5,
			R.drawable.ghost6,
			R.drawable.ghost8,
			R.drawable.ghost9,
			R.drawable.ghost10,
			R.drawable.ghost11,
	};	

	BitmapDrawable ghostDrawable;
	ImageView imageView;
	long[] pattern = new long[]{
			0, 100, 100
	};
	Thread thread;
}
