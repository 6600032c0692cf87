// Stand-in for the auto image slider library (not served here): an adapter of slides for SliderView.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    void attach(SliderView sliderView) {
        this.sliderView = sliderView;
    }

    public void notifyDataSetChanged() {
        if (sliderView != null) sliderView.showSlide(0);
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
