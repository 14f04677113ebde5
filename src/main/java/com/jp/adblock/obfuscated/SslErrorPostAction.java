/*
 * A Runnable whose five Object fields hold different things by kind, and run casts them back in
 * constructor order. The five-argument constructor always sets kind 0, while the other takes its
 * kind from the caller. run treats kind 1 as a finished rename and every other kind as the SSL
 * prompt.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlertDialogInterface;

/**
 * Work posted to the main thread, picked by kind.
 * 0, posted by AdBlockWebViewClient on a certificate error: asks whether to load the page anyway.
 * The first button goes on, the second or closing the dialog stops; either way every SSL error
 * waiting for this answer is resolved, and the host is remembered as trusted or rejected.
 * 1, posted by ActionRunnable4 once a download's file is renamed: the renamed download takes its
 * new file and name in the list and in the sheet's array, and the callback hears the outcome.
 */
public final class SslErrorPostAction implements Runnable {
    public final byte kind;
    /**
     * For kind 0 the fields hold the activity, message, client, WebView and host; for kind 1 they
     * hold the rename result, callback, adapter, item and the one-slot items array.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public SslErrorPostAction(MainActivity activity, String message, AdBlockWebViewClient client, WebView webView, String host) {
        this.kind = 0;
        this.first = activity;
        this.second = message;
        this.third = client;
        this.fourth = webView;
        this.fifth = host;
    }

    public SslErrorPostAction(RenameResult renameResult, RenameCallback renameCallback, DownloadListAdapter adapter, DownloadItem item, DownloadItem[] items, byte kind) {
        this.kind = kind;
        this.first = renameResult;
        this.second = renameCallback;
        this.third = adapter;
        this.fourth = item;
        this.fifth = items;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                RenameResult renameResult = (RenameResult) first;
                DownloadListAdapter adapter = (DownloadListAdapter) third;
                DownloadItem item = (DownloadItem) fourth;
                DownloadItem[] items = (DownloadItem[]) fifth;
                // A null result leaves the list untouched, but the callback below still receives
                // the null.
                if (renameResult != null) {
                    // renameItem gets the new uri as a string and the new display name.
                    adapter.renameItem(item, renameResult.uri.toString(), renameResult.displayName, null, null);
                    // The sheet's other actions and a further rename work on the renamed file.
                    int index = AppLockDownloadUtilsKt.indexOfId(item.id, adapter.allItems);
                    // A negative index means the item is no longer in allItems, so the array keeps
                    // the old item.
                    if (index >= 0) {
                        // items is the sheet's one-element array, so writing slot 0 changes the
                        // item the sheet holds.
                        items[0] = (DownloadItem) adapter.allItems.get(index);
                    }
                }
                ((RenameCallback) second).onRenamed(renameResult);
                break;
            }
            default: {
                MainActivity activity = (MainActivity) first;
                AdBlockWebViewClient client = (AdBlockWebViewClient) third;
                WebView webView = (WebView) fourth;
                String host = (String) fifth;
                // The button callback resolves with true only when which is BUTTON_ONE, so any
                // other button rejects; closing the dialog without a button runs the second
                // lambda, which also rejects.
                MyTwoButtonAlert.build(activity, (String) second,
                        R.drawable.ic_warning_24dp, activity.getString(android.R.string.ok),
                        0, activity.getString(android.R.string.cancel),
                        which -> client.resolvePendingSslErrors(webView, host,
                                which == MyTwoButtonAlertDialogInterface.BUTTON_ONE),
                        () -> client.resolvePendingSslErrors(webView, host, false)).show();
                break;
            }
        }
    }
}
