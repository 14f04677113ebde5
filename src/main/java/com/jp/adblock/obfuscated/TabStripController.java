/*
 * Bundles several unrelated controllers behind one set of untyped fields, and the constructor
 * decides which one an instance is. The adapter variant keeps an ordered list of AdapterWrapper
 * objects, finds global positions by adding up wrapper counts, and reports inserts, removals and
 * its state restoration policy to the owning AdapterProvider. The split-view variant attaches one
 * or two TabWebView children to MyMainLayout, pairs tabs through mutual parentId links and drives
 * the shared SplitPaneController, which points back to this object through activityRef. The other
 * constructors wire the URL bar's voice and clear buttons, a menu status pill, a download
 * pipeline, and a Provider whose get builds a SuggestionPopup.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyD.MyMainLayout;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import np.NPFog;
import kotlin.ranges.IntProgression;

/**
 * Shared holder whose meaning of the generic fields depends on {@link #variant},
 * which is chosen by the constructor that was used.
 */
public final class TabStripController implements Provider {
    /**
     * Set once per constructor (0 to 7, 3 unused) and decides how the untyped fields below must be cast; a
     * method used with another variant's fields fails with ClassCastException.
     */
    public final byte variant;
    /**
     * AdapterProvider in variant 2, MainActivity in variants 0, 5 and 6, FetchConfiguration in 4
     * and ContextHolder in 7; null in variant 1.
     */
    public Object owner;
    /**
     * ViewTypeStorage in variant 2, TabManager in 6, MyInlinerEditText in 0, DialogLayout in 5,
     * BackgroundWorker in 4 and a Provider in 7.
     */
    public Object source;
    /**
     * In variant 2, a list of WeakReference to attached RecyclerViews; MyMainLayout in 6, the
     * voice ImageButton in 0, MyHeader in 5, HttpCacheStore in 4 and a Provider in 7.
     */
    public Object container;
    /**
     * IdentityHashMap from ViewHolder to AdapterWrapper in variant 2, SplitPaneController in 6,
     * BookmarkObserver in 0, a Function0 in 5, Handler in 4 and a Provider in 7.
     */
    public Object controller;
    /**
     * In variant 2, the ordered list of AdapterWrapper whose counts define global positions; the
     * clear-button view in 0, the inflated pill view in 5, SuggestionPopup in 4, an int[2] in 6
     * and the executor Provider in 7.
     */
    public Object items;
    /**
     * The reusable WrapperLookup in variant 2; in variant 6, the label TextView that fadeOutLabel
     * clears to null; in variant 0, the view whose content description names the search engine.
     */
    public Object auxiliary;
    /**
     * In variant 2, a ProxyHolder whose delegate is used as the AppLogger; OverlayRunnable in 6,
     * the search engine ImageView in 0, LayoutChangeDispatcher in 5, PrefsSnapshot in 4 and a
     * Provider in 7.
     */
    public Object action;

    /**
     * Variant 1 leaves every field null, so any method that casts a field fails on it.
     */
    public TabStripController() {
        this.variant = (byte) 1;
    }

    public TabStripController(AdapterProvider adapterProvider, DefaultSupplierFactory defaultSupplierFactory) {
        this.variant = (byte) 2;
        this.container = new ArrayList();
        this.controller = new IdentityHashMap();
        this.items = new ArrayList();
        this.auxiliary = new WrapperLookup();
        this.owner = adapterProvider;
        // View type ids start from 0 with an empty table; addAdapter passes this one storage to
        // every wrapper so that they all share it.
        ViewTypeStorage viewTypeStorage = new ViewTypeStorage();
        viewTypeStorage.views = new SparseArray<>();
        viewTypeStorage.nextId = 0;
        this.source = viewTypeStorage;
        this.action = new ProxyHolder((byte) 8);
    }

    /**
     * The HTTP cache store, manager, scheduler and snapshot built here all feed one download
     * pipeline, and the repository's settings point back to this object.
     */
    public TabStripController(final FetchConfiguration fetchConfiguration, final BackgroundWorker backgroundWorker, final HttpCacheStore httpCacheStore, final DownloadRepository downloadRepository, final AnimationHandle animationHandle, final Handler handler, final CardBinder cardBinder, final SuggestionPopup suggestionPopup) {
        this.variant = (byte) 4;
        // getClass on a null reference throws, so fetchConfiguration and handler must be non-null.
        fetchConfiguration.getClass();
        handler.getClass();
        this.owner = fetchConfiguration;
        this.source = backgroundWorker;
        this.container = httpCacheStore;
        this.controller = handler;
        this.items = suggestionPopup;
        // A second repository is built over httpCacheStore for the manager, while the
        // downloadRepository argument goes only to the scheduler.
        DownloadRepository downloadRepository2 = new DownloadRepository(httpCacheStore);
        ComponentHolder componentHolder = new ComponentHolder(fetchConfiguration.appContext);
        this.auxiliary = componentHolder;
        DownloadManager downloadManager = new DownloadManager(fetchConfiguration.httpDownloader, fetchConfiguration.logger, componentHolder, downloadRepository2, cardBinder, suggestionPopup, fetchConfiguration.storageResolver, animationHandle);
        DownloadScheduler downloadScheduler = new DownloadScheduler(backgroundWorker, downloadRepository, downloadManager, componentHolder, fetchConfiguration.logger, suggestionPopup, fetchConfiguration.prioritySort);
        // The manager and scheduler refer to each other, so the scheduler can only be set on the
        // manager once both exist.
        downloadManager.scheduler = downloadScheduler;
        final FetchNamespaceConfig fetchNamespaceConfig = fetchConfiguration.networkType;
        fetchNamespaceConfig.getClass();
        downloadScheduler.networkConfig = fetchNamespaceConfig;
        this.action = new PrefsSnapshot(httpCacheStore, downloadManager, downloadScheduler, fetchConfiguration.logger, fetchConfiguration.httpDownloader, suggestionPopup, handler, fetchConfiguration.storageResolver, animationHandle, fetchConfiguration.prioritySort);
        TaggedHolder taggedHolder = new TaggedHolder(this, (byte) 4);
        // The store's lock guards the settings write, and the cast requires httpCacheStore.store
        // to hold a DownloadRepository.
        synchronized (httpCacheStore.lock) {
            ((DownloadRepository) httpCacheStore.store).settings = taggedHolder;
        }
    }

    /**
     * Stores seven providers that get reads in field order on each call.
     */
    public TabStripController(final ContextHolder contextHolder, final Provider valueFactory, final Provider valueFactory2, final Provider objectBundle, final Provider valueFactory3, final Provider valueFactory4, final Provider valueFactory5) {
        this.variant = (byte) 7;
        this.owner = contextHolder;
        this.source = valueFactory;
        this.container = valueFactory2;
        this.controller = objectBundle;
        this.items = valueFactory3;
        this.auxiliary = valueFactory4;
        this.action = valueFactory5;
    }

    public TabStripController(final MainActivity mainActivity, final DialogLayout dialogLayout, final MyHeader myHeader, final Function0 valueSupplier, final Function0 valueSupplier2) {
        this.variant = (byte) 5;
        mainActivity.getClass();
        this.owner = mainActivity;
        this.source = dialogLayout;
        this.container = myHeader;
        this.controller = valueSupplier;
        this.auxiliary = valueSupplier2;
        // Inflated with no parent, so the view is not attached here; the attach listener added
        // below sees when it is.
        final View inflate = mainActivity.getLayoutInflater().inflate(NPFog.d(2140711630), (ViewGroup) null);
        inflate.getClass();
        this.items = inflate;
        // The dispatcher and the attach listener both hold this object, so they can reach the
        // fields set above.
        this.action = new LayoutChangeDispatcher(this, (byte) 7);
        inflate.addOnAttachStateChangeListener(new ViewAttachListener(this, (byte) 5));
    }

    /**
     * The split-view variant needs myMainLayout.dragHelper2 to be non-null, because it is
     * dereferenced at once.
     */
    public TabStripController(final MainActivity mainActivity, final TabManager tabManager, final MyMainLayout myMainLayout) {
        this.variant = (byte) 6;
        this.owner = mainActivity;
        this.source = tabManager;
        this.container = myMainLayout;
        SplitPaneController splitPaneController = myMainLayout.dragHelper2;
        this.controller = splitPaneController;
        this.items = new int[2];
        // The back-reference lets applyTabLayout reach the activity's snackbar state through this
        // object's owner.
        splitPaneController.activityRef = this;
        this.action = new OverlayRunnable(this, (byte) 0);
    }

    public TabStripController(final MainActivity mainActivity, final MyInlinerEditText myInlinerEditText, final ImageButton imageButton, final BookmarkObserver bookmarkObserver) {
        this.variant = (byte) 0;
        // getClass throws on null here, as it does on each view found by id below, so the layout
        // must contain all three views.
        myInlinerEditText.getClass();
        this.owner = mainActivity;
        this.source = myInlinerEditText;
        this.container = imageButton;
        this.controller = bookmarkObserver;
        View findViewById = mainActivity.findViewById(NPFog.d(2140908371));
        findViewById.getClass();
        this.items = findViewById;
        View findViewById2 = mainActivity.findViewById(NPFog.d(2140909167));
        findViewById2.getClass();
        this.auxiliary = findViewById2;
        View findViewById3 = mainActivity.findViewById(NPFog.d(2140909164));
        findViewById3.getClass();
        this.action = (ImageView) findViewById3;
        imageButton.setOnClickListener(new ClickRouter(this, (byte) 0));
        findViewById.setOnClickListener(new ClickRouter(this, (byte) 1));
        findViewById2.setOnClickListener(new ClickRouter(this, (byte) 2));
        myInlinerEditText.addTextChangedListener(new TextRouter(this, (byte) 0));
    }

    public final boolean addAdapter(int i, RecyclerView.Adapter hVar) {
        List list = (List) this.items;
        // The index may equal the size, which appends; with three adapters, 0 to 3 are valid.
        if (i < 0 || i > list.size()) {
            throw new IndexOutOfBoundsException("Index must be between 0 and " + list.size() + ". Given:" + i);
        }
        if (hVar.hasStableIds()) {
            // Only a warning: stable ids stay ignored and the adapter is still added.
            Log.w("ConcatAdapter", "Stable ids in the adapter will be ignored as the ConcatAdapter is configured not to have stable ids");
        }
        // Adapters are matched by identity, so adding the same instance twice returns false and
        // changes nothing.
        int indexOfAdapter = indexOfAdapter(hVar);
        AdapterWrapper adapterWrapper = indexOfAdapter == -1 ? null : (AdapterWrapper) list.get(indexOfAdapter);
        if (adapterWrapper != null) {
            return false;
        }
        // Every wrapper shares this object's view type storage and the logger held in action.
        AdapterWrapper adapterWrapper2 = new AdapterWrapper(hVar, this, (ViewTypeStorage) this.source, (AppLogger) ((ProxyHolder) this.action).delegate);
        list.add(i, adapterWrapper2);
        // The new adapter is told about each RecyclerView still reachable; references already
        // cleared are skipped.
        for (WeakReference weakReference : (List<WeakReference>) this.container) {
            RecyclerView recyclerView = (RecyclerView) weakReference.get();
            if (recyclerView != null) {
                hVar.onAttachedToRecyclerView(recyclerView);
            }
        }
        // The wrapper is already in the list, so its start is the sum of the counts before it:
        // counts 3 and 5 ahead of it give a start of 8.
        if (adapterWrapper2.count > 0) {
            ((AdapterProvider) this.owner).notifyItemRangeInserted(getPositionOf(adapterWrapper2), adapterWrapper2.count);
        }
        updateStateRestorationPolicy();
        return true;
    }

    /**
     * Takes the adapter out, reporting its items as removed at their global positions. Returns
     * false when the adapter was not added.
     */
    public final boolean removeAdapter(RecyclerView.Adapter hVar) {
        int index = indexOfAdapter(hVar);
        if (index == -1) {
            return false;
        }
        List list = (List) this.items;
        AdapterWrapper adapterWrapper = (AdapterWrapper) list.get(index);
        // The position must be read before the removal, because getPositionOf returns the total
        // count for a wrapper that is not in the list.
        int position = getPositionOf(adapterWrapper);
        list.remove(index);
        ((AdapterProvider) this.owner).notifyItemRangeRemoved(position, adapterWrapper.count);
        for (WeakReference weakReference : (List<WeakReference>) this.container) {
            RecyclerView recyclerView = (RecyclerView) weakReference.get();
            if (recyclerView != null) {
                hVar.onDetachedFromRecyclerView(recyclerView);
            }
        }
        // Stops the wrapper listening to the adapter's changes.
        adapterWrapper.dispose();
        // Removing a PREVENT or empty PREVENT_WHEN_EMPTY adapter can switch the policy back to
        // ALLOW.
        updateStateRestorationPolicy();
        return true;
    }

    /**
     * Moves the tab view into the main layout from any other parent, with -1 meaning MATCH_PARENT
     * for both width and height, then resumes it even if it was already there.
     */
    public final void showTab(TabWebView tabWebView) {
        if (tabWebView.getParent() != ((MyMainLayout) this.container)) {
            ViewParent parent = tabWebView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(tabWebView);
            }
            ((MyMainLayout) this.container).addView(tabWebView, -1, -1);
        }
        tabWebView.onResume();
    }

    /**
     * Returns null when the tab is null, no split is shown, no layout state exists yet, or the tab
     * is in neither pane.
     */
    public final PaneBounds getPaneForTab(TabWebView tabWebView) {
        if (tabWebView == null || !isSplitActive()) {
            return null;
        }
        SplitPaneController splitPaneController = (SplitPaneController) this.controller;
        SplitLayoutState splitLayoutState = splitPaneController.layoutState;
        if (splitLayoutState == null) {
            return null;
        }
        if (tabWebView == splitPaneController.firstPane) {
            return splitLayoutState.firstBounds;
        }
        if (tabWebView == splitPaneController.secondPane) {
            return splitLayoutState.secondBounds;
        }
        return null;
    }

    /**
     * The result is PREVENT when any adapter asks for PREVENT, or asks for PREVENT_WHEN_EMPTY
     * while it has no items; otherwise it is ALLOW. Example: ALLOW plus an empty
     * PREVENT_WHEN_EMPTY adapter gives PREVENT, and the same pair with one item gives ALLOW.
     */
    public final void updateStateRestorationPolicy() {
        Iterator it = ((List) this.items).iterator();
        StateRestorationPolicy stateRestorationPolicy = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdapterWrapper adapterWrapper = (AdapterWrapper) it.next();
            StateRestorationPolicy stateRestorationPolicy2 = adapterWrapper.adapter.getStateRestorationPolicy();
            StateRestorationPolicy stateRestorationPolicy3 = StateRestorationPolicy.PREVENT;
            if (stateRestorationPolicy2 == stateRestorationPolicy3 || (stateRestorationPolicy2 == StateRestorationPolicy.PREVENT_WHEN_EMPTY && adapterWrapper.count == 0)) {
                stateRestorationPolicy = stateRestorationPolicy3;
                break;
            }
        }
        if (stateRestorationPolicy == null) {
            stateRestorationPolicy = StateRestorationPolicy.ALLOW;
        }
        AdapterProvider adapterProvider = (AdapterProvider) this.owner;
        // The owner's policy is set only when it changes.
        if (stateRestorationPolicy != adapterProvider.getStateRestorationPolicy()) {
            adapterProvider.setStateRestorationPolicy(stateRestorationPolicy);
        }
    }

    /**
     * Adds up the counts of the wrappers before the given one, matched by identity. Example: with
     * counts 2, 4 and 1, the third wrapper starts at 6, and a wrapper not in the list gets the
     * total, 7.
     */
    public final int getPositionOf(AdapterWrapper adapterWrapper) {
        int i = 0;
        for (AdapterWrapper adapterWrapper2 : (List<AdapterWrapper>) this.items) {
            if (adapterWrapper2 == adapterWrapper) {
                return i;
            }
            i += adapterWrapper2.count;
        }
        return i;
    }

    /** Removes the split of the focused tab and offers an undo that restores it. */
    public final void unsplitCurrentTab() {
        MainActivity mainActivity = (MainActivity) this.owner;
        TabManager tabManager = (TabManager) this.source;
        TabWebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
        if (currentFocusedTab != null) {
            TabModel tabModel = currentFocusedTab.getMyTabModel();
            if (tabModel != null) {
                TabModel findPartnerTab = findPartnerTab(tabModel);
                // A tab with no valid partner only gets its layout checked again.
                if (findPartnerTab == null) {
                    refreshToolbar();
                    return;
                }
                // The side and ratio are saved before clearSplit resets them to false and 0.5, so
                // the undo action can pair the tabs again exactly as they were.
                boolean secondary = tabModel.secondary;
                float splitRatio = tabModel.splitRatio;
                clearSplit(tabModel);
                applyTabLayout(tabModel);
                tabManager.refreshAll();
                ActivityUtils.showSnackbar(mainActivity.getSnackBarContainer(), mainActivity.getString(NPFog.d(2139270673)), R.drawable.ic_undo_tinted,
                        mainActivity.getString(NPFog.d(2139270884)), new SplitUndoAction(this, tabModel, findPartnerTab, secondary, splitRatio), null);
            }
        }
    }

    /** Finds the wrapper holding the given global position, reusing the cached lookup when it is free. */
    public final WrapperLookup findWrapperForPosition(int i) {
        WrapperLookup wrapperLookup = (WrapperLookup) this.auxiliary;
        // If the cached lookup is still marked in use, a new one is made so that an earlier result
        // is not overwritten.
        if (wrapperLookup.inUse) {
            wrapperLookup = new WrapperLookup();
        } else {
            wrapperLookup.inUse = true;
        }
        List list = (List) this.items;
        int size = list.size();
        int remaining = i;
        // Subtracts each wrapper's count until one count exceeds what remains. Example: with
        // counts 3 and 5, position 4 passes the first wrapper (4 - 3 = 1) and maps to the second
        // wrapper at local position 1.
        for (int i2 = 0; i2 < size; i2++) {
            AdapterWrapper adapterWrapper = (AdapterWrapper) list.get(i2);
            int count = adapterWrapper.count;
            if (count > remaining) {
                wrapperLookup.wrapper = adapterWrapper;
                wrapperLookup.localPosition = remaining;
                break;
            }
            remaining -= count;
        }
        if (wrapperLookup.wrapper != null) {
            return wrapperLookup;
        }
        Preconditions.fail(BitUtils.withPrefix(i, "Cannot find wrapper for "));
        return null;
    }

    @Override
    public final Object get() {
        Context context = (Context) ((ContextHolder) this.owner).context;
        Object converter = ((Provider) this.source).get();
        Object dispatcher = ((Provider) this.container).get();
        AnimationHandle animationHandle = (AnimationHandle) ((Provider) this.controller).get();
        Executor executor = (Executor) ((Provider) this.items).get();
        Object dispatcher2 = ((Provider) this.auxiliary).get();
        // These two are new instances on each call rather than coming from providers.
        CreationExtrasKey creationExtrasKey = new CreationExtrasKey((byte) 1);
        Codec codec = new Codec((byte) 27);
        Object dispatcher3 = ((Provider) this.action).get();
        SuggestionPopup suggestionPopup = new SuggestionPopup();
        suggestionPopup.host = context;
        suggestionPopup.executor = converter;
        suggestionPopup.chipsView = dispatcher;
        suggestionPopup.suggestions = animationHandle;
        suggestionPopup.suggestionState = executor;
        suggestionPopup.currentQuery = dispatcher2;
        suggestionPopup.titleView = creationExtrasKey;
        suggestionPopup.topResultsView = codec;
        suggestionPopup.popupWindow = dispatcher3;
        return suggestionPopup;
    }

    /** Returns the split pane that is not the active one. */
    public final TabWebView getActiveTab() {
        if (!isSplitActive()) {
            return null;
        }
        SplitPaneController splitPaneController = (SplitPaneController) this.controller;
        TabWebView tabWebView = splitPaneController.activePane;
        TabWebView tabWebView2 = splitPaneController.firstPane;
        // When the active pane is the first one, the second is returned; in every other case the
        // first pane is returned.
        return tabWebView == tabWebView2 ? splitPaneController.secondPane : tabWebView2;
    }

    /**
     * Looks the holder up by identity in the map of bound holders; a holder with no entry is
     * reported through Preconditions.failWith.
     */
    public final AdapterWrapper getWrapperForHolder(RecyclerView.ViewHolder oVar) {
        AdapterWrapper adapterWrapper = (AdapterWrapper) ((IdentityHashMap) this.controller).get(oVar);
        if (adapterWrapper != null) {
            return adapterWrapper;
        }
        Preconditions.failWith("Cannot find wrapper for ", oVar, ", seems like it is not bound by this adapter: ", this);
        return null;
    }

    /**
     * Variant 6. Clearing the field first makes a second call return at once.
     */
    public final void fadeOutLabel() {
        TextView view = (TextView) this.auxiliary;
        if (view == null) {
            return;
        }
        this.auxiliary = null;
        View view2 = ((MainActivity) this.owner).snackBarAnchor;
        if (view2 != null) {
            // A pending overlay callback is dropped, so it does not run after the fade has
            // started.
            view2.removeCallbacks((OverlayRunnable) this.action);
        }
        // Any running animation is cancelled first, so the 150 ms fade to alpha 0 starts from the
        // label's current alpha.
        view.animate().cancel();
        view.animate().alpha(0.0f).setDuration(150L).withEndAction(new AnimationEndAction(view, (byte) 1));
    }

    /**
     * Compares by identity and returns -1 when the adapter is absent.
     */
    public final int indexOfAdapter(RecyclerView.Adapter hVar) {
        List list = (List) this.items;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (((AdapterWrapper) list.get(i)).adapter == hVar) {
                return i;
            }
        }
        return -1;
    }

    public final boolean isSplitActive() {
        return ((MyMainLayout) this.container).dragHelper2.isSplit();
    }

    /**
     * True when the screen already shows this tab as its tab model wants it. For a single tab, it
     * must be attached, with no split and exactly one TabWebView child. For a paired tab, both
     * panes must be in orderPair order, this tab must be the active pane, the ratio must match,
     * and exactly two TabWebView children must be attached.
     */
    public final boolean isTabInPlace(TabModel tabModel) {
        SplitPaneController splitPaneController = (SplitPaneController) this.controller;
        View view = tabModel.webView;
        if (view == null || view.getParent() != ((MyMainLayout) this.container)) {
            return false;
        }
        TabModel findPartnerTab = findPartnerTab(tabModel);
        if (findPartnerTab == null) {
            if (splitPaneController.isSplit() || getAttachedTabs().size() != 1) {
                return false;
            }
        } else {
            ObjectPair orderPair = orderPair(tabModel, findPartnerTab);
            TabModel tabModel2 = (TabModel) orderPair.first;
            TabModel tabModel3 = (TabModel) orderPair.second;
            if (!splitPaneController.isSplit() || splitPaneController.firstPane != tabModel2.webView || splitPaneController.secondPane != tabModel3.webView || splitPaneController.activePane != view) {
                return false;
            }
            float f = splitPaneController.ratio;
            float f2 = tabModel2.splitRatio;
            // The stored ratio is clamped the same way applyTabLayout clamps it, so the exact
            // float comparison can match: NaN gives 0.5, and 0.9 gives 0.8.
            if (f != (Float.isNaN(f2) ? 0.5f : ClampUtils.clamp(f2, 0.2f, 0.8f)) || getAttachedTabs().size() != 2) {
                return false;
            }
        }
        return true;
    }

    /** Opens a new tab with the same privacy mode as the focused one. */
    public final void openNewTab() {
        TabManager tabManager = (TabManager) this.source;
        TabWebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
        if (currentFocusedTab != null) {
            TabModel tabModel = currentFocusedTab.getMyTabModel();
            if (tabModel != null) {
                tabManager.addTab(new TabModel((MainActivity) this.owner, TabManager.newTabUrl(), tabModel.isPrivate), true);
            }
        }
    }

    /** Orders two split partners: by their pane flag, else by their position in the tab list. */
    public final ObjectPair orderPair(TabModel tabModel, TabModel tabModel2) {
        boolean secondary = tabModel.secondary;
        if (secondary != tabModel2.secondary) {
            // The tab whose secondary flag is true goes first.
            if (secondary) {
                return new ObjectPair(tabModel, tabModel2);
            }
            return new ObjectPair(tabModel2, tabModel);
        }
        // With equal flags, the order in the first tab's list decides; a tab missing from that
        // list has index -1 and so goes first.
        if (getTabList(tabModel).indexOf(tabModel) <= getTabList(tabModel).indexOf(tabModel2)) {
            return new ObjectPair(tabModel, tabModel2);
        }
        return new ObjectPair(tabModel2, tabModel);
    }

    /**
     * Existing partners of both tabs are cleared first, so no third tab keeps a one-sided link;
     * then the two tabs link to each other with opposite flags and the same ratio.
     */
    public final void pairTabs(TabModel tabModel, TabModel tabModel2, boolean secondary, float ratio) {
        clearSplit(tabModel);
        clearSplit(tabModel2);
        tabModel.setSplit(tabModel2.getId(), secondary, ratio);
        tabModel2.setSplit(tabModel.getId(), !secondary, ratio);
    }

    /**
     * A pairing counts only when it is mutual. The tab must be in its own private or normal list,
     * the tab its parentId names must be in that same list and be a different tab, and that tab's
     * parentId must name this tab back. A one-sided link gives null.
     */
    public final TabModel findPartnerTab(TabModel tabModel) {
        TabModel tabModel2;
        if (tabModel == null) {
            return null;
        }
        String str = tabModel.parentId;
        if (str != null) {
            List tabList = getTabList(tabModel);
            if (tabList.contains(tabModel)) {
                Iterator it = tabList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        tabModel2 = null;
                        break;
                    }
                    tabModel2 = (TabModel) it.next();
                    if (tabModel2.getId().equals(str)) {
                        break;
                    }
                }
                if (tabModel2 != null && tabModel2 != tabModel && ObjectUtils.equal(tabModel2.parentId, tabModel.getId())) {
                    return tabModel2;
                }
            }
        }
        return null;
    }

    public final void refreshToolbar() {
        switch (this.variant) {
            case 0: {
                View view = (ImageButton) this.container;
                View view2 = (View) this.items;
                MyInlinerEditText myInlinerEditText = (MyInlinerEditText) this.source;
                // The values 0 and 8 are View.VISIBLE and View.GONE.
                boolean editVisible = myInlinerEditText.getVisibility() == 0;
                boolean showVoice = editVisible && MyPrefMgr.INSTANCE.isSpeechRecognitionAvailable((MainActivity) this.owner);
                boolean showClear;
                if (editVisible) {
                    CharSequence text = myInlinerEditText.getText();
                    // Example: with the field visible, empty and speech available, the voice
                    // button shows and the clear button hides; typing one character shows both.
                    // Without speech input, the clear button shows even when the field is empty.
                    showClear = (text != null && text.length() != 0) || !showVoice;
                } else {
                    showClear = false;
                }
                // Visibility is set only when it changes.
                if ((view.getVisibility() == 0) != showVoice) {
                    view.setVisibility(showVoice ? 0 : 8);
                }
                if ((view2.getVisibility() == 0) != showClear) {
                    view2.setVisibility(showClear ? 0 : 8);
                }
                ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    // Leave room for the voice button when it is shown
                    int marginEnd = 0;
                    // The clear button's end margin equals the voice button's fixed width. It is 0
                    // when the voice button is hidden or when its width is a negative layout
                    // constant such as WRAP_CONTENT.
                    if (showVoice) {
                        int width = view.getLayoutParams().width;
                        if (width >= 0) {
                            marginEnd = width;
                        }
                    }
                    if (marginLayoutParams.getMarginEnd() != marginEnd) {
                        marginLayoutParams.setMarginEnd(marginEnd);
                        view2.setLayoutParams(marginLayoutParams);
                    }
                }
                // The observer may return null, in which case no update runs.
                UrlBarButtons scrollController = (UrlBarButtons) ((BookmarkObserver) this.controller).invoke();
                if (scrollController != null) {
                    scrollController.update();
                }
                return;
            }
            // Every variant other than 0 takes this branch and treats source as a TabManager, so
            // it works only for the split-view variant.
            default: {
                TabWebView currentFocusedTab = ((TabManager) this.source).mainLayout.getCurrentFocusedTab();
                if (currentFocusedTab != null) {
                    TabModel tabModel = currentFocusedTab.getMyTabModel();
                    // The layout is redone only when it does not already match the tab.
                    if (tabModel != null && !isTabInPlace(tabModel)) {
                        applyTabLayout(tabModel);
                    }
                }
                return;
            }
        }
    }

    public final void updateSearchEngineIcon() {
        MainActivity mainActivity = (MainActivity) this.owner;
        TabWebView currentTab = mainActivity.getCurrentTab();
        // With no current tab, the non-incognito engine is used.
        String engineName = SearchEngines.getEngineName(MyPrefMgr.searchEngineFor(currentTab != null && currentTab.incognito));
        ((View) this.auxiliary).setContentDescription(mainActivity.getString(R.string.search_engine_current, engineName));
        FaviconLoader.loadFavicon((ImageView) this.action, engineName);
    }

    /**
     * Both tabs keep their sides and get the new ratio unclamped; applyTabLayout clamps it when
     * drawing, so 0.95 is stored but shown as 0.8.
     */
    public final void adjustSplitRatio(float f) {
        TabManager tabManager = (TabManager) this.source;
        TabWebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
        if (currentFocusedTab != null) {
            TabModel tabModel = currentFocusedTab.getMyTabModel();
            if (tabModel == null) {
                return;
            }
            TabModel findPartnerTab = findPartnerTab(tabModel);
            if (findPartnerTab == null) {
                return;
            }
            tabModel.setSplit(findPartnerTab.getId(), tabModel.secondary, f);
            findPartnerTab.setSplit(tabModel.getId(), findPartnerTab.secondary, f);
            applyTabLayout(tabModel);
            tabManager.refreshAll();
        }
    }

    public final void applyTabLayout(TabModel tabModel) {
        SplitPaneController splitPaneController = (SplitPaneController) this.controller;
        TabModel findPartnerTab = findPartnerTab(tabModel);
        // Both views are obtained before the cleanup loop, so it keeps exactly these two.
        TabWebView tabWebView3 = tabModel.obtainWebView();
        TabWebView tabWebView4 = findPartnerTab != null ? findPartnerTab.obtainWebView() : null;
        ArrayList attachedTabs = getAttachedTabs();
        int size = attachedTabs.size();
        boolean z = false;
        // Every other attached tab is paused, detached and marked as neither visible nor split. A
        // failing onPause is ignored so that the detach still happens.
        for (int i = 0; i < size; i++) {
            TabWebView tabWebView5 = (TabWebView) attachedTabs.get(i);
            if (tabWebView5 != tabWebView3 && tabWebView5 != tabWebView4) {
                try {
                    tabWebView5.onPause();
                } catch (Exception unused) {
                }
                ((MyMainLayout) this.container).removeView(tabWebView5);
                tabWebView5.setCurrentVisibleTab(false);
                tabWebView5.setInSplitPane(false);
            }
        }
        showTab(tabWebView3);
        if (findPartnerTab != null && tabWebView4 != null) {
            showTab(tabWebView4);
            // Only the given tab's view stays marked as the current visible tab.
            if (tabWebView4.currentVisibleTab) {
                tabWebView4.setCurrentVisibleTab(false);
            }
            tabWebView4.setInSplitPane(true);
            tabWebView3.setInSplitPane(true);
            // Pane order comes from orderPair, so the same pair gets the same panes whichever tab
            // was passed in.
            ObjectPair orderPair = orderPair(tabModel, findPartnerTab);
            TabModel firstModel = (TabModel) orderPair.first;
            TabModel secondModel = (TabModel) orderPair.second;
            TabWebView tabWebView6 = firstModel.webView;
            // getClass throws if either tab has no web view.
            tabWebView6.getClass();
            TabWebView tabWebView7 = secondModel.webView;
            tabWebView7.getClass();
            float f = firstModel.splitRatio;
            View view = splitPaneController.handle;
            MyMainLayout myMainLayout = splitPaneController.layout;
            // Clamps the ratio to 0.2 to 0.8 and turns NaN into 0.5; for example 0.1 becomes 0.2.
            float f2 = Float.isNaN(f) ? 0.5f : ClampUtils.clamp(f, 0.2f, 0.8f);
            // True when the focused pane is changing.
            boolean z2 = tabWebView3 != splitPaneController.activePane;
            // A relayout is needed when the panes or the ratio differ. With the same layout but a
            // new active pane, it is needed only while the activity shows a snackbar or the layout
            // state asks for a relayout.
            if (tabWebView6 == splitPaneController.firstPane && tabWebView7 == splitPaneController.secondPane && f2 == splitPaneController.ratio) {
                if (z2) {
                    TabStripController stripController = splitPaneController.activityRef;
                    if (stripController == null || !((MainActivity) stripController.owner).isSnackBarShowing) {
                        SplitLayoutState splitLayoutState = splitPaneController.layoutState;
                        if (splitLayoutState != null && splitLayoutState.needsRelayout) {
                            z = true;
                        }
                    } else {
                        z = true;
                    }
                }
            } else {
                z = true;
            }
            splitPaneController.firstPane = tabWebView6;
            splitPaneController.secondPane = tabWebView7;
            splitPaneController.activePane = tabWebView3;
            splitPaneController.ratio = f2;
            // The handle is attached or moved to the last child, so it draws above both panes.
            if (view.getParent() != myMainLayout) {
                ViewParent parent = view.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                myMainLayout.addView(view);
            } else if (myMainLayout.indexOfChild(view) != myMainLayout.getChildCount() - 1) {
                myMainLayout.bringChildToFront(view);
            }
            // A relayout also redraws; a change of active pane alone only redraws; otherwise
            // nothing is requested.
            if (z) {
                myMainLayout.requestLayout();
            } else if (!z2) {
                return;
            }
            myMainLayout.invalidate();
            return;
        }
        // Single-tab path. The split state is torn down only if a split exists or the handle is
        // still attached, so repeated calls do no extra layout work.
        tabWebView3.setInSplitPane(false);
        MyMainLayout myMainLayout = splitPaneController.layout;
        View view = splitPaneController.handle;
        if (splitPaneController.isSplit() || view.getParent() != null) {
            splitPaneController.firstPane = null;
            splitPaneController.secondPane = null;
            splitPaneController.activePane = null;
            splitPaneController.layoutState = null;
            splitPaneController.resetDrag();
            if (view.getParent() == myMainLayout) {
                myMainLayout.removeView(view);
            }
            myMainLayout.requestLayout();
            myMainLayout.invalidate();
        }
        // Any split label is faded out each time a single tab is shown.
        fadeOutLabel();
    }

    public final TabModel getSplitPartner(TabModel tabModel) {
        // Same result as findPartnerTab.
        return findPartnerTab(tabModel);
    }

    public final TabModel pairedTabOf(TabModel tabModel) {
        // Same result as findPartnerTab.
        return findPartnerTab(tabModel);
    }

    public final TabWebView getSecondaryTab() {
        // Returns the pane that is not active, as getActiveTab does.
        return getActiveTab();
    }

    public final boolean isInSplitView() {
        return isSplitActive();
    }

    public final void exitSplitView() {
        // This path shows the undo snackbar when the tab had a partner.
        unsplitCurrentTab();
    }

    public final void showUndoSnackbar() {
        // Removes the split, just as exitSplitView does; the snackbar appears only when a partner
        // existed.
        unsplitCurrentTab();
    }

    /** Opens the focused tab's page again in a new tab beside it. */
    public final void duplicateTab() {
        TabManager tabManager = (TabManager) this.source;
        TabWebView focused = tabManager.mainLayout.getCurrentFocusedTab();
        TabModel tabModel = focused != null ? focused.getMyTabModel() : null;
        if (tabModel != null) {
            // The copy keeps the source tab's URL and privacy mode and goes to
            // TabManager.openInSplitView.
            tabManager.openInSplitView(new TabModel((MainActivity) this.owner, tabModel.getUrl(), tabModel.isPrivate));
        }
    }

    /** With no other tab to pair with, the focused page is shown twice, side by side. */
    public final void splitCurrentTabsHalf() {
        duplicateTab();
    }

    /** Lays out the focused tab again, with its split partner when it has one. */
    public final void relayout() {
        TabWebView focused = ((TabManager) this.source).mainLayout.getCurrentFocusedTab();
        TabModel tabModel = focused != null ? focused.getMyTabModel() : null;
        if (tabModel != null) {
            applyTabLayout(tabModel);
        }
    }

    public final void swapSplitPanes() {
        TabManager tabManager = (TabManager) this.source;
        TabWebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
        if (currentFocusedTab != null) {
            TabModel tabModel = currentFocusedTab.getMyTabModel();
            if (tabModel == null) {
                return;
            }
            TabModel findPartnerTab = findPartnerTab(tabModel);
            if (findPartnerTab == null) {
                return;
            }
            // Both flags flip and the ratio is mirrored, so 0.3 becomes 0.7 for both tabs; a NaN
            // ratio stays NaN and is laid out as 0.5.
            float f = 1.0f - tabModel.splitRatio;
            tabModel.setSplit(findPartnerTab.getId(), !tabModel.secondary, f);
            findPartnerTab.setSplit(tabModel.getId(), !findPartnerTab.secondary, f);
            applyTabLayout(tabModel);
            tabManager.refreshAll();
        }
    }

    /**
     * Collects the main layout's children that are TabWebView instances, so the split handle and
     * other views are left out.
     */
    public final ArrayList getAttachedTabs() {
        MyMainLayout myMainLayout = (MyMainLayout) this.container;
        IntProgression indices = ClampUtils.indices(0, myMainLayout.getChildCount());
        ArrayList arrayList = new ArrayList();
        Iterator it = indices.iterator();
        while (true) {
            kotlin.collections.IntIterator intIterator = (kotlin.collections.IntIterator) it;
            if (!intIterator.hasNext()) {
                return arrayList;
            }
            View childAt = myMainLayout.getChildAt(intIterator.nextInt());
            TabWebView tabWebView = childAt instanceof TabWebView ? (TabWebView) childAt : null;
            if (tabWebView != null) {
                arrayList.add(tabWebView);
            }
        }
    }

    public final List getTabList(TabModel tabModel) {
        ArrayList arrayList;
        // The tab's privacy flag picks the list; getClass below throws if that list is null.
        if (tabModel.isPrivate) {
            arrayList = ((TabManager) this.source).privateTabs;
        } else {
            arrayList = ((TabManager) this.source).normalTabs;
        }
        arrayList.getClass();
        return arrayList;
    }

    public final void clearSplit(TabModel tabModel) {
        tabModel.getClass();
        // The partner must be found before the reset, because the lookup depends on the link that
        // the reset removes.
        TabModel findPartnerTab = findPartnerTab(tabModel);
        // Resets both tabs to no partner, not secondary and ratio 0.5.
        tabModel.setSplit(null, false, 0.5f);
        if (findPartnerTab != null) {
            findPartnerTab.setSplit(null, false, 0.5f);
        }
    }

    /**
     * Variant 5. The pill shows only when the header is at least as tall as the lower bottom edge
     * of two views plus the pill height plus 16 dp. Example: if 8 dp is 16 px, the bottoms are 100
     * and 120 and the pill is 40 px, the header needs 120 + 40 + 16 + 16 = 192 px. A missing view
     * counts as bottom 0.
     */
    public final void updateVisibility() {
        View view = (View) this.items;
        int dimensionPixelSize = ((MainActivity) this.owner).getResources().getDimensionPixelSize(R.dimen.menu_status_pill_height);
        int dpToPx = DimensionUtils.dpToPx(8.0f) + dimensionPixelSize;
        DialogLayout dialogLayout = (DialogLayout) this.source;
        View findViewById = dialogLayout.findViewById(NPFog.d(2140908210));
        int bottom = findViewById != null ? findViewById.getBottom() : 0;
        View findViewById2 = dialogLayout.findViewById(NPFog.d(2140907959));
        boolean z = ((MyHeader) this.container).getHeight() >= (DimensionUtils.dpToPx(8.0f) + (dpToPx + Math.max(bottom, findViewById2 != null ? findViewById2.getBottom() : 0)));
        if ((view.getVisibility() == 0) != z) {
            view.setVisibility(z ? 0 : 8);
        }
    }
}
