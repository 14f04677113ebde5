/*
 * Writes an uncaught throwable to a text file in a CrashLogs folder under the app's external
 * cache, then passes it on. The file holds the CommonUtils.getAppInfo text followed by the stack
 * trace. Control then goes to the previously installed handler or, if there was none, the process
 * exits with status 2.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import com.oh.bro.app.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public final MyApp app;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashLogHandler(MyApp myApp, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.app = myApp;
        this.previousHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String string;
        AppLogger appLogger = MyApp.filterStore;
        // When thread or throwable is null, the method returns at once: nothing is written, passed
        // on or exited.
        if (thread != null && throwable != null) {
            String simpleName = throwable.getClass().getSimpleName();
            try {
                // The stamp has minute resolution, so two crashes of the same exception type
                // within one minute share a name and the later one replaces the earlier file. A
                // formatting failure gives a name like "IOException_.txt".
                string = new SimpleDateFormat("dd_MMM_yyyy_hh_mm_a", Locale.US).format(Long.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                string = "";
            }
            String fileName = simpleName + "_" + string + ".txt";
            MyApp myApp = this.app;
            File file = new File(myApp.getExternalCacheDir(), "CrashLogs");
            file.mkdirs();
            File crashFile = new File(file, fileName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(crashFile);
                byte[] bytes = CommonUtils.getAppInfo(myApp).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                fileOutputStream.write(bytes);
                throwable.printStackTrace(new PrintStream(fileOutputStream));
                fileOutputStream.flush();
            } catch (Exception e) {
                Log.e("FileUtils", "Unable to write crash");
            } finally {
                AppLockDownloadUtilsKt.closeQuietly(fileOutputStream);
            }
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, throwable);
                return;
            }
            System.exit(2);
            Errors.fail("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
