package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class OptinTest extends ScreensTestSupport {

	/**
	 * Depth-first search for a TextView by its exact text.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private void click(OptinActivity1373232130 activity, String button) {
		find(activity.optinDialog.getWindow().getDecorView(), button).performClick();
		idle();
		// Every answer finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optInAndOptOutAnswerTheServer() throws Exception {
		server.ad(null, "{\"showoptindialog\":\"true\",\"optindialogtext\":\"Allow offers?\"}");
		check();
		assertEquals("Allow offers?", SetPreferences1373232130.getOptinDialogText(app));
		Intent disclaimer = fireAlarm("disclaimer");
		OptinActivity1373232130 in = launch(OptinActivity1373232130.class, disclaimer);
		// Two activities from the same intent, one for each answer.
		OptinActivity1373232130 out = launch(OptinActivity1373232130.class, disclaimer);
		assertTrue(in.optinDialog.isShowing());
		assertNotNull(find(in.optinDialog.getWindow().getDecorView(), "Allow offers?"));

		// the optout answer's new nextmessagecheck arms no check
		SetPreferences1373232130.setResetTime(app, 900000);
		click(out, "Opt out");
		runServices();
		assertNotNull(server.awaitPost("optout", 5000));
		assertEquals(AdServer.NEXT_MESSAGE_CHECK * 1000, SetPreferences1373232130.resetTime(app));
		// No periodic check is armed after opting out.
		assertNull(alarm(null));

		click(in, "Opt in");
		runServices();
		assertNotNull(server.awaitPost("optin", 5000));
		assertFalse(SetPreferences1373232130.getShowOptinDialog(app));
		// Opting in arms the periodic check.
		assertNotNull(alarm(null));
	}

	@Test
	public void offlineOrNothingToAsk() {
		SetPreferences1373232130.setShowOptinDialog(app, true);
		SetPreferences1373232130.setOptinDialogText(app, "Allow offers?");
		// A null active network makes the SDK see the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		OptinActivity1373232130 offline = launch(OptinActivity1373232130.class, new Intent());
		OptinActivity1373232130 cancelled = launch(OptinActivity1373232130.class, new Intent());
		click(offline, "Opt out");
		// Offline, the answer starts no service.
		assertNull(shadowOf(app).getNextStartedService());

		cancelled.optinDialog.cancel();
		idle();
		assertTrue(cancelled.isFinishing());

		// Answered (even offline): nothing left to ask.
		OptinActivity1373232130 nothing = launch(OptinActivity1373232130.class, new Intent());
		// With nothing to ask, no dialog is built and the activity just finishes.
		assertNull(nothing.optinDialog);
		idle();
		assertTrue(nothing.isFinishing());
	}
}
