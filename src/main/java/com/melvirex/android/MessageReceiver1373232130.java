package com.melvirex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Message Receiver: receives the SDK's alarms. "cancel" removes the tray notification at its
 * expiry, "disclaimer" opens the opt-in question, any other (the periodic check) asks the server
 * for a message.
 */
public class MessageReceiver1373232130 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cancel".equals(action)) {
			Intent service = new Intent(context, Service1373232130.class);
			service.putExtra("type", "cancel");
			service.putExtra("adchannel", intent.getStringExtra("adchannel"));
			context.startService(service);
		} else if ("disclaimer".equals(action)) {
			Intent optin = new Intent(context, OptinActivity1373232130.class);
			optin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(optin);
		} else {
			Intent service = new Intent(context, Service1373232130.class);
			service.putExtra("type", "message");
			context.startService(service);
		}
	}
}
