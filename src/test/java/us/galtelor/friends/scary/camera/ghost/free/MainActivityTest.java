package us.galtelor.friends.scary.camera.ghost.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import com.melvirex.android.SetPreferences1373232130;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<MainActivity> launched = new ArrayList<>();
	private AdServer server;

	@Before
	public void setUp() {
		server = new AdServer();
		SetPreferences1373232130.setHost(server.url(), app);
		// a phone with a back camera turned like most phones' and a sound it can play (long: the
		// shadow player's looping restart does not move on in time and would spin at the end)
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.orientation = 90;
		ShadowCamera.addCameraInfo(0, info);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@After
	public void tearDown() {
		for (MainActivity activity : launched) { // end the ghost threads
			activity.runned = false;
			if (activity.thread != null) activity.thread.interrupt();
		}
		server.close();
	}

	private ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		launched.add(controller.get());
		// Runs the work that set-up posted to the main looper before the test looks at the screen.
		idle();
		return controller;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private CameraPreview preview(MainActivity activity) {
		ViewGroup layout = activity.findViewById(R.id.layout);
		// Null once the preview has been taken out of the layout, as after a pause.
		return layout.getChildCount() > 0 ? (CameraPreview) layout.getChildAt(0) : null;
	}

	private boolean inAppAdShown() {
		idle();
		// Drains the started-service queue, so each call sees only starts made since the previous
		// one.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if ("message".equals(i.getStringExtra("type"))
					&& "interstitialbanner".equals(i.getStringExtra("adchannel"))) return true;
		}
		return false;
	}

	@Test
	public void cameraScreenShowsThePreviewAndLoopsTheSound() {
		MainActivity activity = launch().get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		CameraPreview preview = preview(activity);
		SurfaceHolder holder = preview.getHolder();
		// The shadow surface never calls its callbacks itself, so the test does it.
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, preview.getWidth(), preview.getHeight());
		}
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(preview, "mCamera"));
		assertTrue(camera.isPreviewing());
		assertEquals(holder, camera.getPreviewDisplay());
		// the largest preview size, turned upright, fitted into the parent with its aspect ratio
		ViewGroup parent = (ViewGroup) preview.getParent();
		assertEquals(parent.getWidth(), preview.getWidth());
		// 640 x 480 turned by 90 degrees is 480 wide and 640 high. For example, a 320 px wide
		// parent gives 320 * 640 / 480 = 426 px height.
		assertEquals(preview.getWidth() * 640 / 480, preview.getHeight());
		assertTrue(preview.getHeight() <= parent.getHeight());

		assertTrue(activity.mPlayer.isPlaying());
		assertTrue(activity.mPlayer.isLooping());
	}

	@Test
	public void ghostAppearsOnOneTickAndGoesOnTheNext() throws Exception {
		MainActivity activity = launch().get();
		ViewGroup mainLayout = activity.findViewById(R.id.mainLayout);
		ShadowVibrator vibrator = shadowOf(activity.vibrator);
		int children = mainLayout.getChildCount();

		// Ghosts are added from another thread, so the test polls rather than idling once.
		awaitChildren(mainLayout, children + 1);
		ImageView ghost = (ImageView) mainLayout.getChildAt(children);
		int id = shadowOf(ghost.getDrawable()).getCreatedFromResId();
		// ghost7 is never picked.
		assertTrue(id >= R.drawable.ghost1 && id <= R.drawable.ghost9 && id != R.drawable.ghost7);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ghost.getLayoutParams();
		// The margins keep an 80 x 100 box wholly inside the layout.
		assertTrue(params.leftMargin > 0 && params.leftMargin + 80 <= mainLayout.getWidth());
		assertTrue(params.topMargin > 0 && params.topMargin + 100 <= mainLayout.getHeight());
		assertNotNull(ghost.getAnimation());
		assertTrue(vibrator.isVibrating());
		assertEquals(0, vibrator.getRepeat());

		awaitChildren(mainLayout, children);
		assertFalse(vibrator.isVibrating());
	}

	@Test
	@Config(qualifiers = "w50dp-h60dp-mdpi")
	public void ghostLargerThanTheScreenStillAppears() throws Exception {
		MainActivity activity = launch().get();
		ViewGroup mainLayout = activity.findViewById(R.id.mainLayout);
		int children = mainLayout.getChildCount();

		awaitChildren(mainLayout, children + 1);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mainLayout.getChildAt(children).getLayoutParams();
		assertTrue(params.leftMargin < 0 && params.topMargin < 0);
	}

	private static void awaitChildren(ViewGroup group, int count) throws InterruptedException {
		// Up to 100 tries of 100 ms, about ten seconds in all.
		for (int i = 0; i < 100 && group.getChildCount() != count; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(count, group.getChildCount());
	}

	@Test
	public void ratePromptAfterFifteenSeconds() {
		launch();
		// The prompt is posted 15 seconds after launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// "No" shows the in-app ad and leaves the prompt to come again on the next launch.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(inAppAdShown());

		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		// Counts dialogs across launches: the first prompt plus this one.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
		// Rating opens the store page and shows no in-app ad.
		assertFalse(inAppAdShown());

		// rated: no prompt any more, the in-app ad straight away
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		// Still 2: once rated, no new prompt is shown.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(inAppAdShown());
	}

	@Test
	public void okOnAPhoneWithoutStoreShowsTheAdAndNeverAsksAgain() {
		// Starting an activity nothing handles now throws, as on a phone without a store. The app
		// must still show the ad and record the rating.
		shadowOf(app).checkActivities(true);
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(inAppAdShown());
		// Preferences are named after the package.
		assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("wasratedbythisuser", false));
	}

	@Test
	public void noPromptNorAdOnceFinishing() {
		launch().get().finish();
		// Finishing before the 15 seconds are up stops both the prompt and the ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertFalse(inAppAdShown());
	}

	@Test
	public void phoneWithoutCameraOrSoundIsNotSupported() {
		// With no camera info the phone has no camera.
		ShadowCamera.clearCameraInfo();
		launch();
		assertEquals("Your phone is not supported", ShadowToast.getTextOfLatestToast());
		assertTrue(inAppAdShown());

		ShadowToast.reset();
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// Removes the sound's media info, so the sound cannot be prepared.
		ShadowMediaPlayer.resetStaticState(); // no sound
		launch();
		assertEquals("Your phone is not supported", ShadowToast.getTextOfLatestToast());
		assertTrue(inAppAdShown());
	}

	@Test
	public void pauseStopsEverythingAndResumeStartsItAgain() throws Exception {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		Camera camera = ReflectionHelpers.getField(preview(activity), "mCamera");
		MediaPlayer player = activity.mPlayer;
		Thread ghosts = activity.thread;

		controller.pause();
		assertNull(preview(activity));
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(shadowOf(camera).isPreviewing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// Waits at most 2 s; isAlive then tells whether the ghost thread really ended.
		ghosts.join(2000);
		assertFalse(ghosts.isAlive());
		assertTrue(shadowOf(activity.vibrator).isCancelled());

		controller.resume();
		assertNotNull(preview(activity));
		assertTrue(activity.mPlayer.isPlaying());
		assertTrue(activity.thread.isAlive());
	}

	@Test
	public void startAppCallsReachTheStandIn() {
		ActivityController<MainActivity> controller = launch();
		StartAppAd ad = ReflectionHelpers.getField(controller.get(), "startAppAd");
		assertEquals("YOUR_APP_ID", StartAppSDK.appId);
		assertTrue(ad.resumed);
		controller.pause();
		assertFalse(ad.resumed);
	}
}
