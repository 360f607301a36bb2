/*
 * Shows short toast-like messages as untitled alert dialogs styled by MyToastDialog. show closes
 * its dialog by itself after two seconds, while showInfo leaves its dialog open until the user
 * cancels it.
 */
package com.quaralix.czddsj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.quaralix.czddsj.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastDialog {

    public static void show(Context context, String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyToastDialog));
        builder.setTitle(null);
        builder.setMessage(msg);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // A one-shot Timer dismisses the dialog 2000 ms after it is shown. It then cancels itself
        // so that its background thread ends. Both steps run on the timer's own thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();
            }
        }, 2000);
    }

    public static void showInfo(Context context,String info){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.MyToastDialog));
        builder.setTitle(null);
        builder.setMessage(info);
        builder.setCancelable(true);
        // No timer is scheduled here, so the dialog stays until the user cancels it, which
        // setCancelable(true) allows.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
