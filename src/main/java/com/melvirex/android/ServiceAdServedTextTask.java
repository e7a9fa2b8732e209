/*
 * Reports adServed(true) to the static listener when the task was built with any non-null text,
 * including empty text, and adServed(false) when the text is null.
 */
package com.melvirex.android;

class ServiceAdServedTextTask implements Runnable {
	final Service1373232130 service;
	final String text;
	
	ServiceAdServedTextTask(Service1373232130 service, String text) {
		this.service = service;
		this.text = text;
	}

	@Override
	public void run() {
		if (text!=null) {
			MiniMob1373232130.listener.adServed(true);
		} else {
			MiniMob1373232130.listener.adServed(false);
		}
	}
}
