package com.code.files.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.code.files.BuildConfig;
import com.code.files.api.Api;
import com.squareup.picasso.Picasso;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Methods {

    private static Api api;

    /**
     * The panel's API on BuildConfig.SERVER_URL, or on the base URL that the system property
     * server.url names. Built once per process. Callbacks run on the main thread, where the
     * screens touch their views, whichever VM Retrofit takes this for.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty("server.url", BuildConfig.SERVER_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    public static void openSourceLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens this app's page in the store app, or on the store's web site when no app takes it.
     */
    public static void rateOnPlaystore(Context context) {
        try {
            openSourceLink(context, "market://details?id=" + context.getPackageName());
        } catch (ActivityNotFoundException e) {
            openSourceLink(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    public static void loadImageNoProgress(ImageView imageView, String url) {
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
