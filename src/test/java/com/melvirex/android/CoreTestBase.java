package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Shared set-up of the SDK tests: the stand-in server and ways to run what the SDK starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class CoreTestBase {
	Application app;
	AdServer server;

	@Before
	public void startServer() {
		app = RuntimeEnvironment.getApplication();
		server = new AdServer();
		// Each test points the SDK at its own server and resets static state, so no test leaks
		// into the next.
		SetPreferences1373232130.setHost(server.url(), app);
		MiniMob1373232130.listener = null;
		MiniMob1373232130.trackingStarted = false;
		OptinActivity1373232130.optOutAction = null;
	}

	@After
	public void stopServer() {
		server.close();
	}

	/** Runs a service intent through Service1373232130 as the system would. */
	void run(Intent intent) {
		// onHandleIntent runs synchronously on the test thread.
		Robolectric.buildService(Service1373232130.class, intent).create().get().onHandleIntent(intent);
	}

	Intent message(String adchannel) {
		return new Intent(app, Service1373232130.class).putExtra("type", "message").putExtra("adchannel", adchannel);
	}

	/** Runs the next service intent the code started, which must have the given type. */
	Intent runNextService(String type) {
		Intent intent = shadowOf(app).getNextStartedService();
		assertNotNull("no service started", intent);
		assertEquals(type, intent.getStringExtra("type"));
		run(intent);
		return intent;
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The scheduled alarm whose intent has that action (null: the periodic check). */
	ScheduledAlarm alarm(String action) {
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms())
			if (Objects.equals(action, shadowOf(alarm.operation).getSavedIntent().getAction()))
				return alarm;
		return null;
	}

	void fire(ScheduledAlarm alarm) {
		alarms().fireAlarm(alarm);
		idle();
	}

	/** Asserts the alarm goes off about ms from now. */
	static void assertIn(long ms, ScheduledAlarm alarm) {
		// Allows 5000 ms of drift between scheduling and this check.
		assertEquals(ms, alarm.triggerAtTime - System.currentTimeMillis(), 5000);
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (background threads are real). */
	void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 8 s; each round idles the main looper so work posted by background
		// threads runs.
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
}
