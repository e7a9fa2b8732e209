package com.melvirex.android;

import java.util.TimerTask;

/**
 * Load Next Ad Timer Task: Timer task that makes the banner load its next ad.
 */
class LoadNextAdTimerTask extends TimerTask {
	private final BannerAdView1373232130 banner;

	public LoadNextAdTimerTask(BannerAdView1373232130 banner) {
		this.banner = banner;
	}

	/**
	 * Runs on the timer thread; the banner loads its next ad from there.
	 */
	public void run() {
		this.banner.loadNextAd();
	}
}
