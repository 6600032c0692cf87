// Stand-in for the Start.io SDK (not served here): a medium rectangle is a plain view marked "Ad".
package com.startapp.sdk.ads.banner;

import android.app.Activity;

import standin.AdLabelView;

public class Mrec extends AdLabelView {
    public Mrec(Activity activity) {
        super(activity);
    }
}
