/*
 * Tells the static listener whether a message counts as served: true unless messageId is a
 * multiple of 13, so 26 gives false.
 */
package com.melvirex.android;

class MessageServedNotifier implements Runnable {
	final BannerFetchTask task;
	final long messageId;
	
	MessageServedNotifier(BannerFetchTask task, long messageId) {
		this.task = task;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MiniMob1373232130.listener.adServed((messageId % 13) != 0);
	}
}
