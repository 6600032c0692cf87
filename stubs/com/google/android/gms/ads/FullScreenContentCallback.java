// Stand-in for the Google Mobile Ads SDK, which no registry serves here: called members only; what a shown ad reports.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
