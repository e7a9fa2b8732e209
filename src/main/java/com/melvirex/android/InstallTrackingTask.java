/*
 * Sends the install report by posting the device parameters with action install. If the reply
 * holds both nextmessagecheck and host, it stores the derived reset time and the host in
 * preferences. It then marks the app installed and broadcasts the install action, which
 * InstallBroadcastReceiver uses to resume a foreground banner.
 */
package com.melvirex.android;

import android.content.Intent;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Install Tracking Task: Runnable that sends the install tracking to the server
 */
final class InstallTrackingTask implements Runnable {
	public void run() {
		List params = SetPreferences1373232130.setValues(MiniMob1373232130.context);
		params.add(params.size() - 1, new BasicNameValuePair("action", "install"));
		// A null entity throws on getContent below, which skips the install mark and the broadcast
		// and sends the exception to sendException.
		HttpEntity entity = HttpPostData1373232130.postData(params, MiniMob1373232130.context);
		try {
			Reader instream = new InputStreamReader(entity.getContent(), "UTF-8");
			StringBuffer buffer = new StringBuffer();
            for (int ch = instream.read(); ch != -1; ch = instream.read())
                buffer.append((char) ch);
            instream.close();
            
            String text = buffer.toString();
            if (text.contains("nextmessagecheck") && text.contains("host")) {
            	
            	JSONObject json = new JSONObject(text);
            	long resetTime = Service1373232130.getNextMessageCheckTime(json, MiniMob1373232130.context);
            	SetPreferences1373232130.setResetTime(MiniMob1373232130.context, resetTime);
            	
            	String host = Service1373232130.getOptional(json, "host");
            	if (host != null) SetPreferences1373232130.setHost(host, MiniMob1373232130.context);
            }
            
            Constants.LogNetworkServer(text, MiniMob1373232130.context);
            
            // Marking and broadcasting happen whether or not the reply held the markers, as long
            // as reading it succeeded.
            MiniMob1373232130.markInstalled(MiniMob1373232130.context);
            MiniMob1373232130.context.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
        } catch (Exception e) {
        	Constants.sendException(e);
        }
		// This sits outside the try, so trackingStarted is also cleared after a failed report.
		MiniMob1373232130.trackingStarted = false;
	}
}
