// Stand-in for the AppLovin MAX SDK (not served here): initialising does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public void initializeSdk() {
    }
}
