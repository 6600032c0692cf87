/*
 * Owns one ExoPlayer and one media session for the stream. Play, pause and stop arrive either as
 * direct calls through the local binder or as intent actions in onStartCommand. Player callbacks
 * map ExoPlayer states to status strings, which go to the Tools listeners and to the notification.
 * ICY titles update songName, the main screen's text and the notification.
 */
package com.code.files.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import com.code.files.R;
import com.code.files.activities.MainActivity;
import com.code.files.utils.Tools;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

/**
 * Plays the radio stream, reports its statuses through Tools and the media notification, and
 * takes the notification's actions.
 */
public class RadioService extends Service implements Player.Listener {

    /**
     * The stream's current title, empty until the stream sends one.
     */
    public static String songName = "";

    /**
     * Returned by onBind. LocalBinder hands out this instance directly, so only callers in the
     * same process can use it.
     */
    private final IBinder binder = new LocalBinder();
    private ExoPlayer exoPlayer;
    private MediaSessionCompat mediaSession;
    private MediaNotificationManagerOld notificationManager;
    /**
     * The last URL passed to play. It stays null until then, and while it is null the PLAY and
     * RESUME actions do nothing.
     */
    private String streamUrl;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        exoPlayer = new ExoPlayer.Builder(this).build();
        exoPlayer.addListener(this);
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        mediaSession.setActive(true);
        notificationManager = new MediaNotificationManagerOld(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is read as a null action, which matches none of the branches.
        String action = intent == null ? null : intent.getAction();
        if (".ACTION_PAUSE".equals(action)) {
            exoPlayer.pause();
        } else if ((".ACTION_PLAY".equals(action) || ".ACTION_RESUME".equals(action)) && streamUrl != null) {
            play(streamUrl);
        } else if (".ACTION_STOP".equals(action)) {
            stop();
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service on
        // its own.
        return START_NOT_STICKY;
    }

    /**
     * Pauses when this url is playing, else plays it from the live edge.
     */
    public void playOrPause(String url) {
        // Example: while A plays, a call with A pauses. A call with B, or a call with A while
        // paused, goes through play and reloads the item from scratch.
        if (isPlaying() && url.equals(streamUrl)) {
            exoPlayer.pause();
        } else {
            play(url);
        }
    }

    private void play(String url) {
        // streamUrl is stored first, so later PLAY or RESUME actions replay this stream.
        streamUrl = url;
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.prepare();
        exoPlayer.play();
    }

    public void stop() {
        exoPlayer.stop();
        // The status goes out before the notification is cancelled. stopSelf alone does not
        // destroy a service that is still bound.
        onStatus("PlaybackStatus_STOPPED");
        notificationManager.cancelNotify();
        stopSelf();
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getAudioSessionId() {
        return exoPlayer.getAudioSessionId();
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    private void onStatus(String status) {
        Tools.onEvent(status);
        notificationManager.startNotify(status);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) onStatus("PlaybackStatus_LOADING");
        else if (state == Player.STATE_ENDED) onStatus("PlaybackStatus_STOPPED");
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        // isPlaying also turns false while buffering. Only a false playWhenReady, which a pause
        // sets, is reported as PAUSED; buffering is reported by onPlaybackStateChanged.
        if (playing) onStatus("PlaybackStatus_PLAYING");
        else if (!exoPlayer.getPlayWhenReady()) onStatus("PlaybackStatus_PAUSED");
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        onStatus("PlaybackStatus_ERROR");
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Tools.onAudioSessionId(audioSessionId);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        for (int i = 0; i < metadata.length(); i++) {
            // Only ICY entries that carry a title count. If one Metadata holds several, each one
            // updates the text and notification, and the last one is kept.
            if (metadata.get(i) instanceof IcyInfo && ((IcyInfo) metadata.get(i)).title != null) {
                songName = ((IcyInfo) metadata.get(i)).title;
                MainActivity.changeNowPlayingText(songName);
                notificationManager.startNotify(getString(R.string.app_name), songName);
            }
        }
    }

    @Override
    public void onDestroy() {
        exoPlayer.release();
        mediaSession.release();
        super.onDestroy();
    }
}
