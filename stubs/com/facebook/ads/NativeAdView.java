// Stand-in for the Facebook Audience Network SDK (not served here): a native ad is a plain view marked "Ad".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import standin.AdLabelView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new AdLabelView(context);
    }
}
