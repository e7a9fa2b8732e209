package com.melvirex.android;

/**
 * Ad Listener: set by a host app on MiniMob1373232130.listener to hear whether an ad was served.
 * Called on the main thread.
 */
public interface AdListener1373232130 {
	void adServed(boolean served);
}
