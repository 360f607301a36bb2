/*
 * Wraps android.util.Log and prefixes each message with the calling method's name, found by
 * walking the current thread's stack. v, d, w and e use the caller's file name as tag when no tag
 * is given. i and c always log under the fixed TAG, and info and infoWithTag log the text without
 * the prefix.
 */
package com.quaralix.app.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出，消息前附加调用方的方法名：[ method=方法名, ] 消息内容
 */
public class LogUtils {
    private static final String TAG="BAIDUMAPFORTEST";

    public static void v(String log) {
        // Index 3 skips the stack-capture frames and this method's own frame to reach its caller.
        // This holds only when the method is called directly; a wrapper in between would be
        // reported instead, and the same index is used by every method below.
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String tag = getDefaultTag(element);
        String msg = getLogInfo(element) + log;
        Log.v(tag,msg);
    }

    public static void v(String tag, String log) {

        StackTraceElement element = Thread.currentThread().getStackTrace()[3];

        // An empty or null tag falls back to the caller's file name.
        tag = TextUtils.isEmpty(tag) ? getDefaultTag(element) : tag;
        String msg = getLogInfo(element) + log;

        Log.v(tag,msg);
    }

    public static void d(String log) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String tag = getDefaultTag(element);
        String msg = getLogInfo(element) + log;

        Log.d(tag,msg);
    }

    public static void d(String tag, String log) {

        StackTraceElement element = Thread.currentThread().getStackTrace()[3];

        tag = TextUtils.isEmpty(tag) ? getDefaultTag(element) : tag;
        String msg = getLogInfo(element) + log;

        Log.d(tag,msg);
    }

    public static void i(String log) {

        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String msg = getLogInfo(element) + log;
        Log.i(TAG,msg);
    }

    /**
     * 传入的tag不使用，始终使用固定TAG
     */
    public static void i(String tag, String log) {

        StackTraceElement element = Thread.currentThread().getStackTrace()[3];

        String msg = getLogInfo(element) + log;

        Log.i(TAG,msg);
    }

    public static void c(String log) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];

        String msg = getLogInfo(element) + log;
        Log.i(TAG,msg);
    }

    public static void w(String log) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String tag = getDefaultTag(element);
        String msg = getLogInfo(element) + log;

        Log.w(tag,msg);
    }

    public static void w(String tag, String log) {

        StackTraceElement element = Thread.currentThread().getStackTrace()[3];

        tag = TextUtils.isEmpty(tag) ? getDefaultTag(element) : tag;
        String msg = getLogInfo(element) + log;

        Log.w(tag,msg);
    }

    public static void e(String tag, String log) {

        StackTraceElement element = Thread.currentThread().getStackTrace()[3];

        tag = TextUtils.isEmpty(tag) ? getDefaultTag(element) : tag;
        String msg = getLogInfo(element) + log;

        Log.e(tag,msg);
    }

    /**
     * 获取默认日志的TAG
     * @param element 方法栈
     * @return tag
     */
    public static String getDefaultTag(StackTraceElement element) {
        // Example: a frame from "CityPickerDialog.java" gives the tag "CityPickerDialog", the part
        // before the first dot.
        String callerClazzName = element.getFileName(); // 获取调用方的文件名
        callerClazzName = callerClazzName.split("\\.")[0];
        return callerClazzName;
    }

    /**
     * 获取日志信息描述
     * @param element
     * @return 信息描述
     */
    public static String getLogInfo(StackTraceElement element) {
        // Example: a call from loadCities gives the prefix "[ method=loadCities, ] ".
        StringBuilder logInfoStringBuilder = new StringBuilder();

        String methodName = element.getMethodName(); // 获取到方法名

        logInfoStringBuilder.append("[ ");
        logInfoStringBuilder.append("method=" + methodName).append(",");
        logInfoStringBuilder.append(" ] ");

        return logInfoStringBuilder.toString();
    }

    /**
     * 原样输出，不附加调用方法名（用于接口返回内容等长日志）.
     */
    public static void info(String log) {
        // No stack lookup happens here, so no trace is captured.
        Log.i(TAG, log);
    }

    public static void infoWithTag(String tag, String log) {
        Log.i(tag, log);
    }
}
