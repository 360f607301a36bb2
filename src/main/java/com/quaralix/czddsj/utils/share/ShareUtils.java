/*
 * Opens the system share chooser for plain text, with the given title shown over the list of
 * target apps.
 */
package com.quaralix.czddsj.utils.share;

import android.content.Context;
import android.content.Intent;

/**
 * 调用系统分享。
 */
public class ShareUtils {

    public static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
