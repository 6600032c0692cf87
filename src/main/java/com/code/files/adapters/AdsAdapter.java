/*
 * A RecyclerView adapter that shows one banner card per AdBanners item in the list passed to its
 * constructor. Each card loads the banner's image. Tapping a card opens the banner's source link
 * through an ACTION_VIEW intent, unless the banner's type is "image_only". The item count always
 * follows the current size of that list.
 */
package com.code.files.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.code.files.R;
import com.code.files.models.AdBanners;
import com.code.files.utils.Methods;

import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.MyViewHolder> {

    /**
     * Used only to start the link-viewing activity when a card is tapped.
     */
    Context context;
    private final List<AdBanners> dataList;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView adImg;
        CardView adCard;

        public MyViewHolder(View view) {
            super(view);
            adImg = view.findViewById(R.id.adImg);
            adCard = view.findViewById(R.id.adCard);
        }
    }

    public AdsAdapter(Context context,List<AdBanners> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adslider, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Captured as final so the click listener below acts on the banner bound at this position.
        final AdBanners adBanner = dataList.get(position);
        Methods.loadImageNoProgress(holder.adImg, adBanner.getAd_img());

        holder.adCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type check ignores case, so "IMAGE_ONLY" also disables the tap. Any other
                // type hands the source link to whatever app handles ACTION_VIEW.
                if (!(adBanner.getType().equalsIgnoreCase("image_only"))) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adBanner.getSource_link())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
