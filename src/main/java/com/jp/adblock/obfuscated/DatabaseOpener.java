/*
 * Runs one of two startup jobs for MyApp, chosen by the mode byte. Mode 0 marks ad blocking ready
 * and posts a cache cleanup task to the main thread. Any other mode opens the ObjectBox store and
 * publishes it to ClampUtils and Database, which releases Database.readyLatch waiters. It then
 * starts favicon maintenance, reloads saved site settings and subscribes the bookmarks widget to
 * bookmark changes. A failed store open ends the process, while the later steps only log their
 * errors and go on.
 */
package com.jp.adblock.obfuscated;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oh.bro.app.MyApp;
import com.oh.bro.data.objectbox.BookmarkEntity;
import com.oh.bro.widget.BookmarksWidget;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.reactive.SubscriptionBuilder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DatabaseOpener implements Function0 {
   public final byte mode;
   public final MyApp app;

   public DatabaseOpener(MyApp app, byte mode) {
      super();
      this.mode = mode;
      this.app = app;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      MyApp app = this.app;
      switch(mode) {
      case 0:
         // getAndSet returns the old flag, so only the call that flips it from false to true posts
         // the cleanup; any later call skips it.
         if (MyApp.adBlockReady.getAndSet(true)) {
            break;
         }

         new Handler(Looper.getMainLooper()).post(new CacheCleanupTask(app, (byte)3));
         break;
      default:
         BookmarkStore bookmarkStore;
         try {
            DatabaseHolder.appContext = app.getApplicationContext();
            BoxStoreBuilder builder = DatabaseHolder.builder();
            builder.androidContext(app.getApplicationContext());
            BoxStore store = builder.build();
            bookmarkStore = new BookmarkStore(store);
         } catch (Throwable error) {
            Log.e("Database-open", "Opening the database failed", error);
            ClampUtils.startupError = error;
            // getMyMemoryState fills this object with the current process's importance, which the
            // check below reads.
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            // Only report the failure while the app is visible to the user
            if (processInfo.importance <= 200) {
               ObjectUtils.reportFatal(app, error);
            }

            // The process ends here, after the error is logged and kept in
            // ClampUtils.startupError; the fail call throws if exit ever returns.
            System.exit(0);
            Preconditions.fail("System.exit returned normally, while it was supposed to halt JVM.");
            return null;
         }

         // Reached only after a successful build, so ClampUtils never receives a store from a
         // failed open.
         ClampUtils.bookmarkStore = bookmarkStore;

         try {
            Application previousApplication = FaviconCache.application;
            FaviconCache.application = app;
            ScheduledExecutorService executor = FaviconCache.executor;
            executor.execute(new FaviconMaintenanceTask(app, (byte)0));
            // The first maintenance task runs as soon as the executor is free; the second runs
            // once, 30 seconds later.
            executor.schedule(new FaviconMaintenanceTask(app, (byte)1), 30L, TimeUnit.SECONDS);
         } catch (Exception faviconError) {
            Log.e("Database-open", "Favicons failed to start", faviconError);
         }

         DatabaseHolder holder = Database.Companion;
         Database.store = bookmarkStore;
         // Counting down only after Database.store is set lets threads waiting on the latch see
         // the opened store.
         Database.readyLatch.countDown();

         // The saved site settings go back into SitePrefsStore, where pages read them.
         try {
            SitePrefsStore.sitePrefs.putAll(DefaultSupplierFactory.siteSettings.loadAll());
         } catch (Exception sitePrefsError) {
            Log.e("Database-open", "Site settings failed to load", sitePrefsError);
         }

         try {
            int folderNone = BookmarksWidget.INITIAL_STATE;
            BookmarkRepository repository = Database.bookmarkRepository();
            BookmarkObserver task = new BookmarkObserver(app, (byte)2);
            BoxStore boxStore = repository.boxStore;
            // Subscribing to a closed store is refused here; the exception falls into the catch
            // below, which only logs it.
            if (boxStore.isClosed()) {
                throw new IllegalStateException("Store is closed");
            }
            SubscriptionBuilder subscription = boxStore.subscribe(BookmarkEntity.class);
            // onlyChanges drops the initial notification on subscribe, so the observer fires only
            // when bookmarks change afterwards.
            subscription.onlyChanges();
            subscription.observer(new DataObserverAdapter(task, (byte)1));
         } catch (Exception widgetError) {
            Log.e("Database-open", "Bookmarks widget failed to observe the bookmarks", widgetError);
         }
      }

      return Unit.INSTANCE;
   }
}
