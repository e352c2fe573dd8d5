package com.google.android.gms.ads;

/** Stand-in for the banner ad service: a request for one banner. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
