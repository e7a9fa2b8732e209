package com.melvirex.android;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notification Style Discoverer: finds the colours of the platform's standard notification title
 * and text, so the SDK's own notification layout looks like the others. It builds a standard
 * notification with marker texts, applies its view and reads the colours of the text views that
 * show the markers. Fixed colours are used when that fails.
 */
public class PreFroyoNotificationStyleDiscover1373232130 {
	private static final String TITLE_MARKER = "SearchForTitle";
	private static final String TEXT_MARKER = "SearchForText";

	private Integer titleColor = null;
	private Integer textColor = null;

	public PreFroyoNotificationStyleDiscover1373232130(Context context) {
		try {
			Notification notification = new Notification();
			notification.setLatestEventInfo(context, TITLE_MARKER, TEXT_MARKER, null);
			LinearLayout group = new LinearLayout(context);
			// RemoteViews.apply inflates the notification's own layout; the LinearLayout only
			// supplies layout params and never holds the result.
			ViewGroup event = (ViewGroup) notification.contentView.apply(context, group);
			findColors(event);
		} catch (Throwable t) {
			Constants.Log("Notification style not found", t);
		}
	}

	private void findColors(ViewGroup group) {
		// Depth-first over the whole tree; if a marker shows up twice, the last match wins.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				TextView text = (TextView) child;
				if (TITLE_MARKER.equals(text.getText().toString()))
					titleColor = text.getCurrentTextColor();
				else if (TEXT_MARKER.equals(text.getText().toString()))
					textColor = text.getCurrentTextColor();
			} else if (child instanceof ViewGroup) {
				findColors((ViewGroup) child);
			}
		}
	}

	public int getTitleColor() {
		// Null means the title marker was never found.
		if (titleColor == null)
			return Color.BLACK;
		return titleColor;
	}

	public int getTextColor() {
		if (textColor == null)
			return Color.DKGRAY;
		return textColor;
	}
}
