/*
 * Small wrapper around a title-less Dialog that shows a QR code image for a given text. Create it
 * with the owning activity, then call showQRCode; the content layout is set each time it is shown,
 * and the image is drawn by ImageLoader.
 */
package com.quaralix.czddsj.menuActivity.tuijian;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.ImageView;

import com.quaralix.czddsj.R;
import com.quaralix.app.utils.ImageLoader;

public class QrCodeDialog {
    ImageView qrImage;
    Activity activity;
    Dialog dialog;

    public QrCodeDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Reports false when no dialog exists.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is shown first, since its window content is set and the image view is looked up
     * only afterwards.
     */
    public void showQRCode(String url,@Nullable Bitmap bitmap,@Nullable String logo) {
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_show_qrcode);


    qrImage = (ImageView) window.findViewById(R.id.img_qrcode);

        // Any exception while drawing the QR image is caught and printed, so the dialog stays open
        // with an empty image.
        try {
        ImageLoader.showThreadImage(activity,url,qrImage,bitmap,logo);
       } catch (Exception e) {

        e.printStackTrace();

    }

    }
}
