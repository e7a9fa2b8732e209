package com.melvirex.android;

import android.content.Context;
import android.widget.ViewFlipper;

class BannerViewFlipper extends ViewFlipper {
	final BannerAdView1373232130 banner;

	BannerViewFlipper(BannerAdView1373232130 bannerad, Context context) {
		super(context);
		this.banner = bannerad;
	}

	/**
	 * Some platform versions throw while detaching a flipper; the error is ignored so detach
	 * completes.
	 */
	protected void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			// Ignore, no need to stop
		} catch (Throwable t) {
			// Ignore, no need to stop
		}
		// Stops flipping even when the superclass call threw.
		this.stopFlipping();
	}
}
