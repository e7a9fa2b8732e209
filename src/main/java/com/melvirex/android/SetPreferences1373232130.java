package com.melvirex.android;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * Set Preferences: the SDK's stored settings and the device values sent with every request.
 */
public class SetPreferences1373232130 {
	/**
	 * The file name is part of the stored data: renaming it drops every saved setting.
	 */
	static final String PREFS_NAME = "minimob1373232130";

	/**
	 * Time until the next message check when the server named none: one hour.
	 */
	static final long DEFAULT_RESET_TIME = 1000 * 60 * 60;

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static List<BasicNameValuePair> setValues(Context context) {
		return setValues(context, false);
	}

	/**
	 * A new list of the device and app values. The sendmessage pair is always last; callers insert
	 * their own pairs before it.
	 */
	public static List<BasicNameValuePair> setValues(Context context,
			boolean sendMessage) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("packagename", context.getPackageName()));
		// The appversion pair is always sent, empty when the version lookup fails.
		String appVersion = "";
		try {
			appVersion = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Ignore
		}
		params.add(new BasicNameValuePair("appversion", appVersion));
		params.add(new BasicNameValuePair("osversion", Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("devicemodel", Build.MODEL));
		params.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
		// The nsc pair is sent only after setNsc stored a value.
		String nsc = getPrefs(context).getString("nsc", null);
		if (nsc != null)
			params.add(new BasicNameValuePair("nsc", nsc));
		// This pair must stay last; the tests check that sendmessage is the final key.
		params.add(new BasicNameValuePair("sendmessage", String.valueOf(sendMessage)));
		return params;
	}

	public static void setHost(String host, Context context) {
		// commit writes synchronously, so the next read in any thread sees the new host.
		getPrefs(context).edit().putString("host", host).commit();
	}

	public static String getHost(Context context) {
		// Falls back to Constants.SERVER until setHost is called.
		return getPrefs(context).getString("host", Constants.SERVER);
	}

	public static void setShowOptinDialog(Context context, boolean show) {
		getPrefs(context).edit().putBoolean("showoptindialog", show).commit();
	}

	public static boolean getShowOptinDialog(Context context) {
		// Defaults to false, so no dialog shows before the server asks for one.
		return getPrefs(context).getBoolean("showoptindialog", false);
	}

	public static void setOptinDialogText(Context context, String text) {
		getPrefs(context).edit().putString("optindialogtext", text).commit();
	}

	public static String getOptinDialogText(Context context) {
		return getPrefs(context).getString("optindialogtext", null);
	}

	public static void setResetTime(Context context, long ms) {
		getPrefs(context).edit().putLong("resettime", ms).commit();
	}

	/**
	 * Milliseconds until the next message check.
	 */
	public static long resetTime(Context context) {
		// A value the server once set outlives later answers that name none.
		return getPrefs(context).getLong("resettime", DEFAULT_RESET_TIME);
	}

	public static void setNsc(String nsc, Context context) {
		getPrefs(context).edit().putString("nsc", nsc).commit();
	}

	/**
	 * True when this package has a live wallpaper service.
	 */
	public static boolean isLWP(Context context) {
		try {
			Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
			// setPackage limits the query to this app's own services.
			intent.setPackage(context.getPackageName());
			List<ResolveInfo> services = context.getPackageManager()
					.queryIntentServices(intent, 0);
			return services != null && !services.isEmpty();
		} catch (Exception e) {
			Constants.sendException(e);
		}
		return false;
	}

	/**
	 * True when this package's live wallpaper is the one set now.
	 */
	public static boolean isActive(Context context) {
		try {
			WallpaperInfo info = WallpaperManager.getInstance(context)
					.getWallpaperInfo();
			return info != null
					&& context.getPackageName().equals(info.getPackageName());
		} catch (Throwable t) {
			// Some platform builds fail to load the wallpaper manager: then it is not active.
			Constants.sendException(t);
		}
		return false;
	}

	/**
	 * The time of the last boot, in ms since the epoch.
	 */
	public static String getTimeOfReboot(Context context) {
		// Wall time minus time since boot: for example 1,000,000 − 400,000 gives 600,000. The
		// result moves if the clock is changed.
		return String.valueOf(System.currentTimeMillis()
				- SystemClock.elapsedRealtime());
	}

	/**
	 * The time of the last ad click, in ms since the epoch; 0 before any click.
	 */
	public static String getTimeOfClick(Context context) {
		// Reads 0 until setTimeOfClick has run once.
		return String.valueOf(getPrefs(context).getLong("timeofclick", 0));
	}

	public static void setTimeOfClick(Context context) {
		getPrefs(context).edit()
				.putLong("timeofclick", System.currentTimeMillis()).commit();
	}
}
