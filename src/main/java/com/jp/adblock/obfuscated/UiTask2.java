/*
 * Bundles six UI and background actions into one Function0, and invoke picks one by kind. The four
 * Object fields hold different types for each kind, so each branch casts them to what it needs,
 * and a wrong type gives a ClassCastException. Kinds 1 to 3 load or resolve download items, change
 * the adapter reached through the SuggestionPopup and post the outcome, success or error, to the
 * Handler in chipsView. Kinds 4 and 5 adjust views directly, and kind 0, also taken by any unknown
 * kind, removes a saved feed and rebuilds its list. Kind 5 returns an Integer; every other branch
 * returns Unit.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import np.NPFog;
import kotlin.Unit;

public final class UiTask2 implements Function0 {
  /**
   * Values outside 1 to 5 fall to the default branch, so they act as kind 0.
   */
  public final byte kind;

  public final Object activity;

  public final Object payload;

  public final Object view;

  public final Object container;

  /**
   * This form fixes kind 4; activity goes in activity, the list in payload, the chip in view and
   * the spacer in container, matching the casts in case 4.
   */
  public UiTask2(MainActivity activity, RecyclerView mainList, View updateChip, View spacer) {
    this.kind = 4;
    this.activity = activity;
    this.payload = mainList;
    this.view = updateChip;
    this.container = spacer;
  }

  /**
   * Here activity comes last, unlike the four-argument form, so callers must match the field order
   * each kind expects.
   */
  public UiTask2(Object payload, Object view, Object container, Object activity, byte kind) {
    this.kind = kind;
    this.payload = payload;
    this.view = view;
    this.container = container;
    this.activity = activity;
  }

  /**
   * Runs the action picked by kind; kind values outside 1 to 5 run kind 0, the feed removal.
   */
  @Override
  public final Object invoke() {
    byte mode = kind;
    // result starts at 0 and is reused: as a visibility in case 5 and as the spacer height in case
    // 4.
    int result = 0;
    Unit unit = Unit.INSTANCE;
    Object activityValue = activity;
    Object payloadValue = payload;
    Object viewValue = view;
    Object containerValue = container;
    switch (mode) {
      case 5: {
        // Filters the rows by the entered query: matching rows are shown, the others hidden.
        // Group headers are shown only when the query is empty, and the empty view only
        // when no row matches. Returns the number of matching rows.
        ButtonsUpdater adapter = (ButtonsUpdater) payloadValue;
        ArrayList checkboxRows = (ArrayList) viewValue;
        ArrayList groupHeaders = (ArrayList) containerValue;
        TextView emptyView = (TextView) activityValue;
        int matchedCount = 0;

        // The query is normalized once and compared against each row label, so an empty query
        // matches according to ClampUtils.matchesQuery.
        String query = ClampUtils.normalizeText(adapter.searchField.getText());
        for (Object o1 : checkboxRows) {
          ObjectPair pair = (ObjectPair) o1;
          String label = (String) pair.first;
          View checkBox = (View) pair.second;
          boolean hasMatch = ClampUtils.matchesQuery(label, query);
          checkBox.setVisibility(hasMatch ? View.VISIBLE : View.GONE);
          if (hasMatch) {
            matchedCount++;
          }
        }
        Iterator groupIterator = groupHeaders.iterator();
        while (groupIterator.hasNext()) {
          View group = (View) groupIterator.next();
          // With any query text, every group header is hidden, whatever rows match.
          group.setVisibility(query.length() == 0 ? View.VISIBLE : View.GONE);
        }
        // result is still 0 here, which equals View.VISIBLE, so the empty view shows only when no
        // row matched.
        emptyView.setVisibility(matchedCount != 0 ? View.GONE : result);
        return matchedCount;
      }
      case 4: {
        // Sets the spacer's minimum height to the space left below the list content,
        // clamped to [0, height of updateChip].
        MainActivity mainActivity = (MainActivity) activityValue;
        View mainList = (RecyclerView) payloadValue;
        View updateChip = (View) viewValue;
        View spacer = (View) containerValue;

        View coordinator = mainActivity.coordinatorLayout;
        // A missing coordinator counts as height 0, which after clamping gives a spacer of 0.
        int parentHeight = coordinator != null ? coordinator.getHeight() : 0;
        Integer speedDialHeight = mainActivity.getHomeContentHeight();
        // If the home content height is unknown, result stays 0 and the spacer collapses.
        if (speedDialHeight != null) {
          int contentHeight = mainList.getPaddingTop() + speedDialHeight;
          // Example: parent 2000, padding top 100, content 1500, padding bottom 200 gives 2000 -
          // 1800 = 200; a chip 150 high clamps it to 150.
          result = ClampUtils.clamp(parentHeight - (mainList.getPaddingBottom() + contentHeight), 0, updateChip.getHeight());
        }
        // Layout is requested only on a real change, which avoids a layout pass each time this
        // runs.
        if (spacer.getMinimumHeight() != result) {
          spacer.setMinimumHeight(result);
          spacer.requestLayout();
        }
        return unit;
      }
      case 3: {
        // Loads the items, applies each one to the adapter and posts the outcome on the handler.
        SuggestionPopup stubPopup = (SuggestionPopup) viewValue;
        Handler mainHandler = (Handler) stubPopup.chipsView;
        Function0 source = (Function0) payloadValue;
        MessageListener onSuccess = (MessageListener) activityValue;
        MessageListener onFailure = (MessageListener) containerValue;

        try {
          // The source runs on the calling thread; the items are applied to the adapter here and
          // only the callback goes to the handler.
          List currentList = (List) source.invoke();
          Iterator itemIterator = currentList.iterator();
          while (itemIterator.hasNext()) {
            DownloadItem item = (DownloadItem) itemIterator.next();
            Objects.toString(item);
            ((ChangeListener2) ((SuggestionPopup) stubPopup.currentQuery).popupWindow).applyItem(item);
          }
          // The success callback gets the same list object that was applied.
          mainHandler.post(() -> onSuccess.onResult(currentList));
        } catch (Exception ex) {
          Result errResult = Result.fromMessage(ex.getMessage());
          // If an item fails part way, items before it remain applied; with no failure listener,
          // the error is dropped.
          if (onFailure != null) {
            mainHandler.post(new DispatchRunnable(onFailure, errResult, (byte) 17));
          }
        }
        return unit;
      }
      case 2: {
        // Loads the items, removes each one from the adapter and posts the outcome on the handler.
        SiteNotificationTask src = (SiteNotificationTask) payloadValue;
        SuggestionPopup stubPopup = (SuggestionPopup) viewValue;
        DownloadServiceCallback onFailure = (DownloadServiceCallback) containerValue;
        DownloadServiceCallback onSuccess = (DownloadServiceCallback) activityValue;
        try {
          // get() may throw, and that is handled like a failure while removing items.
          List items = (List) src.get();
          Iterator itemIterator = items.iterator();
          while (itemIterator.hasNext()) {
            DownloadItem item = (DownloadItem) itemIterator.next();
            Object logScope = stubPopup.suggestionState;
            Objects.toString(item);
            ((ChangeListener2) ((SuggestionPopup) stubPopup.currentQuery).popupWindow).removeItem(item);
          }
          ((Handler) stubPopup.chipsView).post(new DispatchRunnable(onSuccess, items, (byte) 20));
        } catch (Exception ex) {
          Object logScope = stubPopup.suggestionState;
          // The failure is posted with the message of the exception; items removed before it stay
          // removed.
          Result errResult = Result.fromMessage(ex.getMessage());
          ((Handler) stubPopup.chipsView).post(new DispatchRunnable(onFailure, errResult, (byte) 21));
        }
        return unit;
      }
      case 1: {
        // Rejects request lists with duplicate ids, resolves the requests and applies each
        // resolved item to the adapter according to its state, then posts the outcome.
        List requestList = (List) payloadValue;
        SuggestionPopup downloadPopup = (SuggestionPopup) viewValue;
        ListConsumer afterUpdate = (ListConsumer) containerValue;
        TabRestorer jsBridge = (TabRestorer) activityValue;
        try {
          // HashSet.add returns false for an id already seen, so only first occurrences reach
          // dedupedList.
          HashSet seenIds = new HashSet();
          ArrayList dedupedList = new ArrayList();
          Iterator listIterator = requestList.iterator();
          while (listIterator.hasNext()) {
            Object item = listIterator.next();
            if (seenIds.add(((RequestBuilder2) item).requestId)) {
              dedupedList.add(item);
            }
          }
          // Example: ids a, b, a give 2 kept against 3 given, so the whole batch is rejected
          // before anything is resolved.
          if (dedupedList.size() != requestList.size()) {
            throw new DownloadManagerException("request_list_not_distinct", 0);
          }
          PrefsSnapshot suggestionsProvider = (PrefsSnapshot) downloadPopup.suggestions;
          ChangeListener2 adapter = (ChangeListener2) ((SuggestionPopup) downloadPopup.currentQuery).popupWindow;
          // The original list is resolved; after the check above it holds the same requests as
          // dedupedList.
          List stateResults = suggestionsProvider.resolveAll(requestList);
          Iterator stateIterator = stateResults.iterator();
          while (stateIterator.hasNext()) {
            Object entry = stateIterator.next();
            DownloadItem downloadItem = (DownloadItem) ((ObjectPair) entry).first;
            // Only status ordinals 1, 9 and 4 change the adapter; items in any other state are
            // left as they are.
            switch (downloadItem.status.ordinal()) {
              // Adds a copy marked ADDED, then replaces the original.
              case 1: {
                DownloadItem copy = downloadItem.copy();
                copy.status = DownloadStatus.ADDED;
                adapter.addItem(copy);
                downloadItem.toString();
                adapter.replaceItem(downloadItem, false);
                downloadItem.toString();
                break;
              }
              case 9:
                adapter.addItem(downloadItem);
                downloadItem.toString();
                break;
              case 4:
                adapter.updateItem(downloadItem);
                downloadItem.toString();
                break;
              default:
                break;
            }
          }
          ((Handler) downloadPopup.chipsView).post(new DispatchRunnable(jsBridge, stateResults, (byte) 18));
        } catch (Exception ex) {
          Object logScope = downloadPopup.suggestionState;
          requestList.toString();
          // Both a duplicate-id rejection and any resolve or adapter error end here and go to
          // afterUpdate.
          Result errResult = Result.fromMessage(ex.getMessage());
          ((Handler) downloadPopup.chipsView).post(new DispatchRunnable(afterUpdate, errResult, (byte) 19));
        }
        return unit;
      }
      default: {
        // Kind 0: removes the feed with this URL from the saved list and rebuilds the dialog content.
        String feedUrl = ((FeedSource) payloadValue).url;
        Ref.BooleanRef removeLock = (Ref.BooleanRef) viewValue;
        LinearLayout dialogContent = (LinearLayout) containerValue;
        MainActivity mainActivity = (MainActivity) activityValue;
        // Every saved entry whose URL differs is kept, so all entries sharing the removed URL go
        // at once.
        ArrayList feeds = ClampUtils.loadFeeds();
        ArrayList updated = new ArrayList();
        for (Object o : feeds) {
          FeedSource entry = (FeedSource) o;
          if (!entry.url.equals(feedUrl)) {
            updated.add(o);
          }
        }
        // The shortened list is saved before the cache is cleared and the dialog rebuilt, so the
        // rebuild reads the new list.
        ClampUtils.saveFeeds(updated);
        FeedCache instance = FeedCache.instance;
        FeedCache.invalidate(feedUrl);
        // The flag is set before the rebuild, so populateFeedList receives it already true.
        removeLock.element = true;
        AppUtils2.populateFeedList(dialogContent, mainActivity, removeLock);
        return unit;
      }
    }
  }
}
