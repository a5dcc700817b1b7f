/*
 * Turns the system's connectivity broadcasts into app-local ones: while the service lives, each
 * change is checked against the active network and re-sent as one of two actions through
 * LocalBroadcastManager. The receiver is registered in onCreate and removed in onDestroy. The
 * service is started, not bound.
 */
package com.mideno.deliprint.deliprint.Http;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Watches the connectivity broadcasts and passes each change on as a local broadcast,
 * ACTION_CONNECTIONED or ACTION_NO_CONNECTION, which NetworkBroadcastReceiverHelper listens to.
 */
public class NetworkStateService extends Service {

    /**
     * Reads the state fresh from the active network and not from the broadcast's extras; a missing
     * manager or network counts as no connection.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            String action = info != null && info.isConnected()
                    ? NetworkBroadcastReceiverHelper.ACTION_CONNECTIONED : NetworkBroadcastReceiverHelper.ACTION_NO_CONNECTION;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in code, so changes arrive only while the service runs.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service works only when started.
        return null;
    }
}
