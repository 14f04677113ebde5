package com.jp.adblock.obfuscated;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import np.NPFog;

/**
 * Each constructor fills the Object fields with different types, and each method casts them back
 * to the types one particular constructor stored. Calling a method on an instance built by another
 * constructor throws ClassCastException.
 */
public final class SuggestionPopup {
    public Object suggestionState;
    public Object host;
    public Object popupWindow;
    public Object executor;
    public Object currentQuery;
    public Object chipsView;
    public Object suggestions;
    public Object titleView;
    public Object topResultsView;

    public SuggestionPopup() {
    }

    public SuggestionPopup(AnimationHandle animationHandle, DownloadRepository repository, Handler handler) {
        // Throws NullPointerException at once if handler is null.
        handler.getClass();
        this.host = animationHandle;
        this.executor = handler;
        // This plain Object is the lock used by clear2 and removeListener.
        this.chipsView = new Object();
        this.suggestionState = new LinkedHashMap<>();
        this.currentQuery = new LinkedHashMap<>();
        this.suggestions = new ArrayList<>();
        // Work posted to titleView runs on this thread's looper, off the caller's thread.
        HandlerThread handlerThread = new HandlerThread("FetchNotificationsIO");
        handlerThread.start();
        this.titleView = new Handler(handlerThread.getLooper());
        this.topResultsView = new LinkedHashMap<>();
        this.popupWindow = new ChangeListener2(this, (byte) 0x0);
    }

    /**
     * Here titleView is a plain Object used as the lock around every post to backgroundWorker.
     * Three arguments are null-checked up front.
     */
    public SuggestionPopup(FetchConfiguration fetchProgress, BackgroundWorker backgroundWorker, Handler handler, PrefsSnapshot prefsSnapshot, FetchConfigHolder easingFunction, SuggestionPopup parent, HttpCacheStore httpCacheStore) {
        fetchProgress.getClass();
        prefsSnapshot.getClass();
        easingFunction.getClass();
        this.host = fetchProgress;
        this.executor = backgroundWorker;
        this.chipsView = handler;
        this.suggestions = prefsSnapshot;
        this.suggestionState = easingFunction;
        this.currentQuery = parent;
        this.titleView = new Object();
        this.topResultsView = new LinkedHashSet<>();
        DelayedPostRunnable delayedRunnable = new DelayedPostRunnable(this);
        this.popupWindow = delayedRunnable;
        backgroundWorker.post(new SiteNotificationTask(this, (byte) 0x3));
        // Checking stopped and posting while holding the worker's lock means no other holder of
        // that lock can stop the worker between the check and the post.
        synchronized (backgroundWorker.lock) {
            if (!backgroundWorker.stopped) {
                // 300000 ms is 5 minutes.
                backgroundWorker.handler.postDelayed(delayedRunnable, 300000L);
            }
        }
    }

    /**
     * collection holds folder ids to exclude. Only PersistentLink entries of the activity's
     * bookmarksAdapter are kept. The list is empty when the adapter or its links are null.
     */
    public SuggestionPopup(MainActivity mainActivity, int buttonTextId, Collection collection, NameListener nameListener) {
        this.host = mainActivity;
        this.executor = nameListener;
        HashSet excludedIds = CollectionUtils.toHashSet(collection);
        this.chipsView = excludedIds;
        mainActivity.getClass();
        LinkAdapter linkAdapter = mainActivity.bookmarksAdapter;
        ArrayList allLinks;
        ArrayList items;
        if (linkAdapter != null && (allLinks = linkAdapter.allLinks) != null) {
            items = new ArrayList<>();
            int size = allLinks.size();
            int index = 0;
            while (index < size) {
                Object link = allLinks.get(index);
                index++;
                if (link instanceof PersistentLink) {
                    items.add(link);
                }
            }
        } else {
            items = new ArrayList<>();
        }
        this.suggestions = items;
        this.suggestionState = new SuggestionAdapter(this);
        String targetFolderToStartFrom = AppUtils.getLastUsedFolderUid(items);
        // Start from the root folder when the start folder lies in an excluded folder
        excluded: {
            if (!excludedIds.isEmpty()) {
                Iterator iterator = excludedIds.iterator();
                // Stops at the first excluded id whose folder contains the start folder. When none
                // does, the break leaves the start folder unchanged.
                do {
                    if (!iterator.hasNext()) {
                        break excluded;
                    }
                } while (!AppUtils.isDescendantFolder((String) iterator.next(), targetFolderToStartFrom, items));
                targetFolderToStartFrom = "0";
            }
        }
        this.currentQuery = targetFolderToStartFrom;
        View view = LayoutInflater.from((MainActivity) host).inflate(NPFog.d(2140711548), null);
        View titleText = view.findViewById(NPFog.d(2140907610));
        titleText.getClass();
        this.titleView = (TextView) titleText;
        View emptyView = view.findViewById(NPFog.d(2140907613));
        emptyView.getClass();
        this.topResultsView = emptyView;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(NPFog.d(2140907611));
        recyclerView.setLayoutManager(new LinearLayoutManager((MainActivity) host));
        recyclerView.setAdapter((SuggestionAdapter) this.suggestionState);
        DialogLayout bottomSheet = new DialogLayout(view);
        bottomSheet.hiddenX = -1;
        MainActivity activity = (MainActivity) host;
        // The smaller of 480 dp in pixels and the app height. For example, if the conversion gives
        // 960 px and the app is 800 px tall, the value is 800.
        bottomSheet.savedHiddenX = Math.min(DimensionUtils.dpToPx(480.0f), MyScreen.getAppHeight(activity));
        bottomSheet.onBackKeyListener = new ExportCallback(this, (byte) 0x1);
        this.popupWindow = bottomSheet;
        view.findViewById(NPFog.d(2140907609)).setOnClickListener(new BookmarkFolderClickListener(this, (byte) 0x0));
        view.findViewById(NPFog.d(2140907612)).setOnClickListener(new BookmarkFolderClickListener(this, (byte) 0x1));
        Button button = (Button) view.findViewById(NPFog.d(2140907615));
        button.setText(buttonTextId);
        button.setOnClickListener(new BookmarkFolderClickListener(this, (byte) 0x2));
        // Must run last: setQuery reads titleView, suggestionState, suggestions and
        // topResultsView, which are all set above.
        setQuery((String) this.currentQuery);
    }

    /**
     * The post happens while holding titleView's lock, so concurrent callers are serialized.
     * Returns this so calls can be chained.
     */
    public final SuggestionPopup addItems(TabState pendingService, boolean replace, MessageListener messageListener) {
        List items = AppUtils.listOf(pendingService);
        ExportCallback messageListener2 = new ExportCallback(messageListener, (byte) 12);
        synchronized (this.titleView) {
            ((BackgroundWorker) executor).post(new SaveRequest((byte) 1, this, items, messageListener2, replace));
            return this;
        }
    }

    /**
     * Throws NullPointerException if notificationObserver is null.
     */
    public final SuggestionPopup addListener(ChangeListener2 notificationObserver) {
        notificationObserver.getClass();
        synchronized (this.titleView) {
            ((BackgroundWorker) executor).post(new SubscriptionTask(this, notificationObserver, (byte) 0x0));
            return this;
        }
    }

    /**
     * Each preference is stored as null while it matches the default. Groups count as default only
     * when their order equals the default and none are disabled; otherwise they are saved
     * comma-joined.
     */
    public final void applySuggestionSettings(boolean notifyAdapter) {
        SuggestionList suggestionList = (SuggestionList) suggestionState;
        suggestionList.getClass();
        SuggestionMode suggestionMode = suggestionList.mode;
        MyPrefMgr prefMgr = MyPrefMgr.INSTANCE;
        prefMgr.setSuggestionGroups(ObjectUtils.areEqual(suggestionList.groups, SuggestionList.DEFAULT.groups) && suggestionList.disabledGroups.isEmpty() ? null : CollectionUtils.joinToString(suggestionList.groups, ",", null, null, new GestureCallback(suggestionList, (byte) 0x1a), 0x1e));
        SuggestionMode.Companion.getClass();
        prefMgr.setSuggestionsLayout(suggestionMode != SuggestionMode.DEFAULT ? suggestionMode.prefValue : null);
        if (notifyAdapter) {
            ((SuggestionGroupAdapter) currentQuery).notifyDataSetChanged();
        }
        // The chip borders and the reset button must reflect the values just saved.
        updateHeaderVisibility();
        ((TextViewUpdater) executor).run();
    }

    /**
     * Holds the same lock as removeListener, so a removal never sees a half-cleared state.
     */
    public final void clear2() {
        synchronized (chipsView) {
            ((LinkedHashMap) suggestionState).clear();
            ((LinkedHashMap) currentQuery).clear();
            ((ArrayList) suggestions).clear();
            ((LinkedHashMap) topResultsView).clear();
        }
    }

    /**
     * Returns false at the root "0", which has no parent. Otherwise it moves to the parent of the
     * current folder, or to the root if that folder's link is not found, and returns true.
     */
    public final boolean completeWithSuggestion() {
        String selectedFolderId = (String) this.currentQuery;
        if (ObjectUtils.areEqual(selectedFolderId, "0")) {
            return false;
        }
        PersistentLink linkById = AppUtils.findFolderById((String) currentQuery, (ArrayList) suggestions);
        setQuery(linkById != null ? linkById.getParentId() : "0");
        return true;
    }

    public final void removeListener(int key, ChangeListener2 notificationObserver) {
        notificationObserver.getClass();
        synchronized (chipsView) {
            // key is boxed to Integer, so the map has to be keyed by Integer for the lookup to
            // hit.
            Set set = (Set) ((LinkedHashMap) suggestionState).get(key);
            Iterator iterator = set != null ? set.iterator() : null;
            if (iterator != null) {
                while (iterator.hasNext()) {
                    // Only the first matching weak reference is removed. A key with no set is a
                    // no-op.
                    if (ObjectUtils.areEqual(((WeakReference) iterator.next()).get(), notificationObserver)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Lists every stored download, in any state, on the worker; the list goes to the callback on
     * the handler.
     */
    public final void observeResults(ListConsumer2 callback) {
        synchronized (this.titleView) {
            ((BackgroundWorker) this.executor).post(new ListTask(this, ArrayUtils.toList(DownloadStatus.values()), callback, (byte) 6));
        }
    }

    /**
     * Posted under titleView's lock, like the other requests.
     */
    public final void requestItems(List items, Preconditions callback) {
        synchronized (this.titleView) {
            ((BackgroundWorker) this.executor).post(new SaveTask(items, this, callback, (byte) 0x8));
        }
    }

    public final void requestSuggestions(kotlin.jvm.functions.Function0 queryProvider, MessageListener onSuccess, MessageListener onFailure) {
        synchronized (this.titleView) {
            ((BackgroundWorker) executor).post(new UiTask2(queryProvider, this, onFailure, onSuccess, (byte) 0x3));
        }
    }

    /** Runs a removing task on the worker; the removed downloads go to onSuccess. */
    public final void runWithCallbacks(kotlin.jvm.functions.Function0 task, MessageListener onSuccess, MessageListener onFailure) {
        synchronized (this.titleView) {
            ((BackgroundWorker) executor).post(new DownloaderTask(task, this, onFailure, onSuccess, (byte) 3));
        }
    }

    public final SuggestionPopup enqueue(MessageListener listener) {
        synchronized (this.titleView) {
            ((BackgroundWorker) executor).post(new ListenerTask(this, listener, (byte) 12));
        }
        return this;
    }

    /**
     * Lists only folders whose parent is str, leaving out excluded ids. The empty view shows only
     * when no folder remains.
     */
    public final void setQuery(String str) {
        this.currentQuery = str;
        ((TextView) titleView).setText(AppUtils.getFolderTitle((MainActivity) host, str, (ArrayList) this.suggestions));
        SuggestionAdapter suggestionAdapter = (SuggestionAdapter) suggestionState;
        suggestionAdapter.getClass();
        // The adapter was built with this instance, so owner refers back to this popup.
        SuggestionPopup owner = (SuggestionPopup) suggestionAdapter.owner;
        ArrayList links = (ArrayList) owner.suggestions;
        links.getClass();
        ArrayList inFolder = new ArrayList<>();
        int size = links.size();
        int index = 0;
        while (index < size) {
            Object item = links.get(index);
            index++;
            PersistentLink persistentLink = (PersistentLink) item;
            if (persistentLink.isActive() && persistentLink.getParentId().equals(str)) {
                inFolder.add(item);
            }
        }
        ArrayList visibleItems = new ArrayList<>();
        int folderSize = inFolder.size();
        int folderIndex = 0;
        while (folderIndex < folderSize) {
            Object item = inFolder.get(folderIndex);
            folderIndex++;
            PersistentLink persistentLink = (PersistentLink) item;
            if (!((HashSet) owner.chipsView).contains(persistentLink.getUuid())) {
                visibleItems.add(item);
            }
        }
        suggestionAdapter.items = visibleItems;
        ((View) owner.topResultsView).setVisibility(!visibleItems.isEmpty() ? 8 : 0);
        suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * The chip matching the current mode gets the selected border. Reset becomes View.INVISIBLE
     * (4) at the defaults, so it keeps its space in the layout.
     */
    public final void updateHeaderVisibility() {
        styleChip((View) topResultsView, ((SuggestionList) suggestionState).mode == SuggestionMode.TOP_RESULTS);
        styleChip((View) chipsView, ((SuggestionList) suggestionState).mode == SuggestionMode.CHIPS);
        View resetView = (View) suggestions;
        SuggestionList suggestionList = (SuggestionList) suggestionState;
        resetView.setVisibility(ObjectUtils.areEqual(suggestionList.groups, SuggestionList.DEFAULT.groups) && suggestionList.disabledGroups.isEmpty() ? 4 : 0);
    }

    /**
     * Corner radius is 12 dp. The stroke is 2 dp when selected and 1 dp otherwise, truncated to
     * whole pixels. At density 1.5 that gives a radius of 18 px and strokes of 3 px or 1 px.
     */
    public final void styleChip(View view, boolean selected) {
        MainActivity mainActivity = (MainActivity) host;
        float density = mainActivity.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(density * 12.0f);
        int strokeWidth = (int) (density * (selected ? 2.0f : 1.0f));
        int strokeColor;
        if (selected) {
            strokeColor = -13664019;
        } else {
            SparseIntArray attrIndexMap = ThemeTinter.attrIndexMap;
            strokeColor = Codec.resolveColor(mainActivity, R.attr.myBorderColor, 864059520);
        }
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(gradientDrawable);
        view.setSelected(selected);
        view.setContentDescription(null);
    }

    /**
     * Sends this context's pending events batch by batch. Status 2 (retry) stores the batch for
     * retry, reschedules with attempt + 1 and stops. Any other status runs the post-send
     * transaction and moves on to the next batch.
     */
    public final void uploadBatch(TransportContext transportContext, int attempt) {
        byte[] extras = transportContext.payload;
        Dispatcher dispatcher = (Dispatcher) this.currentQuery;
        TransportConfig backend = ((ValueConverter) executor).get(transportContext.name);
        long maxNextRequestWaitMillis = 0L;
        // Re-checked before every batch. The loop ends when the store reports nothing pending.
        while ((Boolean) dispatcher.runInTransaction(new DatabaseTaskCallable(this, transportContext, (byte) 0x0))) {
            Iterable events = (Iterable) dispatcher.runInTransaction(new DatabaseTaskCallable(this, transportContext, (byte) 0x1));
            if (!events.iterator().hasNext()) {
                // Leaves without the final DeferredUpload transaction.
                return;
            }
            BackendResult backendResponse;
            send: {
                // With no backend, the batch gets status 3, as the log message says.
                if (backend == null) {
                    UiHelpers.logDebug("Uploader", "Unknown backend for %s, deleting event batch for it...", transportContext);
                    backendResponse = new BackendResult(3, -1L);
                } else {
                    ArrayList eventDataList = new ArrayList<>();
                    for (PersistedEvent persistentEvent : (Iterable<PersistedEvent>) events) {
                        eventDataList.add(persistentEvent.event);
                    }
                    // Only when extras are present, one client-metrics event is appended,
                    // proto-encoded and decorated like the other events.
                    if (extras != null) {
                        Dispatcher metricsStore = (Dispatcher) this.popupWindow;
                        Objects.requireNonNull(metricsStore);
                        Bitmap2 clientMetrics = (Bitmap2) dispatcher.runInTransaction(new MetricsCallable(metricsStore, (byte) 0x0));
                        EventDataBuilder metricsBuilder = new EventDataBuilder();
                        metricsBuilder.metadata = new HashMap<>();
                        metricsBuilder.eventMillis = ((TimestampProvider) this.titleView).getTimestamp();
                        metricsBuilder.uptimeMillis = ((TimestampProvider) this.topResultsView).getTimestamp();
                        metricsBuilder.transportName = "GDT_CLIENT_METRICS";
                        Encoding metricsEncoding = new Encoding("proto");
                        clientMetrics.getClass();
                        TypeRegistry registry = TypeAdapterRegistry.registry;
                        registry.getClass();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        try {
                            registry.encode(clientMetrics, byteArrayOutputStream);
                        } catch (IOException ignored) {
                        }
                        byte[] metricsBytes = byteArrayOutputStream.toByteArray();
                        metricsBuilder.payload = new EncodedPayload(metricsEncoding, metricsBytes);
                        EventData metricsEvent = metricsBuilder.build();
                        eventDataList.add(((TransportConfig) backend).decorate(metricsEvent));
                    }
                    TransportConfig transportConfig = (TransportConfig) backend;
                    // Events are grouped by transport name, keeping their order within each name.
                    // One LogRequest is built per name, and the order across names is not defined.
                    HashMap eventsByName = new HashMap<>();
                    int size = eventDataList.size();
                    int index = 0;
                    while (index < size) {
                        Object item = eventDataList.get(index);
                        index++;
                        EventData eventData = (EventData) item;
                        String name = eventData.transportName;
                        if (!eventsByName.containsKey(name)) {
                            ArrayList group = new ArrayList<>();
                            group.add(eventData);
                            eventsByName.put(name, group);
                        } else {
                            ((List) eventsByName.get(name)).add(eventData);
                        }
                    }
                    ArrayList logRequests = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) eventsByName.entrySet()) {
                        // Device and app info comes from the first event of each group only.
                        EventData firstEvent = (EventData) ((List) entry.getValue()).get(0);
                        NetworkType networkType = NetworkType.DEFAULT;
                        long requestTimeMs = transportConfig.wallClock.getTimestamp();
                        long requestUptimeMs = transportConfig.uptimeClock.getTimestamp();
                        Integer sdkVersion = firstEvent.getInteger("sdk-version");
                        String model = firstEvent.getMetadata("model");
                        String hardware = firstEvent.getMetadata("hardware");
                        String device = firstEvent.getMetadata("device");
                        String product = firstEvent.getMetadata("product");
                        String osBuild = firstEvent.getMetadata("os-uild");
                        String manufacturer = firstEvent.getMetadata("manufacturer");
                        String fingerprint = firstEvent.getMetadata("fingerprint");
                        String country = firstEvent.getMetadata("country");
                        String locale = firstEvent.getMetadata("locale");
                        String mccMnc = firstEvent.getMetadata("mcc_mnc");
                        String applicationBuild = firstEvent.getMetadata("application_build");
                        AndroidApplicationInfo androidApplicationInfo = new AndroidApplicationInfo(sdkVersion, model, hardware, device, product, osBuild, manufacturer, fingerprint, locale, country, mccMnc, applicationBuild);
                        FirebaseClientInfo androidClientInfo = new FirebaseClientInfo(androidApplicationInfo);
                        String logSourceName;
                        Integer logSource;
                        try {
                            // A numeric name such as "1001" is sent as the int source. Any other
                            // name, such as "abc", is sent as a string.
                            logSource = Integer.parseInt((String) entry.getKey());
                            logSourceName = null;
                        } catch (NumberFormatException e) {
                            logSourceName = (String) entry.getKey();
                            logSource = null;
                        }
                        ArrayList logEvents = new ArrayList<>();
                        for (EventData eventData : (List<EventData>) entry.getValue()) {
                            EncodedPayload payload = eventData.payload;
                            Encoding encoding = payload.encoding;
                            byte[] bytes = payload.bytes;
                            LogEventBuilder builder;
                            // Proto events carry their raw bytes, and JSON events carry the bytes
                            // decoded as UTF-8. Events with any other encoding are dropped from
                            // the request, with a warning when Log.WARN (5) is enabled.
                            if (encoding.equals(new Encoding("proto"))) {
                                builder = new LogEventBuilder();
                                builder.sourceExtension = bytes;
                            } else {
                                if (!encoding.equals(new Encoding("json"))) {
                                    if (Log.isLoggable("TRuntime.CctTransportBackend", 0x5)) {
                                        Log.w("TRuntime.CctTransportBackend", "Received event of unsupported encoding " + encoding + ". Skipping...");
                                    }
                                    continue;
                                }
                                Charset charset = Charset.forName("UTF-8");
                                String json = new String(bytes, charset);
                                builder = new LogEventBuilder();
                                builder.sourceExtensionJson = json;
                            }
                            builder.eventTimeMs = eventData.eventMillis;
                            builder.eventUptimeMs = eventData.uptimeMillis;
                            String tzOffset = (String) eventData.metadata.get("tz-offset");
                            // A missing tz-offset means 0. A non-numeric value throws
                            // NumberFormatException.
                            builder.timezoneOffsetSeconds = tzOffset == null ? 0L : Long.valueOf(tzOffset).longValue();
                            int netType = eventData.getInteger("net-type");
                            ConnectionType connectionType = (ConnectionType) ConnectionType.VALUES.get(netType);
                            int mobileSubtypeValue = eventData.getInteger("mobile-subtype");
                            MobileSubtype mobileSubtype = (MobileSubtype) MobileSubtype.VALUES.get(mobileSubtypeValue);
                            builder.networkConnectionInfo = new NetworkConnectionInfo(connectionType, mobileSubtype);
                            Integer code = eventData.code;
                            if (code != null) {
                                builder.eventCode = code;
                            }
                            String missing;
                            if ((Long) builder.eventTimeMs == null) {
                                missing = " eventTimeMs";
                            } else {
                                missing = "";
                            }
                            if ((Long) builder.eventUptimeMs == null) {
                                missing = missing.concat(" eventUptimeMs");
                            }
                            if ((Long) builder.timezoneOffsetSeconds == null) {
                                missing = missing.concat(" timezoneOffsetSeconds");
                            }
                            // Any missing field ends the whole upload with no status handling.
                            // Missing names are listed space-separated, for example "
                            // eventUptimeMs timezoneOffsetSeconds".
                            if (!missing.isEmpty()) {
                                Preconditions.fail("Missing required properties:".concat(missing));
                                return;
                            }
                            long eventTimeMs = (Long) builder.eventTimeMs;
                            Integer eventCode = (Integer) builder.eventCode;
                            long eventUptimeMs = (Long) builder.eventUptimeMs;
                            byte[] sourceExtension = (byte[]) builder.sourceExtension;
                            String sourceExtensionJson = (String) builder.sourceExtensionJson;
                            long timezoneOffsetSeconds = (Long) builder.timezoneOffsetSeconds;
                            NetworkConnectionInfo networkConnectionInfo = (NetworkConnectionInfo) builder.networkConnectionInfo;
                            logEvents.add(new LogEvent(eventTimeMs, eventCode, eventUptimeMs, sourceExtension, sourceExtensionJson, timezoneOffsetSeconds, networkConnectionInfo));
                        }
                        logRequests.add(new LogRequest(requestTimeMs, requestUptimeMs, androidClientInfo, logSource, logSourceName, logEvents));
                    }
                    EventPayload eventPayload = new EventPayload(logRequests);
                    URL url = transportConfig.endPoint;
                    String apiKey;
                    // Extras override both the endpoint and the API key. If they cannot be
                    // decoded, the batch gets status 3 without any request.
                    if (extras != null) {
                        try {
                            ExtraPayload extraPayload = ExtraPayload.decode(extras);
                            apiKey = extraPayload.apiKey;
                            if (apiKey == null) {
                                apiKey = null;
                            }
                            url = TransportConfig.parseUrl(extraPayload.url);
                        } catch (IllegalArgumentException e) {
                            backendResponse = new BackendResult(3, -1L);
                            break send;
                        }
                    } else {
                        apiKey = null;
                    }
                    try {
                        AnimationHandle request = new AnimationHandle(url, eventPayload, apiKey, (byte) 0xa);
                        ExportCallback sender = new ExportCallback(transportConfig, (byte) 0x3);
                        // At most five requests go out: the first and four redirects. After the
                        // fifth response, any further redirect is ignored and that response's code
                        // is used. Redirects keep the same body and key.
                        int remainingRedirects = 5;
                        TransportResponse httpResponse;
                        // Follows at most a few redirects
                        do {
                            httpResponse = sender.send(request);
                            URL redirectUrl = httpResponse.redirectUrl;
                            if (redirectUrl != null) {
                                UiHelpers.logDebug("CctTransportBackend", "Following redirect to: %s", redirectUrl);
                                EventPayload requestBody = (EventPayload) request.payload;
                                String requestKey = (String) request.apiKey;
                                request = new AnimationHandle(redirectUrl, requestBody, requestKey, (byte) 0xa);
                            } else {
                                request = null;
                            }
                        } while (request != null && --remainingRedirects >= 1);
                        int statusCode = httpResponse.code;
                        if (statusCode == 200) {
                            backendResponse = new BackendResult(1, httpResponse.nextRequestMillis);
                        } else {
                            // 200 gives 1 with the server's wait. 5xx and 404 give 2 (retry). 400
                            // gives 4. Any other code gives 3, for example 401, or 302 once
                            // redirects run out.
                            backendResponse = statusCode < 500 && statusCode != 404 ? statusCode == 400 ? new BackendResult(4, -1L) : new BackendResult(3, -1L) : new BackendResult(2, -1L);
                        }
                    } catch (IOException e) {
                        UiHelpers.logError("CctTransportBackend", "Could not make request to the backend", e);
                        // Network failures are retried like 5xx.
                        backendResponse = new BackendResult(2, -1L);
                    }
                }
            }
            int status = backendResponse.status;
            if (status == 0x2) {
                // Every later batch waits for the rescheduled run.
                dispatcher.runInTransaction(new RetryTask(this, events, transportContext, maxNextRequestWaitMillis));
                ((AnimationHandle) suggestions).schedule(transportContext, attempt + 0x1, true);
                return;
            }
            dispatcher.runInTransaction(new ActionDispatcher(this, events, (byte) 0x5));
            if (status == 0x1) {
                // Keeps the largest wait requested across successful batches, starting from 0.
                maxNextRequestWaitMillis = Math.max(maxNextRequestWaitMillis, backendResponse.nextRequestWaitMillis);
                if (extras != null) {
                    dispatcher.runInTransaction(new MultiDispatcher(this, (byte) 0x8));
                }
            } else if (status == 0x4) {
                // Counts the batch's events per transport name. For example, three events named
                // "a" and one named "b" give {a=3, b=1}.
                HashMap countsByName = new HashMap<>();
                for (PersistedEvent persistentEvent : (Iterable<PersistedEvent>) events) {
                    String name = persistentEvent.event.transportName;
                    if (!countsByName.containsKey(name)) {
                        countsByName.put(name, 0x1);
                        continue;
                    }
                    countsByName.put(name, ((Integer) countsByName.get(name)).intValue() + 0x1);
                }
                dispatcher.runInTransaction(new ActionDispatcher(this, countsByName, (byte) 0x6));
            }
        }
        // Runs only when the pending check turns false; an empty batch or a retry returns earlier.
        dispatcher.runInTransaction(new DeferredUpload(maxNextRequestWaitMillis, this, transportContext));
    }
}
