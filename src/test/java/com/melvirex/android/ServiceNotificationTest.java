package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;
import us.galtelor.friends.scary.camera.ghost.free.R;

/** The tray, tray banner and home-screen icon answers of a message check. */
public class ServiceNotificationTest extends CoreTestBase {

	@Before
	public void installed() {
		MiniMob1373232130.markInstalled(app);
	}

	/**
	 * more is pasted in as raw JSON members. It must not start with a comma and must not be empty.
	 */
	private String ad(String channel, String adtype, String creativeid, String more) {
		return "{\"adchannel\":\"" + channel + "\",\"adtype\":\"" + adtype + "\",\"creativeid\":\"" + creativeid
				+ "\",\"title\":\"Title\",\"imageurl\":\"" + server.url() + "icon.png\"," + more + "}";
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private View shown() {
		// 998 is the id every notification checked here is looked up under.
		Notification n = notifications().getNotification(998);
		assertNotNull("no notification", n);
		assertEquals(R.layout.minimob_notify, n.contentView.getLayoutId());
		// Inflates the RemoteViews so their views can be read like a normal layout.
		return n.contentView.apply(app, new FrameLayout(app));
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private long tracked(String creativeid) {
		// Counts tracking posts for one creative, to show each shown ad is tracked exactly once.
		return server.posts().stream().filter(p -> "tracking".equals(p.get("action")) && creativeid.equals(p.get("creativeid"))).count();
	}

	@Test
	public void trayShowsTheAdUntilItExpiresOrIsDropped() {
		// expirytime is in seconds: 60 gives the cancel alarm at 60000 ms.
		String tray = ad("tray", "web", "7", "\"text\":\"Text\",\"footer\":\"Footer\",\"url\":\"http://127.0.0.1/ad\",\"expirytime\":\"60\"");
		server.ad("tray", tray);
		run(message("tray"));

		View view = shown();
		PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(app);
		assertEquals("Title", text(view, R.id.title));
		assertEquals(style.getTitleColor(), ((TextView) view.findViewById(R.id.title)).getCurrentTextColor());
		assertEquals("Text", text(view, R.id.text));
		assertEquals("Footer", text(view, R.id.footer));
		assertEquals(View.VISIBLE, view.findViewById(R.id.icon).getVisibility());
		Notification n = notifications().getNotification(998);
		assertEquals(Constants.selectIcon(), n.icon);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Ads1373232130.class.getName(), open.getComponent().getClassName());
		assertEquals("web", open.getAction());
		assertEquals("http://127.0.0.1/ad", open.getStringExtra("url"));
		assertEquals(1, tracked("7"));

		assertIn(60000, alarm("cancel"));
		fire(alarm("cancel"));
		assertEquals("tray", runNextService("cancel").getStringExtra("adchannel"));
		assertNull(notifications().getNotification(998));

		// The same ad is shown again first, so the drop answer is what removes it. idle() lets
		// that removal run.
		run(message("tray"));
		shown();
		server.ad("tray", tray.replace("}", ",\"drop\":\"1\"}"));
		run(message("tray"));
		idle();
		assertNull(notifications().getNotification(998));
	}

	@Test
	public void trayOpensCallSmsAndIntentTargets() {
		String[][] cases = { { "call", "phonenumber", "\"phonenumber\":\"555\"" },
				{ "sms", "smsbody", "\"phonenumber\":\"555\",\"smsbody\":\"Hi\"" },
				{ "intent", "target", "\"target\":\"android.intent.action.VIEW\"" } };
		// Each case uses its adtype as creativeid, so tracked(c[0]) finds that case's own post.
		for (String[] c : cases) {
			server.ad("tray", ad("tray", c[0], c[0], c[2]));
			run(message("tray"));
			Intent open = shadowOf(notifications().getNotification(998).contentIntent).getSavedIntent();
			assertEquals(c[0], open.getAction());
			assertNotNull(c[0], open.getStringExtra(c[1]));
			assertEquals(1, tracked(c[0]));
		}
	}

	@Test
	public void trayBannerShowsTheImageWithItsFooter() {
		server.ad("traybanner", ad("traybanner", "web", "8", "\"footer\":\"Footer\",\"url\":\"http://127.0.0.1/ad\""));
		run(message("traybanner"));

		View view = shown();
		assertEquals(View.VISIBLE, view.findViewById(R.id.image).getVisibility());
		assertEquals("Footer", text(view, R.id.footer));
		assertEquals(1, tracked("8"));
	}

	@Test
	public void iconAnswerPutsAShortcutOnTheHomeScreenAndDropRemovesIt() {
		server.ad("icon", ad("icon", "web", "9", "\"url\":\"http://127.0.0.1/ad\""));
		run(message("icon"));

		// One intent object goes out twice, as uninstall (of an old copy) then install; Robolectric
		// keeps the object, so both records read as the install.
		List<Intent> sent = shortcuts();
		assertEquals(2, sent.size());
		Intent install = sent.get(1);
		assertEquals(Constants.COM_ANDROID_LAUNCHER_ACTION_INSTALL_SHORTCUT, install.getAction());
		assertEquals("Title", install.getStringExtra(Constants.ANDROID_INTENT_EXTRA_SHORTCUT_NAME));
		assertNotNull((Bitmap) install.getParcelableExtra(Constants.ANDROID_INTENT_EXTRA_SHORTCUT_ICON));
		Intent open = install.getParcelableExtra(Constants.ANDROID_INTENT_EXTRA_SHORTCUT_INTENT);
		assertEquals(Ads1373232130.class.getName(), open.getComponent().getClassName());
		assertEquals("http://127.0.0.1/ad", open.getStringExtra("url"));
		assertEquals(1, tracked("9"));

		// Cleared so that only the broadcasts of the drop answer are compared.
		shadowOf(app).clearBroadcastIntents();
		server.ad("icon", ad("icon", "web", "9", "\"url\":\"http://127.0.0.1/ad\",\"drop\":\"1\""));
		run(message("icon"));
		assertEquals(List.of(Constants.COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT),
				shortcuts().stream().map(Intent::getAction).collect(Collectors.toList()));
		// Still 1: the drop answer sends no tracking post of its own.
		assertEquals(1, tracked("9"));
	}

	private List<Intent> shortcuts() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> i.getAction() != null && i.getAction().endsWith("_SHORTCUT")).collect(Collectors.toList());
	}
}
