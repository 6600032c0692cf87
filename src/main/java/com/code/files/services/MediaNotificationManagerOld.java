/*
 * Builds and posts RadioService's foreground media notification, with a play or pause button, a
 * stop button and a tap action, each sending an action intent back to the service. The two public
 * startNotify overloads update either the stored playback status or the title and song text. Each
 * then rebuilds the whole notification from the stored state, so either call shows the latest of
 * both. Nothing is posted until a status has been set. cancelNotify takes the service out of the
 * foreground and removes the notification.
 */
package com.code.files.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.code.files.R;

public class MediaNotificationManagerOld {
    private RadioService service;
    private Resources resources;
    private String nowPlaying;
    private String songName;
    private String playbackStatus;

    private Bitmap notifyIcon;

    PendingIntent action;

    /**
     * Used by both cancel and startForeground, so each rebuild replaces the single notification.
     */
    public static final int NOTIFICATION_ID = 555;

    public static final String NOTIFICATION_CHANNEL_ID = "myRadio";

    public MediaNotificationManagerOld(RadioService service) {
        this.service = service;
        resources = this.service.getResources();
    }

    /**
     * Decodes the launcher bitmap again on every status change.
     */
    public void startNotify(String playbackStatus) {
        this.playbackStatus = playbackStatus;
        this.notifyIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        startNotify();
    }

    public void startNotify(String nowPlaying, String songName) {
        this.nowPlaying = nowPlaying;
        this.songName = songName;
        startNotify();
    }

    private void startNotify() {
        // Title-only updates made before the first status return here, because the status decides
        // between the play and pause actions.
        if (this.playbackStatus == null) {
            return;
        }

        if (notifyIcon == null) {
            notifyIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        }

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward; re-creating the same channel ID
        // on each call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, service.getString(R.string.audio_notification), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);

        }
        int icon = R.drawable.ic_pause;


        Intent playbackAction = new Intent(service, RadioService.class);

        playbackAction.setAction(".ACTION_PAUSE");
        playbackAction.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pausePIntent = PendingIntent.getService(service, 1, playbackAction, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Only the exact string PlaybackStatus_PAUSED switches to the play icon, .ACTION_PLAY and
        // request code 2. Any other status keeps the pause icon with request code 1.
        if (playbackStatus.equals("PlaybackStatus_PAUSED")) {
            icon = R.drawable.ic_play;
            playbackAction.setAction(".ACTION_PLAY");
            pausePIntent = PendingIntent.getService(service, 2, playbackAction, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent stopIntent = new Intent(service, RadioService.class);
        stopIntent.setAction(".ACTION_STOP");
        PendingIntent stopPIntent = PendingIntent.getService(service, 3, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        Intent startIntent = new Intent(service, RadioService.class);
        startIntent.setAction(".ACTION_RESUME");
        // Shares request code 1 with the pause intent but has a different action, so the two
        // PendingIntents stay separate.
        PendingIntent startPIntent = PendingIntent.getService(service, 1, startIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManagerCompat notificationManagerCompact = NotificationManagerCompat.from(service);
        notificationManagerCompact.cancel(NOTIFICATION_ID);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID);

        Notification notification;
        // setShowActionsInCompactView(0, 1) refers to the play/pause and stop actions in the order
        // they are added, so reordering the addAction calls changes the compact view. The
        // service's media session must already exist, because its token is read here.
        builder.setContentTitle(nowPlaying).setContentText(songName).setLargeIcon(notifyIcon).setContentIntent(startPIntent).setVisibility(Notification.VISIBILITY_PUBLIC).setSmallIcon(R.drawable.ic_radio_playing).addAction(icon, "pause", pausePIntent).
                addAction(R.drawable.ic_stop, "stop", stopPIntent).setPriority(NotificationCompat.PRIORITY_DEFAULT).setVibrate(new long[]{0L}).setWhen(System.currentTimeMillis())
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(service.getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1)
                        .setShowCancelButton(true).setCancelButtonIntent(stopPIntent));

        notification = builder.build();
        service.startForeground(NOTIFICATION_ID, notification);


    }

    public void cancelNotify() {
        // Passing true also removes the notification.
        service.stopForeground(true);
    }
}
