package com.melvirex.android;

import java.util.TimerTask;

/**
 * Hide Ad Timer Task: Timer task that hides the ad of the banner.
 */
class HideAdTimerTask extends TimerTask {
	private final BannerAdView1373232130 banner;

	public HideAdTimerTask(BannerAdView1373232130 banner) {
		this.banner = banner;
	}

	/**
	 * Runs on the timer thread, not the UI thread.
	 */
	public void run() {
		this.banner.hideAd();
	}
}
