// Stand-in for the Google Mobile Ads SDK (not served here): a native ad is a plain view marked "Ad".
package com.google.android.gms.ads.nativead;

import android.content.Context;

import standin.AdLabelView;

public class NativeAdView extends AdLabelView {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
