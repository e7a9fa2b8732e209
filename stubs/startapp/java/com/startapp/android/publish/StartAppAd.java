// Stand-in for the StartApp ad SDK, an outside library that is not part of this program. It shows
// no ads; it only keeps whether its host screen is resumed.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public boolean resumed;

	/**
	 * Context ignored here; the real SDK uses it.
	 */
	public StartAppAd(Context context) {
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}
}
