/*
 * Wraps android.util.Log behind a static threshold. A call prints only when level is at or below
 * its own priority. The one-argument forms use "Logger" as the tag.
 */
package com.soltania.dev.faenote.util;

import android.util.Log;

/**
 * 常用日志打印记录
 *
 */

public class Logger {

    private static final String TAG = Logger.class.getSimpleName();

    /**
     * 日志输出级别
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * The default is DEBUG, 3, so v(), at priority 2, is dropped because 3 <= 2 is false. Setting
     * level to ERROR keeps only e().
     */
    public static int level = DEBUG;

    // 一系列静态方法，方便调用，不用每次都创建对象

    public static void v(String tag, String msg) {
        if (level <= VERBOSE) Log.v(tag, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (level <= DEBUG) Log.d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (level <= INFO) Log.i(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (level <= WARN) Log.w(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR) Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
