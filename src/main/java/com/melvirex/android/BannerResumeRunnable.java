/*
 * Posted with a delay by InstallBroadcastReceiver; when it runs, it calls resume on that
 * receiver's banner.
 */
package com.melvirex.android;

class BannerResumeRunnable
    implements Runnable
{

    final InstallBroadcastReceiver receiver;

    BannerResumeRunnable(InstallBroadcastReceiver installReceiver)
    {
        receiver = installReceiver;
    }

    public void run()
    {
        receiver.banner.resume();
    }
}
