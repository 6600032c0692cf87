/*
 * Feeds banner pages to the auto-cycling image slider used on the home screen. The adapter starts
 * with an empty list. renewItems swaps in a new list and notifies the slider to rebuild. Each page
 * loads its banner image. Tapping a page opens the banner's source link through ACTION_VIEW unless
 * the banner's type is "image_only", compared without regard to case.
 */
package com.code.files.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.code.files.R;
import com.code.files.models.AdBanners;
import com.code.files.utils.Methods;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * Starting with an empty list makes getCount return 0 until renewItems is called.
     */
    private List<AdBanners> data = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The field is pointed at the given list, and notifyDataSetChanged tells the slider to request
     * its pages again.
     */
    public void renewItems(List<AdBanners> sliderItems) {
        this.data = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageslider, parent, false);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        final AdBanners sliderItem = data.get(position);

            Methods.loadImageNoProgress(viewHolder.imageSlider,sliderItem.getAd_img());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "image_only" banners are display-only. Every other type sends its source link to
                // an app that handles ACTION_VIEW.
                if (!(sliderItem.getType().equalsIgnoreCase("image_only"))) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sliderItem.getSource_link())));
                }
            }
        });

    }

    @Override
    public int getCount() {
        return data.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView imageSlider;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageSlider = itemView.findViewById(R.id.imageSlider);
        }
    }
}
