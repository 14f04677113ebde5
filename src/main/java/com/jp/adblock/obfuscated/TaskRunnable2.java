/*
 * Packs one of several deferred jobs into a Runnable. The byte tag selects the job, and the four
 * ext fields carry its arguments, each cast to the type that branch expects. The jobs cover a
 * lockout countdown refresh, favicon storage, one-time sensor listener teardown, download error
 * and restart relays, document info lookup, download-complete UI, and tab state reading, restoring
 * and writing. Tags 7 and 10 chain further work onto another dispatcher instead of finishing it
 * here.
 */
package com.jp.adblock.obfuscated;

import androidx.documentfile.provider.DocumentFile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import np.NPFog;

public final class TaskRunnable2 implements Runnable {
    /**
     * Any value from 0 to 10 picks its own case; every other value runs the saved-file branch
     * under default.
     */
    public final byte switching_field;
    public final Object ext1;
    public final Object ext2;
    public final Object ext3;
    public final Object ext4;

    public TaskRunnable2(Object ext1, Object ext2, Object ext3, Object ext4, byte switching_field) {
        this.switching_field = switching_field;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
    }

    @Override
    public final void run() {
        // Fallback text, used by tag 6 for a null ext3 and by the default branch for a null file
        // name.
        String name = "";
        switch (this.switching_field) {
            case 0:
                View rootView = (View) ext1;
                Ref.ObjectRef report1 = (Ref.ObjectRef) ext2;
                Ref.ObjectRef report2 = (Ref.ObjectRef) ext3;
                MainActivity host = (MainActivity) ext4;
                // A view that has left its window is skipped, so the countdown is only updated
                // while it is on screen.
                if (rootView.isAttachedToWindow()) {
                    Closeables.updateLockoutCountdown(report1, report2, host, rootView);
                    return;
                }
                return;
            case 1:
                String url = (String) ext1;
                String finalUrl = (String) ext2;
                Bitmap icon = (Bitmap) ext3;
                Context context = (Context) ext4;
                try {
                    List pageKeys = ArrayUtils.asList(new PageKey[]{FaviconCache.toPageKey(url), FaviconCache.toPageKey(finalUrl)});
                    HashSet seenKeys = new HashSet();
                    ArrayList uniqueKeys = new ArrayList();
                    List items = pageKeys;
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        Object key = items.get(i);
                        // Keys are deduplicated by pageHash, so when url and finalUrl give the
                        // same hash one record is written instead of two.
                        if (seenKeys.add(((PageKey) key).pageHash)) {
                            uniqueKeys.add(key);
                        }
                    }
                    if (!uniqueKeys.isEmpty()) {
                        byte[] data = FaviconCache.compressIcon(icon);
                        // A null result from compressIcon stores nothing.
                        if (data != null) {
                            List urls = ArrayUtils.asList(new String[]{url, finalUrl});
                            HashSet seenUrls = new HashSet();
                            List items1 = urls;
                            int size1 = items1.size();
                            for (int i = 0; i < size1; i++) {
                                Object next = items1.get(i);
                                // URLs with no host are skipped, and the set keeps a host shared
                                // by both URLs only once.
                                String hostName = FaviconCache.getHost((String) next);
                                if (hostName != null) {
                                    seenUrls.add(hostName);
                                }
                            }
                            context.getClass();
                            FaviconCache.writeIconRecords(context, uniqueKeys, seenUrls, data, 1, true, false);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable tr) {
                    Log.w("Favicons", "Favicon visit failed", tr);
                    return;
                }
            case 2:
                Ref.BooleanRef state = (Ref.BooleanRef) ext1;
                SensorManager sensorManager = (SensorManager) ext2;
                SensorListener listener = (SensorListener) ext3;
                Function1 callback = (Function1) ext4;
                try {
                    if (!state.element) {
                        // The flag is set before unregistering, so with a shared BooleanRef the
                        // teardown and callback(false) happen at most once. If unregisterListener
                        // throws, the exception is swallowed and the callback does not run.
                        state.element = true;
                        sensorManager.unregisterListener(listener);
                        callback.invoke(false);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 3:
                ((ChangeListener2) ext1).onError((DownloadItem) ext2, (Result) ext3, (Exception) ext4);
                return;
            case 4:
                ((DownloadTaskBase) ext1).startDownload((String) ext2, (String) ext3, ((Ref.LongRef) ext4).element, true);
                return;
            case 5:
                Context context2 = (Context) ext1;
                Uri uri = (Uri) ext2;
                DownloadListAdapter recyclerView = (DownloadListAdapter) ext3;
                String str = (String) ext4;
                context2.getClass();
                DownloadMeta docInfo = AtomicHelper.resolveDocumentInfo(context2, uri);
                Activity activity = recyclerView.activity;
                activity.getClass();
                // Document info is resolved on the calling thread, and only the adapter update, an
                // Action tagged 16, runs on the UI thread.
                activity.runOnUiThread(new Action(recyclerView, str, docInfo, (byte) 16));
                return;
            case 6:
                TabWebView webView = (TabWebView) ext1;
                Uri fileUri = (Uri) ext2;
                String st = (String) ext3;
                Context context3 = (Context) ext4;
                MainActivity activity2 = webView.activity;
                String str2 = st != null ? st : name;
                AppUtils2.scheduleOpenFile(activity2, fileUri, str2);
                ViewGroup snackBarContainer = activity2.getSnackBarContainer();
                String string = context3.getString(NPFog.d(2139269561));
                string.getClass();
                // The snackbar action is a MultiPurposeHolder tagged 20 holding the WebView and
                // file URI.
                ActivityUtils.showSnackbar(snackBarContainer, string, R.drawable.ic_open_tinted, context3.getString(NPFog.d(2139269443)), new MultiPurposeHolder(webView, fileUri, (byte) 20), null);
                // The same string resource used for the snackbar message is reused below as the
                // notification text.
                int notificationId = com.oh.bro.notification.MyNotify.getUniqueNotifId(context3);
                String fileName = UrlUtils.getFileName(context3, fileUri);
                String string2 = context3.getString(NPFog.d(2139269561));
                string2.getClass();
                com.oh.bro.notification.MyNotify.downloadComplete(activity2, notificationId, fileName, string2, fileUri);
                return;
            case 7:
                Context context4 = (Context) ext1;
                String fp = (String) ext2;
                DownloadCardCallback callback2 = (DownloadCardCallback) ext3;
                TabModel restoreData = (TabModel) ext4;
                context4.getClass();
                // The tab's saved history is read here and handed to case 8 on the main thread.
                byte[] bytes = TabStateFiles.read(context4, fp);
                // restoreData and fp travel along in ext2 and ext3, but case 8 reads only ext1 and
                // ext4.
                AppDispatchers.launchWithContext(AppDispatchers.mainDispatcher, new TaskRunnable2(callback2, restoreData, fp, bytes, (byte) 8));
                return;
            case 8:
                DownloadCardCallback callback3 = (DownloadCardCallback) ext1;
                byte[] bytes0 = (byte[]) ext4;
                // The callback always runs, with null when nothing could be read.
                callback3.historyRead(bytes0);
                return;
            case 9:
                TabModel tab = (TabModel) ext1;
                byte[] stateData = (byte[]) ext2;
                WebView embedded = (TabWebView) ext3;
                String updateUrl = (String) ext4;
                // The reference comparison clears savedState only if it is still this exact array,
                // so a newer state saved in the meantime is kept.
                if (tab.savedState == stateData) {
                    tab.savedState = null;
                }
                try {
                    Bundle stateBundle = new Bundle();
                    stateBundle.putByteArray(BundleKeys.STATE, stateData);
                    WebBackForwardList history = embedded.restoreState(stateBundle);
                    // restoreState returns null when restoring fails; then a non-empty updateUrl
                    // is loaded instead. A null or empty URL leaves the view as it is.
                    if (history == null && updateUrl != null && updateUrl.length() != 0) {
                        embedded.loadUrl(updateUrl);
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    // A restore that throws falls back the same way: updateUrl is loaded only when
                    // it is non-empty.
                    if (updateUrl == null || updateUrl.length() == 0) {
                        return;
                    }
                    embedded.loadUrl(updateUrl);
                    return;
                }
            case 10:
                Context context5 = (Context) ext1;
                String stateKey = (String) ext2;
                byte[] tabState = (byte[]) ext3;
                TabModel target = (TabModel) ext4;
                context5.getClass();
                // The tab update is launched only when the tab state was written.
                if (TabStateFiles.write(context5, stateKey, tabState)) {
                    // The Action tagged 25 gets the tab, the written bytes and the key, and it
                    // runs on the IO dispatcher.
                    AppDispatchers.launchWithContext(AppDispatchers.ioDispatcher, new Action(target, tabState, stateKey, (byte) 25));
                    return;
                }
                return;
            default:
                Application application = (Application) ext1;
                Uri fileUri2 = (Uri) ext2;
                String destinationUrl = (String) ext3;
                MainActivity mainActivity = (MainActivity) ext4;
                application.getClass();
                // The saved file is added to the downloads as a finished download: its file is
                // the URI string, its URL destinationUrl, and its size read from the URI.
                // KEY_DOWNLOAD_FILE_NAME gets the resolved file name, or "" when that is null.
                DocumentFile file = DocumentFile.fromSingleUri(application, fileUri2);
                TabState state2 = new TabState();
                destinationUrl.getClass();
                state2.url = destinationUrl;
                String fileUriString = fileUri2.toString();
                fileUriString.getClass();
                state2.fileName = fileUriString;
                state2.timestamp = System.currentTimeMillis();
                application.getClass();
                // The size is read from the URI through AppUtils2.getUriSize, not from the
                // DocumentFile.
                state2.size = AppUtils2.getUriSize(application, fileUri2);
                DownloadExtras extras = new DownloadExtras();
                String fileNameValue = file.getName();
                if (fileNameValue != null) {
                    name = fileNameValue;
                }
                extras.values.put("KEY_DOWNLOAD_FILE_NAME", name);
                state2.extras = extras;
                // The record goes to the ScreenState fetch instance with false and a ResultHandler
                // tagged 15 bound to mainActivity.
                ScreenState.getFetchInstance().addItems(state2, false, new ResultHandler(mainActivity, (byte) 15));
                return;
        }
    }
}
