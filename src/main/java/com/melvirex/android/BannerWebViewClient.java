/*
 * WebView client that returns true for every URL load request, so the banner's WebView never
 * navigates to a link on its own.
 */
package com.melvirex.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebViewClient extends WebViewClient {
	final BannerAdView1373232130 banner;

	BannerWebViewClient(BannerAdView1373232130 bannerad) {
		this.banner = bannerad;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
