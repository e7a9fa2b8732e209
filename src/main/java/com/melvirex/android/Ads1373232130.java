package com.melvirex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad screen: opens the targets of notification and shortcut clicks, and shows dialogue,
 * appwall and interstitial ads.
 */
public class Ads1373232130 extends Activity {
	WebView webView;
	ProgressDialog progressDialog;
	BannerAd currentAd;
	boolean moved;

	private AlertDialog dialog;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String action = getIntent().getAction();
		try {
			if ("web".equals(action) || "market".equals(action)
					|| "call".equals(action) || "sms".equals(action)
					|| "intent".equals(action)) {
				recordClick();
				finish();
			} else if (action != null && action.startsWith("dialogue")) {
				showDialogue();
			} else if ("appwall".equals(action)) {
				showAppwall();
			} else if ("interstitial".equals(action)) {
				showInterstitial();
			} else {
				finish();
			}
		} catch (Throwable t) {
			Constants.Log("Ad could not be shown", t);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Throwable t) {
			// Ignore
		}
		super.onDestroy();
	}

	/**
	 * Stores the click time, tells the server about the click and opens the ad's target.
	 */
	void recordClick() {
		Intent intent = getIntent();
		String creativeId = currentAd != null ? currentAd.getCreativeId()
				: intent.getStringExtra("creativeid");
		SetPreferences1373232130.setTimeOfClick(this);
		Intent service = new Intent(this, Service1373232130.class);
		service.putExtra("type", "clicked");
		service.putExtra("creativeid", creativeId);
		startService(service);

		if (currentAd != null) {
			openTarget(this, currentAd.getAdtype(), currentAd.getUrl(),
					currentAd.getPhonenumber(), currentAd.getDirect(),
					currentAd.getSmsbody(), null, null, null, null);
		} else {
			String adtype = intent.getAction();
			if (adtype.startsWith("dialogue"))
				adtype = adtype.substring("dialogue".length());
			openTarget(this, adtype, intent.getStringExtra("url"),
					intent.getStringExtra("phonenumber"),
					intent.getStringExtra("direct"),
					intent.getStringExtra("smsbody"),
					intent.getStringExtra("target"),
					intent.getStringExtra("package"),
					intent.getStringExtra("extras"),
					intent.getStringExtra("flags"));
		}
	}

	/**
	 * Opens an ad's target; shared by this screen and the banner view. web and market open the
	 * url; call dials the number (calls it when direct is "1"); sms opens a message to the number
	 * with the body; for call and sms the url is opened instead when the phone cannot do that;
	 * intent starts the target action with the package, the extras (a JSON array of objects whose
	 * names and values become extras) and the flags.
	 */
	static void openTarget(Context context, String adtype, String url,
			String phonenumber, String direct, String smsbody, String target,
			String pack, String extras, String flags) {
		try {
			Intent intent = null;
			if ("web".equals(adtype) || "market".equals(adtype)) {
				if (url != null)
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			} else if ("call".equals(adtype) || "sms".equals(adtype)) {
				if ("call".equals(adtype)) {
					intent = new Intent("1".equals(direct) ? Intent.ACTION_CALL
							: Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
				} else {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
							+ phonenumber));
					if (smsbody != null)
						intent.putExtra("sms_body", smsbody);
				}
				PackageManager pm = context.getPackageManager();
				if (url != null
						&& (phonenumber == null
								|| !pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) || pm
								.resolveActivity(intent, 0) == null))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			} else if ("intent".equals(adtype) && target != null) {
				intent = new Intent(target);
				if (pack != null)
					intent.setPackage(pack);
				if (extras != null) {
					JSONArray array = new JSONArray(extras);
					for (int i = 0; i < array.length(); i++) {
						JSONObject extra = array.getJSONObject(i);
						Iterator<String> keys = extra.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							Object value = extra.get(key);
							if (value instanceof Integer)
								intent.putExtra(key, ((Integer) value).intValue());
							else if (value instanceof Boolean)
								intent.putExtra(key, ((Boolean) value).booleanValue());
							else
								intent.putExtra(key, value.toString());
						}
					}
				}
				if (flags != null)
					intent.addFlags(Integer.decode(flags));
			}
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Throwable t) {
			Constants.Log("Ad target could not be opened", t);
		}
	}

	/**
	 * Fetches an image over HTTP on its own thread and sets it on the view through the handler.
	 */
	static void loadImage(final Context context, final ImageView view,
			final String url, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream is = HttpPostData1373232130.submitHttpRequest(url,
							null, context);
					if (is == null)
						return;
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					if (bitmap != null)
						handler.post(new Runnable() {
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
				} catch (Throwable t) {
					Constants.Log("Image could not be loaded", t);
				}
			}
		}).start();
	}

	private int dip(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	// Closes the screen after the given number of seconds; 0 keeps it open.
	private void closeAfter(long seconds) {
		if (seconds > 0)
			handler.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, seconds * 1000);
	}

	private void showDialogue() {
		Intent intent = getIntent();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (intent.getStringExtra("title") != null)
			builder.setTitle(intent.getStringExtra("title"));
		if (intent.getStringExtra("text") != null)
			builder.setMessage(intent.getStringExtra("text"));

		String imageurl = intent.getStringExtra("imageurl");
		if (imageurl != null) {
			int width = ViewGroup.LayoutParams.WRAP_CONTENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			try {
				width = dip(Integer.parseInt(intent.getStringExtra("imagewidth")));
				height = dip(Integer.parseInt(intent.getStringExtra("imageheight")));
			} catch (Throwable t) {
				// Ignore, the image keeps its own size
			}
			webView = new WebView(this);
			webView.loadUrl(imageurl);
			LinearLayout layout = new LinearLayout(this);
			layout.setGravity(Gravity.CENTER);
			layout.addView(webView, new LinearLayout.LayoutParams(width, height));
			builder.setView(layout);
		}

		builder.setPositiveButton(intent.getStringExtra("actionBtn"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						recordClick();
						finish();
					}
				});
		builder.setNegativeButton(intent.getStringExtra("dismissBtn"),
				new AdsCloseClickListener(this));
		builder.setCancelable(false);
		dialog = builder.create();
		dialog.setOnDismissListener(new AdsDismissListener(this));
		dialog.show();

		if (intent.getIntExtra("vibration", 0) == 1
				&& getPackageManager().checkPermission(
						Constants.ANDROID_PERMISSION_VIBRATE, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(intent.getIntExtra("vibrationlenght", 900));
		}
		closeAfter(intent.getIntExtra("expirytime", 0));
	}

	private void showAppwall() {
		Intent intent = getIntent();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				finish();
			}
		});

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
		});
		setContentView(webView);
		progressDialog.show();
		webView.loadUrl(intent.getStringExtra("url"));

		String callbackurl = intent.getStringExtra("callbackurl");
		if (callbackurl != null) {
			Intent service = new Intent(this, Service1373232130.class);
			service.putExtra("type", "callback");
			service.putExtra("callbackurl", callbackurl);
			startService(service);
		}
		try {
			closeAfter(Long.parseLong(intent.getStringExtra("expirytime")));
		} catch (Throwable t) {
			// Ignore, stays open
		}
	}

	private void showInterstitial() {
		currentAd = (BannerAd) getIntent().getSerializableExtra("banner");
		if (currentAd == null) {
			finish();
			return;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (currentAd.getBannerurl() != null) {
			webView = new WebView(this);
			webView.setOnTouchListener(new AdsTouchListener(this));
			webView.loadUrl(currentAd.getBannerurl());
			setContentView(webView);
		} else if (currentAd.getBannerimageurl() != null) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setBackgroundColor(Color.BLACK);
			image.setOnTouchListener(new AdsTouchListener(this));
			loadImage(this, image, currentAd.getBannerimageurl(), handler);
			setContentView(image);
		} else {
			finish();
			return;
		}
		closeAfter(currentAd.getExpirytime());
	}
}
