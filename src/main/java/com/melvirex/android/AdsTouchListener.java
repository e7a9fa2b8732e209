/*
 * Tells a tap from a drag on the ad view. A tap is an up event with no more than 30 pixels of
 * travel on either axis since the down event. When an ad is loaded, a tap records a click and
 * finishes the activity.
 */
package com.melvirex.android;

import android.view.MotionEvent;
import android.view.View;

class AdsTouchListener implements View.OnTouchListener {
	private float downX;
	private float downY;
	final Ads1373232130 ads;

	AdsTouchListener(Ads1373232130 ads) {
		this.ads = ads;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean touch = true;
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ads.moved = false;
				downX = event.getX();
				downY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Each axis is checked on its own, so going from 100 to 125 on x stays a tap,
				// while 100 to 131 counts as a drag.
				if (Math.abs(downX - event.getX()) > 30)
					ads.moved = true;
				if (Math.abs(downY - event.getY()) > 30)
					ads.moved = true;
				// Move events are consumed here and never reach ads.onTouchEvent.
				return touch;
			} else if (event.getAction() == MotionEvent.ACTION_UP
					&& ads.currentAd != null) {
				if (!ads.moved) {
					ads.recordClick();
					ads.finish();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Down and up events fall through to the activity's own handler, and its result is
		// returned.
		touch = ads.onTouchEvent(event);
		return touch;
	}
}
