// Stand-in for the Start.io SDK, which no registry serves here: called members only; initialising does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
