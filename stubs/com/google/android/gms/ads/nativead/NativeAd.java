// Stand-in for the Google Mobile Ads SDK (not served here): an ad with nothing in it.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public void destroy() {
    }
}
