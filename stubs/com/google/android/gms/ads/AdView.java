// Stand-in for the Google Mobile Ads SDK (not served here): a banner is a plain view marked "Ad".
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdLabelView;

public class AdView extends AdLabelView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
