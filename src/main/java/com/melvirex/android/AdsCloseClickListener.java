/*
 * Dialog button handler that closes the owning Ads1373232130 by calling its finish, whichever
 * button was pressed.
 */
package com.melvirex.android;

import android.content.DialogInterface;

class AdsCloseClickListener implements DialogInterface.OnClickListener {
    final Ads1373232130 ads;

    AdsCloseClickListener(Ads1373232130 ads)
    {
        this.ads = ads;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        ads.finish();
    }
}
