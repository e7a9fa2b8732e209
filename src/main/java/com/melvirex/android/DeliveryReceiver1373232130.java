package com.melvirex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the delivery alarms of dialogue, appwall and interstitial ads and opens the ad
 * screen with the same action and extras.
 */
public class DeliveryReceiver1373232130 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("dialogueweb".equals(action) || "dialoguecall".equals(action)
				|| "dialoguesms".equals(action)
				|| "dialogueintent".equals(action) || "appwall".equals(action)
				|| "interstitial".equals(action)) {
			try {
				Intent ads = new Intent(context, Ads1373232130.class);
				ads.setAction(action);
				if (intent.getExtras() != null)
					ads.putExtras(intent.getExtras());
				ads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(ads);
			} catch (Exception e) {
				Constants.sendException(e);
			}
		}
	}
}
