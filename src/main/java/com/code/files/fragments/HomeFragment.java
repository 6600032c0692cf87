/*
 * Builds the home tab. It shows a heading text taken from the first entry of Constant.appSettings.
 * It fills a banner slider from Constant.adBannersList and asks AdsManager to place a native ad
 * into its container. The slider is hidden when there are no banners.
 */
package com.code.files.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.code.files.R;
import com.code.files.adapters.SliderAdapter;
import com.code.files.utils.AdsManager;
import com.code.files.utils.Constant;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

public class HomeFragment extends Fragment {

    SliderView sliderView;
    public View view;
    FrameLayout adContainerNative;
    TextView textHeading;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_home, container, false);
        sliderView=view.findViewById(R.id.sliderView);
        adContainerNative=view.findViewById(R.id.adContainerNative);
        textHeading=view.findViewById(R.id.textHeading);

        textHeading.setText(Constant.appSettings.get(0).getHome_heading_text());
        // A TextView has to be selected for marquee scrolling to run.
        textHeading.setSelected(true);

        setAdSlider();
        AdsManager.showNativeAd(getActivity(),adContainerNative);

        return view;
    }

    void setAdSlider() {
        // A null or empty banner list hides the slider instead of showing an empty one.
        if(Constant.adBannersList!=null && !Constant.adBannersList.isEmpty()) {
            SliderAdapter sliderAdapter = new SliderAdapter(getContext());
            sliderAdapter.renewItems(Constant.adBannersList);
            sliderView.setSliderAdapter(sliderAdapter);
            // Auto-cycling starts only once an adapter with at least one banner is attached.
            sliderView.startAutoCycle();
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        }else {
            sliderView.setVisibility(View.GONE);
        }
    }

}
