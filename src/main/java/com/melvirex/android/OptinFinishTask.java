/*
 * Dismisses the activity's opt-in dialog, if there is one, and then finishes the activity.
 */
package com.melvirex.android;

class OptinFinishTask implements Runnable {
	final OptinActivity1373232130 activity;
	
	OptinFinishTask(OptinActivity1373232130 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.optinDialog != null) activity.optinDialog.dismiss();
		activity.finish();
	}
}
