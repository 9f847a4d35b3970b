package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plain stand-in for the ad service's banner, which isn't rebuilt here: loadAd() shows a grey
 * strip that reads 广告 (ad).
 */
public class ATBannerView extends TextView {

    public ATBannerView(Context context) {
        super(context);
    }

    public void loadAd() {
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (50 * getResources().getDisplayMetrics().density));
    }
}
