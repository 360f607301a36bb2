// Stand-in for xUtils 2's HttpUtils (xUtils 2 is not served): download really downloads, with plain
// HttpURLConnection on a thread of its own, into the target file; progress (at most every 200 ms,
// and at the end) and the result are reported on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;
    private static final long PROGRESS_INTERVAL_MS = 200;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing and starts a new thread on each call, unlike xUtils 2, whose download
     * returns an HttpHandler through which the download can be cancelled; here a started download
     * runs until it ends or fails.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, new File(target), callBack);
            }
        }, "HttpUtils-download").start();
    }

    private void fetch(String url, final File file, final RequestCallBack<File> callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                fail(callBack, new HttpException("HTTP " + status + " " + connection.getResponseMessage()));
                return;
            }
            final long total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long current = 0;
            long lastReport = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        progress(callBack, total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            progress(callBack, total, current);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<File>(file));
                }
            });
        } catch (IOException e) {
            fail(callBack, new HttpException(e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void progress(final RequestCallBack<File> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
