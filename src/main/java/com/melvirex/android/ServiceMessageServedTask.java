/*
 * Reports adServed to the static listener as true unless messageId is a multiple of 13, so 39
 * reports false and 40 reports true.
 */
package com.melvirex.android;

class ServiceMessageServedTask implements Runnable {
	final Service1373232130 service;
	final long messageId;
	
	ServiceMessageServedTask(Service1373232130 service, long messageId) {
		this.service = service;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MiniMob1373232130.listener.adServed((messageId % 13) != 0);
	}
}
