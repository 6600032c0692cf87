// Stand-in for the Start.io SDK (not served here): a banner is a plain view marked "Ad".
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.view.View;

import standin.AdLabelView;

public class Banner extends AdLabelView {
    public Banner(Activity activity) {
        super(activity);
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
