package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BannerAdViewTest extends ScreensTestSupport {

	/**
	 * Set by attach; detach assumes every test called attach.
	 */
	private Activity host;

	@After
	public void detach() {
		// Detaching stops the banner's timers and its receiver.
		host.setContentView(new View(host));
	}

	private BannerAdView1373232130 attach(boolean demoMode) {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		BannerAdView1373232130 banner = new BannerAdView1373232130(host, demoMode);
		host.setContentView(banner);
		return banner;
	}

	private View shownAd(BannerAdView1373232130 banner) {
		// The banner's first child is a container whose first child is the shown ad.
		return ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Counts only banner-channel posts with that action.
	 */
	private int fetches(String action) {
		int n = 0;
		for (Map<String, String> post : server.posts())
			if (action.equals(post.get("action")) && "banner".equals(post.get("adchannel")))
				n++;
		return n;
	}

	private int dip(int value) {
		// Converts dp to pixels with rounding: at density 1.5, 320 becomes 480.5, cut to 480.
		return (int) (value * app.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Test
	public void webBannerClicksHidesAndRefreshes() throws Exception {
		server.ad("banner", "{\"adchannel\":\"banner\",\"adtype\":\"web\",\"creativeid\":\"5\",\"bannerurl\":\""
				+ url + "b.html\",\"url\":\"" + url + "t\",\"expirytime\":\"1\",\"nextmessagecheck\":\"3\"}");
		BannerAdView1373232130 banner = attach(false);
		waitFor(() -> shownAd(banner) != null);
		WebView ad = (WebView) shownAd(banner);
		assertEquals(url + "b.html", shadowOf(ad).getLastLoadedUrl());
		// A web banner with no size given is 320x50 dp.
		assertEquals(dip(320), ad.getLayoutParams().width);
		assertEquals(dip(50), ad.getLayoutParams().height);
		runServices();
		assertEquals("5", server.awaitPost("tracking", 5000).get("creativeid"));

		touch(ad, 50);
		assertNull(shadowOf(app).getNextStartedActivity());
		touch(ad, 0);
		assertEquals(Uri.parse(url + "t"), shadowOf(app).getNextStartedActivity().getData());
		runServices();
		assertEquals("5", server.awaitPost("clicked", 5000).get("creativeid"));

		// After a click the banner hides until the next fetch brings an ad back.
		waitFor(() -> banner.getVisibility() == View.GONE);
		assertEquals(1, fetches("getmessage"));
		waitFor(() -> fetches("getmessage") == 2 && banner.getVisibility() == View.VISIBLE);
	}

	@Test
	public void demoImageBannerResumesOnInstall() throws Exception {
		server.ad("banner", "{\"adchannel\":\"bannerimage\",\"adtype\":\"web\",\"creativeid\":\"6\",\"bannerimageurl\":\""
				+ url + "b.png\",\"bannerwidth\":\"300\",\"bannerheight\":\"250\",\"url\":\"" + url + "t\"}");
		BannerAdView1373232130 banner = attach(true);
		waitFor(() -> shownAd(banner) instanceof ImageView
				&& ((ImageView) shownAd(banner)).getDrawable() instanceof BitmapDrawable);
		assertEquals(dip(300), shownAd(banner).getLayoutParams().width);
		assertEquals(dip(250), shownAd(banner).getLayoutParams().height);
		assertEquals(1, fetches("getdemomessage"));

		app.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
		// The install broadcast delays the next fetch by 3 s: none after 2900 ms, one after 3000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		// Gives any wrongly started background fetch time to reach the server before the count.
		Thread.sleep(300);
		assertEquals(1, fetches("getdemomessage"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> fetches("getdemomessage") == 2);
	}

	@Test
	public void keepsPollingAfterAFailure() throws Exception {
		server.ad("banner", "{\"adchannel\":\"banner\",\"adtype\":\"web\",\"creativeid\":\"5\",\"bannerurl\":\""
				+ url + "b.html\",\"nextmessagecheck\":\"1\"}");
		BannerAdView1373232130 banner = attach(false);
		waitFor(() -> shownAd(banner) != null);
		// Binding and closing port 0 yields a free port where nothing listens, so requests to it
		// fail.
		ServerSocket free = new ServerSocket(0);
		free.close();
		SetPreferences1373232130.setHost("http://127.0.0.1:" + free.getLocalPort() + "/", app);
		// A failed fetch clears the shown ad's creative id.
		waitFor(() -> banner.bannerAd.getCreativeId() == null);
		SetPreferences1373232130.setHost(url, app);
		// Polling goes on after the failure and reaches the server again.
		waitFor(() -> fetches("getmessage") == 2);

		// an answer with both keys that is no JSON counts as a failure too
		server.ad("banner", "nextmessagecheck host");
		// Two more fetches after the bad answer show that polling did not stop.
		waitFor(() -> fetches("getmessage") == 4);
	}
}
