// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no ad is ever loaded, so
// show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
