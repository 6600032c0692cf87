// Stand-in for the AppLovin MAX SDK (not served here): a banner is a plain view marked "Ad".
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

import standin.AdLabelView;

public class MaxAdView extends AdLabelView {
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
