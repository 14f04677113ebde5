/*
 * Runs one of many small deferred jobs, chosen by a kind byte, with the job's inputs carried in
 * three untyped slots. Each constructor fills the slots in a fixed order, and run() casts them
 * back to the types its branch expects, so an Action built with the wrong kind or slot order fails
 * with a ClassCastException when it runs. The jobs cover tab and dialog UI updates, download
 * bookkeeping, client-certificate answers, paged database scans and commands from a media page.
 * Two branches work as a pair: kind 17 looks up display names for download URIs and posts a
 * kind-18 Action through DownloadListAdapter.mainHandler, and kind 18 then renames the matching
 * adapter items.
 */
package com.jp.adblock.obfuscated;


import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.security.KeyChain;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.pagemedia.PageMediaActivity;

import io.objectbox.query.Query;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import kotlin.Result;
import np.NPFog;

/**
 * A generic action which can be performed asynchronous.
 */
public final class Action implements Runnable {

    /**
     * The slots hold the inputs of the branch picked by kind, and their types differ per kind.
     * Each branch or helper casts them itself, so the slot order set by the constructor must match
     * what that branch reads.
     */
    public final Object first, second, third;
    // Selects which of the actions in run() is performed.
    public final byte kind;

    /**
     * Builds a kind-14 action. The name goes in the second slot and the URI in the third, which is
     * the order case 14 reads them in.
     */
    public Action(DownloadHandler handler, Uri uri, String name) {
        this.kind = 14;
        this.first = handler;
        this.second = name;
        this.third = uri;
    }

    /**
     * Builds a kind-3 action from the scheduler, context and event. Case 3 takes its logger from
     * TransportScheduler.logger instead.
     */
    public Action(TransportScheduler scheduler, TransportContext context, Logger3 logger, EventData event) {
        this.kind = 3;
        this.first = scheduler;
        this.second = context;
        this.third = event;
    }

    /**
     * Places the activity in the second slot, between the two values. Kinds 0, 5 and 13 read the
     * activity from second for this reason.
     */
    public Action(MainActivity activity, Object value0, Object value1, byte kind) {
        this.kind = kind;
        this.first = value0;
        this.second = activity;
        this.third = value1;
    }

    /**
     * Fills the slots in argument order with a caller-chosen kind; case 17, for example, posts new
     * Action(result, map, adapter, 18) this way.
     */
    public Action(Object value0, Object value1, Object value2, byte kind) {
        this.kind = kind;
        this.first = value0;
        this.second = value1;
        this.third = value2;
    }

    /**
     * Clears a tab's pending payload only if three things still hold: the payload is the same
     * array instance (a reference check, not a content check), no web view has been attached yet,
     * and the key is unchanged. If the tab has moved on since this action was queued, nothing is
     * touched; otherwise the tab is also marked as restored.
     */
    private void resetPendingState() {
        final TabModel tabModel = (TabModel) this.first;
        final byte[] expected = (byte[]) this.second;
        final String key = (String) this.third;
        if (tabModel.pendingPayload == expected && tabModel.webView == null && key.equals(tabModel.key)) {
            tabModel.pendingPayload = null;
            tabModel.restored = true;
        }
    }

    /**
     * Answers a WebView client-certificate request using the private key and chain stored under
     * the alias. Every path ends in proceed or cancel: a null key, a null chain or any exception
     * from the lookups cancels the request. KeyChain lookups may block and must not run on the
     * main thread.
     */
    private void proceedWithClientCert() {
        final Context context = (Context) this.first;
        final String alias = (String) this.second;
        final ClientCertRequest request = (ClientCertRequest) this.third;
        try {
            PrivateKey privateKey = KeyChain.getPrivateKey(context, alias);
            X509Certificate[] certificateChain = KeyChain.getCertificateChain(context, alias);
            if (privateKey == null || certificateChain == null) {
                request.cancel();
            } else {
                request.proceed(privateKey, certificateChain);
            }
        } catch (Exception e) {
            request.cancel();
        }
    }

    /**
     * Streams every entity in the box through projection and then action, reading 2000 rows per
     * query page. The loop stops on the first page shorter than 2000. For example, 4500 rows are
     * read as pages at offsets 0, 2000 and 4000, and the last page holds 500. With exactly 4000
     * rows, a third, empty page is read before the loop stops. On a normal end the query is
     * closed; on an error it is closed with the throwable attached and the error is rethrown.
     */
    private void forEachQueryPage() {
        final io.objectbox.Box entityClass = (io.objectbox.Box) this.first;
        final kotlin.jvm.functions.Function1 projection = (kotlin.jvm.functions.Function1) this.second;
        final kotlin.jvm.functions.Function1 action = (kotlin.jvm.functions.Function1) this.third;
        Query query = entityClass.query().build();
        long offset = 0;
        try {
            for (; ; ) {
                List p = query.find(offset, 2000L);
                Iterator it = p.iterator();
                while (it.hasNext()) {
                    action.invoke(projection.invoke(it.next()));
                }
                if (p.size() < 2000L) {
                    // last batch
                    break;
                }
                // Advances by the rows actually read, which is 2000 here because a shorter page
                // has already broken out of the loop.
                offset += p.size();
            }
        } catch (Throwable th) {
            BrowserUtils2.closeWithSuppressed(query, th);
            throw th;
        }
        query.close();
    }

    /**
     * Handles one command string from the media page. Named parameters are read through paramsOf,
     * and any command string not matched below does nothing. The method returns at once if the
     * activity is already destroyed, so no view or window call reaches a torn-down activity.
     */
    private void handleBridgeAction() {
        final PageMediaActivity activity = (PageMediaActivity) this.first;
        final String action = (String) this.second;
        final kotlin.jvm.functions.Function1 paramsOf = (kotlin.jvm.functions.Function1) this.third;
        if (activity.isDestroyed())
            return;
        switch (action) {
            // Clears the sheet field before the 120 ms fade starts, so a second "ready" finds null
            // and returns. When the fade ends, the faded view is handed to PendingTask kind 5.
            case "ready": {
                View webView = activity.sheet;
                if (webView == null)
                    return;
                activity.sheet = null;
                webView.animate().alpha(0f).setDuration(120L).withEndAction(new PendingTask(activity, webView, (byte) 5)).start();
                break;
            }
            case "close":
                activity.finish();
                break;
            case "bars": {
                // Only the exact string "1" counts as light; any other value, or a missing
                // parameter, gives false.
                boolean light = ObjectUtils.equal(paramsOf.invoke("light"), "1");
                activity.setSystemBarsAppearance(light);
                break;
            }
            case "keepOn": {
                // The keep-screen-on flag stays set only while the page sends "1"; any other value
                // clears it.
                Object v = paramsOf.invoke("on");
                if (ObjectUtils.equal(v, "1")) {
                    activity.getWindow().addFlags(128/* WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON */);
                } else {
                    activity.getWindow().clearFlags(128/* WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON */);
                }
                break;
            }
            case "haptic": {
                View webView = activity.webView;
                if (webView != null) {
                    // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
                    webView.performHapticFeedback(0);
                }
                break;
            }
        }
    }

    /**
     * Each branch reads the slots in the order its constructor stored them. The order of the cases
     * does not matter, because each one ends with break or return.
     */
    @Override
    @SuppressWarnings({"deprecation", "java:S1192", "java:S3776"})
    public final void run() {
        // Kinds 25 to 28 are handled by the private methods above. Any kind not listed falls to
        // the page bridge action of kind 28.
        switch (kind) {
            // Shows and focuses the field, then fills it with the text. The cursor is placed at
            // the smaller of the text length and the field length, so it stays in range if an
            // input filter shortens the text: 300 characters in a field capped at 256 put the
            // cursor at 256.
            case 22: {
                TabManager a21 = (TabManager) this.first;
                EditText editText = (EditText) this.second;
                String c2 = (String) this.third;
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();
                BrowserUtils2.hideKeyboardAsync(a21.activity, editText);
                editText.setText(c2);
                editText.setSelection(Math.min(c2.length(), editText.length()));
                break;
            }
            // When dark mode follows the system, both check boxes are disabled and dimmed to 0.4
            // alpha. The third view is shown only when scheduled dark mode is on and the system
            // setting is not being followed; otherwise it is GONE.
            case 21: {
                CheckBox[] checkBoxes3 = new CheckBox[]{(CheckBox) this.first, (CheckBox) this.second};
                View military2 = (View) this.third;
                boolean followSystem2 = MyPrefMgr.isFollowSystemDarkMode();
                for (CheckBox checkBox1to3 : checkBoxes3) {
                    checkBox1to3.setEnabled(!followSystem2);
                    checkBox1to3.setAlpha(followSystem2 ? 0.4f : 1.0f);
                }
                military2.setVisibility((!MyPrefMgr.isScheduledDarkModeEnabled() || followSystem2) ? View.GONE : View.VISIBLE);
                break;
            }
            // Starts a download through the tab's own listener and user agent. A content length of
            // -1 marks the size as unknown.
            case 20: {
                TabWebView tab2 = (TabWebView) this.first;
                String filename = (String) this.second;
                String mimeType = (String) this.third;
                tab2.getMyDownloadListener().startDownload(filename, tab2.getSettings().getUserAgentString(), null, mimeType, -1L, null, false);
                break;
            }
            // Builds the summary text for either filter lists or custom rules. For lists, the
            // count is the number of stored URLs. For rules, the rule text goes through a
            // LineReader, a mapping step and a filtering step, and duplicates are then dropped,
            // keeping the first occurrence. So "a\nb\na" counts as 2 if every line survives those
            // steps.
            case 19: {
                MainMenuManager mainMenu = (MainMenuManager) this.first;
                FilterType filterType = (FilterType) this.second;
                TextView target2 = (TextView) this.third;
                MainActivity act = mainMenu.context;
                int count;
                if (filterType == FilterType.LISTS) {
                    count = AdFilterStore.getUrls(act).size();
                } else {
                    String code = AdFilterStore.readCustomRules(act);
                    LineReader source = new LineReader(code, (byte) 6);
                    MappedSequence mapped = new MappedSequence(source, new LambdaFunction((byte) 8));
                    FilteredIterable filtered = new FilteredIterable(mapped, true, new LambdaFunction((byte) 9));
                    FilteringIterator rules = new FilteringIterator(filtered);
                    // Collect the distinct custom rules, keeping their order
                    Set set;
                    // The empty and single-rule branches avoid building a LinkedHashSet. Only the
                    // size is used afterwards, so all three branches give the same count.
                    if (!rules.hasNext()) {
                        set = kotlin.collections.SetsKt.emptySet();
                    } else {
                        Object firstRule = rules.next();
                        if (!rules.hasNext()) {
                            set = BrowserUtils2.singletonSet(firstRule);
                        } else {
                            LinkedHashSet all = new LinkedHashSet<>();
                            all.add(firstRule);
                            while (rules.hasNext()) {
                                all.add(rules.next());
                            }
                            set = all;
                        }
                    }
                    count = set.size();
                }
                // A zero count uses its own string. Any other count picks the plural resource for
                // the filter type, with the count passed as both the quantity and the format
                // argument.
                String text = count == 0 ? act.getString(NPFog.d(2139269942)) : act.getResources().getQuantityString(filterType == FilterType.LISTS ? R.plurals.custom_filter_lists_count : R.plurals.custom_filters_count, count, count);
                // For rules, both extra counts are forced to 0, so nothing is appended. For lists,
                // the size of getNonStaleUrls adds a "not in use" line and the size of
                // getStaleUrls adds an "out of date" line.
                int staleCount = filterType == FilterType.LISTS ? AdFilterStore.getNonStaleUrls(act).size() : 0;
                if (staleCount > 0) {
                    text += "\n" + act.getResources().getQuantityString(R.plurals.custom_filter_lists_not_in_use, staleCount, staleCount);
                }
                int expiredCount = filterType == FilterType.LISTS ? AdFilterStore.getStaleUrls(act).size() : 0;
                if (expiredCount > 0) {
                    text += "\n" + act.getResources().getQuantityString(R.plurals.custom_filter_lists_out_of_date, expiredCount, expiredCount);
                }
                target2.setText(text);
                break;
            }

            // Applies the name map built by case 17, which arrives in the first slot keyed by URI
            // string. For each entry, the task is found under the same key and located in the
            // adapter by id. It is renamed only when the new name differs from its stored
            // KEY_DOWNLOAD_FILE_NAME.
            case 18: {
                HashMap mimeTypeMap = (HashMap) this.first;
                HashMap sha256ToTaskMap = (HashMap) this.second;
                DownloadListAdapter adapter22 = (DownloadListAdapter) this.third;
                ArrayList list = adapter22.items;
                Iterator iterator22 = mimeTypeMap.entrySet().iterator();
                while (iterator22.hasNext()) {
                    Map.Entry entry23 = (Map.Entry) iterator22.next();
                    String sha256 = (String) entry23.getKey();
                    String intent2 = (String) entry23.getValue();
                    DownloadItem dlTask = (DownloadItem) sha256ToTaskMap.get(sha256);
                    if (dlTask == null) continue;
                    // A negative index means the task has left the list since the names were
                    // looked up, so it is skipped.
                    if (AppLockDownloadUtilsKt.indexOfTaskId(dlTask.id, list) < 0) continue;
                    DownloadItem inList = (DownloadItem) list.get(AppLockDownloadUtilsKt.indexOfTaskId(dlTask.id, list));
                    Object existingKey = inList.extras.getString("KEY_DOWNLOAD_FILE_NAME");
                    if (ObjectUtils.equal(intent2, existingKey)) continue;
                    adapter22.renameItem(inList, inList.file, intent2, null, null);
                }
                break;
            }
            // Looks up a display name for every key in the task map, treating each key as a URI
            // string. Keys with authority "media", an all-digit last segment and at least two
            // segments are grouped by their first segment and resolved later in batch queries.
            // Other keys that CommonUtils treats as media or document URIs are resolved one by
            // one.
            case 17: {
                Context ctx3 = (Context) this.first;
                HashMap sha256TaskMap2 = (HashMap) this.second;
                DownloadListAdapter adapter23 = (DownloadListAdapter) this.third;
                Collection keys = sha256TaskMap2.keySet();
                HashMap result = new HashMap();
                HashMap mediaGroups = new HashMap();
                Iterator keyIt = keys.iterator();
                while (keyIt.hasNext()) {
                    String uriStr = (String) keyIt.next();
                    Object parsed;
                    try {
                        // A parse failure becomes a Result.Failure and then null, so a bad key is
                        // skipped and the loop continues.
                        parsed = Uri.parse(uriStr);
                    } catch (Throwable t) {
                        parsed = new Result.Failure(t);
                    }
                    if ((parsed instanceof Result.Failure)) parsed = null;
                    Uri uri3 = (Uri) parsed;
                    if (uri3 == null) continue;
                    String lastSeg = uri3.getLastPathSegment();
                    boolean isIdDoc = ObjectUtils.equal(uri3.getAuthority(), "media") && lastSeg != null;
                    if (isIdDoc) {
                        for (int ci = 0; ci < lastSeg.length(); ++ci) {
                            if (!Character.isDigit(lastSeg.charAt(ci))) {
                                isIdDoc = false;
                                break;
                            }
                        }
                    }
                    if (isIdDoc && uri3.getPathSegments().size() >= 2) {
                        // Media ids are grouped by volume and resolved in batches below
                        String volume = (String) uri3.getPathSegments().get(0);
                        Map idMap = (Map) mediaGroups.get(volume);
                        if (idMap == null) {
                            idMap = new HashMap();
                            mediaGroups.put(volume, idMap);
                        }
                        idMap.put(lastSeg, uriStr);
                        continue;
                    }
                    if (CommonUtils.isMediaOrDocumentUri(ctx3, uri3)) {
                        String name = CommonUtils.getDisplayName(ctx3, uri3);
                        if (name != null) {
                            result.put(uriStr, name);
                        }
                    }
                }
                // Second phase: one MediaStore files URI per volume, queried by _id.
                Context appCtx = ctx3.getApplicationContext();
                ContentResolver resolver = appCtx.getContentResolver();
                Iterator groupIt = mediaGroups.entrySet().iterator();
                while (groupIt.hasNext()) {
                    Map.Entry entry = (Map.Entry) groupIt.next();
                    String volume = (String) entry.getKey();
                    Map docIds = (Map) entry.getValue();
                    Object resolvedFiles;
                    try {
                        // If getContentUri throws for a volume, that volume's failure is turned
                        // into null and the whole volume is skipped.
                        resolvedFiles = MediaStore.Files.getContentUri(volume);
                    } catch (Throwable t) {
                        resolvedFiles = new Result.Failure(t);
                    }
                    if ((resolvedFiles instanceof Result.Failure)) resolvedFiles = null;
                    Uri contentUri = (Uri) resolvedFiles;
                    if (contentUri == null) continue;
                    // The ids are split into chunks of 500. Each chunk builds the IN list through
                    // joinToString with LambdaFunction kind 28 and also supplies selectionArgs, so
                    // the joined terms must line up one to one with those arguments.
                    List<List> chunks = CollectionUtils2.partition(500, docIds.keySet());

                    Iterator chunkIt = chunks.iterator();
                    while (chunkIt.hasNext()) {
                        List chunk = (List) chunkIt.next();
                        Object queryResult;
                        try {
                            String[] projection = new String[]{"_id", "_display_name"};
                            String selection = "_id IN ("
                                    + CollectionUtils2.joinToString(chunk, ",", null, null, new LambdaFunction((byte) 28), 30)
                                    + ")";
                            String[] selectionArgs = (String[]) chunk.toArray(new String[0]);
                            // Columns 0 and 1 follow the projection order, _id then _display_name.
                            // Each id is mapped back to its original key string, and null or empty
                            // names are skipped so they never overwrite an entry.
                            Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
                            if (cursor == null) {
                                queryResult = null;
                            } else {
                                try {
                                    while (cursor.moveToNext()) {
                                        String uriStr = (String) docIds.get(cursor.getString(0));
                                        if (uriStr != null) {
                                            String displayName = cursor.getString(1);
                                            if (displayName != null && displayName.length() > 0) {
                                                result.put(uriStr, displayName);
                                            }
                                        }
                                    }
                                } catch (Throwable t) {
                                    BrowserUtils2.closeWithSuppressed(cursor, t);
                                    throw t;
                                }
                                cursor.close();
                                queryResult = Unit.INSTANCE;
                            }
                        } catch (Throwable t) {
                            queryResult = new Result.Failure(t);
                        }

                        // A failed chunk is logged and the remaining chunks still run, so names
                        // found earlier are kept.
                        Throwable error = Outcome.exceptionOf(queryResult);
                        if (error != null) {
                            Log.w("DownloadRename", "Couldn't read names on " + volume, error);
                        }
                    }
                }
                // Hands the name map to kind 18, which renames the adapter items. The map is
                // posted even when it is empty.
                DownloadListAdapter.mainHandler.post(new Action(result, sha256TaskMap2, adapter23, (byte) 18));
                break;
            }
            // Finishes a lookup for one key by first removing the callbacks waiting on it. A null
            // result adds the key to missingKeys, and the removed callbacks are dropped without
            // being called. Otherwise the result is cached and each waiting callback receives it.
            case 16: {
                DownloadListAdapter adapter24 = (DownloadListAdapter) this.first;
                String uriKey = (String) this.second;
                DownloadMeta resolvedName = (DownloadMeta) this.third;
                Iterable callbacks = (List) adapter24.mediaWaiters.remove(uriKey);
                if (resolvedName == null) {
                    adapter24.missingKeys.add(uriKey);
                } else {
                    adapter24.metaCache.put(uriKey, resolvedName);
                    if (callbacks != null) {
                        for (Object callback : callbacks) {
                            ((kotlin.jvm.functions.Function1) callback).invoke(resolvedName);
                        }
                    }
                }
                break;
            }
            // Shows a snackbar whose action uses ExitListener kind 2, then injects a script that
            // downloads a blob URL inside the page.
            case 15: {
                DownloadHandler dlHandler = (DownloadHandler) this.first;
                String previewUrl = (String) this.second;
                String previewKey = (String) this.third;
                // The message is shown before the transfer starts.
                ActivityUtils.showSnackbar(((MainActivity) dlHandler.context).getSnackBarContainer(),
                        dlHandler.context.getString(NPFog.d(2139270128)),
                        R.drawable.ic_download_list,
                        dlHandler.context.getString(NPFog.d(2139270129)),
                        new ExitListener((MainActivity) dlHandler.context, (byte) 2), null);
                // The script fetches the blob and sends it to ScrollBlobDownloadBridge as base64,
                // in slices of 1048576 bytes; the text after the comma drops the data URL header.
                // A 2.5 MiB blob goes as slices at offsets 0, 1048576 and 2097152, and finish is
                // called once the offset reaches 3145728, past the total. Failure is reported with
                // a reason code on an XHR error, a non-200 status, a read error, an empty slice or
                // a false return from appendBlobChunk.
                dlHandler.webView.evaluateJavascript(BitUtils.scriptOf(
                        "javascript:(function(url, token, chunkSize){"
                                + "var xhr = new XMLHttpRequest();"
                                + "xhr.open('GET', url, true);"
                                + "xhr.responseType = 'blob';"
                                + "xhr.onerror = function() { window.ScrollBlobDownloadBridge.failBlobDownload(token, 'xhr_error'); };"
                                + "xhr.onreadystatechange = function() { "
                                + " if (this.readyState !== 4) return; "
                                + " if (this.status !== 200) { window.ScrollBlobDownloadBridge.failBlobDownload(token, 'http_' + this.status); return; } "
                                + " var myBlob = this.response; "
                                + " var total = myBlob.size; "
                                + " var offset = 0; "
                                + " function sendNext() { "
                                + "   if (offset >= total) { window.ScrollBlobDownloadBridge.finishBlobDownload(token); return; } "
                                + "   var slice = myBlob.slice(offset, Math.min(offset + chunkSize, total)); "
                                + "   var reader = new FileReader(); "
                                + "   reader.onerror = function() { window.ScrollBlobDownloadBridge.failBlobDownload(token, 'read_error'); }; "
                                + "   reader.onloadend = function() { "
                                + "     if (!reader.result) { window.ScrollBlobDownloadBridge.failBlobDownload(token, 'empty_chunk'); return; } "
                                + "     var base64 = reader.result.substring(reader.result.indexOf(',') + 1); "
                                + "     if (!window.ScrollBlobDownloadBridge.appendBlobChunk(token, base64)) { window.ScrollBlobDownloadBridge.failBlobDownload(token, 'write_error'); return; } "
                                + "     offset += chunkSize; "
                                + "     sendNext(); "
                                + "   }; "
                                + "   reader.readAsDataURL(slice); "
                                + " } "
                                + " sendNext();"
                                + "};"
                                + "xhr.send();"
                                + "})('",
                        previewUrl, "','", previewKey, "',1048576);"), null);
                break;
            }
            // Records a file at the given URI as a download item. The file-name field holds the
            // URI string, the size comes from getUriSize and the timestamp is now. The display
            // name comes from DocumentFile, falling back to the passed name when that is null or
            // empty. The item is added through the fetch instance with ResultHandler kind 15.
            case 14: {
                DownloadHandler a18 = (DownloadHandler) this.first;
                Uri treeUri = (Uri) this.third;
                String jpName = (String) this.second;
                Context actx = a18.context;
                DocumentFile docFile = DocumentFile.fromSingleUri(((MainActivity) actx).getApplication(), treeUri);
                long uriSize = AppUtils2.getUriSize(actx, treeUri);
                TabState jpState = new TabState();
                jpState.url = "";
                String uriString2 = treeUri.toString();
                jpState.fileName = uriString2;
                jpState.timestamp = System.currentTimeMillis();
                jpState.size = uriSize;
                String filename2 = docFile.getName();
                DownloadExtras jpMeta = new DownloadExtras();
                String downloadFileName = (filename2 == null || filename2.length() == 0) ? jpName : filename2;
                jpMeta.values.put("KEY_DOWNLOAD_FILE_NAME", downloadFileName);
                jpState.extras = jpMeta;
                ScreenState.getFetchInstance().addItems(jpState, true, new ResultHandler((MainActivity) actx, (byte) 15));
                break;
            }
            // Shares the link. A null or empty third value is passed on as null, since
            // TextUtils.isEmpty accepts null.
            case 13: {
                MainActivity activity2 = (MainActivity) this.second;
                String url3 = (String) this.first;
                String PrivateKey2 = (String) this.third;
                AtomicInteger atomicInteger = DialogLayout.openCount;
                ClampUtils.prepareActivity(activity2);
                UrlNavigationHelper.shareLink(activity2, url3, TextUtils.isEmpty(PrivateKey2) ? null : PrivateKey2);
                break;
            }
            // The old list is read for the diff callback before adapter42.list is replaced, so the
            // diff compares old with new. Diff updates are applied by FrameCallback kind 8. When
            // the data map has changed, every row is also rebound with the LOCK payload.
            case 12: {
                HashMap hashMap3 = (HashMap) this.first;
                TabStripAdapter adapter42 = (TabStripAdapter) this.second;
                ArrayList arrayList2 = (ArrayList) this.third;
                boolean bl = hashMap3.equals(adapter42.data);
                adapter42.data = hashMap3;
                ObservableResult observableResult = AppUtils.computeDiff(new SiteListDiffCallback((ArrayList) adapter42.list, arrayList2));
                adapter42.list = arrayList2;
                observableResult.subscribe(new FrameCallback(adapter42, (byte) 8));
                if (bl) break;
                adapter42.notifyItemRangeChanged(0, ((ArrayList) adapter42.list).size(), TabStripAdapter.LOCK);
                break;
            }
            // Acts only if the adapter still holds the same list instance (a reference check), so
            // a result for a list that has since been replaced is ignored. It then rebinds all
            // rows and reports TRUE.
            case 10: {
                FeedsAdapter adapter6 = (FeedsAdapter) this.first;
                List feedItem = (List) this.second;
                ReaderModeCallback home = (ReaderModeCallback) this.third;
                if (adapter6.currentItems == feedItem) {
                    adapter6.notifyItemRangeChanged(0, adapter6.getItems().size(), FeedsHomeView.changePayload);
                    home.invoke(Boolean.TRUE);
                }
                break;
            }
            // Worker body for one download. The thread is renamed to namespace-id, and any failure
            // to rename is ignored. The session is created outside the lock and registered only if
            // the pending entry for this id is still the token object this action carries; if that
            // entry has changed, the session never runs. The owner lock is taken inside the
            // manager lock.
            case 6: {
                final DownloadItem task = (DownloadItem) this.first;
                final DownloadManager downloadManager = (DownloadManager) this.second;
                Object semaphore = (Object) this.third;
                DownloadSession session = null;
                try {
                    Thread.currentThread().setName(task.namespace + "-" + task.id);
                } catch (Exception ignore) {
                }

                try {
                    DownloadSession created = downloadManager.createSession(task);
                    boolean started;
                    synchronized (downloadManager.lock) {
                        if (downloadManager.pending.get(task.id) != semaphore) {
                            started = false;
                        } else {
                            final ItemCallbacks cb = new ItemCallbacks();
                            cb.repository = downloadManager.repository;
                            cb.listener = (ChangeListener2) downloadManager.settings.listener;
                            cb.lock = new Object();
                            created.callbacks = cb;
                            downloadManager.active.put(task.id, created);
                            ActionModeOwner owner = downloadManager.owner;
                            synchronized (owner.lock) {
                                ((LinkedHashMap) owner.cardView).put(task.id, created);
                            }
                            task.toString();
                            session = created;
                            started = true;
                        }
                    }
                    // The session runs outside both locks, so a long transfer does not hold them.
                    if (started) {
                        created.run();
                    }
                    // Reached whether or not the session started, unless an exception was thrown
                    // earlier.
                    downloadManager.store.clear();
                } catch (Exception e) {
                    task.toString();
                } finally {
                    // The finally block always calls finish with the token, and with a null
                    // session when none was registered. It then posts cleanup to the scheduler's
                    // worker if a scheduler exists.
                    downloadManager.finish(task.id, semaphore, session);
                    DownloadScheduler scheduler3 = downloadManager.scheduler;
                    if (scheduler3 != null) {
                        scheduler3.worker.post(new DeferredCleanupTask(scheduler3, (byte) 0));
                    }
                }
                break;
            }
            // Does nothing if the activity is finishing or destroyed. A null result shows an error
            // toast. Otherwise an optional notice showing the default path is displayed, and then
            // the callback receives the payload.
            case 5: {
                final MainActivity activity = (MainActivity) this.second;
                DestinationFile downloadResult = (DestinationFile) this.first;
                ViewHolderCallback callback = (ViewHolderCallback) this.third;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (downloadResult == null) {
                    BrowserUtils2.makeErrorToastFromRes(activity, R.string.downloadFailed, 12).show();
                } else {
                    if (downloadResult.showNotice) {
                        Object[] boolean98 = new Object[]{PathFormatter.getDefault()};
                        String outputPath = activity.getString(NPFog.d(2139269894), boolean98);
                        BrowserUtils2.makeInfoToast(activity, outputPath, 12).show();
                    }
                    callback.onResult(downloadResult.payload);
                }
                break;
            }
            // Looks up the backend registered under the context's name. An unregistered name only
            // logs a warning. Any Exception thrown while decorating the event is logged and not
            // rethrown.
            case 3: {
                TransportScheduler transportScheduler = (TransportScheduler) this.first;
                TransportContext transportContext = (TransportContext) this.second;
                final String targetString = transportContext.name;
                EventData data = (EventData) this.third;
                Logger logger = TransportScheduler.logger;
                try {
                    TransportConfig transportConfig = transportScheduler.backends.get(targetString);
                    if (transportConfig == null) {
                        String msg = "Transport backend '" + targetString + "' is not registered";
                        logger.warning(msg);
                        new IllegalArgumentException(msg);
                    } else {
                        EventData config2 = transportConfig.decorate(data);
                    }
                } catch (Exception r) {
                    logger.warning("Error scheduling event " + r.getMessage());
                }
                break;
            }
            // Attaches the card only if the owner still refers to that same card, so a card
            // replaced before this runs is not added.
            case 2: {
                CardView cardView6 = (CardView) this.first;
                ActionModeOwner a17 = (ActionModeOwner) this.second;
                FrameLayout frameLayout7 = (FrameLayout) this.third;
                if (cardView6 == (CardView) a17.cardView) {
                    frameLayout7.addView(cardView6);
                }
                break;
            }
            // Reads the pair stored in the shared ref when this runs. If it is still null, nothing
            // happens; otherwise the char array and the set are passed to confirmRestore.
            case 0: {
                final Ref.ObjectRef readerSession = (Ref.ObjectRef) this.first;
                MainActivity activity1 = (MainActivity) this.second;
                Uri uri1 = (Uri) this.third;
                ObjectPair objectPair = (ObjectPair) readerSession.element;

                if (objectPair == null) break;
                char[] cArray = (char[]) objectPair.first;
                Set set1 = (Set) objectPair.second;
                BackupImporter.confirmRestore(activity1, uri1, set1, cArray);
                break;
            }
            // Kind 28, and any kind not listed.
            case 28:
            default:
                handleBridgeAction();
                break;
            case 27:
                // Pages through the box in batches of 2000; see forEachQueryPage.
                forEachQueryPage();
                break;
            case 26:
                // Answers the client-certificate request; see proceedWithClientCert.
                proceedWithClientCert();
                break;
            case 25:
                // Clears the tab's pending payload only if the tab is unchanged; see
                // resetPendingState.
                resetPendingState();
                break;
        }
    }
}
