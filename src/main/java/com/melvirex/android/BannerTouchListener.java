package com.melvirex.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Treats a press as a click only when the finger stays within 30 pixels on each axis.
 */
class BannerTouchListener
    implements View.OnTouchListener
{

    private float downX;
    private float downY;
    final BannerAdView1373232130 banner;

    BannerTouchListener(BannerAdView1373232130 bannerad)
    {
        this.banner = bannerad;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        boolean flag = true;
        try
        {
            // Down resets the moved flag and records the start point.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                banner.moved = false;
                downX = event.getX();
                downY = event.getY();
            }
            // A move is consumed here and not forwarded to the banner.
            if(event.getAction() == MotionEvent.ACTION_MOVE)
            {
                if(Math.abs(downX - event.getX()) > 30F)
                    banner.moved = true;
                if(Math.abs(downY - event.getY()) > 30F)
                    banner.moved = true;
                return flag;
            }
            // On up, a click needs a loaded ad and no drag.
            if(event.getAction() == MotionEvent.ACTION_UP && banner.bannerAd != null && !banner.moved)
            {
                banner.recordClick();
                banner.openAd();
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
        // Down and up events still reach the banner's own touch handling.
        flag = banner.onTouchEvent(event);
        return flag;
    }
}
