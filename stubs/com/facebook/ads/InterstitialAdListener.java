package com.facebook.ads;

/** Stand-in for the interstitial ad service: its callbacks, under the names MainActivity uses. */
public interface InterstitialAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
