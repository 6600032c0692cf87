// Stand-in for the auto image slider library (not served here): shows the adapter's
// current slide and, while auto-cycling, moves to the next one every few seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    private static final long CYCLE_MILLIS = 3000;

    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private int currentPosition;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showSlide(currentPosition + 1);
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        adapter.attach(this);
        showSlide(0);
    }

    void showSlide(int position) {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        currentPosition = position % adapter.getCount();
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, currentPosition);
        addView(holder.itemView);
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        postDelayed(next, CYCLE_MILLIS);
    }

    /**
     * The animation argument is ignored in this stub, and slides simply swap, whereas the real
     * slider applies the chosen transformation as the page transition.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }
}
