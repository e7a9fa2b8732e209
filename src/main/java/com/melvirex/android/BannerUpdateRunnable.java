/*
 * Runnable wrapper that calls updateBanner on the given banner view when it runs.
 */
package com.melvirex.android;

class BannerUpdateRunnable
    implements Runnable
{

    final BannerAdView1373232130 banner;

    BannerUpdateRunnable(BannerAdView1373232130 bannerad)
    {
        this.banner = bannerad;
    }

    public void run()
    {
        banner.updateBanner();
    }
}
