// Stand-in for the Facebook Audience Network SDK (not served here): a banner is a plain view marked "Ad".
package com.facebook.ads;

import android.content.Context;

import standin.AdLabelView;

public class AdView extends AdLabelView implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
