/*
 * Drives every ad placement from the first entry of Constant.adSettings: its ad_type picks one of
 * four networks and its ids name the units. Interstitials run a static cycle shared by all
 * instances. loadInterAd fills the network's static slot, and showInterAdOnClick counts gated
 * clicks. When the count is due and an ad is ready, the listener is parked in pendingListener and
 * the ad is shown. The network's close callback calls onInterAdClosed, which fires the parked
 * action and loads the next ad. Banners and native ads are built fresh and put into a given
 * container, replacing what it held.
 */
package com.code.files.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.code.files.interfaces.InterAdListener;
import com.code.files.models.AdSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Shows the ads of the network that the first entry of Constant.adSettings names. With no ad
 * settings nothing is shown and every gate runs its listener at once.
 */
public class AdsManager {

    /**
     * Gated clicks since the last interstitial.
     */
    private static int clickCount = 0;
    /**
     * The gated action that waits for the shown interstitial to close.
     */
    private static InterAdListener pendingListener;
    /**
     * The argument handed to the parked listener when the interstitial closes. It is static
     * because the close callbacks that read it are static.
     */
    private static String pendingEl;

    /**
     * One ready interstitial per network, shared by all instances; only the slot matching the
     * current ad_type is read.
     */
    private static com.google.android.gms.ads.interstitial.InterstitialAd admobInterAd;
    private static com.facebook.ads.InterstitialAd fbInterAd;
    private static MaxInterstitialAd maxInterAd;
    private static StartAppAd startAppInterAd;

    /**
     * Native ad objects kept so destroyNativeAds can free them. Each showNativeAd for the same
     * network overwrites the previous reference.
     */
    private static com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    private static com.facebook.ads.NativeAd fbNativeAd;
    private static MaxNativeAdLoader maxNativeAdLoader;

    private final Context context;
    /**
     * The gated action. Only the two-argument constructor sets it, so showInterAdOnClick needs
     * that constructor.
     */
    private InterAdListener interAdListener;

    /**
     * The Facebook callbacks that no ad here acts on.
     */
    private static abstract class FbAdListener implements InterstitialAdListener, NativeAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * For initialization and other calls that gate nothing; no action is set.
     */
    public AdsManager(Context context) {
        this.context = context;
    }

    public AdsManager(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
    }

    /**
     * Returns null for a null or empty list, and every public entry point checks this before
     * reading any id or type.
     */
    private static AdSettings settings() {
        return Constant.adSettings == null || Constant.adSettings.isEmpty() ? null : Constant.adSettings.get(0);
    }

    /**
     * Does nothing without settings. SplashActivity calls it right after filling
     * Constant.adSettings.
     */
    public void initializeAds() {
        AdSettings settings = settings();
        if (settings == null) return;
        // Only the chosen network's SDK is initialized, and StartApp is the only one given the
        // panel's app id here.
        switch (settings.getAd_type()) {
            case Constant.AD_TYPE_ADMOB:
                MobileAds.initialize(context);
                break;
            case Constant.AD_TYPE_FACEBOOK:
                AudienceNetworkAds.initialize(context);
                break;
            case Constant.AD_TYPE_APPLOVIN:
                AppLovinSdk.getInstance(context).setMediationProvider("max");
                AppLovinSdk.getInstance(context).initializeSdk();
                break;
            case Constant.AD_TYPE_STARTAPP:
                StartAppSDK.init(context, settings.getApp_id(), false);
                break;
        }
    }

    /**
     * Counts the click. On the settings' count, a loaded interstitial is shown and the listener
     * runs once it closes; otherwise the listener runs at once.
     */
    public void showInterAdOnClick(Activity activity, String el) {
        AdSettings settings = settings();
        // The pre-increment counts this click before the comparison. Example with
        // interstitial_clicks 3: clicks one and two run the action at once, and click three shows
        // a loaded ad and resets the count to 0. If no ad is ready on click three, the count stays
        // at 3 or above, and the first later click with a ready ad shows it, since the test is
        // greater-or-equal. With no settings, the count is not touched.
        if (settings != null && ++clickCount >= settings.getInterstitial_clicks() && isInterAdLoaded(settings)) {
            clickCount = 0;
            // The action is parked rather than run. It fires only from onInterAdClosed, once the
            // network reports the ad closed or not shown.
            pendingListener = interAdListener;
            pendingEl = el;
            showInterAd(settings, activity);
        } else {
            interAdListener.onClick(el);
        }
    }

    /**
     * For AdMob a filled slot already means loaded, since only onAdLoaded fills it. The other
     * networks store their object before loading, so each needs its own ready check.
     */
    private static boolean isInterAdLoaded(AdSettings settings) {
        switch (settings.getAd_type()) {
            case Constant.AD_TYPE_ADMOB:
                return admobInterAd != null;
            case Constant.AD_TYPE_FACEBOOK:
                return fbInterAd != null && fbInterAd.isAdLoaded();
            case Constant.AD_TYPE_APPLOVIN:
                return maxInterAd != null && maxInterAd.isReady();
            case Constant.AD_TYPE_STARTAPP:
                return startAppInterAd != null && startAppInterAd.isReady();
        }
        return false;
    }

    private static void showInterAd(AdSettings settings, Activity activity) {
        switch (settings.getAd_type()) {
            case Constant.AD_TYPE_ADMOB:
                // The AdMob ad is taken out of its slot before show, so this code shows it only
                // once, and isInterAdLoaded reads false until the next load.
                com.google.android.gms.ads.interstitial.InterstitialAd ad = admobInterAd;
                admobInterAd = null;
                ad.show(activity);
                break;
            case Constant.AD_TYPE_FACEBOOK:
                fbInterAd.show();
                break;
            case Constant.AD_TYPE_APPLOVIN:
                maxInterAd.showAd();
                break;
            case Constant.AD_TYPE_STARTAPP:
                // Unlike the others, StartApp's close callback is given at show time. Both hidden
                // and not displayed release the parked action.
                startAppInterAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                        onInterAdClosed(activity);
                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                    }

                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        onInterAdClosed(activity);
                    }
                });
                break;
        }
    }

    /**
     * Runs the gated action that waited for the interstitial, then loads the next one.
     */
    private static void onInterAdClosed(Activity activity) {
        // Clearing before calling means a repeated close callback runs the action at most once.
        InterAdListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) listener.onClick(pendingEl);
        // The next ad loads after every close, so a shown ad is replaced by one that can be ready
        // for the next due click.
        loadInterAd(activity);
    }

    /**
     * Starts one load for the chosen network. The Facebook, AppLovin and StartApp objects replace
     * the old ones at once, while AdMob's slot is set only when a load succeeds.
     */
    public static void loadInterAd(Activity activity) {
        AdSettings settings = settings();
        if (settings == null) return;
        String unitId = settings.getInterstitial_id();
        switch (settings.getAd_type()) {
            case Constant.AD_TYPE_ADMOB:
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        admobInterAd = ad;
                        // The dismiss callback is attached at load, so closing this ad releases
                        // the parked action.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                onInterAdClosed(activity);
                            }
                        });
                    }
                });
                break;
            case Constant.AD_TYPE_FACEBOOK:
                fbInterAd = new com.facebook.ads.InterstitialAd(activity, unitId);
                fbInterAd.loadAd(fbInterAd.buildLoadAdConfig().withAdListener(new FbAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onInterAdClosed(activity);
                    }
                }).build());
                break;
            case Constant.AD_TYPE_APPLOVIN:
                maxInterAd = new MaxInterstitialAd(unitId, activity);
                maxInterAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        onInterAdClosed(activity);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    // A failed load leaves the ad not ready, so gated clicks keep running their
                    // actions at once until loadInterAd runs again.
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // A failed show is treated like a close, so the parked action still runs.
                        onInterAdClosed(activity);
                    }
                });
                maxInterAd.loadAd();
                break;
            case Constant.AD_TYPE_STARTAPP:
                startAppInterAd = new StartAppAd(activity);
                startAppInterAd.loadAd();
                break;
        }
    }

    /**
     * The view arguments are not read; the banner is built anew from the settings.
     */
    public static void showBannerAd(Activity activity, AdView adView, com.facebook.ads.AdView fbAdView, MaxAdView maxAdView, Banner startAppBanner, FrameLayout adContainerView) {
        showBanner(activity, adContainerView, false);
    }

    public static void showBigBannerAd(Activity activity, AdView adView, com.facebook.ads.AdView fbAdView, MaxAdView maxAdView, Banner startAppBanner, FrameLayout adContainerView) {
        showBanner(activity, adContainerView, true);
    }

    /**
     * Puts the network's banner, or its medium rectangle when big, into the container.
     */
    private static void showBanner(Activity activity, FrameLayout container, boolean big) {
        AdSettings settings = settings();
        if (settings == null) return;
        String unitId = settings.getBanner_id();
        View banner = null;
        switch (settings.getAd_type()) {
            case Constant.AD_TYPE_ADMOB:
                AdView adView = new AdView(activity);
                // big picks the 300x250 medium rectangle, otherwise the standard banner. The other
                // networks follow the same choice.
                adView.setAdSize(big ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
                adView.setAdUnitId(unitId);
                adView.loadAd(new AdRequest.Builder().build());
                banner = adView;
                break;
            case Constant.AD_TYPE_FACEBOOK:
                com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(activity, unitId,
                        big ? com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                fbAdView.loadAd();
                banner = fbAdView;
                break;
            case Constant.AD_TYPE_APPLOVIN:
                // AppLovin's MREC needs its format named, and the two-argument constructor gives
                // the standard banner.
                MaxAdView maxAdView = big ? new MaxAdView(unitId, MaxAdFormat.MREC, activity) : new MaxAdView(unitId, activity);
                maxAdView.loadAd();
                banner = maxAdView;
                break;
            case Constant.AD_TYPE_STARTAPP:
                banner = big ? new Mrec(activity) : new Banner(activity);
                break;
        }
        // With an ad_type that matches no case, banner stays null and the container is left as it
        // was.
        showIn(container, banner);
    }

    private static void showIn(FrameLayout container, View ad) {
        if (ad == null) return;
        // Clearing first keeps exactly one ad in the container, even when a placement is filled
        // again.
        container.removeAllViews();
        container.addView(ad);
    }

    /**
     * Any argument may be null. StartApp's banner is only hidden, while the other three are
     * destroyed.
     */
    public static void destroyBannerAds(AdView adView, com.facebook.ads.AdView fbAdView, MaxAdView maxAdView, Banner startAppBanner) {
        if (adView != null) adView.destroy();
        if (fbAdView != null) fbAdView.destroy();
        if (maxAdView != null) maxAdView.destroy();
        if (startAppBanner != null) startAppBanner.hideBanner();
    }

    public static void destroyBigBannerAds(AdView adView, com.facebook.ads.AdView fbAdView, MaxAdView maxAdView, Banner startAppBanner) {
        destroyBannerAds(adView, fbAdView, maxAdView, startAppBanner);
    }

    public static void showNativeAd(Activity activity, FrameLayout adContainerNative) {
        AdSettings settings = settings();
        if (settings == null) return;
        String unitId = settings.getNative_id();
        switch (settings.getAd_type()) {
            case Constant.AD_TYPE_ADMOB:
                // The view is filled in the load callback, so the container stays unchanged until
                // an ad arrives, and stays that way if none does.
                new AdLoader.Builder(activity, unitId).forNativeAd(nativeAd -> {
                    admobNativeAd = nativeAd;
                    NativeAdView nativeAdView = new NativeAdView(activity);
                    nativeAdView.setNativeAd(nativeAd);
                    showIn(adContainerNative, nativeAdView);
                }).build().loadAd(new AdRequest.Builder().build());
                break;
            case Constant.AD_TYPE_FACEBOOK:
                fbNativeAd = new com.facebook.ads.NativeAd(activity, unitId);
                fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(new FbAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook's template renderer builds the whole view from the loaded ad.
                        showIn(adContainerNative, com.facebook.ads.NativeAdView.render(activity, fbNativeAd));
                    }
                }).build());
                break;
            case Constant.AD_TYPE_APPLOVIN:
                maxNativeAdLoader = new MaxNativeAdLoader(unitId, activity);
                maxNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                        showIn(adContainerNative, nativeAdView);
                    }
                });
                maxNativeAdLoader.loadAd();
                break;
            case Constant.AD_TYPE_STARTAPP:
                StartAppNativeAd startAppNativeAd = new StartAppNativeAd(activity);
                startAppNativeAd.loadAd(new NativeAdPreferences(), new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                        // Only the first returned ad is used. It is shown as a single text view
                        // holding its title, which is registered so that taps count as
                        // interactions with the ad.
                        NativeAdDetails details = startAppNativeAd.getNativeAds().get(0);
                        TextView title = new TextView(activity);
                        title.setText(details.getTitle());
                        details.registerViewForInteraction(title);
                        showIn(adContainerNative, title);
                    }

                    @Override
                    public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                    }
                });
                break;
        }
    }

    /**
     * Frees each network's native objects and clears the slots, so a second call does nothing.
     * StartApp native ads are not tracked.
     */
    public static void destroyNativeAds() {
        if (admobNativeAd != null) admobNativeAd.destroy();
        if (fbNativeAd != null) fbNativeAd.destroy();
        if (maxNativeAdLoader != null) maxNativeAdLoader.destroy();
        admobNativeAd = null;
        fbNativeAd = null;
        maxNativeAdLoader = null;
    }

    /**
     * Clearing every slot makes isInterAdLoaded false until loadInterAd runs, so gated actions run
     * at once in the meantime. The AdMob and StartApp objects are only dropped.
     */
    public static void destroyInterAds() {
        if (fbInterAd != null) fbInterAd.destroy();
        if (maxInterAd != null) maxInterAd.destroy();
        admobInterAd = null;
        fbInterAd = null;
        maxInterAd = null;
        startAppInterAd = null;
    }
}
