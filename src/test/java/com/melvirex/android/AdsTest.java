package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends ScreensTestSupport {

	@Test
	public void inAppAdShowsBannerAndTapClicks() {
		// This answer is keyed to the interstitialbanner channel.
		server.ad("interstitialbanner", "{\"adchannel\":\"interstitialbanner\",\"adtype\":\"web\","
				+ "\"creativeid\":\"7\",\"bannerurl\":\"" + url + "b.html\",\"url\":\"" + url + "t\"}");
		MiniMob1373232130.showInAppAd(app);
		idle();
		runServices();
		// The request the SDK starts must name the channel it asks for.
		assertEquals("interstitialbanner", server.posts().get(0).get("adchannel"));

		Ads1373232130 ads = launch(Ads1373232130.class, fireAlarm("interstitial"));
		assertEquals(url + "b.html", shadowOf(ads.webView).getLastLoadedUrl());
		// A touch with 50 must not count as a click; the one with 0 does.
		touch(ads.webView, 50);
		assertFalse(ads.isFinishing());
		touch(ads.webView, 0);
		assertTrue(ads.isFinishing());
		assertEquals(Uri.parse(url + "t"), shadowOf(app).getNextStartedActivity().getData());
		runServices();
		assertEquals("7", server.awaitPost("clicked", 5000).get("creativeid"));
	}

	@Test
	public void imageInterstitialShowsFetchedImage() throws Exception {
		// A null channel makes this the answer to any check.
		server.ad(null, "{\"adchannel\":\"interstitialbannerimage\",\"adtype\":\"web\",\"creativeid\":\"8\","
				+ "\"bannerimageurl\":\"" + url + "i.png\",\"url\":\"" + url + "t\"}");
		check();
		Ads1373232130 ads = launch(Ads1373232130.class, fireAlarm("interstitial"));
		ImageView image = (ImageView) shadowOf(ads).getContentView();
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		// The image has already loaded, so there is no need to wait for its request.
		assertTrue(server.awaitGet("/i.png", 0));
	}

	@Test
	public void dialogueAtDeliveryTime() {
		// deliverytime is sent as GMT text, 600000 ms (10 minutes) ahead.
		SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		server.ad(null, "{\"adchannel\":\"dialogue\",\"adtype\":\"web\",\"creativeid\":\"3\",\"title\":\"Hi\","
				+ "\"text\":\"Look\",\"url\":\"" + url + "t\",\"expirytime\":\"20\",\"deliverytime\":\""
				+ gmt.format(new Date(System.currentTimeMillis() + 600000)) + "\"}");
		check();
		// The alarm must sit near delivery time, with 100 s of slack for the test run.
		assertTrue(alarm("dialogueweb").triggerAtTime
				> System.currentTimeMillis() + 500000);
		Intent delivered = fireAlarm("dialogueweb");

		Ads1373232130 ads = launch(Ads1373232130.class, delivered);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hi", shadowOf(dialog).getTitle());
		assertEquals("Look", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ads.isFinishing());
		assertEquals(Uri.parse(url + "t"), shadowOf(app).getNextStartedActivity().getData());
		runServices();
		assertEquals("3", server.awaitPost("clicked", 5000).get("creativeid"));

		// Launching with the same intent shows the dialog again.
		ads = launch(Ads1373232130.class, delivered);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(ads.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		ads = launch(Ads1373232130.class, delivered);
		// expirytime 20 closes the dialog at 20 s, not before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertFalse(ads.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ads.isFinishing());
	}

	@Test
	public void appwallLoadsWithProgress() {
		server.ad(null, "{\"adchannel\":\"appwall\",\"url\":\"" + url + "wall\",\"expirytime\":\"0\","
				+ "\"callbackurl\":\"" + url + "cb\"}");
		check();
		Ads1373232130 ads = launch(Ads1373232130.class, fireAlarm("appwall"));
		assertEquals(url + "wall", shadowOf(ads.webView).getLastLoadedUrl());
		// The progress dialog stays up until the page finishes loading.
		assertTrue(ShadowDialog.getLatestDialog() == ads.progressDialog && ads.progressDialog.isShowing());
		shadowOf(ads.webView).getWebViewClient().onPageFinished(ads.webView, url + "wall");
		assertFalse(ads.progressDialog.isShowing());
		runServices();
		assertTrue(server.awaitGet("/cb", 5000));
	}

	@Test
	public void notificationClickOpensTarget() {
		server.ad(null, "{\"adchannel\":\"tray\",\"adtype\":\"web\",\"creativeid\":\"9\",\"title\":\"T\","
				+ "\"text\":\"X\",\"url\":\"" + url + "t\",\"imageurl\":\"" + url + "n.png\"}");
		check();
		// Tray ads are posted under notification id 998.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(998);
		Ads1373232130 ads = launch(Ads1373232130.class, shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(ads.isFinishing());
		assertEquals(Uri.parse(url + "t"), shadowOf(app).getNextStartedActivity().getData());
		// Opening a notification records the click time.
		assertNotEquals("0", SetPreferences1373232130.getTimeOfClick(app));
		runServices();
		assertEquals("9", server.awaitPost("clicked", 5000).get("creativeid"));
	}

	private Intent click(String action, String... extras) {
		Intent intent = new Intent(app, Ads1373232130.class).setAction(action);
		// Extras come as key, value pairs; an odd count throws.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		launch(Ads1373232130.class, intent);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void clickTargets() {
		// Telephony is off for the whole test; calls still become call or dial intents.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		Intent call = click("call", "phonenumber", "123", "direct", "1");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:123", call.getDataString());
		assertEquals(Intent.ACTION_DIAL, click("call", "phonenumber", "123").getAction());

		Intent sms = click("sms", "phonenumber", "123", "smsbody", "hey");
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:123", sms.getDataString());
		assertEquals("hey", sms.getStringExtra("sms_body"));
		// A phone that can't send one opens the url instead.
		sms = click("sms", "phonenumber", "123", "url", url + "s");
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(url + "s", sms.getDataString());

		// The flags are decimal text: 67108864 is 0x04000000, FLAG_ACTIVITY_CLEAR_TOP. The extras
		// keep their JSON types.
		Intent intent = click("intent", "target", "com.example.GO", "package", "com.example",
				"extras", "[{\"a\":\"b\"},{\"n\":3,\"on\":true}]", "flags", "67108864");
		assertEquals("com.example.GO", intent.getAction());
		assertEquals("com.example", intent.getPackage());
		assertEquals("b", intent.getStringExtra("a"));
		assertEquals(3, intent.getIntExtra("n", 0));
		assertTrue(intent.getBooleanExtra("on", false));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
