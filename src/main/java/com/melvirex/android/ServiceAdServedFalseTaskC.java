/*
 * Reports adServed(false) to the static listener when run; the listener must be non-null, since
 * run does not check it.
 */
package com.melvirex.android;

class ServiceAdServedFalseTaskC implements Runnable {
	final Service1373232130 service;
	
	ServiceAdServedFalseTaskC(Service1373232130 service) {
		this.service = service;
	}

	@Override
	public void run() {
		MiniMob1373232130.listener.adServed(false);
	}
}
