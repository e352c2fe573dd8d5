package com.facebook.ads;

/** Stand-in for the interstitial ad service: why an ad failed. */
public class AdError {
}
