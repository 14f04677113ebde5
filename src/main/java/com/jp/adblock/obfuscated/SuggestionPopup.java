/*
 * Acts as a holder whose nine untyped fields take different roles depending on which constructor
 * filled them. One constructor builds keyed maps and a list, plus a handler on a thread it starts
 * itself. Another binds a background worker, posts a first task to it and schedules a delayed
 * runnable. A third builds a bottom sheet for picking a bookmark folder, which browses
 * PersistentLink folders and hides excluded ones. Each method casts the fields to the types it
 * needs, so it works only on an instance set up to match. Worker methods hold the titleView
 * monitor while posting a task and hand the given callbacks to that task.
 */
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

public final class SuggestionPopup {
    /**
     * Every field is an Object whose type depends on the constructor used. The no-argument
     * constructor leaves all of them null, and a mismatched cast in a method throws
     * ClassCastException.
     */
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
        // getClass() on a null handler throws NullPointerException, so a null argument fails here
        // before any field is set.
        handler.getClass();
        this.host = animationHandle;
        this.executor = handler;
        // This plain object is the monitor that clear2 and removeListener lock while touching the
        // maps and the list.
        this.chipsView = new Object();
        this.suggestionState = new LinkedHashMap<>();
        this.currentQuery = new LinkedHashMap<>();
        this.suggestions = new ArrayList<>();
        // The thread must be started before getLooper, because its Looper exists only once the
        // thread runs. Work posted to titleView runs on that thread.
        HandlerThread handlerThread = new HandlerThread("FetchNotificationsIO");
        handlerThread.start();
        this.titleView = new Handler(handlerThread.getLooper());
        this.topResultsView = new LinkedHashMap<>();
        this.popupWindow = new ChangeListener2(this, (byte) 0x0);
    }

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
        // In this setup titleView is only a lock object, and every posting method synchronizes on
        // it.
        this.titleView = new Object();
        this.topResultsView = new LinkedHashSet<>();
        DelayedPostRunnable delayedRunnable = new DelayedPostRunnable(this);
        this.popupWindow = delayedRunnable;
        // The first task is queued before the delayed runnable. The 300000 ms delay is five
        // minutes. It is scheduled only if the worker is not stopped, and the check runs under the
        // worker's own lock so a stop cannot slip in between the check and the post.
        backgroundWorker.post(new SiteNotificationTask(this, (byte) 0x3));
        synchronized (backgroundWorker.lock) {
            if (!backgroundWorker.stopped) {
                backgroundWorker.handler.postDelayed(delayedRunnable, 300000L);
            }
        }
    }

    public SuggestionPopup(MainActivity mainActivity, int buttonTextId, Collection collection, NameListener nameListener) {
        this.host = mainActivity;
        this.executor = nameListener;
        // The excluded folder ids are copied into a HashSet, which setQuery later checks for each
        // link's uuid.
        HashSet excludedIds = CollectionUtils.toHashSet(collection);
        this.chipsView = excludedIds;
        mainActivity.getClass();
        LinkAdapter linkAdapter = mainActivity.bookmarksAdapter;
        ArrayList allLinks;
        ArrayList items;
        // Only PersistentLink entries are kept. A missing adapter or link list gives an empty list
        // rather than null.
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
                // The loop leaves the block as soon as the ids run out without a match. If any
                // excluded id has the start folder as a descendant, the loop ends early and the
                // start falls back to root "0". For example, with excluded {A} and a start folder
                // B inside A, the picker opens at "0".
                do {
                    if (!iterator.hasNext()) {
                        break excluded;
                    }
                } while (!AppUtils.isDescendantFolder((String) iterator.next(), targetFolderToStartFrom, items));
                targetFolderToStartFrom = "0";
            }
        }
        this.currentQuery = targetFolderToStartFrom;
        // Layout and view ids are resolved at run time through NPFog.d rather than written as R
        // constants.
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
        bottomSheet.dialogWidth = -1;
        MainActivity activity = (MainActivity) host;
        // The height is whichever is smaller: 480 dp in pixels or the app height. On a short
        // screen the sheet therefore never exceeds the visible app area.
        bottomSheet.dialogHeight = Math.min(DimensionUtils.dpToPx(480.0f), MyScreen.getAppHeight(activity));
        // The back key goes to ExportCallback with selector 1, so the sheet can react to it, for
        // example by moving up a folder.
        bottomSheet.onBackKeyListener = new ExportCallback(this, (byte) 0x1);
        this.popupWindow = bottomSheet;
        // The three buttons share one listener class and are told apart only by the selector bytes
        // 0, 1 and 2.
        view.findViewById(NPFog.d(2140907609)).setOnClickListener(new BookmarkFolderClickListener(this, (byte) 0x0));
        view.findViewById(NPFog.d(2140907612)).setOnClickListener(new BookmarkFolderClickListener(this, (byte) 0x1));
        Button button = (Button) view.findViewById(NPFog.d(2140907615));
        button.setText(buttonTextId);
        button.setOnClickListener(new BookmarkFolderClickListener(this, (byte) 0x2));
        // Fills the list and the title for the start folder before the sheet is shown.
        setQuery((String) this.currentQuery);
    }

    public final SuggestionPopup addItems(TabState pendingService, boolean replace, MessageListener messageListener) {
        // The single item is wrapped in a list, and the listener is wrapped in an ExportCallback,
        // so the SaveRequest receives both. The method returns this so calls can be chained.
        List items = AppUtils.listOf(pendingService);
        ExportCallback messageListener2 = new ExportCallback(messageListener, (byte) 12);
        synchronized (this.titleView) {
            ((BackgroundWorker) executor).post(new SaveRequest((byte) 1, this, items, messageListener2, replace));
            return this;
        }
    }

    public final SuggestionPopup addListener(ChangeListener2 notificationObserver) {
        // A null observer throws here instead of later on the worker.
        notificationObserver.getClass();
        synchronized (this.titleView) {
            ((BackgroundWorker) executor).post(new SubscriptionTask(this, notificationObserver, (byte) 0x0));
            return this;
        }
    }

    public final void applySuggestionSettings(boolean notifyAdapter) {
        SuggestionList suggestionList = (SuggestionList) suggestionState;
        suggestionList.getClass();
        SuggestionMode suggestionMode = suggestionList.mode;
        MyPrefMgr prefMgr = MyPrefMgr.INSTANCE;
        // When the groups equal the defaults and none are disabled, null is stored instead of the
        // comma-joined list of groups.
        prefMgr.setSuggestionGroups(ObjectUtils.areEqual(suggestionList.groups, SuggestionList.DEFAULT.groups) && suggestionList.disabledGroups.isEmpty() ? null : CollectionUtils.joinToString(suggestionList.groups, ",", null, null, new GestureCallback(suggestionList, (byte) 0x1a), 0x1e));
        SuggestionMode.Companion.getClass();
        // The default mode is likewise stored as null; any other mode stores its prefValue.
        prefMgr.setSuggestionsLayout(suggestionMode != SuggestionMode.DEFAULT ? suggestionMode.prefValue : null);
        // The adapter is refreshed only on request, while the header and the TextViewUpdater are
        // refreshed on every call.
        if (notifyAdapter) {
            ((MultiViewTypeAdapter) currentQuery).notifyDataSetChanged();
        }
        updateHeaderVisibility();
        ((TextViewUpdater) executor).run();
    }

    public final void clear2() {
        // All four collections are cleared under one lock, so a concurrent removeListener never
        // sees them half-cleared.
        synchronized (chipsView) {
            ((LinkedHashMap) suggestionState).clear();
            ((LinkedHashMap) currentQuery).clear();
            ((ArrayList) suggestions).clear();
            ((LinkedHashMap) topResultsView).clear();
        }
    }

    public final boolean completeWithSuggestion() {
        String selectedFolderId = (String) this.currentQuery;
        // At root "0" nothing changes and false is returned, which lets the caller handle the back
        // action itself.
        if (ObjectUtils.areEqual(selectedFolderId, "0")) {
            return false;
        }
        // Moves up one level. For example, if the current folder "F" has parent "P", the picker
        // shows "P" and returns true. If "F" is not found, it goes to root "0".
        PersistentLink linkById = AppUtils.findFolderById((String) currentQuery, (ArrayList) suggestions);
        setQuery(linkById != null ? linkById.getParentId() : "0");
        return true;
    }

    public final void removeListener(int key, ChangeListener2 notificationObserver) {
        notificationObserver.getClass();
        synchronized (chipsView) {
            // The int key is boxed to look up a set of weak references. A missing key leaves
            // nothing to remove.
            Set set = (Set) ((LinkedHashMap) suggestionState).get(key);
            Iterator iterator = set != null ? set.iterator() : null;
            if (iterator != null) {
                while (iterator.hasNext()) {
                    // Only the first reference whose referent equals the observer is removed.
                    // Cleared references (get() returns null) never match a non-null observer.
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
        // The list of every DownloadStatus value is passed as the filter, so no status is left
        // out.
        synchronized (this.titleView) {
            ((BackgroundWorker) this.executor).post(new ListTask(this, ArrayUtils.toList(DownloadStatus.values()), callback, (byte) 6));
        }
    }

    public final void requestItems(List items, Preconditions callback) {
        // The items and the callback go to a SaveTask on the worker. Nothing runs on the calling
        // thread.
        synchronized (this.titleView) {
            ((BackgroundWorker) this.executor).post(new SaveTask(items, this, callback, (byte) 0x8));
        }
    }

    public final void requestSuggestions(kotlin.jvm.functions.Function0 queryProvider, MessageListener onSuccess, MessageListener onFailure) {
        // The query provider is evaluated later inside the task, not at the moment of the call.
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
            ((BackgroundWorker) executor).post(new DownloaderCall(this, listener, (byte) 11));
        }
        // this is returned after the lock is released, which allows chained calls.
        return this;
    }

    public final void setQuery(String str) {
        // currentQuery holds the folder id being shown. Later calls such as completeWithSuggestion
        // read it from here.
        this.currentQuery = str;
        ((TextView) titleView).setText(AppUtils.getFolderTitle((MainActivity) host, str, (ArrayList) this.suggestions));
        SuggestionAdapter suggestionAdapter = (SuggestionAdapter) suggestionState;
        suggestionAdapter.getClass();
        SuggestionPopup owner = (SuggestionPopup) suggestionAdapter.owner;
        ArrayList links = (ArrayList) owner.suggestions;
        links.getClass();
        // The first pass keeps active links whose parent id equals the folder. The second pass
        // drops links whose uuid is excluded. For example, in folder "0" with active a, inactive b
        // and excluded c, only a remains.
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
        // The empty view becomes VISIBLE (0) only when no items remain, and GONE (8) otherwise.
        suggestionAdapter.items = visibleItems;
        ((View) owner.topResultsView).setVisibility(!visibleItems.isEmpty() ? 8 : 0);
        suggestionAdapter.notifyDataSetChanged();
    }

    public final void updateHeaderVisibility() {
        // Each chip is outlined as selected only when the list mode matches it.
        styleChip((View) topResultsView, ((SuggestionList) suggestionState).mode == SuggestionMode.TOP_RESULTS);
        styleChip((View) chipsView, ((SuggestionList) suggestionState).mode == SuggestionMode.CHIPS);
        View resetView = (View) suggestions;
        SuggestionList suggestionList = (SuggestionList) suggestionState;
        // The reset view is INVISIBLE (4) rather than GONE while the settings match the defaults,
        // so it keeps its space in the layout.
        resetView.setVisibility(ObjectUtils.areEqual(suggestionList.groups, SuggestionList.DEFAULT.groups) && suggestionList.disabledGroups.isEmpty() ? 4 : 0);
    }

    public final void styleChip(View view, boolean selected) {
        MainActivity mainActivity = (MainActivity) host;
        float density = mainActivity.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Sizes are in dp scaled by density. At density 3 the radius is 36 px and the stroke is 6
        // px when selected or 3 px otherwise.
        gradientDrawable.setCornerRadius(density * 12.0f);
        int strokeWidth = (int) (density * (selected ? 2.0f : 1.0f));
        int strokeColor;
        // The selected stroke uses a fixed ARGB int. The unselected stroke resolves myBorderColor
        // from the theme, with a fallback color.
        if (selected) {
            strokeColor = -13664019;
        } else {
            SparseIntArray attrIndexMap = ThemeTinter.attrIndexMap;
            strokeColor = Codec.resolveColor(mainActivity, R.attr.myBorderColor, 864059520);
        }
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(gradientDrawable);
        view.setSelected(selected);
        // The selected state is set on the view along with its outline, and the content
        // description is cleared.
        view.setContentDescription(null);
    }
}
