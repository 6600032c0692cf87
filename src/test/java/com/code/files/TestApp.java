package com.code.files;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;


import com.code.files.activities.SplashActivity;
import com.code.files.services.RadioService;
import com.code.files.utils.Config;
import com.code.files.utils.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

/**
 * Runs the app under Robolectric against the panel stand-in of stubs/, which one server serves
 * for the whole test run (the app builds its API client once).
 */
public class TestApp {

    public static final PanelServer panel = startPanel();

    private static PanelServer startPanel() {
        try {
            PanelServer server = new PanelServer(0);
            System.setProperty("server.url", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts the launcher as Android's launcher does and returns the intent of the screen that
     * it opens once the panel has answered.
     */
    public static Intent start() {
        Config.AUTOPLAY_ON_START = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        waitFor(() -> splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /**
     * The same for a listener who has registered: the intent of the main screen.
     */
    public static Intent startRegistered() {
        new Prefs(RuntimeEnvironment.getApplication()).setRegisterSuccess(true);
        return start();
    }

    /**
     * Robolectric doesn't create services on bindService: this hands it a real RadioService.
     */
    public static RadioService bindRadioService() {
        Application app = RuntimeEnvironment.getApplication();
        RadioService service = Robolectric.setupService(RadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
        return service;
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Opens MainActivity's more menu and chooses the item at this position.
     */
    public static void chooseMenuItem(Activity activity, int position) {
        activity.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
    }

    /**
     * Runs the main looper on Robolectric's clock, with short real sleeps for the background
     * threads, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
