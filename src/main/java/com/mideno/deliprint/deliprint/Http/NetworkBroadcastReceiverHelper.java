/*
 * Listens for two app-local broadcast actions and, on each one, re-reads the device's connectivity
 * to report connecting, connected or disconnected to one listener. register builds the receiver
 * and attaches it to LocalBroadcastManager. unregister detaches that receiver, so it must come
 * after register. The receiver ignores which action arrived and decides only from
 * ConnectivityManager.
 */
package com.mideno.deliprint.deliprint.Http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mideno.deliprint.deliprint.Utils.NetworkUtil;
import com.mideno.deliprint.deliprint.Utils.SysInfoUtil;

public class NetworkBroadcastReceiverHelper {
    /**
     * Senders must broadcast these exact strings through LocalBroadcastManager; system
     * connectivity broadcasts are not registered for.
     */
    public static final String ACTION_CONNECTIONED = "DELIPRINT.ACTION_CONNECTIONED";
    public static final String ACTION_NO_CONNECTION = "DELIPRINTACTION_NO_CONNECTION";
    private BroadcastReceiver mReceiver;
    private Context mContext;
    private OnNetworkStateChangedListener mOnNetworkStateChangedListener;

    /**
     * The stored context is used for registering and for the model-specific connectivity check.
     */
    public NetworkBroadcastReceiverHelper(Context context,OnNetworkStateChangedListener listenter) {
        mContext = context;
        this.mOnNetworkStateChangedListener = listenter;
    }

    public void register() {

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connecting is reported only while no network is connected. Any connected network
                // yields onConnected; otherwise onDisConnected is called.
                if(isNetworkConnecting(context) && !getNetworkState(context)) {
                    // Each callback is skipped when the listener is null, which the setter allows.
                    if (mOnNetworkStateChangedListener != null) {
                        mOnNetworkStateChangedListener.onConnecting();
                    }
                }else{
                    if(getNetworkState(context)){
                        if (mOnNetworkStateChangedListener != null) {
                            mOnNetworkStateChangedListener.onConnected();
                        }
                    }else{
                        if (mOnNetworkStateChangedListener != null) {
                            mOnNetworkStateChangedListener.onDisConnected();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        /*
        * 本地广播，随意命名，动作需要对应
        * */
        intentFilter.addAction(ACTION_CONNECTIONED);
        intentFilter.addAction(ACTION_NO_CONNECTION);
        /*
        * 本地广播
        * */
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    public OnNetworkStateChangedListener getOnNetworkStateChangedListener() {
        return mOnNetworkStateChangedListener;
    }

    /**
     * Swaps the listener that the existing receiver calls, taking effect on the next broadcast
     * without re-registering.
     */
    public void setOnNetworkStateChangedListener(OnNetworkStateChangedListener onNetworkStateChangedListener) {
        mOnNetworkStateChangedListener = onNetworkStateChangedListener;
    }

    public void unregister() {
        // Requires register to have run first, since mReceiver is only created there.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }
    /**
     * 检查是否有已连接的网络
     */

    private boolean getNetworkState(Context context){
        ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager==null){
            return false;
        }
        // Returns true at the first network reporting CONNECTED; false when none is connected.
        NetworkInfo[] networkInfos=manager.getAllNetworkInfo();
        for (NetworkInfo info:networkInfos){
            if(info.getState()==NetworkInfo.State.CONNECTED){
                // On phone models matched by this check, the answer comes from
                // NetworkUtil.isNetworkConnected with the stored mContext instead of the state
                // just found.
                if(SysInfoUtil.getPhoneMode().contains("GIONEE")){
                   return NetworkUtil.isNetworkConnected(mContext);
                }
                return true;
            }
        }
        return false;
    }
    private boolean isNetworkConnecting(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo info : networkInfos) {
            // A single network in CONNECTING state is enough.
            if (info.getState() == NetworkInfo.State.CONNECTING) {
                return true;
            }
        }
        return false;
    }
    public interface OnNetworkStateChangedListener {
        void onConnecting();
        void onConnected();
        void onDisConnected();
    }
}
