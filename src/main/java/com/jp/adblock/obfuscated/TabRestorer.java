package com.jp.adblock.obfuscated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import np.NPFog;

/**
 * One callback object serves many listener interfaces. The variant byte selects which behavior
 * runs, and it decides the runtime types of first, second and third. Each method casts those
 * fields on that assumption, so a mismatched variant fails with a ClassCastException.
 */
public final class TabRestorer implements Runnable, DialogButtonListener2, DialogDismissListener, ListConsumer2, ViewHolderCallback, ResultCallback4, CompletionListener, ErrorHandler, TextPairListener, SettingsListener, BooleanCallback, TaskCallback {
    public final byte variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The caller must pair the variant with objects of the types the matching switch branch casts
     * them to.
     */
    public TabRestorer(Object obj, Object obj2, Object obj3, byte b) {
        this.variant = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Fixes variant 5, which routes onDialogShown to the branch that reads a String from second
     * and an EditText from third.
     */
    public TabRestorer(String str, EditText editText, MainActivity mainActivity) {
        this.variant = (byte) 5;
        this.second = str;
        this.third = editText;
        this.first = mainActivity;
    }

    @Override // com.jp.adblock.obfuscated.TextPairListener
    public final void onTextPair(String str, String str2) {
        MainMenuManager mainMenuManager = (MainMenuManager) this.first;
        TabWebView tabWebView = (TabWebView) this.second;
        String str3 = (String) this.third;
        MainActivity mainActivity = mainMenuManager.activity;
        Bitmap favicon = tabWebView.getFavicon();
        Pattern pattern = UrlNavigationHelper.urlPattern;
        mainActivity.getClass();
        // An empty second text shows an error toast and returns, so no save coroutine is launched.
        if (TextUtils.isEmpty(str2)) {
            String string = mainActivity.getString(NPFog.d(2139269816));
            string.getClass();
            BrowserUtils2.makeErrorToastText(mainActivity, string, 1, 8).show();
            return;
        }
        AnalyticsLogger.launch(AppDispatchers.scope, null, new ImageSaveCoroutine(mainActivity, str2, favicon, str3, str, null), 3);
    }

    @Override // com.jp.adblock.obfuscated.ListConsumer2
    public final Object apply(Object obj) {
        // Variant 15 inserts one event, variant 16 reads event rows, and every other variant
        // builds the dropped-event metrics request.
        switch (this.variant) {
            default:
                Dispatcher store = (Dispatcher) this.first;
                HashMap backendsToEvents = (HashMap) this.second;
                RequestBuilder logEventsRequest = (RequestBuilder) this.third;
                ArrayList<LogSourceMetrics> clientMetrics = (ArrayList) logEventsRequest.sourceMetrics;
                Cursor target = (Cursor) obj;
                store.getClass();
                while (target.moveToNext()) {
                    String string = target.getString(0);
                    // Codes 0 to 6 map to fixed reasons. Any other stored code is logged and
                    // counted as REASON_UNKNOWN rather than rejected.
                    EventDropReason reason = EventDropReason.REASON_UNKNOWN;
                    int i = target.getInt(1);
                    if (i == 0) {
                        reason = EventDropReason.REASON_UNKNOWN;
                    } else if (i == 1) {
                        reason = EventDropReason.MESSAGE_TOO_OLD;
                    } else if (i == 2) {
                        reason = EventDropReason.CACHE_FULL;
                    } else if (i == 3) {
                        reason = EventDropReason.PAYLOAD_TOO_BIG;
                    } else if (i == 4) {
                        reason = EventDropReason.MAX_RETRIES_REACHED;
                    } else if (i == 5) {
                        reason = EventDropReason.INVALID_PAYLOD;
                    } else if (i == 6) {
                        reason = EventDropReason.SERVER_ERROR;
                    } else {
                        UiHelpers.logDebug("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(i));
                    }
                    long j = target.getLong(2);
                    // Groups the dropped counts by the string in column 0. The result is a
                    // HashMap, so the order of entries in clientMetrics is not defined.
                    if (!backendsToEvents.containsKey(string)) {
                        backendsToEvents.put(string, new ArrayList());
                    }
                    ((List) backendsToEvents.get(string)).add(new Sequence2(j, reason));
                }
                Iterator it2 = backendsToEvents.entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    clientMetrics.add(new LogSourceMetrics((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                }
                // The window runs from the stored last upload time to now. Both values are read
                // inside one transaction.
                long b = store.clock.getTime();
                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();
                TimeWindow timeWindow;
                try {
                    Cursor rawQuery = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        timeWindow = new TimeWindow(rawQuery.getLong(0), b);
                    } finally {
                        rawQuery.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                logEventsRequest.timeWindow = timeWindow;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Database size in bytes, for example 100 pages of 4096 bytes gives 409600.
                long j2 = pageCount * pageSize;
                long j3 = StoreConfig.DEFAULT.maxStorageBytes;
                logEventsRequest.globalMetrics = new Array2(new StorageMetrics(j2, j3));
                logEventsRequest.appNamespace = (String) store.packageNameSupplier.get();
                return new Bitmap2((TimeWindow) logEventsRequest.timeWindow, Collections.unmodifiableList(clientMetrics), (Array2) logEventsRequest.globalMetrics, (String) logEventsRequest.appNamespace);
            case 15:
                Dispatcher dispatcher = (Dispatcher) this.first;
                EventData eventData = (EventData) this.second;
                TransportContext transportContext = (TransportContext) this.third;
                SQLiteDatabase db2 = (SQLiteDatabase) obj;
                long pageCount2 = dispatcher.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize2 = dispatcher.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long j4 = pageCount2 * pageSize2;
                StoreConfig config = dispatcher.config;
                // Once the file reaches the configured limit, the event is counted as dropped with
                // CACHE_FULL and -1 is returned instead of a row id.
                if (j4 >= config.maxStorageBytes) {
                    dispatcher.recordDroppedEvents(1L, EventDropReason.CACHE_FULL, eventData.transportName);
                    return -1L;
                }
                // Reuses the existing transport_contexts row when there is one. Otherwise it
                // inserts a row with next_request_ms 0 and Base64-encoded extras.
                Long contextId = Dispatcher.getTransportContextId(db2, transportContext);
                long longValue;
                if (contextId != null) {
                    longValue = contextId.longValue();
                } else {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", transportContext.name);
                    contextValues.put("priority", Integer.valueOf(PriorityMapping.toValue(transportContext.priority)));
                    contextValues.put("next_request_ms", (Integer) 0);
                    byte[] extras = transportContext.payload;
                    if (extras != null) {
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    longValue = db2.insert("transport_contexts", null, contextValues);
                }
                int i3 = config.maxBlobBytesPerRow;
                byte[] bytes = eventData.payload.bytes;
                // Payloads up to maxBlobBytesPerRow are stored inline. Larger ones leave an empty
                // payload column and go to event_payloads.
                boolean z = bytes.length <= i3;
                ContentValues contentValues = new ContentValues();
                contentValues.put("context_id", Long.valueOf(longValue));
                contentValues.put("transport_name", eventData.transportName);
                contentValues.put("timestamp_ms", Long.valueOf(eventData.eventMillis));
                contentValues.put("uptime_ms", Long.valueOf(eventData.uptimeMillis));
                contentValues.put("payload_encoding", eventData.payload.encoding.name);
                contentValues.put("code", eventData.code);
                contentValues.put("num_attempts", (Integer) 0);
                contentValues.put("inline", Boolean.valueOf(z));
                contentValues.put("payload", z ? bytes : new byte[0]);
                long insert = db2.insert("events", null, contentValues);
                if (!z) {
                    // Payloads larger than a row are split into ordered chunks
                    int ceil = (int) Math.ceil((double) bytes.length / i3);
                    // Sequence numbers start at 1 and set the reassembly order. For example, 2500
                    // bytes with a limit of 1000 gives 3 chunks: 0 to 1000, 1000 to 2000, and 2000
                    // to 2500.
                    for (int i4 = 1; i4 <= ceil; i4++) {
                        byte[] copyOfRange = Arrays.copyOfRange(bytes, (i4 - 1) * i3, Math.min(i4 * i3, bytes.length));
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("event_id", Long.valueOf(insert));
                        contentValues2.put("sequence_num", Integer.valueOf(i4));
                        contentValues2.put("bytes", copyOfRange);
                        db2.insert("event_payloads", null, contentValues2);
                    }
                }
                // Writes one event_metadata row per metadata entry, keyed by the new event id.
                Iterator it = Collections.unmodifiableMap(eventData.metadata).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it.next();
                    ContentValues contentValues3 = new ContentValues();
                    contentValues3.put("event_id", Long.valueOf(insert));
                    contentValues3.put("name", (String) entry2.getKey());
                    contentValues3.put("value", (String) entry2.getValue());
                    db2.insert("event_metadata", null, contentValues3);
                }
                return Long.valueOf(insert);
            case 16:
                Dispatcher dispatcher2 = (Dispatcher) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                TransportContext transportContext2 = (TransportContext) this.third;
                Cursor cursor = (Cursor) obj;
                // Columns read here: 0 is the event id, 1 the transport name, 2 and 3 are longs, 4
                // the encoding, 5 the inline blob, 6 a nullable int and 7 the inline flag.
                while (cursor.moveToNext()) {
                    long j5 = cursor.getLong(0);
                    boolean z2 = cursor.getInt(7) != 0;
                    EventDataBuilder eventBuilder = new EventDataBuilder();
                    eventBuilder.metadata = new HashMap();
                    String string2 = cursor.getString(1);
                    // A row with a null transport name ends reading, and later rows are not added.
                    if (string2 == null) {
                        Errors.throwNullPointer("Null transportName");
                        break;
                    }
                    eventBuilder.transportName = string2;
                    eventBuilder.eventMillis = cursor.getLong(2);
                    eventBuilder.uptimeMillis = cursor.getLong(3);
                    if (z2) {
                        String string3 = cursor.getString(4);
                        // A null encoding falls back to Dispatcher.DEFAULT_ENCODING.
                        Encoding encoding = string3 == null ? Dispatcher.DEFAULT_ENCODING : new Encoding(string3);
                        byte[] blob = cursor.getBlob(5);
                        eventBuilder.payload = new EncodedPayload(encoding, blob);
                    } else {
                        String string4 = cursor.getString(4);
                        Encoding encoding2 = string4 == null ? Dispatcher.DEFAULT_ENCODING : new Encoding(string4);
                        // Chunks are ordered by sequence_num so concatenation restores the
                        // original byte order.
                        Cursor query = dispatcher2.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(j5)}, null, null, "sequence_num");
                        try {
                            ArrayList arrayList2 = new ArrayList();
                            int i5 = 0;
                            while (query.moveToNext()) {
                                byte[] blob2 = query.getBlob(0);
                                arrayList2.add(blob2);
                                i5 += blob2.length;
                            }
                            byte[] bArr = new byte[i5];
                            int i6 = 0;
                            for (int i7 = 0; i7 < arrayList2.size(); i7++) {
                                byte[] bArr2 = (byte[]) arrayList2.get(i7);
                                System.arraycopy(bArr2, 0, bArr, i6, bArr2.length);
                                i6 += bArr2.length;
                            }
                            // The chunk cursor is closed on both the normal and the throwing path.
                            query.close();
                            eventBuilder.payload = new EncodedPayload(encoding2, bArr);
                        } catch (Throwable th) {
                            query.close();
                            throw th;
                        }
                    }
                    // The latch is set only when column 6 is not NULL. Otherwise the builder keeps
                    // its default.
                    if (!cursor.isNull(6)) {
                        eventBuilder.code = cursor.getInt(6);
                    }
                    arrayList.add(new PersistedEvent(j5, transportContext2, eventBuilder.build()));
                }
                // Results are added to the list passed in second, not returned.
                return null;
        }
    }

    @Override // com.jp.adblock.obfuscated.DialogButtonListener2
    public final void onButtonClick(int i) {
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.first;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.second;
                CheckBox checkBox = (CheckBox) this.third;
                // -1 is the positive dialog button. The stored sealed password and the keystore
                // entry are both removed.
                if (i == -1) {
                    mainActivity.getClass();
                    mainActivity.getApplicationContext().getSharedPreferences("backup_encryption", 0).edit().remove("sealed_password").commit();
                    try {
                        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                        instance.load(null);
                        instance.deleteEntry("backup_password");
                    } catch (Exception e) {
                        Log.w("BackupPassword", "Couldn't delete the backup password key", e);
                    }
                    dispatchRunnable.run();
                    return;
                }
                Object tag = checkBox.getTag();
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = tag instanceof CompoundButton.OnCheckedChangeListener ? (CompoundButton.OnCheckedChangeListener) tag : null;
                // The listener is detached while re-checking so it does not fire, then restored
                // from the tag if the tag holds one.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(true);
                if (onCheckedChangeListener != null) {
                    checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
                    return;
                }
                return;
            default:
                TabManager tabManager = (TabManager) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                String str = (String) this.third;
                // Tabs are removed from the manager before they are destroyed, then a toast shows
                // the given message.
                tabManager.removeTabs(arrayList);
                TabManager.destroyAllTabs(arrayList);
                MainActivity mainActivity2 = tabManager.activity;
                mainActivity2.getClass();
                str.getClass();
                BrowserUtils2.makeInfoToast(mainActivity2, str, 12).show();
                return;
        }
    }

    @Override // com.jp.adblock.obfuscated.BooleanCallback
    public final boolean onItemSelected(int i) {
        MainMenuManager mainMenuManager = (MainMenuManager) this.first;
        View view = (View) this.second;
        View view2 = (View) this.third;
        // The index follows the declaration order of TabCloseMode, and an out-of-range value
        // throws.
        TabCloseMode tabCloseMode = TabCloseMode.values()[i];
        tabCloseMode.getClass();
        TabCloseMode tabCloseMode2 = TabCloseMode.CLOSE_UNUSED;
        // Returning false without a premium grant leaves both preferences unchanged.
        if (tabCloseMode == tabCloseMode2 && !mainMenuManager.checkPremiumFeature(null)) {
            return false;
        }
        // At most one of the two preferences is true after this.
        MyPrefMgr.setCloseUnusedTabs(tabCloseMode == tabCloseMode2);
        TabCloseMode tabCloseMode3 = TabCloseMode.CLOSE_ALL;
        MyPrefMgr.setCloseTabsWhenExit(tabCloseMode == tabCloseMode3);
        // Visibility 0 is VISIBLE and 8 is GONE. The first view shows only for CLOSE_UNUSED, and
        // the second hides only for CLOSE_ALL.
        view.setVisibility(tabCloseMode == tabCloseMode2 ? 0 : 8);
        view2.setVisibility(tabCloseMode == tabCloseMode3 ? 8 : 0);
        return true;
    }

    @Override // com.jp.adblock.obfuscated.DialogDismissListener
    public final void onDismiss() {
        UrlHandler urlHandler = (UrlHandler) this.first;
        DialogLayout dialogLayout = (DialogLayout) this.second;
        EditText editText = (EditText) this.third;
        // State is cleared only if this dialog is still the active one, so dismissing an older
        // dialog does not clear a newer one.
        if (urlHandler.activeDialog == dialogLayout) {
            urlHandler.activeDialog = null;
            urlHandler.activeInput = null;
            // Focus returns to the input only while the container is visible.
            if (urlHandler.container.getVisibility() == 0) {
                urlHandler.focusInput(editText);
            }
        }
    }

    /** Variant 13 gets an activity result here; the others get the Uri made for them. */
    @Override // com.jp.adblock.obfuscated.BooleanCallback
    public final void onResult(Object obj) {
        if (this.variant != 13) {
            onUriReceived((Uri) obj);
            return;
        }
        BrowserChromeClient browserChromeClient = (BrowserChromeClient) this.first;
        ValueCallback valueCallback = (ValueCallback) this.second;
        FileChooserRequest animationHandle = (FileChooserRequest) this.third;
        ActivityResultData activityResultData = (ActivityResultData) obj;
        activityResultData.getClass();
        // A result for a callback that has since been replaced is ignored.
        if (browserChromeClient.filePathCallback != valueCallback) {
            return;
        }
        // The field is cleared before delivering, so this callback receives at most one value.
        browserChromeClient.filePathCallback = null;
        valueCallback.onReceiveValue(animationHandle.parseResult(activityResultData.data, activityResultData.resultCode));
    }

    @Override // com.jp.adblock.obfuscated.CompletionListener
    public final void onComplete() {
        MainActivity mainActivity = (MainActivity) this.first;
        String str = (String) this.second;
        TabWebView tabWebView = (TabWebView) this.third;
        TabManager tabManager = mainActivity.tabsManager;
        // Without a tab manager, the web view is not opened in a tab.
        if (tabManager != null) {
            TabModel carouselItem = new TabModel(mainActivity, str, true);
            carouselItem.attachWebView(tabWebView);
            tabManager.openTabNoFocus(carouselItem, true);
        }
    }

    @Override // com.jp.adblock.obfuscated.ViewHolderCallback
    public final void onUriReceived(Uri uri) {
        switch (this.variant) {
            case 4:
                FileDownloader fileDownloader = (FileDownloader) this.first;
                File file = (File) this.second;
                String str = (String) this.third;
                kotlinx.coroutines.CoroutineDispatcher defaultScheduler = DefaultDispatchers.DEFAULT;
                fileDownloader.openJob = AnalyticsLogger.launch(AppDispatchers.scope, DefaultDispatchers.dispatcher, new BackgroundTaskCoroutine(fileDownloader, uri, file, str, null, (byte) 7), 2);
                return;
            default:
                DownloadHandler downloadHandler = (DownloadHandler) this.first;
                String str2 = (String) this.second;
                String str3 = (String) this.third;
                AppDispatchers.launchWithContext(AppDispatchers.singleThread, new DownloadUriTask(downloadHandler, uri, str3, str2));
                return;
        }
    }

    public final void onItemsUpdated(Object obj) {
        switch (this.variant) {
            case 3:
                SuggestionPopup suggestionPopup = (SuggestionPopup) this.first;
                DownloadServiceCallback2 downloadServiceCallback2 = (DownloadServiceCallback2) this.second;
                DownloadServiceCallback2 downloadServiceCallback22 = (DownloadServiceCallback2) this.third;
                List list = (List) obj;
                list.getClass();
                // The last list element alone picks the callback. An empty list posts a separate
                // task. All work is posted to the handler.
                if (!list.isEmpty()) {
                    ObjectPair objectPair = (ObjectPair) CollectionUtils2.last(list);
                    if (objectPair.second != Result.NONE) {
                        ((Handler) suggestionPopup.chipsView).post(new DispatchRunnable(downloadServiceCallback2, objectPair, (byte) 22));
                        return;
                    } else {
                        ((Handler) suggestionPopup.chipsView).post(new DispatchRunnable(downloadServiceCallback22, objectPair, (byte) 23));
                        return;
                    }
                } else {
                    ((Handler) suggestionPopup.chipsView).post(new TaskDispatcher(downloadServiceCallback2, (byte) 16));
                    return;
                }
            default:
                DownloadListAdapter downloadListAdapter = (DownloadListAdapter) this.first;
                DownloadItem downloadItem = (DownloadItem) this.second;
                DownloadCardCallback downloadCardCallback = (DownloadCardCallback) this.third;
                DownloadItem downloadItem2 = (DownloadItem) obj;
                downloadItem2.getClass();
                int i = downloadItem.id;
                Handler handler = DownloadListAdapter.mainHandler;
                ArrayList list2 = downloadListAdapter.items;
                // The existing item is found by its old id. If that id is absent, the list is
                // unchanged, but the callback still runs.
                int p = AppLockDownloadUtilsKt.indexOfId(i, list2);
                if (p >= 0) {
                    list2.set(p, downloadItem2);
                    downloadListAdapter.changeCount++;
                    // When the replacement carries a different id, the key entry for the new item
                    // is removed from keyMap.
                    if (i != downloadItem2.id) {
                        downloadListAdapter.keyMap.remove(downloadItem2.id);
                    }
                    downloadListAdapter.refresh();
                }
                if (downloadCardCallback != null) {
                    downloadCardCallback.invoke(downloadItem2);
                    return;
                }
                return;
        }
    }

    @Override // com.jp.adblock.obfuscated.ResultCallback4
    public final void onResult(DialogLayout dialogLayout) {
        switch (this.variant) {
            case 5:
                String str = (String) this.second;
                EditText editText = (EditText) this.third;
                MainActivity mainActivity = (MainActivity) this.first;
                // Places the cursor after the prefilled text.
                if (!TextUtils.isEmpty(str)) {
                    editText.setSelection((str == null ? "" : str).length());
                }
                editText.getClass();
                BrowserUtils2.hideKeyboardAsync(mainActivity, editText);
                return;
            default:
                MainActivity mainActivity2 = (MainActivity) this.first;
                EditText editText2 = (EditText) this.second;
                EditText editText3 = (EditText) this.third;
                CharSequence text = editText2.getText();
                text.getClass();
                // Focus the second field once the first one already has text
                BrowserUtils2.hideKeyboardAsync(mainActivity2, text.length() != 0 ? editText3 : editText2);
                return;
        }
    }

    @Override
    public final boolean onBackPressed() {
        MainMenuManager mainMenuManager = (MainMenuManager) this.first;
        TabModel carouselItem = (TabModel) this.second;
        ViewGroup viewGroup = (ViewGroup) this.third;
        MainActivity mainActivity = mainMenuManager.activity;
        TabWebView webView = carouselItem.webView;
        webView.getClass();
        // Back handling runs in order: leave this tab's fullscreen video, then leave reader mode,
        // then the find and text zoom bars, and finally history navigation.
        if (webView.isShowingCustomView()) {
            webView.hideCustomView();
            return true;
        }
        TabWebView tabWebView = carouselItem.webView;
        if (tabWebView.inReaderMode) {
            // The script restores the body overflow and visibility saved in the data-srm-prev
            // attributes and removes the reader mode element.
            tabWebView.evaluateJavascript("\n        (function() {\n            var el = document.getElementById('__scrollReaderMode__');\n            if (el) el.remove();\n            document.body.style.overflow = document.body.getAttribute('data-srm-prev-overflow') || '';\n            document.body.style.visibility = document.body.getAttribute('data-srm-prev-visibility') || '';\n            document.body.removeAttribute('data-srm-prev-overflow');\n            document.body.removeAttribute('data-srm-prev-visibility');\n        })();\n        ",
                    null);
            tabWebView.setInReaderMode(false);
            return true;
        }
        return MainActivity.removeFindOnPageBar(tabWebView, viewGroup) || MainActivity.removeTextZoomBar(carouselItem.webView, viewGroup) || mainActivity.navigateBack(carouselItem.webView);
    }

    /** Variant 1: stores the event and schedules its upload, on the scheduler's executor. */
    @Override
    public final void run() {
        storeEvent();
    }

    public final Object storeEvent() {
        TransportScheduler transportScheduler = (TransportScheduler) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        EventData eventData = (EventData) this.third;
        Dispatcher dispatcher = transportScheduler.store;
        dispatcher.getClass();
        Priority3 priority3 = transportContext.priority;
        String str = eventData.transportName;
        String str2 = transportContext.name;
        if (Log.isLoggable("TRuntime.SQLiteEventStore", 3)) {
            Log.d("TRuntime.SQLiteEventStore", "Storing event with priority=" + priority3 + ", name=" + str + " for destination " + str2);
        }
        ((Long) dispatcher.runInTransaction(new TabRestorer(dispatcher, eventData, transportContext, (byte) 15))).getClass();
        // The transaction result must be non-null. Even a -1 drop result still schedules upload
        // work with attempt 1.
        transportScheduler.workScheduler.schedule(transportContext, 1, false);
        return null;
    }
}
