/*
 * Runs on a background thread, writes the data URL's content to the chosen Uri through
 * FileUtils.saveDataUrl, and reports the outcome as a toast. Both toasts go through a Handler on
 * the main looper, because toasts must be shown from a thread with a looper.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oh.bro.R;
import com.oh.bro.utils.file.MyFileUtils;

/**
 * Saves a data: URL chosen for download straight into the destination the user picked, off the
 * main thread, then tells the user on the main thread whether the file was saved.
 */
public final class DataUrlSaveTask implements Runnable {
    public final DownloadHandler host;
    public final String url;
    public final Uri uri;
    public final String filename;

    public DataUrlSaveTask(DownloadHandler host, String url, Uri uri, String filename) {
        this.host = host;
        this.url = url;
        this.uri = uri;
        this.filename = filename;
    }

    @Override
    public final void run() {
        Context context = this.host.context;
        Handler main = new Handler(Looper.getMainLooper());
        try {
            FileUtils.saveDataUrl(context, this.uri, this.url);
            // The message is the saved string, with ": " and the file name added only when a name
            // is known.
            String message = context.getString(R.string.saved)
                    + (this.filename != null ? ": " + this.filename : "");
            // message is built before posting, so the lambda captures a finished string and reads
            // nothing from the task later.
            main.post(() -> AnalyticsLogger.showToast(0, context, message));
        } catch (Exception e) {
            // The file made for the save holds nothing usable: it goes.
            MyFileUtils.deleteUriFile(context, this.uri);
            // e.toString gives the exception's class and message, and the error toast shows that
            // text.
            String error = e.toString();
            main.post(() -> BrowserUtils2.makeErrorToastText(context, error, 0, 12).show());
        }
    }
}
