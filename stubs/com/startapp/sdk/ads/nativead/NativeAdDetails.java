// Stand-in for the Start.io SDK (not served here): a native ad titled "Ad".
package com.startapp.sdk.ads.nativead;

import android.view.View;

public class NativeAdDetails {
    public String getTitle() {
        return "Ad";
    }

    public void registerViewForInteraction(View view) {
    }
}
