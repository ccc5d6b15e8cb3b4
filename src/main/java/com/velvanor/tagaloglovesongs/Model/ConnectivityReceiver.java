/*
 * Receives connectivity broadcasts and reports the device's connection state to a single static
 * listener. The broadcast path and the static check both compute the state the same way: an active
 * network that is connected or connecting counts as online.
 */
package com.velvanor.tagaloglovesongs.Model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hears connectivity changes (MyApplication registers it) and tells the listener that
 * MyApplication.setConnectivityListener set last.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener is held for the whole process, and setting a new one replaces the
     * old.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected(context));
        }
    }

    public static boolean isConnected() {
        // Uses the application instance as the context, so callers need none of their own.
        return isConnected(MyApplication.getInstance());
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network at all (null) counts as offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
