package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the banner ad service's banner view: it reaches no network and stays empty. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
