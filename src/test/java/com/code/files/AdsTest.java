/*
 * Robolectric checks of AdsManager's placements and click gate as seen from the main screen.
 * Before each test, a registered session starts, the radio service is bound and MainActivity
 * launches.
 */
package com.code.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.code.files.activities.MainActivity;
import com.code.files.utils.Constant;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the panel stand-in's ad settings: AdMob, an interstitial every third gated click.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        Intent main = TestApp.startRegistered();
        TestApp.bindRadioService();
        activity = TestApp.launch(MainActivity.class, main);
    }

    /**
     * Checks that showIn left exactly one view in the container and returns that view.
     */
    private static Object onlyChild(ViewGroup container) {
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void bannersFillTheBottomTheExitDialogAndTheHomePage() {
        assertTrue(onlyChild(activity.findViewById(R.id.adContainerView)) instanceof AdView);

        activity.onBackPressed();
        assertTrue(onlyChild(ShadowDialog.getLatestDialog().findViewById(R.id.adContainerView)) instanceof AdView);

        // The native container may not exist yet, so the test waits for it before checking.
        TestApp.waitFor(() -> activity.findViewById(R.id.adContainerNative) != null);
        assertTrue(onlyChild(activity.findViewById(R.id.adContainerNative)) instanceof NativeAdView);
    }

    @Test
    public void aGatedActionRunsAfterTheInterstitialOnTheConfiguredClick() {
        assertEquals(3, Constant.adSettings.get(0).getInterstitial_clicks());
        // The click counter lives as long as the process: click until an interstitial resets it.
        int shown = InterstitialAd.shownCount;
        while (InterstitialAd.shownCount == shown) activity.findViewById(R.id.btnFacebook).performClick();
        // Drops the activities started by the clicks so far, so only the three clicks below are
        // checked.
        shadowOf(activity).clearNextStartedActivities();

        // After the loop the counter is 0 and shownCount is already shown + 1. These two clicks
        // bring the count to 1 and 2 and run at once, so the total does not move.
        activity.findViewById(R.id.btnFacebook).performClick();
        activity.findViewById(R.id.btnFacebook).performClick();
        assertEquals(shown + 1, InterstitialAd.shownCount);
        // The third click brings the count to 3 and shows the next interstitial.
        activity.findViewById(R.id.btnFacebook).performClick();
        assertEquals(shown + 2, InterstitialAd.shownCount);

        // Three clicks start three activities, each opening the Facebook link: the two direct ones
        // and the one released when the interstitial closed.
        for (int click = 0; click < 3; click++) {
            assertEquals(Constant.appSettings.get(0).getFacebook_link(), shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
