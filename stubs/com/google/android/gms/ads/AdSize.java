package com.google.android.gms.ads;

/** Stand-in for the banner ad service: a banner's size in dp. */
public class AdSize {
    public AdSize(int width, int height) {
    }
}
