/*
 * Each message goes to Android's log at error or debug level, and also waits in LogCache until its
 * next flush.
 */
package com.games.gp.sdks;

import android.util.Log;

import com.games.gp.sdks.account.log.LogCache;

/**
 * The SDK's log: Android's log under the tag "Unity", each line also kept by LogCache.
 */
public class Logger {
    public static void e(String msg) {
        Log.e("Unity", msg);
        LogCache.add(msg);
    }

    public static void d(String msg) {
        Log.d("Unity", msg);
        LogCache.add(msg);
    }
}
