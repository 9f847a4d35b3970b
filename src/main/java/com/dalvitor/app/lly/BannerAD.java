package com.dalvitor.app.lly;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

/**
 * Puts a banner ad into the given frame and loads it.
 */
public class BannerAD {

    public BannerAD(Activity activity, FrameLayout frameLayout) {
        ATBannerView bannerView = new ATBannerView(activity);
        frameLayout.addView(bannerView);
        bannerView.loadAd();
    }
}
