package com.melvirex.android;

import static com.melvirex.android.Constants.ANDROID_INTENT_EXTRA_SHORTCUT_ICON;
import static com.melvirex.android.Constants.ANDROID_INTENT_EXTRA_SHORTCUT_INTENT;
import static com.melvirex.android.Constants.ANDROID_INTENT_EXTRA_SHORTCUT_NAME;
import static com.melvirex.android.Constants.COM_ANDROID_LAUNCHER_ACTION_INSTALL_SHORTCUT;
import static com.melvirex.android.Constants.COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT;
import static com.melvirex.android.Constants.COM_ANDROID_LAUNCHER_PERMISSION_INSTALL_SHORTCUT;
import static com.melvirex.android.Constants.COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Service1373232130 extends WakefulIntentService1373232130 {
	protected static String _type = null;

	private boolean started = false;
	/**
	 * This constructor passes the name "PushService" to the superclass.
	 */
	public Service1373232130() {
		super("PushService");
	}

	public Service1373232130(String name) {
		super(name);
		
	}

	protected static long getNextMessageCheckTime(JSONObject jsonObject,
			Context context) {
		long resetTime = SetPreferences1373232130.resetTime(context);
		try {
			resetTime = Long
					.parseLong(jsonObject.get("nextmessagecheck").toString()) * 1000;
		} catch (Exception e) {
		}
		return resetTime;
	}

	/**
	 * Posts params and reads the whole reply as UTF-8 text for the network log. It returns true
	 * whenever an entity came back, whatever it contains, and false when none came or reading
	 * failed. IOException is reported; any other throwable is dropped.
	 */
	public static boolean SubmitDataTask1373232130(Context ctx,
			List<BasicNameValuePair> params) {
		try {
			HttpEntity entity = HttpPostData1373232130.postData(params, ctx);
			if (entity != null) {
				Reader inputStream = new InputStreamReader(entity.getContent(), "UTF-8");
				int ch;
				StringBuffer sb = new StringBuffer();
				while ((ch = inputStream.read()) != -1) {
					sb.append((char) ch);
				}
				inputStream.close();
				String serverLog = sb.toString();
				Constants.LogNetworkServer(serverLog,ctx);
				return true;
			}
		} catch (IOException e) {
			Constants.sendException(e);
		} catch (Throwable t) {
		}
		return false;
	}

	/**
	 * The service is started only, never bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	/**
	 * def is returned only when the key is absent. getString turns numbers and booleans into text,
	 * so "vibration": 1 reads as "1".
	 */
	protected static String getOptional(JSONObject obj, String key, String def) {
		try {
			return obj.getString(key);
		} catch (JSONException e) {
			return def;
		}
	}

	protected static String getOptional(JSONObject obj, String key) {
		return getOptional(obj, key, null);
	}

	/**
	 * The default goes through the same parse as a real value. A missing key gives def, and a
	 * non-numeric value such as "abc" also gives def.
	 */
	private int getIntOptional(JSONObject obj, String key, int def) {
		String val = getOptional(obj, key, "" + def);
		try {
			return Integer.parseInt(val);
		} catch (Throwable e) {
			return def;
		}
	}

	/**
	 * The default is turned into hex first. Color.RED becomes "ffff0000", which parses to
	 * 4294901760 and casts back to -65536, the same colour. A "#" prefix does not parse and yields
	 * def.
	 */
	private int getHexOptional(JSONObject obj, String key, int def) {
		String val = getOptional(obj, key, Integer.toHexString(def));
		try {
			// Parsed as a long, so a colour with full alpha (ffff0000) does not overflow.
			return (int) Long.parseLong(val, 16);
		} catch (Throwable e) {
			return def;
		}
	}

	// Looks up the id of the app's minimob_notify layout by reflection; 0 if missing.
	static int getNotifyLayoutId(Context ctx) {
		int r = 0;
		Class<?> local;
		try {
			local = Class.forName(ctx.getPackageName() + ".R$layout");
			Field mf = local.getField("minimob_notify");
			r = mf.getInt(local);
		} catch (NoSuchFieldException e) {
			Log.e("info",Constants.REQUIRED_MINIMOB_NOTIFY_XML_FILE_NOT_FOUND_IN_LAYOUT_FOLDER_PLEASE_ADD);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}

	private void cancelAlarm() {
		Intent ii = new Intent(this, MessageReceiver1373232130.class);
		ii.setAction("cancel");
		ii.putExtra("adchannel", "tray");

		// cancelAlarm must build the same component, action and request code 0 as scheduleAlarm,
		// or the cancel finds no matching PendingIntent. Extras take no part in that match.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, ii,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}

	private void scheduleAlarm(int expirytime) {
		Intent ii = new Intent(this, MessageReceiver1373232130.class);
		ii.setAction("cancel");
		ii.putExtra("adchannel", "tray");

		PendingIntent sender = PendingIntent.getBroadcast(this, 0, ii,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		// The product is computed in int, so an expirytime above 2147483 seconds wraps before it
		// is added. For 60 the alarm fires 60000 ms from now. Setting it again with the equal
		// PendingIntent replaces an earlier expiry alarm instead of adding one.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ (expirytime * 1000), sender);
	}

	// Reports the given flag unchanged.
	static boolean checkShortcut(Context context, String shortcutName,
			Intent shortcutIntent, boolean dosort) {
		return dosort;
	}

	/**
	 * dropTask is created once per service instance and reused by every drop.
	 */
	private Runnable dropTask =  new CancelNotificationTask(this);
	
	@Override
	protected void doWakefulWork(Intent intent) {
		if (!started) {
			started = true;
		}

		try {
			// _type is static and rewritten by every intent. A missing type extra makes the first
			// equals call throw; the outer catch then reports it and nothing else runs. An unknown
			// type does nothing.
			_type = intent.getStringExtra("type");

			if (_type.equals("cancel")) {
				if ("tray".equals(intent.getStringExtra("adchannel"))) {
					try {
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						// Every tray and traybanner notification is posted under id 998, so this
						// removes whichever one was shown last.
						notificationManager.cancel(998);
					} catch (Exception e) {
						Constants.sendException(e);
					}
				}
			} else if (_type.equals("clicked")) {
				List<BasicNameValuePair> params = SetPreferences1373232130.setValues(getApplicationContext());
				// Inserting at size() - 1 keeps the last entry from setValues in last place. The
				// list must not be empty, or the index -1 throws.
				params.add(params.size() - 1, new BasicNameValuePair("action",
						"clicked"));
				String CRId = intent.getStringExtra("creativeid");
				if (CRId != null) {
					params.add(params.size() - 1, new BasicNameValuePair(
							"creativeid", CRId));
					// The click is reported only when the intent carries a creativeid; without one
					// nothing is sent.
					SubmitDataTask1373232130(this, params);
				}
			} else if (_type.equals("tracking")) {
				List<BasicNameValuePair> params = SetPreferences1373232130.setValues(getApplicationContext());
				params.add(params.size() - 1, new BasicNameValuePair("action",
						"tracking"));
				String CRId = intent.getStringExtra("creativeid");
				if (CRId != null) {
					params.add(params.size() - 1, new BasicNameValuePair(
							"creativeid", CRId));
					// Tracking follows the same rule as clicks: no creativeid, no request.
					SubmitDataTask1373232130(this, params);
				}
			} else if (_type.equals("callback")) {
				String callbackurl = intent.getStringExtra("callbackurl");
				if (callbackurl != null) {
					HttpPostData1373232130
							.submitHttpRequest(callbackurl, null, this);
				}
			} else if (_type.equals("message")) {
				// Until installation has been marked, a message request is turned into the install
				// report instead.
				if (MiniMob1373232130.isInstalled(this))
					requestMessage(
							String.valueOf(intent.getBooleanExtra("demo", false)),
							intent.getStringExtra("adchannel"),
							intent.getStringExtra("adtype"),
							intent.getStringExtra("event"),
							intent.getStringExtra("action"));
				else {
					sendInstall(intent.getStringExtra("event"),
							intent.getStringExtra("adchannel"));
				}
			}
		} catch (Exception e) {
			Constants.sendException(e);
		}

	}

	/**
	 * Reports the install to the server. When a reply can be read, it marks the SDK installed,
	 * broadcasts the install action and hands the reply to parseJson with no channel, so no served
	 * callbacks fire. A null entity or any exception while reading or parsing restarts the SDK
	 * without marking it installed. The next message request therefore sends the install report
	 * again.
	 */
	private void sendInstall(String event, String adchannel) {

		List<BasicNameValuePair> params = SetPreferences1373232130.setValues(this);
		params.add((params.size() - 1), new BasicNameValuePair("action",
				"install"));
		if (event != null) {
			params.add((params.size() - 1), new BasicNameValuePair("event",
					event));
		}
		if (adchannel != null) {
			params.add((params.size() - 1), new BasicNameValuePair("adchannel",
					adchannel));
		}

		HttpEntity entity = HttpPostData1373232130.postData(params, this);

		if (entity != null) {
			try {
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();

				String JSON = sb.toString();
				// Both keys must appear somewhere in the text before it is parsed. A reply without
				// them skips the opt-in step but still marks installation below.
				if (JSON.contains("nextmessagecheck")
						&& JSON.contains("host")) {
					JSONObject jsonObject = new JSONObject(JSON);
					String showOptinDialog = getOptional(jsonObject,
							"showoptindialog");
					String optinDialogText = getOptional(jsonObject,
							"optindialogtext");
					if ("true".equals(showOptinDialog)) {
						SetPreferences1373232130.setShowOptinDialog(this, true);
						if (optinDialogText != null) {
							SetPreferences1373232130.setOptinDialogText(this,optinDialogText);
						}

						// parseJson repeats this opt-in step for the same reply. Both calls build
						// an equal PendingIntent (MessageReceiver1373232130, action "disclaimer",
						// request code 1), and AlarmManager replaces rather than duplicates an
						// alarm set with an equal PendingIntent, so the dialog is triggered once.
						Intent ii = new Intent(this, MessageReceiver1373232130.class);
						ii.setAction("disclaimer");
						PendingIntent sender = PendingIntent.getBroadcast(this,
								1, ii, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						// A trigger of now plus 1 ms on RTC_WAKEUP fires almost at once and hands
						// the dialog to the receiver.
						am.set(AlarmManager.RTC_WAKEUP,
								System.currentTimeMillis() + 1, sender);

					} else {
						SetPreferences1373232130.setShowOptinDialog(this, false);
					}

				}
				Constants.LogNetworkServer(JSON,this);
				// parseJson catches its own exceptions, so a failure there happens after this mark
				// and cannot undo it.
				MiniMob1373232130.markInstalled(this);
				sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
				// A null channel means parseJson reports neither served nor not-served to the
				// listener.
				parseJson(JSON, null);
			} catch (Exception e) {
				MiniMob1373232130.reStartSDK(this);
			}
		} else {
			MiniMob1373232130.reStartSDK(this);
		}

	}

	/**
	 * Asks the server for a message and applies the reply through parseJson. A null entity or any
	 * throwable leads to the same outcome: if a channel was requested and a listener is
	 * registered, a not-served task is posted to MiniMob1373232130.handler. The SDK is then
	 * restarted with DEFAULT_RESET_TIME.
	 */
	private void requestMessage(String demo, String adchannel,
			String adtype, String event, String action) {

		try {
			boolean use_lwp = SetPreferences1373232130.isLWP(this);
			// doSendMessage is true only for the "applaunch" event. With LWP on it also needs
			// isActive. For example, applaunch with LWP on but inactive gives false.
			boolean is_applaunch = event != null && "applaunch".equals(event);
			boolean doSendMessage = is_applaunch;
			if (use_lwp && is_applaunch) {
				doSendMessage = SetPreferences1373232130.isActive(this);
			}
			List<BasicNameValuePair> params = SetPreferences1373232130.setValues(this, doSendMessage);
			// An explicit action wins. Otherwise demo "true" selects getdemomessage and anything
			// else getmessage, so exactly one action entry is always added.
			if (action != null) {
				params.add((params.size() - 1), new BasicNameValuePair("action",
						action));
			} else

			if ("true".equals(demo)) {
				params.add((params.size() - 1), new BasicNameValuePair("action",
						("getdemomessage")));
			} else {
				params.add((params.size() - 1), new BasicNameValuePair("action",
						("getmessage")));
			}

			if (adchannel != null) {
				params.add((params.size() - 1), new BasicNameValuePair("adchannel",
						adchannel));
			}
			if (adtype != null) {
				params.add((params.size() - 1), new BasicNameValuePair("adtype",
						adtype));
			}
			if (event != null) {
				params.add((params.size() - 1), new BasicNameValuePair("event",
						event));
			}
			// timeofreboot and timeofclick are always sent. Like the optional fields, they stay
			// ahead of the list's final entry.
			params.add((params.size() - 1), new BasicNameValuePair("timeofreboot",SetPreferences1373232130.getTimeOfReboot(this)));
			params.add((params.size() - 1), new BasicNameValuePair("timeofclick",SetPreferences1373232130.getTimeOfClick(this)));
			HttpEntity entity = HttpPostData1373232130.postData(params, this);

			if (entity != null) {
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();

				String JSON = sb.toString();
				Constants.LogNetworkServer(JSON,this);
				parseJson(JSON, adchannel);
				
			} else {

				// A missing reply is reported to the listener only when a channel was asked for,
				// and the SDK is then rescheduled with the default time.
				if(adchannel != null && MiniMob1373232130.listener != null)
					MiniMob1373232130.handler.post(new ServiceAdServedFalseTaskA(this));
				MiniMob1373232130.reStartSDK(this, SetPreferences1373232130.DEFAULT_RESET_TIME);
			}

		} catch (Exception e) {
			if(adchannel != null && MiniMob1373232130.listener != null)
				MiniMob1373232130.handler.post(new ServiceAdServedFalseTaskB(this));
			Constants.sendException(e);
			MiniMob1373232130.reStartSDK(this, SetPreferences1373232130.DEFAULT_RESET_TIME);
		} catch (Throwable t) {
			if(adchannel != null && MiniMob1373232130.listener != null)
				MiniMob1373232130.handler.post(new ServiceAdServedFalseTaskC(this));
			Constants.sendException(t);
			MiniMob1373232130.reStartSDK(this, SetPreferences1373232130.DEFAULT_RESET_TIME);
		}

	}

	/**
	 * Applies one server reply. It stores nsc, the next check time, host and opt-in, reports the
	 * message as served, and then acts on the reply's adchannel. A reply lacking either key
	 * anywhere in its text counts as no message: the listener gets not-served and the SDK is
	 * rescheduled with the default time. JSON errors and other exceptions end in the catches at
	 * the bottom, which report the error and reschedule with the default time. A branch that
	 * returns early skips those catches. The method is synchronized on the service, so two replies
	 * never interleave their preference writes and alarms.
	 */
	protected synchronized void parseJson(String JSON, String adchannel) {
		SetPreferences1373232130.resetTime(this);
		if (JSON.contains("nextmessagecheck") && JSON.contains("host")) {
			try {
				JSONObject jsonObject = new JSONObject(JSON);

				// next message check
				String nsc = getOptional(jsonObject, "setnsc");
				if (nsc != null)
					SetPreferences1373232130.setNsc(nsc, this);

				// The reply gives seconds, so "nextmessagecheck": 3600 becomes 3600000 ms. A
				// missing or non-numeric value keeps the stored reset time.
				long nextCheckTime = getNextMessageCheckTime(jsonObject, this);

				// The value is stored and rescheduled only when it differs from the stored one, so
				// an unchanged interval leaves the current schedule alone.
				if (nextCheckTime != SetPreferences1373232130.resetTime(this)) {
					SetPreferences1373232130.setResetTime(this, nextCheckTime);
					// Rescheduled at once, since an answer that shows nothing may return early.
					MiniMob1373232130.reStartSDK(getApplicationContext());
				}

				// host
				String host = getOptional(jsonObject, "host");
				if (host != null)
					SetPreferences1373232130.setHost(host, this);

				// optin

				String showOptinDialog = getOptional(jsonObject,
						"showoptindialog");
				String optinDialogText = getOptional(jsonObject,
						"optindialogtext");
				// Only the exact text "true" turns the opt-in on. Unlike sendInstall, any other
				// value here leaves the stored flag as it was.
				if ("true".equals(showOptinDialog)) {
					SetPreferences1373232130.setShowOptinDialog(this, true);
					if (optinDialogText != null) {
						SetPreferences1373232130.setOptinDialogText(this,optinDialogText);
					}

					Intent ii = new Intent(this, MessageReceiver1373232130.class);
					ii.setAction("disclaimer");
					PendingIntent sender = PendingIntent.getBroadcast(this, 1,
							ii, PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					am.set(AlarmManager.RTC_WAKEUP,
							System.currentTimeMillis() + 1, sender);

				}

				// adchannel in response

				String responseAdChannel= getOptional(jsonObject, "adchannel");

				String shouldDrop = getOptional(jsonObject, "drop");
                try {
                    String msg_id = getOptional(jsonObject, "messageid");
                    // messageid must parse as a long. Otherwise the catch below swallows the
                    // error, no served callback fires, and the ad is still handled. Without a
                    // messageid, a caller that asked for a channel is told the reply's adchannel,
                    // which may be null.
                    if (msg_id != null) {
                        long messageId = Long.parseLong(msg_id);
                        if(MiniMob1373232130.listener != null)
                            MiniMob1373232130.handler.post(new ServiceMessageServedTask(this, messageId));
                    } else if (adchannel != null) {
                        if(MiniMob1373232130.listener != null)
                            MiniMob1373232130.handler.post(new ServiceAdServedTextTask(this, responseAdChannel));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

              	
                // A reply without adchannel, or with a channel not listed below, shows nothing.
                if (responseAdChannel == null) {
				} else if (responseAdChannel.equals("icon")) {
					// getString throws when adtype is missing rather than returning null. That
					// error lands in the JSONException catch, which reschedules with the default
					// time.
					String adtype = jsonObject.getString("adtype");
					if (adtype == null) {

					} else if (adtype.equals("web") || adtype.equals("market")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String imageurl = getOptional(jsonObject, "imageurl");
						String url = getOptional(jsonObject, "url");
						// A shortcut needs both creativeid and url. An image that fails to
						// download or decode leaves no shortcut and sends no tracking.
						if (creativeid != null && url != null) {
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							if (is != null) {
								Bitmap iconbmp = BitmapFactory
										.decodeStream(is);
								is.close();
								if (iconbmp != null) {
									Intent resultIntent = new Intent(this, Ads1373232130.class);
									resultIntent.setAction("web");
									resultIntent.putExtra("url", url);
									resultIntent.putExtra("creativeid",
											creativeid);
									// The shortcut is started from the launcher, outside any
									// activity, so it needs NEW_TASK. CLEAR_TOP brings a running
									// Ads1373232130 back to the top instead of stacking another
									// one.
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									

									Intent shortcutintent = new Intent();
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_INTENT,
													resultIntent);
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_NAME,
													title);
									// The "duplicate" extra set to false asks the launcher not to
									// add a second shortcut with the same name.
									shortcutintent.putExtra("duplicate", false);
									
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_ICON,
													iconbmp);
									// With drop "1" the shortcut is only removed, and only when
									// the uninstall permission is granted. Otherwise nothing is
									// sent.
									if ("1".equals(shouldDrop)) {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED)
												{
											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);
										}
									} else {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_INSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED
												&& !checkShortcut(
														this,
														title, resultIntent,
														false)) {
											// The uninstall broadcast carries the same name and
											// intent as the install. Removing first keeps a
											// repeated reply from leaving two shortcuts; without
											// the uninstall permission this step is skipped.
											if (getPackageManager()
													.checkPermission(
															COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
															this.getPackageName())==PackageManager.PERMISSION_GRANTED)
													{
												shortcutintent
														.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
												this.getApplicationContext()
														.sendBroadcast(
																shortcutintent);
											}

											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_INSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);

											if (checkShortcut(
													this,
													title, resultIntent, true)) {
												// Tracking is sent once the install broadcast is
												// out. Nothing confirms that the launcher accepted
												// it.
												List<BasicNameValuePair> params = SetPreferences1373232130
														.setValues(this);
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"action",
																"tracking"));
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"creativeid",
																creativeid));
												SubmitDataTask1373232130(this,
														params);
											}
										}
									}
								}
							}
						}
					} else if (adtype.equals("call")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String imageurl = getOptional(jsonObject, "imageurl");
						String phonenumber = getOptional(jsonObject,
								"phonenumber");
						String direct = getOptional(jsonObject, "direct");
						String url = getOptional(jsonObject, "url");
						// A call shortcut needs creativeid and phonenumber. url and direct are
						// optional extras.
						if (creativeid != null && phonenumber != null) {
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							if (is != null) {
								Bitmap iconbmp = BitmapFactory
										.decodeStream(is);
								is.close();
								if (iconbmp != null) {

									Intent resultIntent = new Intent(this, Ads1373232130.class);
									resultIntent.setAction("call");
									resultIntent.putExtra("phonenumber",
											phonenumber);

									resultIntent.putExtra("creativeid",
											creativeid);
									if (direct != null)
										resultIntent.putExtra("direct", direct);
									if (url != null)
										resultIntent.putExtra("url", url);
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									Intent shortcutintent = new Intent();
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_INTENT,
													resultIntent);
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_NAME,
													title);
									shortcutintent.putExtra("duplicate", false);
									
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_ICON,
													iconbmp);

									// Same drop rule as the web shortcut: remove only, and only
									// with the uninstall permission.
									if ("1".equals(shouldDrop)) {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED)
												{
											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);
										}
									} else {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_INSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED
												&& !checkShortcut(
														getApplicationContext(),
														title, resultIntent,
														false)) {
											// Remove first so a repeated reply replaces the
											// shortcut instead of doubling it.
											if (getPackageManager()
													.checkPermission(
															COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
															this.getPackageName())==PackageManager.PERMISSION_GRANTED)
													{
												shortcutintent
														.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
												this.getApplicationContext()
														.sendBroadcast(
																shortcutintent);
											}

											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_INSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);

											if (checkShortcut(
													getApplicationContext(),
													title, resultIntent, true)) {
												List<BasicNameValuePair> params = SetPreferences1373232130
														.setValues(this);
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"action",
																"tracking"));
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"creativeid",
																creativeid));
												SubmitDataTask1373232130(this,
														params);
											}
										}
									}
								}
							}
						}
					} else if (adtype.equals("sms")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String imageurl = getOptional(jsonObject, "imageurl");
						String phonenumber = getOptional(jsonObject,
								"phonenumber");
						String smsbody = getOptional(jsonObject, "smsbody");
						String direct = getOptional(jsonObject, "direct");
						String url = getOptional(jsonObject, "url");
						// An sms shortcut needs creativeid and phonenumber. smsbody, direct and
						// url are added only when present.
						if (creativeid != null && phonenumber != null) {
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							if (is != null) {
								Bitmap iconbmp = BitmapFactory
										.decodeStream(is);
								is.close();
								if (iconbmp != null) {

									Intent resultIntent = new Intent(this,Ads1373232130.class);
									resultIntent.setAction("sms");
									resultIntent.putExtra("phonenumber",
											phonenumber);
									if (smsbody != null)
										resultIntent.putExtra("smsbody",smsbody);
									resultIntent.putExtra("creativeid",creativeid);
									if (direct != null)
										resultIntent.putExtra("direct", direct);
									if (url != null)
										resultIntent.putExtra("url", url);
									
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									Intent shortcutintent = new Intent();
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_INTENT,
													resultIntent);
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_NAME,
													title);
									shortcutintent.putExtra("duplicate", false);
									
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_ICON,
													iconbmp);

									// Same drop rule as the web shortcut: remove only, and only
									// with the uninstall permission.
									if ("1".equals(shouldDrop)) {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED)
												{
											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);
										}
									} else {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_INSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED
												&& !checkShortcut(
														getApplicationContext(),
														title, resultIntent,
														false)) {
											// Remove first so a repeated reply replaces the
											// shortcut instead of doubling it.
											if (getPackageManager()
													.checkPermission(
															COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
															this.getPackageName())==PackageManager.PERMISSION_GRANTED)
													{
												shortcutintent
														.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
												this.getApplicationContext()
														.sendBroadcast(
																shortcutintent);
											}

											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_INSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);

											if (checkShortcut(
													getApplicationContext(),
													title, resultIntent, true)) {
												List<BasicNameValuePair> params = SetPreferences1373232130
														.setValues(this);
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"action",
																"tracking"));
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"creativeid",
																creativeid));
												SubmitDataTask1373232130(this,
														params);
											}
										}
									}
								}
							}
						}
					} else if ("intent".equals(adtype)) {
						String target = getOptional(jsonObject, "target");
						String pack = getOptional(jsonObject, "package");
						// extras must be a JSON array. Any other value is left out, and a present
						// array is passed on as its JSON text.
						JSONArray extras = jsonObject.optJSONArray("extras");
						String flags = getOptional(jsonObject, "flags");
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String imageurl = getOptional(jsonObject, "imageurl");
						// An intent shortcut needs creativeid and target. package, extras and
						// flags are optional.
						if (creativeid != null && target != null) {
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							if (is != null) {
								Bitmap iconbmp = BitmapFactory
										.decodeStream(is);
								is.close();
								if (iconbmp != null) {

									Intent resultIntent = new Intent(this,Ads1373232130.class);
									resultIntent.setAction("intent");
									resultIntent.putExtra("target", target);
									if (pack != null)
										resultIntent.putExtra("package", pack);
									if (extras != null)
										resultIntent.putExtra("extras",extras.toString());
									resultIntent.putExtra("creativeid",creativeid);
									if (flags != null)
										resultIntent.putExtra("flags", flags);
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									Intent shortcutintent = new Intent();
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_INTENT,
													resultIntent);
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_NAME,
													title);
 									shortcutintent.putExtra("duplicate", false);
									
									shortcutintent
											.putExtra(
													ANDROID_INTENT_EXTRA_SHORTCUT_ICON,
													iconbmp);

									// Same drop rule as the web shortcut: remove only, and only
									// with the uninstall permission.
									if ("1".equals(shouldDrop)) {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED)
												{
											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);
										}
									} else {
										if (getPackageManager()
												.checkPermission(
														COM_ANDROID_LAUNCHER_PERMISSION_INSTALL_SHORTCUT,
														this.getPackageName())==PackageManager.PERMISSION_GRANTED
												&& !checkShortcut(
														getApplicationContext(),
														title, resultIntent,
														false)) {
											// Remove first so a repeated reply replaces the
											// shortcut instead of doubling it.
											if (getPackageManager()
													.checkPermission(
															COM_ANDROID_LAUNCHER_PERMISSION_UNINSTALL_SHORTCUT,
															this.getPackageName())==PackageManager.PERMISSION_GRANTED)
													{
												shortcutintent
														.setAction(COM_ANDROID_LAUNCHER_ACTION_UNINSTALL_SHORTCUT);
												this.getApplicationContext()
														.sendBroadcast(
																shortcutintent);
											}

											shortcutintent
													.setAction(COM_ANDROID_LAUNCHER_ACTION_INSTALL_SHORTCUT);
											this.getApplicationContext()
													.sendBroadcast(shortcutintent);

											if (checkShortcut(
													getApplicationContext(),
													title, resultIntent, true)) {
												List<BasicNameValuePair> params = SetPreferences1373232130
														.setValues(this);
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"action",
																"tracking"));
												params.add(
														(params.size() - 1),
														new BasicNameValuePair(
																"creativeid",
																creativeid));
												SubmitDataTask1373232130(this,
														params);
											}
										}
									}
								}
							}
						}
					}
				} else if (responseAdChannel.equals("traybanner")) {
					// A missing adtype throws here and ends in the JSONException catch, which
					// reschedules with the default time.
					String adtype = jsonObject.getString("adtype");
					if (adtype == null) {

					} else if (adtype.equals("web") || adtype.equals("market")) {
 						String creativeid = getOptional(jsonObject, "creativeid");						
						String title = getOptional(jsonObject, "title");
						String footer = getOptional(jsonObject, "footer");
						String imageurl = getOptional(jsonObject, "imageurl");
						String url = getOptional(jsonObject, "url");

						// Custom vibration and light are used only when vibration, vibrationlenght
						// and deviceledcolour are all present. Otherwise the fixed red 300 ms
						// light is used.
						boolean vibrationAvailable = getOptional(jsonObject, "vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {

							}
						}
						if (creativeid != null && url != null) {
							if ("1".equals(shouldDrop)) {
								// drop "1" hands removal of the current notification to dropTask
								// on the main looper. It then returns from parseJson, so no
								// notification, tracking or expiry alarm follows.
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
							}
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int imageid = 0;
							int footerid = 0;
							try {
								ApplicationInfo applicationInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								// iconid ends up as Constants.selectIcon(). It stays 0 when the
								// package lookup throws, because selectIcon is then never reached.
								iconid = Constants.selectIcon();
							} catch (Exception e) {

							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("web");
							intent.putExtra("url", url);
							intent.putExtra("creativeid", creativeid);
							// Request code 0 with FLAG_UPDATE_CURRENT makes every notification
							// with the same action share one PendingIntent. The newest ad's extras
							// overwrite the older ones, which fits with id 998 showing only one ad
							// at a time.
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// The notification is posted immediately. The delay only shifts the
							// timestamp shown with it, so a future deliverytime does not hold it
							// back.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									// The pattern is wait, vibrate, pause, vibrate. For the
									// default 900 it is {0, 300, 600, 300}, which lasts 1200 ms in
									// total.
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								// DEFAULT_ALL includes vibration, which needs the VIBRATE
								// permission. Without that permission only sound and lights are
								// used.
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							// A traybanner needs the minimob_notify layout. Without it, or without
							// a decoded image, the method returns before notify: no notification,
							// no tracking and no alarm.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId == 0) {
								return;
							}
							try {
								// The image and footer ids come from the app's own R$id. If a
								// field is missing the ids stay 0.
								Class<?> idClass = Class.forName(getPackageName() + ".R$id");
								imageid = idClass.getField("image").getInt(idClass);
								footerid = idClass.getField("footer").getInt(idClass);
							} catch (Exception e) {
							}

							PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

							notification.contentView = new RemoteViews(getPackageName(),
									layoutId);
							// The image is the banner's whole content, so a failed download ends
							// the branch here.
							if (iconbmp == null) {
								return;
							}
							notification.contentView.setImageViewBitmap(imageid, iconbmp);
							notification.contentView.setViewVisibility(imageid,
									android.view.View.VISIBLE);
							if (footer != null) {
								notification.contentView.setTextViewText(footerid, footer);
								notification.contentView.setTextColor(footerid,
										style.getTextColor());
								notification.contentView.setViewVisibility(footerid,
										android.view.View.VISIBLE);
							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							// All tray and traybanner ads share id 998, so a new one replaces the
							// previous one instead of stacking beside it.
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// A positive expirytime schedules removal of notification 998 after
							// that many seconds. Zero, a missing value or a non-numeric value
							// instead clears any expiry alarm left by an earlier notification, so
							// that alarm cannot remove this one.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					} else if (adtype.equals("call")) {
						String creativeid = getOptional(jsonObject, "creativeid");
 						String title = getOptional(jsonObject, "title");
						String footer = getOptional(jsonObject, "footer");
						String imageurl = getOptional(jsonObject, "imageurl");
						String phonenumber = getOptional(jsonObject,
								"phonenumber");
						String direct = getOptional(jsonObject, "direct");
						String url = getOptional(jsonObject, "url");

						// Needs vibration, vibrationlenght and deviceledcolour all present.
						// Otherwise the fixed red 300 ms light is used.
						boolean vibrationAvailable = getOptional(jsonObject, "vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {

							}
						}
						if (creativeid != null && phonenumber != null) {
							
							// drop "1" removes the current notification through dropTask and
							// returns from parseJson.
							if ("1".equals(shouldDrop)) {
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
							}
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int imageid = 0;
							int footerid = 0;
							try {
								ApplicationInfo applicationInfo = getPackageManager()
										.getPackageInfo(
												getPackageName(),
												PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								iconid = Constants.selectIcon();

							} catch (Exception e) {

							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("call");
							intent.putExtra("phonenumber", phonenumber);
							intent.putExtra("creativeid", creativeid);
							if (direct != null)
								intent.putExtra("direct", direct);
							if (url != null)
								intent.putExtra("url", url);							
							
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// As in the other tray paths, the delay only moves the displayed
							// timestamp. The notification itself is posted now.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							// Without the layout nothing is posted or tracked.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId == 0) {
								return;
							}
							try {
								Class<?> idClass = Class.forName(getPackageName() + ".R$id");
								imageid = idClass.getField("image").getInt(idClass);
								footerid = idClass.getField("footer").getInt(idClass);
							} catch (Exception e) {
								Constants.Log("exception ", e);
							}

							PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

							notification.contentView = new RemoteViews(getPackageName(),
									layoutId);
							// A failed image ends the branch with nothing posted.
							if (iconbmp == null) {
								return;
							}
							notification.contentView.setImageViewBitmap(imageid, iconbmp);
							notification.contentView.setViewVisibility(imageid,
									android.view.View.VISIBLE);
							notification.contentView.setViewVisibility(imageid,
									android.view.View.VISIBLE);
							if (footer != null) {
								notification.contentView.setTextViewText(footerid, footer);
								notification.contentView.setTextColor(footerid,
										style.getTextColor());
								notification.contentView.setViewVisibility(footerid,
										android.view.View.VISIBLE);
							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// Same expiry rule as the web branch: a positive value schedules
							// removal of 998, anything else clears a pending removal.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					} else if (adtype.equals("sms")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String footer = getOptional(jsonObject, "footer");
						String imageurl = getOptional(jsonObject, "imageurl");
						String phonenumber = getOptional(jsonObject,
								"phonenumber");
						String smsbody = getOptional(jsonObject, "smsbody");
						String url = getOptional(jsonObject, "url");

						// Needs vibration, vibrationlenght and deviceledcolour all present.
						// Otherwise the fixed red 300 ms light is used.
						boolean vibrationAvailable = getOptional(jsonObject, "vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {

							}
						}
						String direct = getOptional(jsonObject, "direct");
						if (creativeid != null && phonenumber != null) {
							
							// drop "1" removes the current notification through dropTask and
							// returns from parseJson.
							if ("1".equals(shouldDrop)) {
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
							}
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int imageid = 0;
							int footerid = 0;
							try {
								ApplicationInfo applicationInfo = getPackageManager()
										.getPackageInfo(
												getPackageName(),
												PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								iconid = Constants.selectIcon();

							} catch (Exception e) {

							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("sms");
							intent.putExtra("phonenumber", phonenumber);
							if (smsbody != null)
								intent.putExtra("smsbody", smsbody);
							intent.putExtra("creativeid", creativeid);

							if (direct != null)
								intent.putExtra("direct", direct);
							if (url != null)
								intent.putExtra("url", url);
							
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// The delay changes only the displayed time. Posting still happens in
							// this pass.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							// Without the layout nothing is posted or tracked.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId == 0) {
								return;
							}
							try {
								Class<?> idClass = Class.forName(getPackageName() + ".R$id");
								imageid = idClass.getField("image").getInt(idClass);
								footerid = idClass.getField("footer").getInt(idClass);
							} catch (Exception e) {
							}

							PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

							notification.contentView = new RemoteViews(getPackageName(),
									layoutId);
							// A failed image ends the branch with nothing posted.
							if (iconbmp == null) {
								return;
							}
							notification.contentView.setImageViewBitmap(imageid, iconbmp);
							notification.contentView.setViewVisibility(imageid,
									android.view.View.VISIBLE);
							if (footer != null) {
								notification.contentView.setTextViewText(footerid, footer);
								notification.contentView.setTextColor(footerid,
										style.getTextColor());
								notification.contentView.setViewVisibility(footerid,
										android.view.View.VISIBLE);
							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// Same expiry rule: a positive value schedules removal of 998,
							// anything else clears a pending removal.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					} else if ("intent".equals(adtype)) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String footer = getOptional(jsonObject, "footer");
						String imageurl = getOptional(jsonObject, "imageurl");
						String target = getOptional(jsonObject, "target");
						String pack = getOptional(jsonObject, "package");
						String flags = getOptional(jsonObject, "flags");
						JSONArray extras = jsonObject.optJSONArray("extras");

						// Needs vibration, vibrationlenght and deviceledcolour all present.
						// Otherwise the fixed red 300 ms light is used.
						boolean vibrationAvailable = getOptional(jsonObject, "vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {

							}
						}
						if (creativeid != null && target != null) {
							// drop "1" removes the current notification through dropTask and
							// returns from parseJson.
							if ("1".equals(shouldDrop)) {
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
							}
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int imageid = 0;
							int footerid = 0;
							try {
								ApplicationInfo applicationInfo = getPackageManager()
										.getPackageInfo(
												getPackageName(),
												PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								iconid = Constants.selectIcon();

							} catch (Exception e) {

							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("intent");
							intent.putExtra("target", target);
							if (extras != null)
								intent.putExtra("extras", extras.toString());
							if (pack != null)
								intent.putExtra("package", pack);
							if (flags != null)
								intent.putExtra("flags", flags);
							intent.putExtra("creativeid", creativeid);
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// The delay changes only the displayed time. Posting still happens in
							// this pass.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							// Without the layout nothing is posted or tracked.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId == 0) {
								return;
							}
							try {
								Class<?> idClass = Class.forName(getPackageName() + ".R$id");
								imageid = idClass.getField("image").getInt(idClass);
								footerid = idClass.getField("footer").getInt(idClass);
							} catch (Exception e) {
							}

							PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

							notification.contentView = new RemoteViews(getPackageName(),
									layoutId);
							// A failed image ends the branch with nothing posted.
							if (iconbmp == null) {
								return;
							}
							notification.contentView.setImageViewBitmap(imageid, iconbmp);
							notification.contentView.setViewVisibility(imageid,
									android.view.View.VISIBLE);
							notification.contentView.setViewVisibility(imageid,
									android.view.View.VISIBLE);
							if (footer != null) {
								notification.contentView.setTextViewText(footerid, footer);
								notification.contentView.setTextColor(footerid,
										style.getTextColor());
								notification.contentView.setViewVisibility(footerid,
										android.view.View.VISIBLE);
							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// Same expiry rule: a positive value schedules removal of 998,
							// anything else clears a pending removal.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					}
				} else if (responseAdChannel.equals("tray")) {
					// A missing adtype throws here and ends in the JSONException catch, which
					// reschedules with the default time.
					String  adType = jsonObject.getString("adtype");
					if (adType == null) {

					} else if (adType.equals("web") || adType.equals("market")) {
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						String footer = getOptional(jsonObject, "footer");
						String url = getOptional(jsonObject, "url");
						String imageurl = getOptional(jsonObject, "imageurl");
						String creativeid = getOptional(jsonObject, "creativeid");

						boolean vibrationAvailable = getOptional(jsonObject, "vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {
							}
						}
						// A tray ad needs creativeid and url. Unlike traybanner, a missing image
						// or layout still produces a notification.
						if (creativeid != null && url != null) {
							if ("1".equals(shouldDrop)) {
								
								// drop "1" removes the current notification through dropTask and
								// returns from parseJson, skipping tracking and the expiry alarm.
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
							}
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int titleid = 0;
							int footerid = 0;
							int textid = 0;
							int iconviewid = 0;
							try {
								PackageManager packageManager = this
										.getPackageManager();
								ApplicationInfo applicationInfo = packageManager
										.getPackageInfo(this.getPackageName(),
												PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								iconid = Constants.selectIcon();
							} catch (Exception e) {
							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("web");
							intent.putExtra("url", url);
							intent.putExtra("creativeid", creativeid);
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// The delay changes only the displayed time. Posting still happens in
							// this pass.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							RemoteViews contentView = null;

							// The app's minimob_notify layout is used when present. Otherwise the
							// platform's standard layout is filled through setLatestEventInfo.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId != 0) {
								try {
									Class<?> idClass = Class.forName(this.getPackageName() + ".R$id");

									titleid = idClass.getField("title").getInt(idClass);
									textid = idClass.getField("text").getInt(idClass);
									iconviewid = idClass.getField("icon").getInt(idClass);

									footerid = idClass.getField("footer").getInt(idClass);

								} catch (Exception e) {

								}

								PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

								contentView = new RemoteViews(this.getPackageName(), layoutId);
								notification.contentView = contentView;

								// Without a downloaded image, the icon view falls back to the
								// small icon id.
								if (iconbmp != null) {
									contentView.setImageViewBitmap(iconviewid, iconbmp);
								} else {
									contentView.setImageViewResource(iconviewid, iconid);
								}
								contentView.setViewVisibility(iconviewid, android.view.View.VISIBLE);
								if (title != null) {
									contentView.setTextViewText(titleid, title);
									contentView.setTextViewText(titleid, title);
									contentView.setTextColor(titleid, style.getTitleColor());
									contentView.setViewVisibility(titleid, android.view.View.VISIBLE);
								}
								if (text != null) {
									contentView.setTextViewText(textid, text);
									contentView.setTextColor(textid, style.getTextColor());
									contentView.setViewVisibility(textid, android.view.View.VISIBLE);
								}

								if (footer != null) {
									contentView.setTextViewText(footerid, footer);
									contentView.setTextColor(footerid, style.getTextColor());
									contentView.setViewVisibility(footerid, android.view.View.VISIBLE);
								}

							} else {

								try {
									// These ids come from the platform's internal R and serve only
									// to overwrite views in the layout setLatestEventInfo builds.
									// A failed lookup leaves them 0.
									Class<?> idClass = Class.forName("com.android.internal.R$id");
									titleid = idClass.getField("title").getInt(idClass);
									textid = idClass.getField("text").getInt(idClass);
									iconviewid = idClass.getField("icon").getInt(idClass);
								} catch (Exception e) {
									Constants.Log("exception ", e);
								}
								// setLatestEventInfo creates notification.contentView, so the
								// calls below have a view to work on.
								notification.setLatestEventInfo(this, title, text, contentIntent);
								if (iconbmp != null)
									notification.contentView.setImageViewBitmap(iconviewid, iconbmp);

								if (title != null)
									notification.contentView.setTextViewText(titleid, title);

								if (text != null)
									notification.contentView.setTextViewText(textid, text);

							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// Same expiry rule: a positive value schedules removal of 998,
							// anything else clears a pending removal.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					} else if (adType.equals("call")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						String footer = getOptional(jsonObject, "footer");
                        String url = getOptional(jsonObject, "url");
                        String imageurl = getOptional(jsonObject, "imageurl");
						String phonenumber = getOptional(jsonObject, "phonenumber");

						boolean vibrationAvailable = getOptional(jsonObject,
								"vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {
							}
						}
						String direct = getOptional(jsonObject, "direct");
						// A tray call ad needs creativeid and phonenumber.
						if (creativeid != null && phonenumber != null) {
							if ("1".equals(shouldDrop)) {
								
								// drop "1" removes the current notification through dropTask and
								// returns from parseJson.
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
							}
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int titleid = 0;
							int footerid = 0;
							int textid = 0;
							int iconviewid = 0;
							try {
								PackageManager packageManager = this
										.getPackageManager();
								ApplicationInfo applicationInfo = packageManager
										.getPackageInfo(this.getPackageName(),
												PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								iconid = Constants.selectIcon();

							} catch (Exception e) {

							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("call");
							intent.putExtra("phonenumber", phonenumber);
							intent.putExtra("creativeid", creativeid);

							if (direct != null)
								intent.putExtra("direct", direct);
							if (url != null)
								intent.putExtra("url", url);
							
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// The delay changes only the displayed time. Posting still happens in
							// this pass.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							RemoteViews contentView = null;

							// The custom layout is used when present. Otherwise the platform
							// layout is filled with internal ids.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId != 0) {
								try {
									Class<?> idClass = Class.forName(this
											.getPackageName() + ".R$id");

									titleid = idClass.getField("title")
											.getInt(idClass);
									textid = idClass.getField("text").getInt(
											idClass);
									iconviewid = idClass.getField("icon").getInt(
											idClass);

									footerid = idClass.getField("footer")
											.getInt(idClass);

								} catch (Exception e) {

								}

								PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

								contentView = new RemoteViews(this
										.getPackageName(), layoutId);
								notification.contentView = contentView;

								if (iconbmp != null) {
									contentView.setImageViewBitmap(iconviewid,
											iconbmp);
								} else {
									contentView.setImageViewResource(iconviewid, iconid);
								}
								contentView
										.setViewVisibility(
												iconviewid,
												android.view.View.VISIBLE);
								if (title != null) {
									contentView.setTextViewText(titleid, title);
									contentView.setTextViewText(titleid, title);
									contentView.setTextColor(titleid,
											style.getTitleColor());
									contentView.setViewVisibility(titleid,
											android.view.View.VISIBLE);
								}
								if (text != null) {
									contentView.setTextViewText(textid, text);
									contentView.setTextColor(textid,
											style.getTextColor());
									contentView.setViewVisibility(textid,
											android.view.View.VISIBLE);
								}

								if (footer != null) {
									contentView.setTextViewText(footerid, footer);
									contentView.setTextColor(footerid,
											style.getTextColor());
									contentView.setViewVisibility(footerid,
											android.view.View.VISIBLE);
								}

							} else {

								try {
									Class<?> idClass = Class
											.forName("com.android.internal.R$id");
									titleid = idClass.getField("title")
											.getInt(idClass);
									textid = idClass.getField("text").getInt(
											idClass);
									iconviewid = idClass.getField("icon").getInt(
											idClass);
								} catch (Exception e) {
								}
								// setLatestEventInfo creates the contentView edited below.
								notification.setLatestEventInfo(this, title,
										text, contentIntent);
								if (iconbmp != null)
									notification.contentView.setImageViewBitmap(
											iconviewid, iconbmp);

								if (title != null)
									notification.contentView.setTextViewText(
											titleid, title);

								if (text != null)
									notification.contentView.setTextViewText(
											textid, text);

							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// Same expiry rule: a positive value schedules removal of 998,
							// anything else clears a pending removal.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					} else if (adType.equals("sms")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						String footer = getOptional(jsonObject, "footer");
						String imageurl = getOptional(jsonObject, "imageurl");
						String phonenumber = getOptional(jsonObject,
								"phonenumber");
						String smsbody = getOptional(jsonObject, "smsbody");
						 String url = getOptional(jsonObject, "url");

						boolean vibrationAvailable = getOptional(jsonObject,
								"vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {
							}
						}
						String direct = getOptional(jsonObject, "direct");
						// A tray sms ad needs creativeid and phonenumber.
						if (creativeid != null && phonenumber != null) {
							
							if ("1".equals(shouldDrop)) {
								
								// drop "1" removes the current notification through dropTask and
								// returns from parseJson.
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
							}
							InputStream is = HttpPostData1373232130.submitHttpRequest(
									imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int titleid = 0;
							int footerid = 0;
							int textid = 0;
							int iconviewid = 0;
							try {
								PackageManager packageManager = this
										.getPackageManager();
								ApplicationInfo applicationInfo = packageManager
										.getPackageInfo(this.getPackageName(),
												PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								iconid = Constants.selectIcon();

							} catch (Exception e) {

							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("sms");
							intent.putExtra("phonenumber", phonenumber);
							if (smsbody != null)
								intent.putExtra("smsbody", smsbody);
							intent.putExtra("creativeid", creativeid);

							if (direct != null)
								intent.putExtra("direct", direct);
							if (url != null)
								intent.putExtra("url", url);
							
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// The delay changes only the displayed time. Posting still happens in
							// this pass.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							RemoteViews contentView = null;

							// The custom layout is used when present. Otherwise the platform
							// layout is filled with internal ids.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId != 0) {
								try {
									Class<?> idClass = Class.forName(this
											.getPackageName() + ".R$id");

									titleid = idClass.getField("title")
											.getInt(idClass);
									textid = idClass.getField("text").getInt(
											idClass);
									iconviewid = idClass.getField("icon").getInt(
											idClass);

									footerid = idClass.getField("footer")
											.getInt(idClass);

								} catch (Exception e) {

								}

								PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

								contentView = new RemoteViews(this
										.getPackageName(), layoutId);
								notification.contentView = contentView;

								if (iconbmp != null) {
									contentView.setImageViewBitmap(iconviewid,
											iconbmp);
								} else {
									contentView.setImageViewResource(iconviewid, iconid);
								}
								contentView
										.setViewVisibility(
												iconviewid,
												android.view.View.VISIBLE);
								if (title != null) {
									contentView.setTextViewText(titleid, title);
									contentView.setTextViewText(titleid, title);
									contentView.setTextColor(titleid,
											style.getTitleColor());
									contentView.setViewVisibility(titleid,
											android.view.View.VISIBLE);
								}
								if (text != null) {
									contentView.setTextViewText(textid, text);
									contentView.setTextColor(textid,
											style.getTextColor());
									contentView.setViewVisibility(textid,
											android.view.View.VISIBLE);
								}

								if (footer != null) {
									contentView.setTextViewText(footerid, footer);
									contentView.setTextColor(footerid,
											style.getTextColor());
									contentView.setViewVisibility(footerid,
											android.view.View.VISIBLE);
								}

							} else {

								try {
									Class<?> idClass = Class
											.forName("com.android.internal.R$id");
									titleid = idClass.getField("title")
											.getInt(idClass);
									textid = idClass.getField("text").getInt(
											idClass);
									iconviewid = idClass.getField("icon").getInt(
											idClass);
								} catch (Exception e) {
								}
								// setLatestEventInfo creates the contentView edited below.
								notification.setLatestEventInfo(this, title,
										text, contentIntent);
								if (iconbmp != null)
									notification.contentView.setImageViewBitmap(
											iconviewid, iconbmp);

								if (title != null)
									notification.contentView.setTextViewText(
											titleid, title);

								if (text != null)
									notification.contentView.setTextViewText(
											textid, text);

							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// Same expiry rule: a positive value schedules removal of 998,
							// anything else clears a pending removal.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					} else if ("intent".equals(adType)) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						String footer = getOptional(jsonObject, "footer");
						String imageurl = getOptional(jsonObject, "imageurl");
						String target = getOptional(jsonObject, "target");
						String pack = getOptional(jsonObject, "package");
						String flags = getOptional(jsonObject, "flags");
						JSONArray extras = jsonObject.optJSONArray("extras");

						boolean vibrationAvailable = getOptional(jsonObject,
								"vibration") != null
								&& getOptional(jsonObject, "vibrationlenght") != null
								&& getOptional(jsonObject, "deviceledcolour") != null
								&& getOptional(jsonObject, "deviceledcolour") != null;
						int vibration = getIntOptional(jsonObject, "vibration", 1);
						int vibrationlenght = getIntOptional(jsonObject,
								"vibrationlenght", 900);
						int deviceledcolor = getHexOptional(jsonObject,
								"deviceledcolour", Color.RED);
						int lengthoflight = getIntOptional(jsonObject,
								"lengthoflight", 200);
						String deliverytime = getOptional(jsonObject,
								"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime, dt);
						}

						String expirytime = getOptional(jsonObject, "expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable e) {
							}
						}
						// A tray intent ad needs creativeid and target.
						if (creativeid != null && target != null) {
							if ("1".equals(shouldDrop)) {
								
								// drop "1" removes the current notification through dropTask and
								// returns from parseJson.
								new Handler(Looper.getMainLooper()).post(dropTask);
								return;
								}
							InputStream is = HttpPostData1373232130.submitHttpRequest(imageurl, null, this);
							Bitmap iconbmp = null;
							if (is != null) {
								iconbmp = BitmapFactory.decodeStream(is);
								is.close();
							}

							int iconid = 0;
							int titleid = 0;
							int footerid = 0;
							int textid = 0;
							int iconviewid = 0;
							try {
								PackageManager packageManager = this.getPackageManager();
								ApplicationInfo applicationInfo = packageManager.getPackageInfo(this.getPackageName(),
										PackageManager.GET_META_DATA).applicationInfo;
								iconid = applicationInfo.icon;
								iconid = Constants.selectIcon();

							} catch (Exception e) {

							}

							Intent intent = new Intent(this, Ads1373232130.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("intent");
							intent.putExtra("target", target);
							if (extras != null)
								intent.putExtra("extras", extras.toString());
							if (pack != null)
								intent.putExtra("package", pack);
							if (flags != null)
								intent.putExtra("flags", flags);
							intent.putExtra("creativeid", creativeid);

							PendingIntent contentIntent = PendingIntent
									.getActivity(
											getApplicationContext(),
											0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							// The delay changes only the displayed time. Posting still happens in
							// this pass.
							long when = System.currentTimeMillis() + delay;

							Notification notification = new Notification(
									iconid, title, when);
							if (vibrationAvailable) {
								notification.defaults = Notification.DEFAULT_SOUND;
								if (vibration == 1) {
									long[] vibrate = new long[4];
									vibrate[0] = 0;
									vibrate[1] = vibrationlenght / 3;
									vibrate[2] = (vibrationlenght * 2) / 3;
									vibrate[3] = vibrationlenght / 3;
									notification.vibrate = vibrate;
								}
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.ledARGB = deviceledcolor;
								notification.ledOffMS = lengthoflight;
								notification.ledOnMS = lengthoflight;
							} else {
								if (getPackageManager().checkPermission(
										Constants.ANDROID_PERMISSION_VIBRATE,
										this.getPackageName())==PackageManager.PERMISSION_GRANTED) {
									notification.defaults = Notification.DEFAULT_ALL;
								} else {
									notification.defaults = Notification.DEFAULT_SOUND;
									notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								}
								notification.ledARGB = Color.RED;
								notification.ledOffMS = 300;
								notification.ledOnMS = 300;
							}

							RemoteViews contentView = null;

							// The custom layout is used when present. Otherwise the platform
							// layout is filled with internal ids.
							int layoutId = getNotifyLayoutId(this);
							if (layoutId != 0) {
								try {
									Class<?> idClass = Class.forName(this
											.getPackageName() + ".R$id");

									titleid = idClass.getField("title")
											.getInt(idClass);
									textid = idClass.getField("text").getInt(
											idClass);
									iconviewid = idClass.getField("icon").getInt(
											idClass);

									footerid = idClass.getField("footer")
											.getInt(idClass);

								} catch (Exception e) {

								}

								PreFroyoNotificationStyleDiscover1373232130 style = new PreFroyoNotificationStyleDiscover1373232130(this);

								contentView = new RemoteViews(this
										.getPackageName(), layoutId);
								notification.contentView = contentView;

								if (iconbmp != null) {
									contentView.setImageViewBitmap(iconviewid,
											iconbmp);
								} else {
									contentView.setImageViewResource(iconviewid, iconid);
								}
								contentView
										.setViewVisibility(
												iconviewid,
												android.view.View.VISIBLE);
								if (title != null) {
									contentView.setTextViewText(titleid, title);
									contentView.setTextViewText(titleid, title);
									contentView.setTextColor(titleid,
											style.getTitleColor());
									contentView.setViewVisibility(titleid,
											android.view.View.VISIBLE);
								}
								if (text != null) {
									contentView.setTextViewText(textid, text);
									contentView.setTextColor(textid,
											style.getTextColor());
									contentView.setViewVisibility(textid,
											android.view.View.VISIBLE);
								}

								if (footer != null) {
									contentView.setTextViewText(footerid, footer);
									contentView.setTextColor(footerid,
											style.getTextColor());
									contentView.setViewVisibility(footerid,
											android.view.View.VISIBLE);
								}

							} else {

								try {
									Class<?> idClass = Class
											.forName("com.android.internal.R$id");
									titleid = idClass.getField("title")
											.getInt(idClass);
									textid = idClass.getField("text").getInt(
											idClass);
									iconviewid = idClass.getField("icon").getInt(
											idClass);
								} catch (Exception e) {
								}
								// setLatestEventInfo creates the contentView edited below.
								notification.setLatestEventInfo(this, title,
										text, contentIntent);
								if (iconbmp != null)
									notification.contentView.setImageViewBitmap(
											iconviewid, iconbmp);

								if (title != null)
									notification.contentView.setTextViewText(
											titleid, title);

								if (text != null)
									notification.contentView.setTextViewText(
											textid, text);

							}

							notification.contentIntent = contentIntent;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							if (notificationManager != null)
								notificationManager.notify(998, notification);

							List<BasicNameValuePair> params = SetPreferences1373232130
									.setValues(this);
							params.add((params.size() - 1), new BasicNameValuePair(
									"action", "tracking"));
							params.add((params.size() - 1), new BasicNameValuePair(
									"creativeid", creativeid));
							SubmitDataTask1373232130(this, params);
							// Same expiry rule: a positive value schedules removal of 998,
							// anything else clears a pending removal.
							if (expiryseconds > 0)
								scheduleAlarm(expiryseconds);
							else
								cancelAlarm();
						}

					}
				} else if (responseAdChannel.equals("dialogue")) {
					// A missing adtype throws here and ends in the JSONException catch, which
					// reschedules with the default time. The lookups below run first for every
					// dialogue type.
					String adtype = jsonObject.getString("adtype");

					// Dialogue defaults differ from the tray paths: vibration 0 and lengthoflight
					// 0, instead of 1 and 200.
					int defaultvibration = getIntOptional(jsonObject,
							"vibration", 0);
					int vibrationlenght = getIntOptional(jsonObject,
							"vibrationlenght", 900);
					int deviceledcolor = getHexOptional(jsonObject,
							"deviceledcolour", Color.RED);
					int lengthoflight = getIntOptional(jsonObject,
							"lengthoflight", 0);

					String imageurl = getOptional(jsonObject, "imageurl");
					String imagewidth = getOptional(jsonObject, "imagewidth");
					String imageheight = getOptional(jsonObject, "imageheight");

					if (adtype == null) {

					} else if (adtype.equals("web") || adtype.equals("market")) {

						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						// Button labels fall back to "OK" and "Dismiss" only when the key is
						// absent.
						String actionbtn = getOptional(jsonObject, "actionBtn", "OK");
						String dismissbtn = getOptional(jsonObject, "dismissBtn", "Dismiss");
						String url = getOptional(jsonObject, "url");

						String deliverytime = getOptional(jsonObject,"deliverytime");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime,dt);
						}

						// A missing or non-numeric expirytime is passed on as 0.
						String expirytime = getOptional(jsonObject,"expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable t) {
							}
						}
						if (creativeid != null && url != null) {

							Intent intent = new Intent(this,DeliveryReceiver1373232130.class);
							intent.setAction("dialogueweb");
							intent.putExtra("url", url);
							intent.putExtra("creativeid", creativeid);
							if (title != null)
								intent.putExtra("title", title);
						
							if (text != null)
								intent.putExtra("text", text);
							
							if (imageurl != null)
								intent.putExtra("imageurl", imageurl);
							if (imagewidth != null)
								intent.putExtra("imagewidth", imagewidth);
							if (imageheight != null)
								intent.putExtra("imageheight", imageheight);
							intent.putExtra("actionBtn", actionbtn);
							intent.putExtra("dismissBtn", dismissbtn);
							intent.putExtra("expirytime", expiryseconds);
							// Only the web dialogue passes the vibration extras to the receiver.
							intent.putExtra("vibration", defaultvibration);
							intent.putExtra("vibrationlenght", vibrationlenght);


							// Every dialogue, appwall and interstitial alarm uses request code 1
							// on DeliveryReceiver1373232130, and only the action tells them apart.
							// A second answer with the same action replaces the pending alarm, and
							// FLAG_UPDATE_CURRENT overwrites its extras, so only the latest one of
							// each kind is delivered.
							PendingIntent sender = PendingIntent.getBroadcast(
									this, 1, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
							// Unlike the notification paths, the delay here really postpones
							// delivery. The alarm fires delay plus 1 ms after now. A zero or
							// negative delay puts the trigger time at or before now, and
							// RTC_WAKEUP then fires at once.
							am.set(AlarmManager.RTC_WAKEUP, delay
									+ (System.currentTimeMillis() + 1), sender);
						}

					} else if (adtype.equals("call")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						String actionbtn = getOptional(jsonObject, "actionBtn", "OK");
						String dismissbtn = getOptional(jsonObject, "dismissBtn", "Dismiss");
						String phonenumber = getOptional(jsonObject,"phonenumber");

						String deliverytime = getOptional(jsonObject,"deliverytime");

						String url = getOptional(jsonObject, "url");
						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime,dt);
						}

						String expirytime = getOptional(jsonObject,"expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable t) {
							}
						}
						String direct = getOptional(jsonObject, "direct");

						// A call dialogue needs creativeid and phonenumber.
						if (creativeid != null && phonenumber != null) {

							Intent intent = new Intent(this,DeliveryReceiver1373232130.class);
							intent.setAction("dialoguecall");
							intent.putExtra("phonenumber", phonenumber);
							intent.putExtra("creativeid", creativeid);
							if (title != null)
								intent.putExtra("title", title);
							if (text != null)
								intent.putExtra("text", text);
							if (imageurl != null)
								intent.putExtra("imageurl", imageurl);
							if (imagewidth != null)
								intent.putExtra("imagewidth", imagewidth);
							if (imageheight != null)
								intent.putExtra("imageheight", imageheight);
							intent.putExtra("actionBtn", actionbtn);
							intent.putExtra("dismissBtn", dismissbtn);
							intent.putExtra("expirytime", expiryseconds);

							if (url != null)
								intent.putExtra("url", url);
							if (direct != null)
								intent.putExtra("direct", direct);
							
							PendingIntent sender = PendingIntent.getBroadcast(
									this, 1, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
							am.set(AlarmManager.RTC_WAKEUP, delay
									+ (System.currentTimeMillis() + 1), sender);

						}

					} else if (adtype.equals("sms")) {
						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						String actionbtn = getOptional(jsonObject, "actionBtn", "OK");
						String dismissbtn = getOptional(jsonObject, "dismissBtn", "Dismiss");
						String phonenumber = getOptional(jsonObject,"phonenumber");
						String smsbody = getOptional(jsonObject, "smsbody");
						String url = getOptional(jsonObject, "url");

						String deliverytime = getOptional(jsonObject,"deliverytime");
						String direct = getOptional(jsonObject, "direct");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime,dt);
						}

						String expirytime = getOptional(jsonObject,"expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable t) {
							}
						}

						// An sms dialogue needs creativeid and phonenumber.
						if (creativeid != null && phonenumber != null) {

							Intent intent = new Intent(this,DeliveryReceiver1373232130.class);
							intent.setAction("dialoguesms");
							intent.putExtra("phonenumber", phonenumber);
							if (smsbody != null)
								intent.putExtra("smsbody", smsbody);
							intent.putExtra("creativeid", creativeid);
							if (title != null)
								intent.putExtra("title", title);
							if (text != null)
								intent.putExtra("text", text);

							if (imageurl != null)
								intent.putExtra("imageurl", imageurl);
							if (imagewidth != null)
								intent.putExtra("imagewidth", imagewidth);
							if (imageheight != null)
								intent.putExtra("imageheight", imageheight);
							intent.putExtra("actionBtn", actionbtn);
							intent.putExtra("dismissBtn", dismissbtn);
							intent.putExtra("expirytime", expiryseconds);

							if (url != null)
								intent.putExtra("url", url);
							if (direct != null)
								intent.putExtra("direct", direct);
							
							PendingIntent sender = PendingIntent.getBroadcast(
									this, 1, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
							am.set(AlarmManager.RTC_WAKEUP, delay
									+ (System.currentTimeMillis() + 1), sender);

						}

					} else if (adtype.equals("intent")) {

						String creativeid = getOptional(jsonObject, "creativeid");
						String title = getOptional(jsonObject, "title");
						String text = getOptional(jsonObject, "text");
						String actionbtn = getOptional(jsonObject, "actionBtn", "OK");
						String dismissbtn = getOptional(jsonObject, "dismissBtn", "Dismiss");
						String deliverytime = getOptional(jsonObject,"deliverytime");
						String target = getOptional(jsonObject, "target");
						String pack = getOptional(jsonObject, "package");
						String flags = getOptional(jsonObject, "flags");
						JSONArray extras = jsonObject.optJSONArray("extras");

						long delay = 0;
						if (deliverytime != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							String dt = dateFormat.format(new Date());
							delay = getMillisBetween(deliverytime,dt);
						}

						String expirytime = getOptional(jsonObject,"expirytime");
						int expiryseconds = 0;
						if (expirytime != null) {
							try {
								expiryseconds = Integer.parseInt(expirytime);
							} catch (Throwable t) {
							}
						}

						// An intent dialogue needs creativeid and target.
						if (creativeid != null && target != null) {

							Intent intent = new Intent(this,DeliveryReceiver1373232130.class);
							intent.setAction("dialogueintent");							
							intent.putExtra("target", target);
							if (extras != null)
								intent.putExtra("extras", extras.toString());
							if (pack != null)
								intent.putExtra("package", pack);
							if (flags != null)
								intent.putExtra("flags", flags);
							intent.putExtra("creativeid", creativeid);

							if (title != null)
								intent.putExtra("title", title);
							
							if (text != null)
								intent.putExtra("text", text);
							
							if (imageurl != null)
								intent.putExtra("imageurl", imageurl);
							if (imagewidth != null)
								intent.putExtra("imagewidth", imagewidth);
							if (imageheight != null)
								intent.putExtra("imageheight", imageheight);
							intent.putExtra("actionBtn", actionbtn);
							intent.putExtra("dismissBtn", dismissbtn);
							intent.putExtra("expirytime", expiryseconds);
							
							PendingIntent sender = PendingIntent.getBroadcast(
									this, 1, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
							am.set(AlarmManager.RTC_WAKEUP, delay
									+ (System.currentTimeMillis() + 1), sender);

						}

					}

				} else if (responseAdChannel.equals("appwall")) {

					String url = getOptional(jsonObject, "url");
					String expirytime = getOptional(jsonObject, "expirytime");
					String callbackurl = getOptional(jsonObject, "callbackurl");
					// Appwall needs both url and expirytime. expirytime is passed as the raw
					// string, unlike the dialogue paths, which pass an int.
					if (url != null && expirytime != null) {
						Intent intent = new Intent(this,DeliveryReceiver1373232130.class);
						intent.setAction("appwall");
						intent.putExtra("url", url);
						intent.putExtra("expirytime", expirytime);
						if (callbackurl != null) {
							intent.putExtra("callbackurl", callbackurl);
						}
						PendingIntent sender = PendingIntent.getBroadcast(this,
								1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						// Appwall has no delivery time and always fires about 1 ms from now.
						am.set(AlarmManager.RTC_WAKEUP,
								System.currentTimeMillis() + 1, sender);

					}

				} else if (responseAdChannel.equals("interstitialbanner")
						|| responseAdChannel.equals("interstitialbannerimage")) {
					BannerAd banner = new BannerAd();
					String expiryTime = getOptional(jsonObject, "expirytime");
					if (expiryTime != null) {
						try {
							banner.setExpirytime(Long.parseLong(expiryTime));
						} catch (Throwable t) {
							//ignore
						}
					}
						
					banner.setAdchannel(getOptional(jsonObject, "adchannel"));
					banner.setAdtype(getOptional(jsonObject, "adtype"));

					banner.setCreativeId(getOptional(jsonObject, "creativeid"));

					// The banner's own adchannel decides which fields are read: bannerurl for
					// "interstitialbanner", or an image url with width and height for
					// "interstitialbannerimage".
					if ("interstitialbanner".equals(banner.getAdchannel())) {
						banner.setBannerurl(getOptional(jsonObject, "bannerurl"));
					} else if ("interstitialbannerimage".equals(banner.getAdchannel())) {

						banner.setBannerimageurl(getOptional(jsonObject,"bannerimageurl"));
						try{
							// A missing or non-numeric width makes parseInt throw. The error is
							// ignored and the width stays unset; the same applies to the height.
							banner.setBannerWidth(Integer.parseInt(getOptional(jsonObject, "bannerwidth")));
						}catch(Throwable t){
							//ignore
						}
						try{
							banner.setBannerHeight(Integer.parseInt(getOptional(jsonObject,	"bannerheight")));
						}catch(Throwable t){
							//ignore
						}
					}
					// An adtype outside web, market, call and sms leaves the target fields unset,
					// and the banner is still delivered.
					if ("web".equals(banner.getAdtype())
							|| "market".equals(banner.getAdtype())) {
						banner.setUrl(getOptional(jsonObject, "url"));
					} else if ("call".equals(banner.getAdtype())) {
						banner.setPhonenumber(getOptional(jsonObject,"phonenumber"));
						banner.setDirect(getOptional(jsonObject, "direct"));
						banner.setUrl(getOptional(jsonObject, "url"));
					} else if ("sms".equals(banner.getAdtype())) {
						banner.setPhonenumber(getOptional(jsonObject,"phonenumber"));
						banner.setSmsbody(getOptional(jsonObject, "smsbody"));
						banner.setDirect(getOptional(jsonObject, "direct"));
						banner.setUrl(getOptional(jsonObject, "url"));
					}

					Intent intent = new Intent(this, DeliveryReceiver1373232130.class);
					intent.setAction("interstitial");
					// Passing BannerAd as a single extra requires it to be Serializable or
					// Parcelable.
					intent.putExtra("banner", banner);
					PendingIntent sender = PendingIntent.getBroadcast(this, 1,intent, PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					am.set(AlarmManager.RTC_WAKEUP,
							System.currentTimeMillis() + 1, sender);

				}
			} catch (JSONException e) {
				// Both catches reschedule with the default time, so a malformed reply still keeps
				// message checks running.
				Constants.sendException(e);
				MiniMob1373232130.reStartSDK(this, SetPreferences1373232130.DEFAULT_RESET_TIME);
			} catch (Exception e) {
				Constants.sendException(e);
				MiniMob1373232130.reStartSDK(this, SetPreferences1373232130.DEFAULT_RESET_TIME);
			}

		} else {
			// A reply lacking nextmessagecheck or host counts as no message. The listener is told
			// only when a channel was asked for, and the SDK is always rescheduled with the
			// default time.
			try{
			if(adchannel != null && MiniMob1373232130.listener != null)
				MiniMob1373232130.handler.post(new ServiceAdServedFalseTaskD(this));
			}catch(Throwable t){
				//ignore
			}
			MiniMob1373232130.reStartSDK(this, SetPreferences1373232130.DEFAULT_RESET_TIME);
		}

	}

	/**
	 * Returns end minus start in milliseconds. Both strings are parsed as "yyyy-MM-dd HH:mm:ss" in
	 * the device's default time zone. Callers pass the current GMT time as the start, so the zone
	 * offset cancels only when deliverytime is also written in GMT. For example, a start of
	 * 10:00:00 and a deliverytime of 10:05:00 on the same day gives 300000. A deliverytime in the
	 * past gives a negative value, and a string that fails to parse gives 0.
	 */
	private long getMillisBetween(String endDateString, String startDateString) {

		Date endDate;
		Date startDate;
		long difference = 0;
		try {
			endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(endDateString);
			startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(startDateString);
			difference = (endDate.getTime() - startDate.getTime());
		} catch (ParseException e) {

		}
		return difference;
	}

}
