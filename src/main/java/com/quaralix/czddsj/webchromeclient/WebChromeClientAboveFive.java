/*
 * Takes Android 5+ file-input requests, opens the picker through the inherited pickFile, and on
 * the matching activity result passes the parsed URIs back to the page. It holds at most one
 * pending callback. A result with another request code, or with none pending here, goes on to the
 * parent's single-URI handling.
 */
package com.quaralix.czddsj.webchromeclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * DefaultWebChromeClient for Android 5 and later, where a page's file input arrives through onShowFileChooser.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WebChromeClientAboveFive extends DefaultWebChromeClient {
    private ValueCallback<Uri[]> filePathCallback;

    public WebChromeClientAboveFive(Activity activity, ProgressBar progressBar) {
        super(activity, progressBar);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A new request while one is pending first answers the old callback with null, so that
        // earlier input is not left waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        pickFile(fileChooserParams.createIntent());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // Clearing the callback after answering makes a repeated result fall through to the
        // parent.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
        filePathCallback = null;
    }
}
