/*
 * Handles the destination Uri chosen for a download. It first resolves a file name for that Uri. A
 * data: URL is then written on a single-thread dispatcher; any other URL shows a snackbar and
 * starts the download service with the captured headers, user agent and content disposition. Any
 * exception along the way is caught and shown as an error toast instead of propagating, including
 * a failed cast or a null URL.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.OHDownloadService;

import java.util.HashMap;
import java.util.LinkedHashMap;

import np.NPFog;

public final class DownloadUriCallback implements ViewHolderCallback {
    public final DownloadHandler host;
    public final String url;
    public final boolean forceSave;
    public final String userAgent;
    public final String contentDisposition;
    public final LinkedHashMap headers;

    public DownloadUriCallback(DownloadHandler host, String url, boolean forceSave,
                               String userAgent, String contentDisposition, LinkedHashMap headers) {
        this.host = host;
        this.url = url;
        this.forceSave = forceSave;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.headers = headers;
    }

    @Override
    public final void onUriReceived(Uri uri) {
        Context context = this.host.context;
        String url = this.url;
        boolean forceSave = this.forceSave;
        String userAgent = this.userAgent;
        String contentDisposition = this.contentDisposition;
        LinkedHashMap headers = this.headers;

        try {
            // Resolved before branching, so both the data: path and the service path save under
            // the same name.
            String filename = UrlUtils.getFileName(context, uri);

            if (URLUtil.isDataUrl(url)) {
                // data: URLs are written directly instead of going through the download service
                AppDispatchers.launchWithContext(
                        AppDispatchers.singleThread,
                        new DataUrlSaveTask(host, url, uri, filename)
                );
            } else {
                // The host context must be a MainActivity; otherwise the cast throws
                // ClassCastException, which the outer catch turns into a toast.
                MainActivity activity = (MainActivity) context;

                // Null check on url; a null URL throws here, before the snackbar is shown.
                url.getClass();

                ActivityUtils.showSnackbar(
                        activity.getSnackBarContainer(),
                        activity.getString(NPFog.d(2139270128)),
                        R.drawable.ic_download_list,
                        activity.getString(NPFog.d(2139270129)),
                        new ExitListener(activity, (byte) 2),
                        null
                );

                // Copied so adding User-Agent leaves the map held by this callback unchanged; a
                // non-null userAgent overwrites any User-Agent entry already in headers.
                HashMap downloadHeaders = new HashMap(headers);

                try {
                    if (userAgent != null) {
                        downloadHeaders.put("User-Agent", userAgent);
                    }

                    int initialFlags = OHDownloadService.INITIAL_FLAGS;

                    Closeables.startDownloadService(
                            activity, url, uri, filename, forceSave, downloadHeaders, contentDisposition
                    );

                } catch (Exception ex) {
                    // Service start failures are reported here, after the snackbar has already
                    // been shown.
                    BrowserUtils2.makeErrorToastText(context, ex.toString(), 0, 12).show();
                }
            }
        } catch (Exception e) {
            BrowserUtils2.makeErrorToastText(context, e.toString(), 0, 12).show();
        }
    }
}
