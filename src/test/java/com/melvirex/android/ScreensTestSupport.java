package com.melvirex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import adserver.AdServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Shared set-up of the screens tests: the stand-in server, the installed app, and the steps the
 * system takes between the SDK's parts (services, alarms, the main looper).
 */
public abstract class ScreensTestSupport {
	Application app;
	AdServer server;
	String url;

	@Before
	public void startServer() {
		app = RuntimeEnvironment.getApplication();
		server = new AdServer();
		url = server.url();
		SetPreferences1373232130.setHost(url, app);
		MiniMob1373232130.markInstalled(app);
	}

	@After
	public void stopServer() {
		server.close();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (background threads are real). */
	void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Runs every service start so far through Service1373232130. */
	void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null)
			Robolectric.buildService(Service1373232130.class, intent).create()
					.get().onHandleIntent(intent);
	}

	/** The periodic check: its alarm fires and the service asks the server. */
	void check() {
		MiniMob1373232130.reStartSDK(app, 0);
		fireAlarm(MessageReceiver1373232130.class, null);
		runServices();
	}

	ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver, String action) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(receiver.getName())
					&& (action == null ? intent.getAction() == null : action
							.equals(intent.getAction())))
				return alarm;
		}
		return null;
	}

	/** Fires the alarm and returns the activity it started, if any. */
	Intent fireAlarm(Class<?> receiver, String action) {
		ShadowAlarmManager.ScheduledAlarm alarm = alarm(receiver, action);
		if (alarm == null)
			throw new AssertionError("no alarm " + action);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.fireAlarm(alarm);
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	<T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A press on the view, let go drag pixels to the right. */
	static void touch(View view, float drag) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		if (drag > 0)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + drag, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + drag, 10, 0));
	}
}
