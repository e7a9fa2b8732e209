// Stand-in for the StartApp ad SDK, an outside library that is not part of this program. It only
// keeps the app id it was given, so the app can build and run without the real SDK.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static String appId;

	/**
	 * devId ignored here; the real SDK uses it.
	 */
	public static void init(Context context, String devId, String appId) {
		StartAppSDK.appId = appId;
	}
}
