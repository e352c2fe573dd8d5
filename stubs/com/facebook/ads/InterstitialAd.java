package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the interstitial ad service: it reaches no network and never fills an ad, so
 * isAdLoaded() stays false and show() shows nothing.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Never called back: no ad loads, fails or shows. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Nothing is fetched. */
    public void loadAd() {
    }

    /** Never: no ad loads. */
    public boolean isAdLoaded() {
        return false;
    }

    /** There is never an ad to show. */
    public void show() {
    }
}
