/*
 * Installs itself as the process-wide default uncaught-exception handler. init remembers the
 * previous handler. Each crash is logged, its stack trace is written to a timestamped file in the
 * app's files/crash folder, and the crash is then passed on to that previous handler.
 */
package com.quaralix.czddsj.utils.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把异常堆栈写入应用目录下的 crash 文件夹，再交给系统默认处理。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so that this process-long handler holds no activity. init
        // must run before any crash, since uncaughtException reads context.
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("BAIDUMAPFORTEST", "uncaughtException: " + thread.getName(), ex);
        File dir = new File(context.getFilesDir(), "crash");
        if (dir.exists() || dir.mkdirs()) {
            // Names go down to the second, so two crashes in the same second share a file, and
            // FileWriter without append replaces the earlier one.
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".log";
            try {
                PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)));
                ex.printStackTrace(writer);
                writer.close();
            } catch (Exception e) {
                Log.e("BAIDUMAPFORTEST", "uncaughtException: write failed", e);
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
