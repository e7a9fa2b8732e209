package com.melvirex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Shared set-up of the screens tests: the installed app, and the steps the system takes between
 * the SDK's parts (services, alarms, activities).
 */
public abstract class ScreensTestSupport extends CoreTestBase {
	String url;

	@Before
	public void installed() {
		url = server.url();
		// Every test here starts from an app already marked installed.
		MiniMob1373232130.markInstalled(app);
	}

	/** Runs every service start so far through Service1373232130. */
	void runServices() {
		Intent intent;
		// Loops until the queue is empty, so services started while an earlier one runs are run as
		// well.
		while ((intent = shadowOf(app).getNextStartedService()) != null)
			run(intent);
	}

	/** The periodic check: its alarm fires and the service asks the server. */
	void check() {
		MiniMob1373232130.reStartSDK(app, 0);
		fire(alarm(null));
		runServices();
	}

	/** Fires the alarm with that action and returns the activity it started, if any. */
	Intent fireAlarm(String action) {
		fire(alarm(action));
		return shadowOf(app).getNextStartedActivity();
	}

	<T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A press on the view, let go drag pixels to the right. */
	static void touch(View view, float drag) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// With no drag no move is sent, so a drag of 0 is a plain tap. All three events share one
		// time stamp.
		if (drag > 0)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + drag, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + drag, 10, 0));
	}
}
