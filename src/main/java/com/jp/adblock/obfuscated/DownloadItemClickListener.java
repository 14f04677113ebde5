/*
 * Handles clicks on one row of the downloads list, with type choosing the action: 0 opens a
 * completed download, 1 shows a details dialog, and any other value pauses or resumes the
 * transfer. Each branch first asks the holder for its current position and does nothing when it is
 * negative, then reads the item from the adapter's list. The adapter supplies state shared across
 * rows: the activity, a metadata cache with a set of files known to have none, waiters for pending
 * media-store lookups, and a per-id map that blocks repeated toggles.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.DownloadProgressRing;
import com.oh.bro.downloads.OHDownloadService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;
import np.NPFog;

public final class DownloadItemClickListener implements View.OnClickListener {
    public final byte type;
    public final DownloadViewHolder holder;
    public final DownloadListAdapter adapter;

    public DownloadItemClickListener(DownloadViewHolder downloadViewHolder, DownloadListAdapter downloadListAdapter, byte b) {
        this.type = b;
        this.holder = downloadViewHolder;
        this.adapter = downloadListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadStatus completed = DownloadStatus.COMPLETED;
        DownloadListAdapter downloadListAdapter = this.adapter;
        DownloadViewHolder downloadViewHolder = this.holder;
        switch (type) {
            case 0:
                // The position is read at click time rather than when the row was bound, so it
                // follows moves in the list; a negative value ends the click with no action.
                int c = downloadViewHolder.getItemPosition();
                if (c >= 0) {
                    Object obj = downloadListAdapter.items.get(c);
                    // getClass serves as a null check and throws NullPointerException if the list
                    // slot is null.
                    obj.getClass();
                    DownloadItem downloadItem = (DownloadItem) obj;
                    if (downloadItem.status == completed) {
                        MainActivity mainActivity = downloadListAdapter.activity;
                        mainActivity.getClass();
                        // Popups are dismissed only when the external open succeeds, so on failure
                        // the list stays on screen.
                        if (AppUtils2.openUriExternally(mainActivity, AppUtils.toUri(downloadItem.file))) {
                            PopupHelper.dismissAll(mainActivity);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int c2 = downloadViewHolder.getItemPosition();
                if (c2 >= 0) {
                    Object obj2 = downloadListAdapter.items.get(c2);
                    obj2.getClass();
                    // The item is wrapped in a one-element array that the dialog's action handler
                    // and the header's open listener below both share.
                    DownloadItem[] downloadItemArr = {(DownloadItem) obj2};
                    MainActivity mainActivity2 = downloadListAdapter.activity;
                    DownloadItem downloadItem2 = downloadItemArr[0];
                    mainActivity2.getClass();
                    String fileName = downloadItem2.extras.getString("KEY_DOWNLOAD_FILE_NAME");
                    // A completed download describes its final size; any other describes its size
                    // together with its progress.
                    String describeSize = downloadItem2.status == completed ? BrowserUtils.describeSize(mainActivity2, downloadItem2) : BrowserUtils.describeSizeProgress(mainActivity2, downloadItem2);
                    DialogLayout createDialog = AppUtils2.createDialog(mainActivity2, fileName, R.drawable.ic_share_black_24dp, mainActivity2.getString(NPFog.d(2139270724)), R.drawable.ic_delete_24dp, mainActivity2.getString(NPFog.d(2139270108)), new MultiActionHandler(downloadListAdapter, downloadItemArr, describeSize, mainActivity2));
                    Context context = mainActivity2;
                    createDialog.setAnchor(0, 0, 0);
                    // The file can be opened from the header only when it is finished and its Uri
                    // is a media or document Uri; otherwise no listener is passed.
                    boolean canOpen = downloadItem2.status == completed && CommonUtils.isMediaOrDocumentUri(context, AppUtils.toUri(downloadItem2.file));
                    DownloadHeader showEditPopup = UiHelpers.showEditPopup(createDialog, fileName, describeSize, canOpen, canOpen ? new MultiActionListener(downloadListAdapter, downloadItemArr, (byte) 18) : null);
                    if (downloadItem2.status == completed) {
                        showEditPopup.showThumbnail = true;
                        ScreenState.loadThumbnail(showEditPopup.card, showEditPopup.thumbnail, downloadItem2, showEditPopup.defaultName);
                    }
                    showEditPopup.setFileName(downloadItem2.file);
                    if (downloadItem2.status == completed) {
                        DownloadCardCallback downloadCardCallback = new DownloadCardCallback(downloadListAdapter, showEditPopup, (byte) 10);
                        HashMap hashMap = downloadListAdapter.metaCache;
                        String str = downloadItem2.file;
                        HashSet hashSet = downloadListAdapter.missingKeys;
                        // A file already recorded in missingKeys had no metadata before, so no
                        // lookup is tried again and the card keeps its default details.
                        if (!hashSet.contains(str)) {
                            DownloadMeta downloadMeta = (DownloadMeta) hashMap.get(str);
                            if (downloadMeta == null) {
                                // Media store entries are resolved in the background; waiters are queued per url
                                if (ObjectUtils.areEqual(AppUtils.toUri(downloadItem2.file).getAuthority(), "media")) {
                                    Uri uri = AppUtils.toUri(downloadItem2.file);
                                    HashMap hashMap2 = downloadListAdapter.mediaWaiters;
                                    // Only the first request for a url starts a background lookup;
                                    // later clicks while it runs just add their callback to the
                                    // list, so one result can serve every waiting dialog.
                                    List list = (List) hashMap2.get(str);
                                    if (list != null) {
                                        list.add(downloadCardCallback);
                                    } else {
                                        hashMap2.put(str, CollectionUtils3.mutableListOf(new Function1[]{downloadCardCallback}));
                                        Context applicationContext = context.getApplicationContext();
                                        AppDispatchers.launchWithContext(AppDispatchers.singleThread, new TaskRunnable2(applicationContext, uri, downloadListAdapter, str, (byte) 5));
                                    }
                                } else {
                                    // Any other Uri is resolved synchronously on the click thread;
                                    // a null result is remembered in missingKeys so the lookup is
                                    // not repeated, and a found result is cached and applied at
                                    // once.
                                    downloadMeta = AtomicHelper.resolveDocumentInfo(context, AppUtils.toUri(downloadItem2.file));
                                    if (downloadMeta == null) {
                                        hashSet.add(str);
                                    } else {
                                        hashMap.put(str, downloadMeta);
                                        downloadCardCallback.invoke(downloadMeta);
                                    }
                                }
                            } else {
                                downloadCardCallback.invoke(downloadMeta);
                            }
                        }
                    }
                    createDialog.getContentView().findViewById(NPFog.d(2140908215)).setOnLongClickListener(new ContextMenuLongClickListener(context, downloadListAdapter, (byte) 9));
                    createDialog.show(false);
                    return;
                }
                return;
            default:
                int c3 = downloadViewHolder.getItemPosition();
                DownloadProgressRing y = downloadViewHolder.progressRing;
                ImageButton z = downloadViewHolder.actionButton;
                if (c3 >= 0) {
                    Object obj3 = downloadListAdapter.items.get(c3);
                    obj3.getClass();
                    DownloadItem downloadItem3 = (DownloadItem) obj3;
                    HashMap hashMap3 = downloadListAdapter.downloadStates;
                    Context serviceContext = downloadListAdapter.activity;
                    // While the id is in downloadStates, further clicks on this row are ignored.
                    if (!hashMap3.containsKey(downloadItem3.id)) {
                        String str2 = (String) downloadItem3.extras.values.get("KEY_DOWNLOAD_SUPPORTS_RESUME");
                        // A missing flag counts as no resume support; Boolean.parseBoolean enables
                        // it only for a case-insensitive "true".
                        boolean parseBoolean = str2 != null ? Boolean.parseBoolean(str2) : false;
                        int i3 = downloadItem3.id;
                        hashMap3.put(i3, downloadItem3.status);
                        z.getClass();
                        // The button is disabled and dimmed at once, and a DelayedRunnable for
                        // this id is posted 2000 ms later on the adapter's shared handler.
                        z.setEnabled(false);
                        z.setAlpha(0.4f);
                        DownloadListAdapter.handler.postDelayed(new DelayedRunnable(downloadListAdapter, i3, (byte) 5), 2000L);
                        int ordinal = downloadItem3.status.ordinal();
                        // Statuses with ordinal 1 or 2 get a pause or stop request and any other
                        // status gets a resume or retry request; the icon shows the next action,
                        // so with resume support it becomes pause after resuming and resume after
                        // pausing, and without it cancel or refresh.
                        if (ordinal != 1 && ordinal != 2) {
                            y.setIndeterminate(true);
                            z.setImageResource(parseBoolean ? R.drawable.ic_download_pause : R.drawable.ic_cancel_black_24dp);
                            // The service reads the request from its action and KEY_DOWNLOAD_ID;
                            // startForegroundService needs API level 26 or higher.
                            Intent putExtra = new Intent(serviceContext, OHDownloadService.class).setAction("KEY_ACTION_RESUME_OR_RETRY").putExtra("KEY_DOWNLOAD_ID", downloadItem3.id);
                            putExtra.getClass();
                            serviceContext.startForegroundService(putExtra);
                        } else {
                            y.setIndeterminate(false);
                            z.setImageResource(parseBoolean ? R.drawable.ic_download_resume : R.drawable.ic_refresh_black_24dp);
                            Intent putExtra2 = new Intent(serviceContext, OHDownloadService.class).setAction("KEY_ACTION_PAUSE_OR_STOP_DOWNLOAD").putExtra("KEY_DOWNLOAD_ID", downloadItem3.id);
                            putExtra2.getClass();
                            serviceContext.startForegroundService(putExtra2);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
