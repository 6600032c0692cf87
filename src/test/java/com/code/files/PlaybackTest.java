/*
 * Plays, pauses and stops the radio stream through MainActivity and a real RadioService, and
 * checks the error shown for a stream that cannot be reached. Every test waits until RadioManager
 * holds the bound service before pressing play. tearDown destroys the service after each test.
 * Most checks wait on a condition rather than asserting at once, because playback and its title
 * arrive from background threads.
 */
package com.code.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.ImageView;

import com.code.files.activities.MainActivity;
import com.code.files.models.AppSettings;
import com.code.files.services.RadioManager;
import com.code.files.services.RadioService;
import com.code.files.utils.Config;
import com.code.files.utils.Constant;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private Intent main;
    private RadioService service;

    @Before
    public void setUp() {
        main = TestApp.startRegistered();
        Constant.adSettings = new ArrayList<>();
        service = TestApp.bindRadioService();
    }

    @After
    public void tearDown() {
        // Destroys the service whatever state the test left it in.
        service.onDestroy();
    }

    private MainActivity launchMain() {
        MainActivity activity = TestApp.launch(MainActivity.class, main);
        // The activity binds to the service asynchronously; presses are made only once
        // RadioManager returns this very service.
        TestApp.waitFor(() -> RadioManager.getService() == service);
        return activity;
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares the resource id that Robolectric recorded for the current drawable with the
        // expected one.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void playsTheStreamShowsItsTitleAndPauses() {
        MainActivity activity = launchMain();
        ImageView button = activity.findViewById(R.id.buttonPlayPause);

        button.performClick();

        // The button turns to pause first, and the title arrives later, both on MainActivity's
        // static song_name view and in RadioService.songName.
        TestApp.waitFor(() -> shows(button, R.drawable.ic_pause));
        TestApp.waitFor(() -> "Morning Show - Live".equals(MainActivity.song_name.getText().toString()));
        assertEquals("Morning Show - Live", RadioService.songName);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification carries the same title as its text.
        assertEquals("Morning Show - Live", notification.extras.getString(Notification.EXTRA_TEXT));

        // The second click lands while the service is playing, turning the button back to play and
        // ending playback.
        TestApp.waitFor(service::isPlaying);
        button.performClick();
        TestApp.waitFor(() -> shows(button, R.drawable.ic_play));
        assertFalse(service.isPlaying());
    }

    @Test
    public void autoplayPressesPlayOnceTheServiceIsBound() {
        // Set after setUp's start, which clears the flag, so only this launch autoplays.
        Config.AUTOPLAY_ON_START = true;
        launchMain();

        // The flag is cleared once autoplay has pressed play, and the service then holds the
        // settings' stream link.
        TestApp.waitFor(() -> !Config.AUTOPLAY_ON_START);
        assertEquals(Constant.appSettings.get(0).getRadio_stream_link(), service.getStreamUrl());
    }

    @Test
    public void theNotificationsStopActionStopsTheService() throws Exception {
        MainActivity activity = launchMain();
        activity.findViewById(R.id.buttonPlayPause).performClick();
        TestApp.waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Index 1 is the stop action; its saved intent goes to onStartCommand by hand, since no
        // system delivers the PendingIntent here.
        assertEquals(2, notification.actions.length);
        Intent stop = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals(".ACTION_STOP", stop.getAction());
        service.onStartCommand(stop, 0, 1);

        // Stop ends playback, drops the foreground state and stops the service itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(service.isPlaying());
    }

    @Test
    public void aStreamThatCannotBeReachedShowsTheError() throws IOException {
        int closedPort;
        // Binding port 0 and closing the socket yields a port that was free and now has no
        // listener, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<AppSettings> settings = new ArrayList<>();
        // Gson builds an AppSettings with only the stream link set; every other field keeps its
        // default.
        settings.add(new Gson().fromJson("{\"radio_stream_link\": \"http://127.0.0.1:" + closedPort + "/stream\"}", AppSettings.class));
        // Replaces the loaded settings before launch so the player reads this link.
        Constant.appSettings = settings;
        MainActivity activity = launchMain();

        activity.findViewById(R.id.buttonPlayPause).performClick();
        // The failed connection shows up as the error_retry toast.
        TestApp.waitFor(() -> activity.getString(R.string.error_retry).equals(ShadowToast.getTextOfLatestToast()));
    }
}
