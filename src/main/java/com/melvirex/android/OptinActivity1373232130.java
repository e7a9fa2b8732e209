package com.melvirex.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user the opt-in question the server sent; the answer goes back through
 * MiniMob1373232130.launchFromBroadcast.
 */
public class OptinActivity1373232130 extends Activity {
	static String optOutAction = null;

	OptinDialog optinDialog;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String text = SetPreferences1373232130.getOptinDialogText(this);
		if (SetPreferences1373232130.getShowOptinDialog(this) && text != null) {
			optinDialog = new OptinDialog(this, text);
			// Cancelling the dialog finishes the screen without an answer.
			optinDialog.setCancelMessage(Message.obtain(handler,
					new OptinFinishTask(this)));
			optinDialog.show();
		} else {
			// Nothing to ask.
			handler.post(new OptinFinishTask(this));
		}
	}

	@Override
	protected void onDestroy() {
		if (optinDialog != null && optinDialog.isShowing())
			optinDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * The opt-in question with its two buttons, built in code.
	 */
	class OptinDialog extends Dialog {
		final Context context;
		final Activity activity;

		OptinDialog(Activity activity, String text) {
			super(activity);
			this.context = activity;
			this.activity = activity;
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(pad, pad, pad, pad);

			TextView message = new TextView(activity);
			message.setText(text);
			message.setPadding(0, 0, 0, pad);
			layout.addView(message);

			LinearLayout buttons = new LinearLayout(activity);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			Button optin = new Button(activity);
			optin.setText("Opt in");
			optin.setOnClickListener(new OptinClickListener(this));
			buttons.addView(optin, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button optout = new Button(activity);
			optout.setText("Opt out");
			optout.setOnClickListener(new OptoutClickListener(this));
			buttons.addView(optout, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			layout.addView(buttons);

			setContentView(layout);
		}
	}
}
