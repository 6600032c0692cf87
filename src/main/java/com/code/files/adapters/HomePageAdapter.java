/*
 * Supplies the pages of a ViewPager2 home screen. Position 0 is a HomeFragment. Positions 1 to 4
 * are WebViewFragments, each loading one link from the first entry of Constant.appSettings: latest
 * songs, our_rj, schedules and about. The page count comes from the constructor, and any position
 * above 4 falls back to a HomeFragment.
 */
package com.code.files.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.code.files.fragments.HomeFragment;
import com.code.files.fragments.WebViewFragment;
import com.code.files.utils.Constant;

public class HomePageAdapter extends FragmentStateAdapter {

    /**
     * The pager asks createFragment for positions 0 to numOfTabs - 1.
     */
    int numOfTabs;

    public HomePageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int numOfTabs) {
        super(fragmentManager, lifecycle);
        this.numOfTabs=numOfTabs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        if (position == 0) {
            return new HomeFragment();
        }
        else if(position == 1) {
            // Constant.appSettings must already hold at least one entry before these pages are
            // created.
            return WebViewFragment.newInstance(Constant.appSettings.get(0).getLatest_songs_link());
        }
        else if(position == 2) {
            return WebViewFragment.newInstance(Constant.appSettings.get(0).getOur_rj_link());
        }
        else if(position == 3) {
            return WebViewFragment.newInstance(Constant.appSettings.get(0).getSchedules_link());
        }
        else if(position == 4) {
            return WebViewFragment.newInstance(Constant.appSettings.get(0).getAbout_link());
        }

        // Reached for positions above 4, for example when numOfTabs is 6.
        return new HomeFragment();
    }

    @Override
    public int getItemCount() {
        return numOfTabs;
    }
}
