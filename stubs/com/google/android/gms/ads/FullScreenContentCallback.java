// Stand-in for the Google Mobile Ads SDK (not served here): what a shown ad reports.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
