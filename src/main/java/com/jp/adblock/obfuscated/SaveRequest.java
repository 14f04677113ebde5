/*
 * Runs one of two saves as a Provider call and reads the four untyped fields as kind says. Kind 1
 * goes to addCompletedDownloads, and every other kind is handled as the proxy save. Both paths
 * return Unit, so results reach their listeners only through callbacks and handler posts.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A save picked by kind. Kind 0 saves the custom proxy of the proxy dialog: first is the
 * ProxySettings, second the ProxyConfigForm, third the password and flag whether the proxy is
 * switched on. The settings and the switch go to the preferences, the password is kept for the
 * proxy's key, the proxy is applied (or the override cleared when it is off) and the dialog
 * closes; GestureCallback kind 3 reports how applying went.
 * Kind 1 runs on the downloader's worker and adds downloads that finished outside it: first is
 * the downloader, second the list of TabState records, third the MessageListener told of the
 * outcome and flag whether the download listeners hear of each added download.
 */
public final class SaveRequest implements Provider {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public SaveRequest(byte kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final Object call() {
        if (this.kind == 1) {
            addCompletedDownloads();
            return Unit.INSTANCE;
        }
        ProxySettings proxy = (ProxySettings) this.first;
        ProxyConfigForm form = (ProxyConfigForm) this.second;
        String password = (String) this.third;
        boolean enabled = this.flag;
        // The application context, not the dialog's activity, goes to the background store and to
        // applyProxy.
        Context context = form.activity.getApplicationContext();
        // The settings are saved as JSON even when the proxy is switched off, so they are kept for
        // when it is next enabled.
        MyPrefMgr.setCustomProxy(proxy.toJson());
        MyPrefMgr.setCustomProxyOn(enabled);
        // The password lives in memory for the running proxy and is stored for the proxy's key
        // off the main thread.
        CustomProxyManager.password = password;
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, new ContextActionRunnable(context, proxy, password, (byte) 1));
        CustomProxyManager.applyProxy(context, enabled ? proxy : null, null, new GestureCallback(form, (byte) 3));
        DialogLayout dialog = form.dialogBuilder;
        // The dismissed check stops a dialog that is already closed from being dismissed again.
        if (!dialog.dismissed) {
            dialog.dismiss(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Stores each record as a COMPLETED download, then posts the stored downloads to the listener
     * on the downloader's handler; if one cannot be stored, the listener gets the Result instead.
     */
    private void addCompletedDownloads() {
        SuggestionPopup downloader = (SuggestionPopup) this.first;
        MessageListener listener = (MessageListener) this.third;
        // Every result below is posted through this handler and never delivered on the worker
        // thread that runs this method.
        Handler handler = (Handler) downloader.chipsView;
        PrefsSnapshot handlerImpl = (PrefsSnapshot) downloader.suggestions;
        try {
            // Items are gathered first and posted as one list only after every record is stored.
            ArrayList saved = new ArrayList();
            for (Object value : (List) this.second) {
                DownloadItem item = ((TabState) value).toDownloadItem();
                // checkExists is the store's insert: false means a download with this id is
                // already stored.
                if (!(Boolean) handlerImpl.store.checkExists(item).second) {
                    handler.post(() -> listener.onResult(Result.FAILED_TO_ADD_COMPLETED_DOWNLOAD));
                    // Records stored before the failure stay stored; the listener hears only of
                    // the failure, not which records were added.
                    return;
                }
                if (this.flag) {
                    // With flag set, listeners hear of each item as it is stored, before the final
                    // list is posted.
                    handlerImpl.listener().updateItem(item);
                }
                saved.add(item);
            }
            handler.post(() -> listener.onResult(saved));
        } catch (RuntimeException e) {
            Log.w("SaveRequest", "Couldn't add the completed downloads", e);
            handler.post(() -> listener.onResult(Result.fromMessage(e.getMessage())));
        }
    }
}
