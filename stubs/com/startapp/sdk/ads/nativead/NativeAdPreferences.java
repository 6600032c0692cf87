// Stand-in for the Start.io SDK, which no registry serves here: called members only; no preferences.
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {
}
