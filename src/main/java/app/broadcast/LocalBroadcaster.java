package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends and receives the app's in-process broadcasts. Every instance works on the one
 * LocalBroadcastManager of the application, so a sender and a receiver meet whatever context
 * each one started from.
 */
public class LocalBroadcaster {
    private final LocalBroadcastManager manager;

    private LocalBroadcaster(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcaster get(Context context) {
        return new LocalBroadcaster(context);
    }

    public void send(Intent intent) {
        manager.sendBroadcast(intent);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
