/*
 * Shows a network-settings dialog and tells an optional listener whenever a connectivity-change
 * broadcast finds the device offline. Once it is back online, it dismisses the dialog and tells
 * the listener again. The dialog is created on first need and cached in a field, so repeated
 * offline broadcasts reuse one instance instead of stacking dialogs.
 */
package com.quaralix.czddsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quaralix.czddsj.dialog.CommonDialog;
import com.quaralix.czddsj.listener.NetListener;
import com.quaralix.app.utils.NetworkUtils;

/**
 * 当网络断开时，进行网络设置提醒
 */
public class NetReceiver extends BroadcastReceiver {

    /**
     * Null until the first offline broadcast, and set back to null after dismissal so the next
     * outage builds a fresh dialog with the context of that broadcast.
     */
    CommonDialog networkDialog;
    NetListener netListener;

    /**
     * With this constructor the listener stays null, so only the dialog reacts to changes.
     */
    public NetReceiver() {
    }

    public NetReceiver(NetListener netListener) {
        this.netListener = netListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                if (networkDialog == null) {
                    networkDialog = new CommonDialog(context);
                }
                // The isShowing check keeps a second offline broadcast from showing again a dialog
                // that is already on screen.
                if (networkDialog != null && !networkDialog.isShowing()) {
                    networkDialog.showNetWork();
                }
                if (netListener != null) {
                    netListener.onNet(false);
                }
            } else {
                // Only a showing dialog is dismissed and cleared; one that was created but is not
                // showing stays cached.
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                    networkDialog = null;
                }
                if (netListener != null) {
                    netListener.onNet(true);
                }
            }
        }
    }
}
