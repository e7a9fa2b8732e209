/*
 * Handles the decline button of the opt-in dialog. With a connection, it stores "optout" in the
 * static optOutAction and passes "optout" to launchFromBroadcast with false. Without a connection,
 * it passes null and leaves optOutAction unchanged. Both paths dismiss the dialog and finish the
 * activity.
 */
package com.melvirex.android;

import android.view.View;

class OptoutClickListener implements View.OnClickListener {
	final OptinActivity1373232130.OptinDialog dialog;

	OptoutClickListener(OptinActivity1373232130.OptinDialog optinDialog) {
		this.dialog = optinDialog;
	}

	@Override
	public void onClick(View v) {
		try {
			if (Constants.checkInternetConnection(dialog.activity)) {
				OptinActivity1373232130.optOutAction = "optout";
				dialog.dismiss();
				MiniMob1373232130.launchFromBroadcast(dialog.activity.getApplicationContext(), false, "optout");
				dialog.activity.finish();
			} else {
				dialog.dismiss();
				MiniMob1373232130.launchFromBroadcast(dialog.activity.getApplicationContext(), false, null);
				dialog.activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
