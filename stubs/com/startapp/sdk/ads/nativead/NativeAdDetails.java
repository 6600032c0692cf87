// Stand-in for the Start.io SDK, which no registry serves here: called members only; a native ad titled "Ad".
package com.startapp.sdk.ads.nativead;

import android.view.View;

public class NativeAdDetails {
    public String getTitle() {
        return "Ad";
    }

    public void registerViewForInteraction(View view) {
    }
}
