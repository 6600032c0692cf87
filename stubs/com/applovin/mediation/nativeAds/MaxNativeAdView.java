// Stand-in for the AppLovin MAX SDK (not served here): a native ad is a plain view marked "Ad".
package com.applovin.mediation.nativeAds;

import android.content.Context;

import standin.AdLabelView;

public class MaxNativeAdView extends AdLabelView {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
