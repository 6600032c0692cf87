/*
 * Drives MainActivity under Robolectric after a registered start with an empty ad settings list,
 * then checks the home page, the web pages behind tabs 1 to 4, the link button and menu items, and
 * the banner adapter. setUp fetches the main screen's intent once, and each test launches its own
 * activity from it. The assertions read back Constant's settings, which that start loads. Pages
 * are looked up by fragment tag "f" plus their position, after waiting until their views exist.
 */
package com.code.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.code.files.activities.MainActivity;
import com.code.files.adapters.AdsAdapter;
import com.code.files.utils.Constant;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The home page, the web tabs and the links, with no ad settings, so that every gate runs its
 * action at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Intent main;

    @Before
    public void setUp() {
        // The start loads Constant's settings, ad settings among them, so the empty ad list is set
        // after it or the loaded one would take its place.
        main = TestApp.startRegistered();
        Constant.adSettings = new ArrayList<>();
        // Bound before any launch so the activity's bindService gets a RadioService.
        TestApp.bindRadioService();
    }

    /**
     * Position 0 is the home page and 1 to 4 the web pages; the fragment is looked up again after
     * the wait because the lambda's result is not kept.
     */
    private static View page(MainActivity activity, int position) {
        TestApp.waitFor(() -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
            return page != null && page.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    @Test
    public void theHomePageShowsTheHeadingAndTheBannersWithTheirTapRule() {
        MainActivity activity = TestApp.launch(MainActivity.class, main);
        View home = page(activity, 0);
        assertEquals(Constant.appSettings.get(0).getHome_heading_text(), ((TextView) home.findViewById(R.id.textHeading)).getText().toString());
        ViewGroup slider = home.findViewById(R.id.sliderView);

        // The first child shows the current banner, and tapping it starts an activity whose data
        // is that banner's link.
        slider.getChildAt(0).performClick();
        assertEquals("https://radio.example/offer", shadowOf(activity).getNextStartedActivity().getDataString());

        // The slider moves on to the second banner, an image_only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time later the same child shows the second banner, whose tap
        // starts nothing, so the next started activity is null.
        slider.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSliderIsHiddenWithNoBanners() {
        // Set before launch so the home page is built with no banners at all.
        Constant.adBannersList = new ArrayList<>();
        MainActivity activity = TestApp.launch(MainActivity.class, main);

        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.sliderView).getVisibility());
    }

    @Test
    public void eachWebTabLoadsItsLink() {
        MainActivity activity = TestApp.launch(MainActivity.class, main);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Listed in tab order, so links[position - 1] pairs tab 1 with the latest songs link and
        // tab 4 with the about link.
        String[] links = {Constant.appSettings.get(0).getLatest_songs_link(), Constant.appSettings.get(0).getOur_rj_link(),
                Constant.appSettings.get(0).getSchedules_link(), Constant.appSettings.get(0).getAbout_link()};

        for (int position = 1; position <= 4; position++) {
            tabs.getTabAt(position).select();
            // Each web page's view is a WebView, and its shadow's last loaded URL shows what the
            // page loaded once its tab was selected.
            assertEquals(links[position - 1], shadowOf((WebView) page(activity, position)).getLastLoadedUrl());
        }
    }

    @Test
    public void theLinksOpenTheirPages() {
        MainActivity activity = TestApp.launch(MainActivity.class, main);

        activity.findViewById(R.id.btnWhatsapp).performClick();
        assertEquals(Constant.appSettings.get(0).getWhatsapp_link(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Menu position 0 opens the privacy policy; position 2 opens the store page for the
        // package id.
        TestApp.chooseMenuItem(activity, 0);
        assertEquals(Constant.appSettings.get(0).getPrivacy_policy_link(), shadowOf(activity).getNextStartedActivity().getDataString());

        TestApp.chooseMenuItem(activity, 2);
        assertEquals("market://details?id=com.example.radio", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adsAdapterBindsBannersWithTheSameTapRule() {
        MainActivity activity = TestApp.launch(MainActivity.class, main);
        // Built straight from Constant.adBannersList, which holds two banners after the start.
        AdsAdapter adapter = new AdsAdapter(activity, Constant.adBannersList);
        assertEquals(2, adapter.getItemCount());

        // Each holder gets its own parent frame and is tapped in order, so banner 0's tap comes
        // first and banner 1's second.
        for (int position = 0; position < 2; position++) {
            AdsAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, position);
            holder.itemView.performClick();
        }

        // Each getNextStartedActivity call takes one intent, so the null that follows proves only
        // one of the two taps started anything.
        assertEquals("https://radio.example/offer", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
