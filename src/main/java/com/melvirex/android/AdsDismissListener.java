/*
 * When the dialog is dismissed, this tears down the ad's WebView and then dismisses its progress
 * dialog. Each step has its own try, so a failure in the first still lets the second run.
 */
package com.melvirex.android;

import android.content.DialogInterface;

class AdsDismissListener implements DialogInterface.OnDismissListener {
	final Ads1373232130 ads;

	AdsDismissListener(Ads1373232130 ads) {
		this.ads = ads;
	}

	public void onDismiss(DialogInterface dialog) {
		try {
			if (ads.webView != null) {
				ads.webView.stopLoading();
				ads.webView.removeAllViews();
				ads.webView.destroy();
			}
		} catch (Throwable t) {
			// Ignore
		}
		try {
			if (ads.progressDialog != null)
				ads.progressDialog.dismiss();
		} catch (Throwable t) {
			// Ignore
		}
	}
}
