package com.facebook.ads;

/** Stand-in for the interstitial ad service: an ad that a listener is told about. */
public interface Ad {
}
