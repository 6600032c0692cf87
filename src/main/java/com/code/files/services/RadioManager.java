/*
 * Keeps one process-wide handle to RadioService. bind both starts and binds the service, so it
 * keeps running after unbinding until it is stopped. The connection callback fills the static
 * service reference that playOrPause, stopServices and getService read. Calls that reach the
 * service need bind to have run and the connection to have arrived.
 */
package com.code.files.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * One per process. Starts and binds RadioService and passes the screen's play, pause and stop
 * requests to it.
 */
public class RadioManager {

    private static RadioManager instance;

    private static RadioService service;

    private boolean serviceBound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * The null check is not synchronized; callers on one thread share one instance.
     */
    public static RadioManager with() {
        if (instance == null) instance = new RadioManager();
        return instance;
    }

    /**
     * Null until the service is bound.
     */
    public static RadioService getService() {
        return service;
    }

    public void playOrPause(String streamUrl) {
        service.playOrPause(streamUrl);
    }

    public void stopServices() {
        if (service != null) service.stop();
    }

    public void bind(Context context) {
        Intent intent = new Intent(context, RadioService.class);
        context.startService(intent);
        // Remembers whether binding succeeded, so unbind calls unbindService only for a live
        // binding.
        serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }
}
