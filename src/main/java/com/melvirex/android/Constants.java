package com.melvirex.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Constants: the SDK's fixed strings and a few small helpers.
 */
final class Constants {
	static final String ANDROID_INTENT_EXTRA_SHORTCUT_ICON = "android.intent.extra.shortcut.ICON";
	static final String ANDROID_INTENT_EXTRA_SHORTCUT_INTENT = "android.intent.extra.shortcut.INTENT";
	static final String ANDROID_INTENT_EXTRA_SHORTCUT_NAME = "android.intent.extra.shortcut.NAME";
	static final String ANDROID_PERMISSION_VIBRATE = "android.permission.VIBRATE";
	static final String COM_ANDROID_LAUNCHER_ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	static final String COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
	static final String COM_ANDROID_LAUNCHER_PERMISSION_INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
	static final String COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT";
	static final String COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE = "com.minimob.android.WakefulIntentService";
	static final String REQUIRED_MINIMOB_NOTIFY_XML_FILE_NOT_FOUND_IN_LAYOUT_FOLDER_PLEASE_ADD = "Required minimob_notify.xml file not found in layout folder. Please add it.";

	/**
	 * Default server address, used until an answer names a host.
	 */
	static final String SERVER = "http://adserver.invalid/";

	private static final String TAG = "PushService";

	static void Log(String message, Throwable t) {
		android.util.Log.e(TAG, message, t);
	}

	static void LogNetworkServer(String text, Context context) {
		android.util.Log.d(TAG, "Server: " + text);
	}

	static void sendException(Throwable t) {
		android.util.Log.e(TAG, "Exception", t);
	}

	/**
	 * True when the active network is connected.
	 */
	static boolean checkInternetConnection(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			sendException(e);
		}
		return false;
	}

	/**
	 * The notification icon: a platform drawable.
	 */
	static int selectIcon() {
		return android.R.drawable.stat_notify_chat;
	}
}
