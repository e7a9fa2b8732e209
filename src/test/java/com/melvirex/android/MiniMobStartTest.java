package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.Intent;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import us.galtelor.friends.scary.camera.ghost.free.MainActivity;

public class MiniMobStartTest extends CoreTestBase {

	@Test
	public void firstLaunchInstallsThenChecksAndSchedulesTheNextCheck() throws Exception {
		// A stale host: the install answer must switch it back to the server.
		SetPreferences1373232130.setHost(server.url() + "old/", app);
		// holding the server's lock keeps the install unanswered: no check may start before it
		synchronized (server) {
			Robolectric.buildActivity(MainActivity.class).create();
			idle();
			// No check may start while the install is still unanswered.
			assertNull(shadowOf(app).peekNextStartedService());
		}
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		assertTrue(MiniMob1373232130.isInstalled(app));

		Map<String, String> install = server.awaitPost("install", 0);
		assertEquals(app.getPackageName(), install.get("packagename"));
		assertEquals("sendmessage", new ArrayList<>(install.keySet()).get(install.size() - 1));
		// NEXT_MESSAGE_CHECK is in seconds; the stored reset time is in ms.
		assertEquals(AdServer.NEXT_MESSAGE_CHECK * 1000, SetPreferences1373232130.resetTime(app));
		assertEquals(server.url(), SetPreferences1373232130.getHost(app));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.pushbox.action.ACTION_INSTALL".equals(i.getAction())));

		Intent launch = runNextService("message");
		assertEquals("applaunch", launch.getStringExtra("event"));
		assertEquals("applaunch", server.awaitPost("getmessage", 0).get("event"));
		// The check after install must not send a second install.
		assertEquals(1, server.posts().stream().filter(p -> "install".equals(p.get("action"))).count());
		// The alarm with no action is the periodic check.
		ScheduledAlarm check = alarm(null);
		assertIn(AdServer.NEXT_MESSAGE_CHECK * 1000, check);

		fire(check);
		runNextService("message");
		assertEquals(2, server.posts().stream().filter(p -> "getmessage".equals(p.get("action"))).count());
	}

	@Test
	public void messageCheckPostsItsExtrasAndTimes() {
		MiniMob1373232130.markInstalled(app);
		// Stores a click time so that timeofclick is not 0.
		SetPreferences1373232130.setTimeOfClick(app);
		run(message("tray").putExtra("adtype", "web").putExtra("event", "applaunch"));

		Map<String, String> post = server.awaitPost("getmessage", 0);
		assertEquals("tray", post.get("adchannel"));
		assertEquals("web", post.get("adtype"));
		assertEquals("applaunch", post.get("event"));
		assertEquals(SetPreferences1373232130.getTimeOfClick(app), post.get("timeofclick"));
		assertNotNull(post.get("timeofreboot"));
		assertEquals("sendmessage", new ArrayList<>(post.keySet()).get(post.size() - 1));
	}

	@Test
	public void notInstalledSendsInstallAndAnOptinAnswerSchedulesTheDialog() {
		server.ad("tray", "{\"showoptindialog\":\"true\",\"optindialogtext\":\"Allow ads?\"}");
		run(message("tray"));
		assertEquals("tray", server.awaitPost("install", 0).get("adchannel"));
		// The first run sends only the install, not a check.
		assertNull(server.awaitPost("getmessage", 0));
		assertTrue(MiniMob1373232130.isInstalled(app));

		run(message("tray"));
		// The second run's answer stores the opt-in request and its text.
		assertTrue(SetPreferences1373232130.getShowOptinDialog(app));
		assertEquals("Allow ads?", SetPreferences1373232130.getOptinDialogText(app));
		fire(alarm("disclaimer"));
		assertEquals(OptinActivity1373232130.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
