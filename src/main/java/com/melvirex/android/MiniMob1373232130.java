package com.melvirex.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * MiniMob: the SDK's entry point. A host app calls start once it launches.
 */
public class MiniMob1373232130 {
	public static Context context;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static AdListener1373232130 listener;
	static boolean trackingStarted = false;

	/**
	 * Sends the install tracking on the first run, then asks for the app-launch message and
	 * schedules the periodic check (on the first run, once the install tracking has finished).
	 */
	public static void start(Context ctx) {
		context = ctx.getApplicationContext();
		final Runnable startTask = new MiniMobStartTask(new MiniMob1373232130());
		if (!isInstalled(context) && !trackingStarted) {
			trackingStarted = true;
			new Thread() {
				public void run() {
					new InstallTrackingTask().run();
					handler.post(startTask);
				}
			}.start();
		} else {
			handler.post(startTask);
		}
	}

	/**
	 * Asks the server for an interstitial banner.
	 */
	public static void showInAppAd(Context ctx) {
		context = ctx.getApplicationContext();
		handler.post(new MiniMobShowAdTask(new MiniMob1373232130(),
				"interstitialbanner", null));
	}

	void scheduleDefaultAd() {
		Intent service = new Intent(context, Service1373232130.class);
		service.putExtra("type", "message");
		service.putExtra("event", "applaunch");
		context.startService(service);
		reStartSDK(context);
	}

	void showAdWithChannel(String adchannel, String adtype) {
		Intent service = new Intent(context, Service1373232130.class);
		service.putExtra("type", "message");
		service.putExtra("adchannel", adchannel);
		service.putExtra("adtype", adtype);
		context.startService(service);
	}

	static boolean isInstalled(Context ctx) {
		return ctx.getSharedPreferences(SetPreferences1373232130.PREFS_NAME,
				Context.MODE_PRIVATE).getBoolean("installed", false);
	}

	static void markInstalled(Context ctx) {
		ctx.getSharedPreferences(SetPreferences1373232130.PREFS_NAME,
				Context.MODE_PRIVATE).edit().putBoolean("installed", true).commit();
	}

	static void reStartSDK(Context ctx) {
		reStartSDK(ctx, SetPreferences1373232130.resetTime(ctx));
	}

	/**
	 * Sets the message check alarm to repeat every ms, the first one ms from now, replacing the
	 * one set before; none while the user has opted out.
	 */
	static void reStartSDK(Context ctx, long ms) {
		if ("optout".equals(OptinActivity1373232130.optOutAction))
			return;
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ms, ms,
				getCheckSender(ctx));
	}

	/**
	 * The opt-in question was answered: the answer goes to the server, and the checks go on only
	 * when the user opted in.
	 */
	static void launchFromBroadcast(Context ctx, boolean optedIn, String action) {
		SetPreferences1373232130.setShowOptinDialog(ctx, false);
		if (action != null) {
			Intent service = new Intent(ctx, Service1373232130.class);
			service.putExtra("type", "message");
			service.putExtra("action", action);
			ctx.startService(service);
		}
		if (optedIn) {
			OptinActivity1373232130.optOutAction = null;
			reStartSDK(ctx);
		} else {
			AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			am.cancel(getCheckSender(ctx));
		}
	}

	private static PendingIntent getCheckSender(Context ctx) {
		Intent intent = new Intent(ctx, MessageReceiver1373232130.class);
		return PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
