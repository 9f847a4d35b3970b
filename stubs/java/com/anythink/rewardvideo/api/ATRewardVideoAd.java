package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

/**
 * Plain stand-in for the ad service's reward video, which isn't rebuilt here: load() makes the ad
 * ready at once and reports it loaded; show() plays nothing and reports play start, play end,
 * reward and close.
 */
public class ATRewardVideoAd {
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mReady = true;
        mListener.onRewardedVideoAdLoaded();
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        mReady = false;
        ATAdInfo info = new ATAdInfo();
        mListener.onRewardedVideoAdPlayStart(info);
        mListener.onRewardedVideoAdPlayEnd(info);
        mListener.onReward(info);
        mListener.onRewardedVideoAdClosed(info);
    }
}
