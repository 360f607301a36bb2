package com.quaralix.czddsj.webchromeclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's load progress in the progress bar, and answers a page's file input (before Android 5) with a
 * file picked in another app; the host activity hands the pick back through onActivityResult (request code 10000).
 */
public class DefaultWebChromeClient extends WebChromeClient {
    public static final int FILE_CHOOSER_REQUEST = 10000;

    protected final Activity activity;
    private final ProgressBar progressBar;
    private ValueCallback<Uri> uploadMessage;

    public DefaultWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }

    /** Called by the WebView of Android 4.1-4.4 for an input of type file. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        pickFile(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
    }

    protected void pickFile(Intent intent) {
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST || uploadMessage == null) {
            return;
        }
        uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null);
        uploadMessage = null;
    }
}
