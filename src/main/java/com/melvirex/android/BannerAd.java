package com.melvirex.android;

import java.io.Serializable;

/**
 * One banner or interstitial ad as the server describes it. Serializable so it can travel as an
 * intent extra.
 */
class BannerAd implements Serializable {
	private static final long serialVersionUID = 1L;

	private String adchannel;
	// Milliseconds until the next fetch.
	private long nextmessagecheck;
	// Seconds the ad stays shown; 0 keeps it until it is replaced.
	private long expirytime;
	private String adtype;
	private String creativeId;
	private String bannerurl;
	private String bannerimageurl;
	// Size in dip; the standard banner size unless the server gives one.
	private int bannerWidth = 320;
	private int bannerHeight = 50;
	private String url;
	private String phonenumber;
	private String direct;
	private String smsbody;

	public String getAdchannel() {
		return adchannel;
	}

	public void setAdchannel(String adchannel) {
		this.adchannel = adchannel;
	}

	public long getNextmessagecheck() {
		return nextmessagecheck;
	}

	public void setNextmessagecheck(long nextmessagecheck) {
		this.nextmessagecheck = nextmessagecheck;
	}

	public long getExpirytime() {
		return expirytime;
	}

	public void setExpirytime(long expirytime) {
		this.expirytime = expirytime;
	}

	public String getAdtype() {
		return adtype;
	}

	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}

	public String getCreativeId() {
		return creativeId;
	}

	public void setCreativeId(String creativeId) {
		this.creativeId = creativeId;
	}

	public String getBannerurl() {
		return bannerurl;
	}

	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}

	public String getBannerimageurl() {
		return bannerimageurl;
	}

	public void setBannerimageurl(String bannerimageurl) {
		this.bannerimageurl = bannerimageurl;
	}

	public int getBannerWidth() {
		return bannerWidth;
	}

	public void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	public int getBannerHeight() {
		return bannerHeight;
	}

	public void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public String getSmsbody() {
		return smsbody;
	}

	public void setSmsbody(String smsbody) {
		this.smsbody = smsbody;
	}
}
