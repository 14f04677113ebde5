/*
 * A single Runnable type serves many unrelated deferred jobs. The constructor stores two untyped
 * arguments and a kind byte. run switches on kind and casts first and second to whatever that
 * branch expects, so a wrong pairing fails with ClassCastException only when run executes.
 * Branches cover bitmap cache completion, speed dial seeding, download request rebuilding, view
 * detach and visibility, and plain forwarding to callbacks. Kind 10 reads a folder and then posts
 * a new instance of kind 11 to the UI thread, so one job is chained into another.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.LifecycleOwner;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import np.NPFog;

/* Runs one of several deferred actions, chosen by kind, on the two captured arguments. */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 28 each have their own case; every other value, including negative bytes, falls
     * to the default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * The arguments come in a different order from the fields: obj becomes first, obj2 becomes
     * second, and b becomes kind.
     */
    public DispatchRunnable(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList flatten;
        List mutableList;
        switch (this.kind) {
            case 0:
                // The finally block releases the semaphore even if the task throws, so a thread
                // waiting to acquire it is not left blocked; the exception still leaves run.
                java.util.concurrent.Semaphore locked = (java.util.concurrent.Semaphore) this.first;
                Runnable runnable = (Runnable) this.second;
                try {
                    runnable.run();
                } finally {
                    locked.release();
                }
                return;
            case 1:
                MainActivity activity = (MainActivity) this.first;
                ImageMenuAction action = (ImageMenuAction) this.second;
                // The two resource strings and an ActionRunnable of kind 1 that wraps the action
                // go to authenticateBiometric; the action is not run directly here.
                String string = activity.getString(NPFog.d(2139269643));
                // getClass throws NullPointerException on a null string, so the branch fails
                // before the prompt is started.
                string.getClass();
                String string2 = activity.getString(NPFog.d(2139269692));
                string2.getClass();
                Closeables.authenticateBiometric(activity, string, string2, new ActionRunnable(action, (byte) 1));
                return;
            case 2:
                String str = (String) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                // Finishes a load for key str: the key leaves the pending set, then a non-null
                // bitmap is cached while a null one marks the key as missing.
                WeakHashMap weakHashMap = BitmapCache.entries;
                BitmapCache.pending.remove(str);
                if (bitmap != null) {
                    BitmapCache.bitmaps.put(str, bitmap);
                } else {
                    BitmapCache.missing.add(str);
                }
                // entries maps each CacheDrawable to the key it is waiting for. Matching entries
                // are collected first and removed in a later loop, because removing them while
                // iterating entrySet could throw ConcurrentModificationException.
                Iterable entrySet = weakHashMap.entrySet();
                entrySet.getClass();
                ArrayList arrayList = new ArrayList();
                for (Object obj : entrySet) {
                    if (ObjectUtils.areEqual(((Map.Entry) obj).getValue(), str)) {
                        arrayList.add(obj);
                    }
                }
                flatten = new ArrayList(CollectionUtils4.capacityFor(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    flatten.add((CacheDrawable) ((Map.Entry) it.next()).getKey());
                }
                Iterator it2 = flatten.iterator();
                while (it2.hasNext()) {
                    weakHashMap.remove((CacheDrawable) it2.next());
                }
                // Only on success is each waiting drawable's own bitmap field cleared and
                // invalidateSelf called so it redraws; on failure the drawables are only dropped
                // from entries.
                if (bitmap != null) {
                    Iterator it3 = flatten.iterator();
                    while (it3.hasNext()) {
                        CacheDrawable cacheDrawable = (CacheDrawable) it3.next();
                        cacheDrawable.bitmap = null;
                        cacheDrawable.invalidateSelf();
                    }
                    return;
                }
                return;
            case 3:
                ((View) this.first).setVisibility(!AppUtils.hasSealedPassword((MainActivity) this.second) ? 8 : 0);
                return;
            case 4:
                String str2 = (String) this.first;
                String str3 = (String) this.second;
                BlobDownloadBridge blobDownloadBridge = BlobDownloadBridge.instance;
                // The two strings are forwarded unchanged to the static send.
                BlobDownloadBridge.send(str2, str3);
                return;
            case 5:
                ((JsCallback) this.first).postMessage("ack:".concat((String) this.second));
                return;
            case 6:
                List list = (List) this.first;
                Application application = (Application) this.second;
                try {
                    // Items whose URL is already in the database are dropped, and a null URL is
                    // checked as the empty string. Icons are fetched for the rest, and the
                    // remainder is stored. Any exception is logged and the whole batch is
                    // abandoned.
                    HistoryDatabase sp = Database.open();
                    Iterable iterable = list;
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : iterable) {
                        String str4 = ((LinkItem) obj2).url;
                        if (str4 == null) {
                            str4 = "";
                        }
                        if (!sp.containsUrl(str4)) {
                            arrayList2.add(obj2);
                        }
                    }
                    mutableList = arrayList2;
                    Iterator it4 = mutableList.iterator();
                    while (it4.hasNext()) {
                        LinkItem speedDialItem = (LinkItem) it4.next();
                        byte[] loadIconBytes = BrowserUtils2.loadIconBytes(application, speedDialItem.url);
                        // An item with no icon bytes is still stored; it just gets no cached icon.
                        if (loadIconBytes != null) {
                            FaviconCache.storeIcon(application, AnalyticsLogger.listOf(speedDialItem.url), loadIconBytes, 5);
                        }
                    }
                    // An empty list means every item already existed, so no id is taken from the
                    // sequence and nothing is written.
                    if (!mutableList.isEmpty()) {
                        long nextId = sp.sequence.nextId();
                        Iterator it5 = mutableList.iterator();
                        int i = 0;
                        while (it5.hasNext()) {
                            Object next = it5.next();
                            int i2 = i + 1;
                            // The counter goes negative only after it wraps past
                            // Integer.MAX_VALUE, and then the overflow helper throws.
                            if (i < 0) {
                                CollectionUtils3.throwIndexOverflow();
                                throw null;
                            }
                            ((LinkItem) next).position = (int) (i + nextId);
                            i = i2;
                        }
                        sp.putAll(mutableList);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("BrowsingDataMaintenance", "Could not seed default speed dials", e);
                    return;
                }
            case 7:
                ((ActionModeOwner) this.first).bind((CardView) this.second);
                return;
            case 8:
                CardView cardView = (CardView) this.first;
                ViewGroup viewGroup = (ViewGroup) this.second;
                // The card is removed only while it is still a direct child of viewGroup, so a
                // card already detached or moved elsewhere is left alone.
                if (ObjectUtils.areEqual(cardView.getParent(), viewGroup)) {
                    viewGroup.removeView(cardView);
                    return;
                }
                return;
            case 9:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.first;
                BackCallbackRegistry backCallbackRegistry = (BackCallbackRegistry) this.second;
                // The observer, built with kind 0, holds both the registry and the owner, and is
                // attached through the owner's Lifecycle.
                lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver(backCallbackRegistry, lifecycleOwner, (byte) 0));
                return;
            case 10:
                ShareHelper shareHelper = (ShareHelper) this.first;
                Context context = (Context) this.second;
                Object readValue;
                // Any throwable from the folder lookup becomes a Result.Failure and then null, so
                // a failed lookup silently skips sharing.
                try {
                    context.getClass();
                    readValue = PathFormatter.customDownloadFolder(context);
                } catch (Throwable th) {
                    readValue = new kotlin.Result.Failure(th);
                }
                if (readValue instanceof kotlin.Result.Failure) {
                    readValue = null;
                }
                String str5 = (String) readValue;
                if (str5 != null) {
                    // Kind 11 runs on the UI thread through runOnUiThread, where it stores the
                    // folder as the helper's text before calling share.
                    shareHelper.activity.runOnUiThread(new DispatchRunnable(shareHelper, str5, (byte) 11));
                    return;
                }
                return;
            case 11:
                ShareHelper shareHelper2 = (ShareHelper) this.first;
                shareHelper2.text = (String) this.second;
                shareHelper2.share();
                return;
            case 12:
                PageLoader downloadPathSheet = (PageLoader) this.first;
                // currentDir is set before rebuildCrumbs so the crumbs are rebuilt from the new
                // directory.
                downloadPathSheet.currentDir = (String) this.second;
                downloadPathSheet.rebuildCrumbs();
                return;
            case 13:
                DownloadHeader downloadHeader = (DownloadHeader) this.first;
                String str6 = (String) this.second;
                // The update runs only if the header still holds the same key and has been laid
                // out with a nonzero width; a result for an older key is ignored.
                if (ObjectUtils.areEqual(downloadHeader.currentKey, str6) && downloadHeader.view.getWidth() > 0) {
                    downloadHeader.update(str6);
                    return;
                }
                return;
            // Cases 14 to 17 and 19 to 28 pass the second argument to a callback. The casts in
            // each case fix which value type may be paired with which callback.
            case 14:
                ((DownloadServiceCallback) this.first).onResult((DownloadItem) this.second);
                return;
            case 15:
                ((DownloadServiceCallback2) this.first).onResult((List) this.second);
                return;
            case 16:
                ((ListConsumer2) this.first).onResult((List) this.second);
                return;
            case 17:
                ((ListConsumer2) this.first).onResult((Result) this.second);
                return;
            case 18:
                // Each (DownloadItem, x) pair becomes (RequestBuilder2, x), with the item's
                // settings copied field by field. The whole converted list is then reported to the
                // restorer in one call.
                TabRestorer taskDispatcher3 = (TabRestorer) this.first;
                ArrayList arrayList3 = (ArrayList) this.second;
                int capacityFor = CollectionUtils4.capacityFor(arrayList3, 10);
                ArrayList arrayList4 = new ArrayList(capacityFor);
                Iterator it6 = arrayList3.iterator();
                while (it6.hasNext()) {
                    ObjectPair objectPair = (ObjectPair) it6.next();
                    DownloadItem downloadItem = (DownloadItem) objectPair.first;
                    RequestBuilder2 requestBuilder2 = new RequestBuilder2(downloadItem.url, downloadItem.file);
                    requestBuilder2.timeout = downloadItem.identifier;
                    requestBuilder2.headers.putAll(downloadItem.headers);
                    FetchNamespaceConfig fetchNamespaceConfig = downloadItem.networkType;
                    // getClass on networkType, priority, enqueueAction and extras throws
                    // NullPointerException if any is null, which aborts the whole batch.
                    fetchNamespaceConfig.getClass();
                    requestBuilder2.config = fetchNamespaceConfig;
                    Priority priority = downloadItem.priority;
                    priority.getClass();
                    requestBuilder2.priority = priority;
                    Body body = downloadItem.enqueueAction;
                    body.getClass();
                    requestBuilder2.body = body;
                    requestBuilder2.method = downloadItem.tag;
                    requestBuilder2.verifyTls = downloadItem.downloadOnEnqueue;
                    DownloadExtras extras = downloadItem.extras;
                    extras.getClass();
                    // The builder gets a new DownloadExtras around MapFactory.copyOf of the item's
                    // values, not the item's own extras instance.
                    requestBuilder2.extras = new DownloadExtras(MapFactory.copyOf(extras.values));
                    int i3 = downloadItem.autoRetryMaxAttempts;
                    // A negative attempt count calls Preconditions.fail. If that returns, run
                    // returns too, so onItemsUpdated is not called even for items already
                    // converted.
                    if (i3 < 0) {
                        Preconditions.fail("The maximum number of attempts has to be greater than -1");
                        return;
                    }
                    requestBuilder2.maxAttempts = i3;
                    arrayList4.add(new ObjectPair(requestBuilder2, objectPair.second));
                }
                taskDispatcher3.onItemsUpdated(arrayList4);
                return;
            case 19:
                ((DownloadServiceCallback2) this.first).onResult((Result) this.second);
                return;
            case 20:
                ((DownloadServiceCallback) this.first).onResult((List) this.second);
                return;
            case 21:
                ((DownloadServiceCallback) this.first).onResult((Result) this.second);
                return;
            case 22:
                ((DownloadServiceCallback2) this.first).onResult(((ObjectPair) this.second).second);
                return;
            case 23:
                ((DownloadServiceCallback2) this.first).onResult(((ObjectPair) this.second).first);
                return;
            case 24:
                Preconditions preconditions = (Preconditions) this.first;
                List results = (List) this.second;
                // A null receiver is allowed here, and the results are then dropped.
                if (preconditions != null) {
                    preconditions.onResult(results);
                    return;
                }
                return;
            case 25:
                ((DownloadServiceCallback) this.first).onResult((DownloadItem) this.second);
                return;
            case 26:
                ((ListConsumer2) this.first).onResult((ArrayList) this.second);
                return;
            case 27:
                ((TabRestorer) this.first).onItemsUpdated((DownloadItem) this.second);
                return;
            case 28:
                ((ListConsumer2) this.first).onResult((Result) this.second);
                return;
            default:
                ((ExportCallback) this.first).submitList((ArrayList) this.second);
                return;
        }
    }
}
