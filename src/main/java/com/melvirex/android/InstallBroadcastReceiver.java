/*
 * Listens for the install broadcast that InstallTrackingTask sends. While the banner is in the
 * foreground, it schedules BannerResumeRunnable on the banner view three seconds later; otherwise
 * the broadcast is ignored.
 */
package com.melvirex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstallBroadcastReceiver extends BroadcastReceiver {
	final BannerAdView1373232130 banner;

	InstallBroadcastReceiver(BannerAdView1373232130 bannerad) {
		this.banner = bannerad;
	}

	public void onReceive(Context context, Intent intent) {
		if ("com.pushbox.action.ACTION_INSTALL".equals(intent.getAction())
				&& this.banner.mIsInForeground) {
			this.banner.postDelayed(new BannerResumeRunnable(this), 3000L);
		}
	}
}
