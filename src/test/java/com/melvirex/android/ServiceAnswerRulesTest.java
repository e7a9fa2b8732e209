package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** What a message check does with the server's answer, and the service's other request types. */
public class ServiceAnswerRulesTest extends CoreTestBase {
	private final List<Boolean> served = new ArrayList<>();

	@Before
	public void installed() {
		MiniMob1373232130.markInstalled(app);
		// Listener calls are kept in order. Tests idle() the main looper before comparing the
		// whole list.
		MiniMob1373232130.listener = served::add;
	}

	@Test
	public void answerStoresHostAndNscAndANewCheckTimeReschedules() {
		// The host starts at another path, so the answer's host can be seen replacing it.
		SetPreferences1373232130.setHost(server.url() + "old/", app);
		server.ad(null, "{\"nextmessagecheck\":\"120\",\"setnsc\":\"n1\"}");
		run(message(null));

		// nextmessagecheck is in seconds: "120" becomes 120000 ms.
		assertEquals(120000, SetPreferences1373232130.resetTime(app));
		assertIn(120000, alarm(null));
		assertEquals(120000, alarm(null).interval);
		assertEquals(server.url(), SetPreferences1373232130.getHost(app));
		// the check fires; its answer keeps nextmessagecheck and the check repeats
		fire(alarm(null));
		runNextService("message");
		assertEquals(120000, alarm(null).interval);
		List<Map<String, String>> posts = server.posts();
		assertEquals("n1", posts.get(posts.size() - 1).get("nsc"));
	}

	@Test
	public void noUsableAnswerRetriesInAnHourAndTellsTheListener() {
		SetPreferences1373232130.setResetTime(app, 120000);
		server.ad("tray", "no ad");
		run(message("tray"));
		assertIn(3600000, alarm(null));

		MiniMob1373232130.reStartSDK(app);
		// Nothing listens on loopback port 1, so this request fails outright instead of getting an
		// unusable answer. Both cases must schedule the same one-hour retry.
		SetPreferences1373232130.setHost("http://127.0.0.1:1/", app);
		run(message("tray"));
		assertIn(3600000, alarm(null));

		idle();
		assertEquals(List.of(false, false), served);
	}

	@Test
	public void messageIdOrAnsweredChannelTellsTheListener() {
		server.ad("a", "{\"messageid\":\"39\"}");
		server.ad("b", "{\"messageid\":\"40\"}");
		server.ad("c", "{\"adchannel\":\"c\"}");
		for (String channel : new String[] { "a", "b", "c", "d" })
			run(message(channel));
		idle();
		// One entry per channel a, b, c, d in that order. Channel d has no ad set, so it gets only
		// the server's defaults.
		assertEquals(List.of(false, true, true, false), served);
	}

	@Test
	public void eachQueuedStartHoldsTheWakeLockUntilItsWorkIsDone() throws Exception {
		ServiceController<Service1373232130> controller = Robolectric.buildService(Service1373232130.class,
				new Intent(app, Service1373232130.class).putExtra("type", "cancel")).create();
		// Posting blocking work on the service's own looper keeps both starts queued until the
		// latches let them through.
		Handler worker = new Handler((Looper) ReflectionHelpers.getField(controller.get(), "mServiceLooper"));
		CountDownLatch go = new CountDownLatch(1), between = new CountDownLatch(1), last = new CountDownLatch(1);
		worker.post(() -> await(go));
		controller.startCommand(0, 1);
		worker.post(() -> { between.countDown(); await(last); });
		controller.startCommand(0, 2);
		PowerManager.WakeLock lock = ReflectionHelpers.getStaticField(WakefulIntentService1373232130.class, "wakeLock");

		go.countDown();
		assertTrue(between.await(5, TimeUnit.SECONDS));
		assertTrue(lock.isHeld()); // the first start's work is done, the second's is not
		last.countDown();
		CountDownLatch done = new CountDownLatch(1);
		worker.post(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// The lock is let go only after the last queued start's work has finished.
		assertFalse(lock.isHeld());
	}

	private static void await(CountDownLatch latch) {
		try {
			latch.await();
		} catch (InterruptedException e) {
			// The lambdas cannot throw the checked exception, so it is rethrown as a test failure.
			throw new AssertionError(e);
		}
	}

	@Test
	public void trackingClickedAndCallbackTypesDoTheirRequests() {
		run(new Intent(app, Service1373232130.class).putExtra("type", "tracking").putExtra("creativeid", "5"));
		run(new Intent(app, Service1373232130.class).putExtra("type", "tracking"));
		run(new Intent(app, Service1373232130.class).putExtra("type", "clicked").putExtra("creativeid", "6"));
		run(new Intent(app, Service1373232130.class).putExtra("type", "callback")
				.putExtra("callbackurl", server.url() + "callback?id=1"));

		// Two posts: the tracking start without creativeid sends none, and the callback is a GET.
		assertEquals(2, server.posts().size());
		assertEquals("5", server.awaitPost("tracking", 0).get("creativeid"));
		assertEquals("6", server.awaitPost("clicked", 0).get("creativeid"));
		assertTrue(server.awaitGet("/callback", 0));
	}
}
