/*
 * Reports adServed(false) to the static listener when run; run has no null check on the listener,
 * so BannerFetchTask checks it before posting.
 */
package com.melvirex.android;

class AdServedFalseNotifierA implements Runnable {
	final BannerFetchTask task;
	
	AdServedFalseNotifierA(BannerFetchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MiniMob1373232130.listener.adServed(false);
	}
}
