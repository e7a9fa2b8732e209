/*
 * Handles the accept button of the opt-in dialog. It dismisses the dialog, calls
 * launchFromBroadcast with true, passing "optin" only when an internet connection exists and null
 * otherwise, and then finishes the activity. Exceptions are only printed.
 */
package com.melvirex.android;

import android.view.View;

class OptinClickListener implements View.OnClickListener {
	final OptinActivity1373232130.OptinDialog dialog;

	OptinClickListener(OptinActivity1373232130.OptinDialog optinDialog) {
		this.dialog = optinDialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			if (Constants.checkInternetConnection(dialog.context)) {
				MiniMob1373232130.launchFromBroadcast(dialog.activity.getApplicationContext(), true, "optin");
				dialog.activity.finish();
			} else {
				MiniMob1373232130.launchFromBroadcast(dialog.activity.getApplicationContext(), true, null);
				dialog.activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
