/*
 * Each method captures the context and the text, then posts a runnable that builds and shows the
 * message with SnackBarFactory. The call returns at once, and the message appears when the main
 * looper runs the runnable.
 */
package com.oh.bro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jp.adblock.obfuscated.SnackBarFactory;

/** Shows the app's colored toasts from any thread by posting them to the main thread. */
public final class ToastyFromNonUiThread {
    private ToastyFromNonUiThread() {
    }

    public static void success(Context context, String text) {
        post(() -> SnackBarFactory.success(context, text).show());
    }

    public static void error(Context context, String text) {
        post(() -> SnackBarFactory.error(context, text).show());
    }

    public static void info(Context context, String text) {
        post(() -> SnackBarFactory.info(context, text).show());
    }

    private static void post(Runnable show) {
        // A Handler bound to the main looper works from threads that have no looper of their own.
        new Handler(Looper.getMainLooper()).post(show);
    }
}
