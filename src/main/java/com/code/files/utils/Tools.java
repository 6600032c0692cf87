/*
 * A static fan-out from the radio service to whatever screens register. Each post copies the list
 * on the main thread before looping, so a listener may unregister itself during the loop without
 * disturbing it.
 */
package com.code.files.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the radio service's playback statuses and audio session ids to every registered
 * listener, on the main thread.
 */
public class Tools {

    private static final List<EventListener> listeners = new ArrayList<>();

    public interface EventListener {
        void onEvent(String status);

        void onAudioSessionId(Integer i);
    }

    /**
     * Keeps nothing; all state is static.
     */
    public Tools(Context context) {
    }

    public static void registerAsListener(EventListener listener) {
        // The contains check keeps a listener from being added twice, so it gets each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void unregisterAsListener(EventListener listener) {
        listeners.remove(listener);
    }

    public static void onEvent(String status) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventListener listener : new ArrayList<>(listeners)) listener.onEvent(status);
        });
    }

    public static void onAudioSessionId(Integer id) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventListener listener : new ArrayList<>(listeners)) listener.onAudioSessionId(id);
        });
    }
}
