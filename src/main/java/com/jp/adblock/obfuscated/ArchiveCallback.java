package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import com.oh.bro.R;
import com.oh.bro.utils.ToastyFromNonUiThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives where TabWebView.saveWebArchive wrote a page's web archive (null when it failed),
 * copies that file into the document the user picked, deletes it and says how it went.
 */
public final class ArchiveCallback implements ValueCallback<String> {
    public final Context context;
    public final TabWebView tab;
    public final Uri target;
    public final String pageUrl;

    public ArchiveCallback(Context context, TabWebView tab, Uri target, String pageUrl) {
        this.context = context;
        this.tab = tab;
        this.target = target;
        this.pageUrl = pageUrl;
    }

    @Override
    public final void onReceiveValue(String savedPath) {
        Context appContext = this.context.getApplicationContext();
        if (savedPath == null) {
            Log.e("ArchiveCallback", "Could not save a web archive of " + this.pageUrl);
            ToastyFromNonUiThread.error(appContext, appContext.getString(R.string.failed));
            return;
        }
        // The copy runs off the main thread; the temporary archive is deleted either way.
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, () -> {
            File file = new File(savedPath);
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = appContext.getContentResolver().openOutputStream(this.target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                ToastyFromNonUiThread.success(appContext, appContext.getString(R.string.saved));
            } catch (Exception e) {
                Log.e("ArchiveCallback", "Could not copy the web archive", e);
                ToastyFromNonUiThread.error(appContext, appContext.getString(R.string.failed));
            } finally {
                file.delete();
            }
        });
    }
}
