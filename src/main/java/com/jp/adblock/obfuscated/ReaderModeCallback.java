/*
 * Callback taking a Boolean result, with two behaviours chosen by kind. For a tab it acts only if
 * the tab still shows the URL it was built for. A true result, or a false one while enabled,
 * stores that URL as the tab's auto reader URL and refreshes reader mode if that tab is the active
 * reader tab; the false case also shows a toast. For the feed home view it may restore a saved
 * scroll position, then notifies the view's listener, watches layout changes when there is
 * content, and calls the optional completion callback.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;

import java.lang.ref.Reference;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ReaderModeCallback implements Function1 {

    /**
     * 0 for the home view constructor and 1 for the tab constructor; decides how target and
     * payload are cast in invoke.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;
    public final boolean enabled;

    // Home view variant (kind = 0)
    public ReaderModeCallback(boolean enabled, FeedsHomeView target, UpdateCallback payload) {
        this.kind = 0;
        this.enabled = enabled;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tab variant: payload is the URL this result belongs to.
     */
    public ReaderModeCallback(TabWebView target, String payload, boolean enabled) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object param) {
        Unit unit = Unit.INSTANCE;

        if (this.kind != 0) {
            TabWebView tab = (TabWebView) this.target;
            String url = (String) this.payload;
            boolean autoEnabled = (Boolean) param;

            // Ignores results for a URL the tab has already left.
            if (ObjectUtils.areEqual(tab.getUrl(), url)) {
                if (autoEnabled) {
                    tab.setAutoReaderUrl(url);
                    // activeReaderTab may be unset or already cleared; both count as no active
                    // tab.
                    Reference ref = ReaderModeManager.activeReaderTab;
                    TabWebView activeTab = ref != null ? (TabWebView) ref.get() : null;
                    if (activeTab == tab) {
                        ReaderModeManager.refresh();
                    }
                } else if (this.enabled) {
                    tab.setAutoReaderUrl(url);
                    Reference ref = ReaderModeManager.activeReaderTab;
                    TabWebView activeTab = ref != null ? (TabWebView) ref.get() : null;
                    if (activeTab == tab) {
                        ReaderModeManager.refresh();

                        Context context = tab.getContext();
                        context.getClass();
                        // Shown only on the false-result path, and only when this tab is the
                        // active reader tab.
                        BrowserUtils2.makeInfoToastFromRes(context, R.string.reader_mode_no_content, 12).show();
                    }
                }
            }
            return unit;
        }

        // Logic for FeedsHomeView (kind = 0)
        FeedsHomeView homeView = (FeedsHomeView) this.target;
        RecyclerView recyclerView = homeView.recyclerView;
        UpdateCallback callback = (UpdateCallback) this.payload;
        boolean hasContent = (Boolean) param;

        // Scroll restore runs only when content arrived, restoring is enabled and the list is
        // idle; otherwise it goes straight to the notifications below.
        if (hasContent && this.enabled && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            FeedsAdapter adapter = homeView.adapter;
            RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
            LinearLayoutManager linearMgr = layoutMgr instanceof LinearLayoutManager ? (LinearLayoutManager) layoutMgr : null;

            if (linearMgr != null) {
                int adapterOffset = homeView.getAdapterOffset();
                // Shared static saved state; nothing is restored when it is null or the adapter
                // offset is negative.
                FeedScrollState scrollState = FeedsHomeView.scrollState;

                if (scrollState != null) {
                    int padding = scrollState.scrollOffset;
                    if (adapterOffset >= 0) {
                        ObjectPair scrollCoordinates;

                        if (scrollState instanceof OffsetScrollState) {
                            // Position counted from the item count: offset 2, 10 items and delta
                            // -3 give position 9.
                            adapterOffset += adapter.getItemCount() + ((OffsetScrollState) scrollState).positionDelta;
                            scrollCoordinates = new ObjectPair(adapterOffset, padding);

                        } else if (scrollState instanceof ItemsScrollState) {
                            ArrayList<String> ids = ((ItemsScrollState) scrollState).itemIds;
                            Integer targetIndex = null;

                            // Uses the first saved id still present in the adapter: ids [a, b]
                            // with only b found at index 4 and offset 1 give position 5 with the
                            // saved padding; if no id is found, the position is the offset with
                            // padding 0.
                            for (String id : ids) {
                                // Simple inline search for item index
                                id.getClass();
                                int index = -1;
                                int i = 0;
                                for (Object item : adapter.getItems()) {
                                    if (ObjectUtils.areEqual(((FeedItem) item).id, id)) {
                                        index = i;
                                        break;
                                    }
                                    i++;
                                }

                                if (index >= 0) {
                                    targetIndex = index;
                                    break;
                                }
                            }

                            if (targetIndex != null) {
                                adapterOffset += targetIndex;
                                scrollCoordinates = new ObjectPair(adapterOffset, padding);
                            } else {
                                scrollCoordinates = new ObjectPair(adapterOffset, 0);
                            }
                        } else {
                            // Any other scroll state type returns here, before the listener and
                            // completion callback run.
                            Errors.unexpectedState();
                            return null;
                        }

                        int pos = (Integer) scrollCoordinates.first;
                        int offset = (Integer) scrollCoordinates.second;

                        // The position is checked against the RecyclerView's current item count,
                        // and out-of-range positions are skipped without error.
                        if (pos >= 0) {
                            RecyclerView.Adapter adapterCheck = recyclerView.getAdapter();
                            int itemCount = adapterCheck != null ? adapterCheck.getItemCount() : 0;
                            if (pos < itemCount) {
                                linearMgr.scrollToPositionWithOffset(pos, offset);
                            }
                        }
                    }
                }
            }
        }

        homeView.listener.invoke();

        if (hasContent) {
            // Each call with content adds another LayoutChangeHandler.
            recyclerView.addOnLayoutChangeListener(new LayoutChangeHandler(homeView, (byte) 1));
        }

        if (callback != null) {
            callback.onComplete();
        }

        return unit;
    }
}
