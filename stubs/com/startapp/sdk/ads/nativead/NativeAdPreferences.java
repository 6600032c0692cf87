// Stand-in for the Start.io SDK (not served here): no preferences.
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {
}
