// Stand-in for the Facebook Audience Network SDK (not served here): a load reports a loaded ad at once.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfigBuilder config) {
        config.listener.onAdLoaded(this);
    }

    public void destroy() {
    }

    public static class LoadConfigBuilder {
        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder build() {
            return this;
        }
    }
}
