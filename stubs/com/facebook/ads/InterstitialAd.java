package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the interstitial ad service: it reaches no network and never fills an ad, so
 * b() stays false and c() shows nothing.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Never called back: no ad loads, fails or shows. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Load: nothing is fetched. */
    public void a() {
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Show: there is never an ad to show. */
    public void c() {
    }
}
