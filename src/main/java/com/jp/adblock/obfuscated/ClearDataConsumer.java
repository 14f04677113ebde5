/*
 * Runs a clear-data request for a TabManager with the chosen categories and signals a
 * CountdownCallback when the work is done. Type 0 counts the selected categories into a total.
 * Each step then bumps one shared AtomicInteger, whether it runs inline, through a suggestion
 * fetcher or as a posted UI task, and the step that brings the count to the total can complete the
 * callback. The other path posts UI work on the activity and hands the selections to the
 * TabManager.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class ClearDataConsumer implements Consumer {
   public final boolean clearCache;
   public final boolean clearHistory;
   public final boolean clearCookies;
   public final boolean clearWebStorage;
   public final boolean clearTabs;
   public final boolean deleteFiles;
   public final TabManager host;
   public final byte type;

   public ClearDataConsumer(TabManager host, boolean clearCache, boolean clearHistory, boolean clearCookies, boolean clearWebStorage, boolean clearTabs, boolean deleteFiles, byte type) {
      this.type = type;
      this.host = host;
      this.clearCache = clearCache;
      this.clearHistory = clearHistory;
      this.clearCookies = clearCookies;
      this.clearWebStorage = clearWebStorage;
      this.clearTabs = clearTabs;
      this.deleteFiles = deleteFiles;
   }

   @Override
   public final void accept(Object arg) {
      switch(this.type) {
         case 0: {
            TabManager host = this.host;
            boolean clearCache = this.clearCache;
            boolean clearHistory = this.clearHistory;
            boolean clearCookies = this.clearCookies;
            boolean clearWebStorage = this.clearWebStorage;
            boolean clearTabs = this.clearTabs;
            boolean deleteFiles = this.deleteFiles;
            CountdownCallback callback = (CountdownCallback)arg;
            Activity activity = host.activity;
            // deleteFiles is not counted because it only adds work inside the cache step. For
            // example, selecting cache and cookies gives a total of 2.
            int total = (clearCache ? 1 : 0) + (clearHistory ? 1 : 0) + (clearCookies ? 1 : 0) + (clearWebStorage ? 1 : 0) + (clearTabs ? 1 : 0);
            // With nothing selected the callback completes at once and no work starts.
            if(total == 0) {
               callback.onComplete();
               return;
            }

            // the callback fires once every selected task has reported back
            AtomicInteger counter = new AtomicInteger(0);
            // The cache step runs synchronously and counts itself right away, so when it is the
            // only selection the callback fires here.
            if(clearCache) {
               Database.getInstance().historyBox.removeAll();
               Application application = FaviconCache.application;
               if(application != null) {
                  FaviconCache.executor.execute(new FaviconCleaner(application, 0L));
               }

               RecentSearches.clear();
               RecentlyClosedTabs.removeTab(activity, 0L);
               if(deleteFiles) {
                  FeedsRepository.clearData(activity, null);
               }

               counter.incrementAndGet();
               if(total == counter.get()) {
                  callback.onComplete();
               }
            }

            if(clearTabs) {
               SuggestionPopup fetcher = ScreenState.getFetchInstance();
               // The success and failure handlers both get the same counter, total and callback,
               // and differ only by type byte. The web storage branch below follows the same
               // pattern with types 2 and 3.
               CompletionCounter onDone = new CompletionCounter(counter, total, callback, (byte)0);
               CompletionCounter onFailed = new CompletionCounter(counter, total, callback, (byte)1);
               fetcher.requestSuggestions(new SiteNotificationTask(fetcher, (byte)1), onDone, onFailed);
            }

            if(clearWebStorage) {
               SuggestionPopup fetcher = ScreenState.getFetchInstance();
               CompletionCounter onDone = new CompletionCounter(counter, total, callback, (byte)2);
               CompletionCounter onFailed = new CompletionCounter(counter, total, callback, (byte)3);
               fetcher.requestSuggestions(new SiteNotificationTask(fetcher), onDone, onFailed);
            }

            if(clearHistory) {
               // History and cookie steps are posted to the UI thread, so they can finish after
               // accept has returned.
               activity.runOnUiThread(new ClearTaskRunnable(host, counter, total, callback, (byte)0));
            }

            if(clearCookies) {
               activity.runOnUiThread(new ClearTaskRunnable(host, counter, total, callback, (byte)1));
            }
            break;
         }
         // Any type other than 0 passes the selections to clearBrowsingData instead of counting steps
         // here.
         default: {
            TabManager host = this.host;
            boolean clearCache = this.clearCache;
            boolean clearHistory = this.clearHistory;
            boolean clearCookies = this.clearCookies;
            boolean clearWebStorage = this.clearWebStorage;
            boolean clearTabs = this.clearTabs;
            boolean deleteFiles = this.deleteFiles;
            CountdownCallback callback = (CountdownCallback)arg;
            Activity activity = host.activity;
            // A type 5 PendingRunnable is always posted, and a type 6 one is added only when cache
            // clearing is selected.
            activity.runOnUiThread(new PendingRunnable(host, (byte)5));
            if(clearCache) {
               activity.runOnUiThread(new PendingRunnable(host, (byte)6));
            }

            // The counter starts at 2 here, not 0. The same task is both posted to the UI thread
            // and passed to clearBrowsingData.
            AtomicInteger counter = new AtomicInteger(2);
            CountdownTask task = new CountdownTask(counter, callback, (byte)29);
            activity.runOnUiThread(new UiTask(task, (byte)2));
            host.clearBrowsingData(clearHistory, clearCookies, clearWebStorage, clearTabs, deleteFiles, false, task, null);
         }
      }

   }
}
