/*
 * Cancels the notification with id 998 through the service's NotificationManager. Any exception is
 * reported through Constants.sendException instead of being thrown.
 */
package com.melvirex.android;

import android.app.NotificationManager;
import android.content.Context;

class CancelNotificationTask implements Runnable {
	final Service1373232130 service;
	
	CancelNotificationTask(Service1373232130 service) {
		this.service = service;
	}

	@Override
	public void run() {

		try {
			NotificationManager nm = (NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE);

			nm.cancel(998);
		} catch (Exception e) {
			Constants.sendException(e);
		}
	}
}
