// Stand-in for the Start.io SDK (not served here): a load gives a ready ad at once; a shown ad reports itself closed at once.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        ready = false;
        listener.adDisplayed(this);
        listener.adHidden(this);
    }
}
