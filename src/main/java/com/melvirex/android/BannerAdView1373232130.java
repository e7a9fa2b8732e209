package com.melvirex.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;

/**
 * A banner that a host app adds to its layout. Once attached it fetches banner ads from the
 * server, shows each one until it expires and fetches the next after the server's delay.
 */
public class BannerAdView1373232130 extends RelativeLayout {
	Context context;
	boolean demoMode;
	BannerAd bannerAd;
	Handler handler = new Handler();
	Runnable showAdRunnable = new BannerUpdateRunnable(this);
	Runnable nextAdRunnable = new Runnable() {
		public void run() {
			scheduleNextAd();
		}
	};
	BannerFetchTask fetchTask;
	boolean mIsInForeground;
	boolean moved;

	private BannerViewFlipper flipper;
	private InstallBroadcastReceiver installReceiver;
	private Timer timer;
	private HideAdTimerTask hideTask;

	public BannerAdView1373232130(Context context, boolean demoMode) {
		super(context);
		this.context = context;
		this.demoMode = demoMode;
		flipper = new BannerViewFlipper(this, context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(flipper, params);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mIsInForeground = true;
		timer = new Timer();
		installReceiver = new InstallBroadcastReceiver(this);
		context.registerReceiver(installReceiver, new IntentFilter(
				"com.pushbox.action.ACTION_INSTALL"));
		loadNextAd();
	}

	@Override
	protected void onDetachedFromWindow() {
		mIsInForeground = false;
		try {
			context.unregisterReceiver(installReceiver);
		} catch (Throwable t) {
			// Ignore, not registered
		}
		timer.cancel();
		handler.removeCallbacks(showAdRunnable);
		handler.removeCallbacks(nextAdRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * Starts a fetch on its own thread unless one is running.
	 */
	synchronized void loadNextAd() {
		if (fetchTask != null || !mIsInForeground)
			return;
		fetchTask = new BannerFetchTask(this);
		new Thread(fetchTask).start();
	}

	// Fetches again after the ad's delay.
	private void scheduleNextAd() {
		if (!mIsInForeground || bannerAd == null)
			return;
		try {
			timer.schedule(new LoadNextAdTimerTask(this),
					bannerAd.getNextmessagecheck());
		} catch (Throwable t) {
			// Ignore, the timer was stopped
		}
	}

	/**
	 * Shows bannerAd (on the UI thread), arms its expiry and schedules the next fetch.
	 */
	void updateBanner() {
		if (!mIsInForeground || bannerAd == null)
			return;
		try {
			View view = null;
			if (bannerAd.getBannerurl() != null) {
				WebView webView = new WebView(context);
				webView.setWebViewClient(new BannerWebViewClient(this));
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				webView.loadUrl(bannerAd.getBannerurl());
				view = webView;
			} else if (bannerAd.getBannerimageurl() != null) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setClickable(true);
				Ads1373232130.loadImage(context, image,
						bannerAd.getBannerimageurl(), handler);
				view = image;
			}
			if (hideTask != null)
				hideTask.cancel();
			if (view != null) {
				float density = getResources().getDisplayMetrics().density;
				view.setOnTouchListener(new BannerTouchListener(this));
				flipper.removeAllViews();
				flipper.addView(view, new FrameLayout.LayoutParams(
						(int) (bannerAd.getBannerWidth() * density + 0.5f),
						(int) (bannerAd.getBannerHeight() * density + 0.5f),
						Gravity.CENTER));
				setVisibility(View.VISIBLE);
				if (bannerAd.getExpirytime() > 0) {
					hideTask = new HideAdTimerTask(this);
					timer.schedule(hideTask, bannerAd.getExpirytime() * 1000);
				}
			}
		} catch (Throwable t) {
			Constants.Log("Banner could not be shown", t);
		}
		scheduleNextAd();
	}

	/**
	 * Hides the banner; called from the timer thread, so the work is posted to the UI thread.
	 */
	void hideAd() {
		handler.post(new Runnable() {
			public void run() {
				flipper.removeAllViews();
				setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Drops the pending timers and fetches a new ad now.
	 */
	void resume() {
		if (!mIsInForeground)
			return;
		timer.cancel();
		timer = new Timer();
		handler.removeCallbacks(nextAdRunnable);
		loadNextAd();
	}

	void recordClick() {
		SetPreferences1373232130.setTimeOfClick(context);
		Intent service = new Intent(context, Service1373232130.class);
		service.putExtra("type", "clicked");
		service.putExtra("creativeid", bannerAd.getCreativeId());
		context.startService(service);
	}

	void openAd() {
		Ads1373232130.openTarget(context, bannerAd.getAdtype(),
				bannerAd.getUrl(), bannerAd.getPhonenumber(),
				bannerAd.getDirect(), bannerAd.getSmsbody(), null, null, null,
				null);
	}
}
