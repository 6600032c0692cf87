/*
 * Sets up process-wide services when the application starts: it registers the notification channel
 * used for playback-status notifications, starts ads only when ad settings are present, and
 * initializes OneSignal push. The constructor stores the instance in a static field so other code
 * can reach the application through getInstance. It also serves random light background colors
 * from a fixed palette.
 */
package com.code.files.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import com.code.files.services.MediaNotificationManagerOld;
import com.onesignal.OneSignal;

import java.util.Random;

public class MyApplication extends Application {

    /**
     * Assigned in the constructor, which runs before onCreate, so getInstance yields null only
     * before the application object exists.
     */
    private static MyApplication mInstance;

    public MyApplication() {
        mInstance = this;
    }

    /**
     * The same eight ColorDrawable objects are handed out on every call, not fresh copies.
     */
    private ColorDrawable[] vibrantLightColorList = {

            new ColorDrawable(Color.parseColor("#E0A8FE")),
            new ColorDrawable(Color.parseColor("#feb2a8")),

            new ColorDrawable(Color.parseColor("#C1D5FE")),
            new ColorDrawable(Color.parseColor("#FFA664")),

            new ColorDrawable(Color.parseColor("#90E4DD")),
            new ColorDrawable(Color.parseColor("#B9E38F")),

            new ColorDrawable(Color.parseColor("#D995DD")),
            new ColorDrawable(Color.parseColor("#C8E6C9"))

    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first in onCreate, so the channel exists before ads or push setup can post
        // notifications.
        createNotificationChannel();


        // Ads start only when Constant.adSettings is non-null and non-empty; otherwise ad
        // initialization is skipped entirely.
        if (Constant.adSettings != null && !Constant.adSettings.isEmpty()) {
            AdsManager adsManager = new AdsManager(MyApplication.this);
            adsManager.initializeAds();
        }

        // OneSignal Push Notification
        OneSignal.initWithContext(this);

    }



    private void createNotificationChannel() {
        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reuses the media notification manager's channel ID so its notifications land on this
            // channel.
            String channelId = MediaNotificationManagerOld.NOTIFICATION_CHANNEL_ID;
            CharSequence channelName = "Radio PLay Status";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Guards against getSystemService returning null, in which case no channel is
            // registered.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }


    }



    public static synchronized MyApplication getInstance() {
        return mInstance;
    }


    public ColorDrawable getRandomDrawbleColor() {
        // nextInt(8) gives an index from 0 to 7 inclusive, so every palette entry is reachable.
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }

}
