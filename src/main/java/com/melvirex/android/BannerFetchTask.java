/*
 * Fetches one banner ad off the UI thread. It posts the device parameters with a getmessage or
 * getdemomessage action, reads the reply as text and, if the reply looks like an ad, parses the
 * JSON into a BannerAd stored on the banner. A recognised banner channel posts showAdRunnable on
 * the banner's handler. Every other outcome stores a placeholder BannerAd that carries only a
 * refresh delay and posts nextAdRunnable. The static listener, when set, hears the results through
 * the MiniMob1373232130 handler.
 */
package com.melvirex.android;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class BannerFetchTask implements Runnable {
	final BannerAdView1373232130 banner;

	BannerFetchTask(BannerAdView1373232130 bannerad) {
		this.banner = bannerad;
	}

	public void run() {
		try {
			// New pairs are inserted before the last element that setValues returns, so that
			// element stays last; an empty list would give index -1 and throw into the catch
			// below.
			List params = SetPreferences1373232130.setValues(banner.context);
			if (banner.demoMode)
				params.add(params.size() - 1, new BasicNameValuePair("action",
						"getdemomessage"));
			else
				params.add(params.size() - 1, new BasicNameValuePair("action",
						"getmessage"));
			params.add(params.size() - 1, new BasicNameValuePair("adchannel",
					"banner"));

			// A null entity is handled by the outer else branch, which falls back to the previous
			// delay.
			HttpEntity entity = HttpPostData1373232130.postData(params,
					banner.context);
			if (entity != null) {
				InputStream instream = entity.getContent();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				StringBuilder total = new StringBuilder();
				String line;
				// readLine drops line breaks, so a multi-line reply is joined with no separators.
				while ((line = buffer.readLine()) != null)
					total.append(line);
				buffer.close();
				String text = total.toString();
				Constants.LogNetworkServer(text, banner.context);

				BannerAd ad = new BannerAd();

				// A substring check decides whether to parse at all; a reply missing either word
				// counts as no ad.
				if (text.contains("nextmessagecheck")
						&& text.contains("host")) {
					JSONObject json = new JSONObject(text);
					ad.setAdchannel(Service1373232130.getOptional(json, "adchannel"));

					Long timeStamp;
					try {
						// A numeric messageid triggers MessageServedNotifier; a missing or
						// non-numeric id is skipped silently, and then the listener hears nothing
						// for a recognised channel.
						String messageId = Service1373232130.getOptional(json, "messageid");
						if(messageId != null) {
							long messageIdLong = Long.parseLong(messageId);
							if(MiniMob1373232130.listener != null) MiniMob1373232130.handler.post(new MessageServedNotifier(this, messageIdLong));
						}
					} catch (Throwable t) {
						// Ignore
					}
					
					// Only these four channel values produce a displayed ad; any other value,
					// including a null adchannel, goes to the else branch.
					if ("interstitialbanner".equals(ad.getAdchannel())
							|| "banner".equals(ad.getAdchannel())
							|| "bannerimage".equals(ad.getAdchannel())
							|| "interstitialbannerimage"
									.equals(ad.getAdchannel())) {

						// nextmessagecheck arrives in seconds and is stored in milliseconds, so 45
						// becomes 45000; a missing or unparsable value keeps the 60000 ms default.
						timeStamp = 60000l;
						try {
							timeStamp = Long.parseLong(json
									.get("nextmessagecheck").toString()) * 1000;
						} catch (Exception e) {
							// Ignore
						}
						ad.setNextmessagecheck(timeStamp);

						// Get the expiry time
						String expiryMillis = Service1373232130.getOptional(json, "expirytime");
						if (expiryMillis != null) {
							try {
								// The expiry time is stored as parsed, without the
								// seconds-to-milliseconds scaling used for nextmessagecheck.
								ad.setExpirytime(Long.parseLong(expiryMillis));
							} catch (Throwable t) {
								// Ignoring. Prevents crash for invalid long string.
							}
						}

						// Get the host URL
						String host = Service1373232130.getOptional(json, "host");
						if (host != null)
							SetPreferences1373232130.setHost(host,
									banner.context);

						// Get opt-in dialog status
						String showOptInDialog = Service1373232130.getOptional(json,
								"showoptindialog");
						String optInDialogText = Service1373232130.getOptional(json,
								"optindialogtext");
						// This code only ever sets the opt-in flag to true, never clears it, and
						// saves the text only together with a true flag.
						if ("true".equals(showOptInDialog)) {
							SetPreferences1373232130.setShowOptinDialog(
									banner.context, true);
							if (optInDialogText != null)
								SetPreferences1373232130
										.setOptinDialogText(banner.context,
												optInDialogText);
						}

						ad.setAdtype(Service1373232130.getOptional(json, "adtype"));
						ad.setCreativeId(Service1373232130.getOptional(json, "creativeid"));

						// Web banners take bannerurl; image banners take bannerimageurl plus an
						// integer width and height, and each size is left unset if it is missing
						// or not a number.
						if ("interstitialbanner".equals(ad.getAdchannel())
								|| "banner".equals(ad.getAdchannel())) {
							ad.setBannerurl(Service1373232130.getOptional(json, "bannerurl"));
						} else if ("interstitialbannerimage".equals(ad.getAdchannel())
								|| "bannerimage".equals(ad.getAdchannel())) {
							ad.setBannerimageurl(Service1373232130.getOptional(json,
									"bannerimageurl"));
							try {
								ad.setBannerWidth(Integer
										.parseInt(Service1373232130.getOptional(json,
												"bannerwidth")));
							} catch (Throwable t) {
								// Ignore
							}

							try {
								ad.setBannerHeight(Integer
										.parseInt(Service1373232130.getOptional(json,
												"bannerheight")));
							} catch (Throwable t) {
								// Ignore
							}
						}

						// The click target depends on adtype: web and market keep only url, call
						// adds phonenumber and direct, and sms also adds smsbody; any other adtype
						// leaves these fields unset.
						if ("web".equals(ad.getAdtype())
								|| "market".equals(ad.getAdtype()))
							ad.setUrl(Service1373232130.getOptional(json, "url"));
						else if ("call".equals(ad.getAdtype())) {
							ad.setPhonenumber(Service1373232130.getOptional(json,
									"phonenumber"));
							ad.setDirect(Service1373232130.getOptional(json,
									"direct"));
							ad.setUrl(Service1373232130.getOptional(json, "url"));
						} else if ("sms".equals(ad.getAdtype())) {
							ad.setPhonenumber(Service1373232130.getOptional(json,
									"phonenumber"));
							ad.setSmsbody(Service1373232130.getOptional(json,
									"smsbody"));
							ad.setDirect(Service1373232130.getOptional(json,
									"direct"));
							ad.setUrl(Service1373232130.getOptional(json, "url"));
						}
						// The new ad is placed on the banner before showAdRunnable is queued.
						banner.bannerAd = ad;
						banner.handler.post(banner.showAdRunnable);
					} else {
						// For an unknown channel the server's delay is still honoured, but an
						// empty ad is stored and the listener is told that nothing was served.
						timeStamp = 60000l;
						try {
							timeStamp = Long.parseLong(json.get("nextmessagecheck").toString()) * 1000;
						} catch (Exception e) {
							// Ignore
						}
						ad.setNextmessagecheck(timeStamp);
						banner.bannerAd = ad;
						banner.handler.post(banner.nextAdRunnable);
						
						if(MiniMob1373232130.listener != null) {
							MiniMob1373232130.handler.post(new AdServedFalseNotifierA(this));
						}
					}
					// A tracking intent is started for every parsed reply in both channel
					// branches; for an unknown channel the creative id was never read there.
					Intent service = new Intent(banner.context,
							Service1373232130.class);
					service.putExtra("type", "tracking");
					service.putExtra("creativeid", ad.getCreativeId());
					banner.context.startService(service);
				} else {
					// A reply without the markers reuses the previous ad's delay, or 60000 ms when
					// there was no previous ad, so the polling interval survives an empty reply.
					if (banner.bannerAd != null)
						ad.setNextmessagecheck(banner.bannerAd.getNextmessagecheck());
					else
						ad.setNextmessagecheck(60000l);
					banner.bannerAd = ad;
					banner.handler.post(banner.nextAdRunnable);
					
					if(MiniMob1373232130.listener != null) {
						MiniMob1373232130.handler.post(new AdServedFalseNotifierB(this));
					}
				}
			} else {
				// With no response entity, the same fallback keeps the previous delay.
				BannerAd banneradNext = new BannerAd();
				if (banner.bannerAd != null)
					banneradNext.setNextmessagecheck(banner.bannerAd
							.getNextmessagecheck());
				else
					banneradNext.setNextmessagecheck(60000l);
				banner.bannerAd = banneradNext;
				banner.handler.post(banner.nextAdRunnable);
				
				if(MiniMob1373232130.listener != null) {
					MiniMob1373232130.handler.post(new AdServedFalseNotifierC(this));
				}
			}
		} catch (Exception e) {
			// Any exception, including a JSON parse error, takes the same fallback and is also
			// logged and reported through Constants.sendException.
			BannerAd banneradNext = new BannerAd();
			if (banner.bannerAd != null)
				banneradNext.setNextmessagecheck(banner.bannerAd
						.getNextmessagecheck());
			else
				banneradNext.setNextmessagecheck(60000l);
			banner.bannerAd = banneradNext;
			banner.handler.post(banner.nextAdRunnable);
			
			if(MiniMob1373232130.listener != null) {
				MiniMob1373232130.handler.post(new AdServedFalseNotifierD(this));
			}
			
			Constants.Log("Message Fetching Failed.....", e);
			Constants.sendException(e);
		}
		// Placed after the try/catch, so the banner's fetchTask is cleared whenever run returns
		// normally, whether or not it succeeded.
		banner.fetchTask = null;
	}
}
