/*
 * Runs one of nineteen numbered MainActivity jobs chosen by actionId, from restarting the app
 * through ProcessPhoenix to auto-backup, launcher shortcuts, opening the first tab, post-restore
 * notices and app bar alignment; any other id moves the favicon folder. Jobs chain by creating new
 * instances with another id: case 0 hands the restart to the UI thread as case 1, case 3 starts
 * case 2 on its own thread, case 11 posts cases 4 and 17 to the bottom bar, and case 18 runs or
 * defers case 10 behind the app lock. The cases share state only through MainActivity fields, its
 * tab manager and MyPrefMgr preferences.
 */
package com.jp.adblock.obfuscated;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.processphoenix.PhoenixActivity;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.backup.SimpleBackupRestoreManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import kotlinx.coroutines.BuildersKt;

import np.NPFog;

public final class MainActivityTask implements Runnable {
   /**
    * Selects the branch in run; ids 0 through 18 have their own case and every other value,
    * negatives included, runs the favicon move in the default branch.
    */
   public final byte actionId;
   public final MainActivity activity;

   public MainActivityTask(MainActivity activity, byte actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.actionId) {
      case 0:
         // runOnUiThread runs case 1 at once when already on the UI thread and posts it otherwise,
         // so the restart always starts its activity from the UI thread.
         activity.runOnUiThread(new MainActivityTask(activity, (byte)1));
         break;
      case 1:
         // A finishing or destroyed activity skips the restart entirely.
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // When the package manager has no launch intent, an explicit MAIN/LAUNCHER intent
            // aimed at MainActivity is built instead.
            if (launchIntent == null) {
               launchIntent = (new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.LAUNCHER").setClass(activity, MainActivity.class);
            }

            Intent[] restartIntents = new Intent[]{launchIntent.putExtra("com.oh.bro.extra.APP_RESTART", true)};
            restartIntents[0].addFlags(268468224);
            Intent phoenixIntent = new Intent(activity, PhoenixActivity.class);
            phoenixIntent.addFlags(268435456);
            // PhoenixActivity from ProcessPhoenix takes the intents to start and the process id to
            // end from these two extras, so the key strings must match what it reads.
            phoenixIntent.putParcelableArrayListExtra("phoenix_restart_intents", new ArrayList<>(Arrays.asList(restartIntents)));
            phoenixIntent.putExtra("phoenix_main_process_pid", android.os.Process.myPid());
            activity.startActivity(phoenixIntent);
         }
         break;
      case 2: {
         // Runs on the thread started by case 3 and blocks it in runBlocking until the backup
         // coroutine returns.
         Context context = activity;
         // From here on, every path calls Timestamp.update exactly once: with the
         // result, or with null when skipped or when even the failure record cannot be built.
         Timestamp.counter.incrementAndGet();
         Timestamp.notifyChanged();
         FailureResult failure = null;

         // The labeled block lets both skip paths break out to the single Timestamp.update(null)
         // below, while finished and failed backups leave through the break at the end of the
         // block.
         backup: {
            BackupResult result;
            try {
               String folder = MyPrefMgr.getBookmarksAutoBackupFolder();
               // An unset or empty folder means the backup has no destination, so the run is
               // skipped.
               if (folder == null || folder.length() == 0) {
                  break backup;
               }

               Uri uri = Uri.parse(folder);
               // toMutableSet gives a new set, so items can be removed without altering the parsed
               // selection.
               Set items = kotlin.collections.CollectionsKt.toMutableSet(BackupSelection.parse(MyPrefMgr.getAutoBackupSelectedItems()).items);
               // Data that is wiped on exit is not worth backing up
               if (MyPrefMgr.isCloseTabsWhenExit()) {
                  items.remove(SimpleBackupRestoreManager.BackupItemType.TABS);
               }

               if (MyPrefMgr.isClearHistoryWhenExit()) {
                  items.remove(SimpleBackupRestoreManager.BackupItemType.HISTORY);
               }

               // Example: a selection of only TABS and HISTORY with both exit-clear preferences on
               // leaves an empty set, and the run is skipped.
               if (items.isEmpty()) {
                  break backup;
               }

               BackupSelection selection = new BackupSelection(items);
               BackupCoroutine task = new BackupCoroutine(context, uri, selection, null, (byte)4);
               // runBlocking on the IO dispatcher waits for the coroutine and returns its result,
               // which is cast to BackupResult.
               result = (BackupResult) BuildersKt.runBlocking(CoroutineDispatchers.IO, task);
            } catch (Throwable error) {
               // Any throwable in the try, including failures reading preferences or parsing the
               // selection, becomes a FailureResult with a null reason and is recorded like a
               // normal failure.
               try {
                  Log.e("MainActivity", "Auto-backup failed", error);
                  result = new FailureResult(null, false);
               } catch (Throwable inner) {
                  // If even logging or building the failure record throws, the timestamp is still
                  // updated before the error is rethrown.
                  Timestamp.update(null);
                  throw inner;
               }
            }

            Timestamp.update(result);
            if (result instanceof FailureResult) {
               failure = (FailureResult)result;
            }

            // Only failures reach the toast; a successful result just updates the timestamp.
            if (failure != null) {
               try {
                  String reason = failure.reason;
                  String message;
                  // A reason is formatted into the message; with no reason, or a null formatted
                  // string, the generic message is used, so failures caught above always get the
                  // generic text.
                  if (reason != null) {
                     message = context.getString(NPFog.d(2139269671), new Object[]{reason});
                     if (message == null) {
                        message = context.getString(NPFog.d(2139269869));
                     }
                  } else {
                     message = context.getString(NPFog.d(2139269869));
                  }

                  // Toast errors are swallowed so a display problem cannot break the backup thread
                  // after the result is recorded.
                  AppUtils.showToast(context, message);
               } catch (Throwable ignored) {
               }
            }
            break;
         }

         Timestamp.update(null);
         break;
      }
      case 3:
         // Starts case 2 only when auto-backup is on, the tab manager is not busy and a folder is
         // set.
         if (MyPrefMgr.isAutoBackupData()) {
            TabManager tabsManager = activity.tabsManager;
            if (tabsManager != null && tabsManager.busy) {
               Log.w("MainActivity", "Auto-backup skipped: this launch's session file was corrupt, so the in-memory tabs are not the real session. Preserving the existing backup.");
            } else {
               String folder = MyPrefMgr.getBookmarksAutoBackupFolder();
               if (folder != null && folder.length() != 0) {
                  long lastBackup = MyPrefMgr.getLastSuccessfulBackupTime();
                  long now = System.currentTimeMillis();
                  // Back up at most once every 8 hours
                  if (lastBackup <= 0L || now - lastBackup >= 28800000L) {
                     // A separate thread is used because case 2 blocks until the backup finishes.
                     new Thread(new MainActivityTask(activity, (byte)2)).start();
                  }
               }
            }
         }
         break;
      case 4:
         // The guide opens only while auto-open is still due, no guide is showing and the activity
         // can show UI; each opening raises the stored auto-open count by one.
         if (UiHelpers.shouldAutoOpenQuickGuide() && UiHelpers.quickGuide == null && activity.canShowUi(true) && UiHelpers.shouldAutoOpenQuickGuide() && UiHelpers.quickGuide == null) {
            MyPrefMgr.setQuickGuideAutoOpens(MyPrefMgr.getQuickGuideAutoOpens() + 1);
            UiHelpers.showQuickGuide(activity, 0);
         }
         break;
      case 5:
         // Full screen is applied when the preference or a runtime request asks for it, unless it
         // is suppressed or the activity is going away.
         if ((MyPrefMgr.isInFullScreenMode() || activity.fullScreenRequested) && !activity.fullScreenSuppressed && !activity.isFinishing() && !activity.isDestroyed()) {
            MyScreen.setFullScreen(activity, true);
         }
         break;
      case 6:
         activity.refreshSections();
         break;
      case 7:
         activity.flushPendingState();
         break;
      case 8: {
         Iterable actions = ShortcutActions.ACTIONS;
         // collectionSizeOrDefault presizes the list to the action count, or to 10 when the
         // iterable is not a collection.
         ArrayList<ShortcutInfo> shortcuts = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(actions, 10));
         for (String action : (Iterable<String>)actions) {
            ShortcutInfo shortcut;
            switch (action) {
               case "oh.intent.action.shortcut_new_tab":
                  shortcut = ShortcutActions.createShortcut(activity, action, R.string.search_hint, R.drawable.shortcut_search);
                  break;
               case "oh.intent.action.shortcut_downloads":
                  shortcut = ShortcutActions.createShortcut(activity, action, R.string.downloads, R.drawable.shortcut_downloads);
                  break;
               case "oh.intent.action.shortcut_new_private_tab":
                  shortcut = ShortcutActions.createShortcut(activity, action, R.string.new_private_tab, R.drawable.shortcut_new_private_tab);
                  break;
               // Any action not matched above gets the paste-and-go label and icon.
               default:
                  shortcut = ShortcutActions.createShortcut(activity, action, R.string.paste_and_go, R.drawable.shortcut_paste_and_go);
                  break;
            }
            shortcuts.add(shortcut);
         }

         try {
            ShortcutActions.setDynamicShortcuts(activity, shortcuts);
         } catch (Exception error) {
            Log.w("LauncherShortcuts", "publish failed", error);
         }
         break;
      }
      case 9:
         // homeLaidOut is set before the tab decision, whichever branch runs.
         activity.homeLaidOut = true;
         // isOnTheFlyOpen is one-shot. If an incoming intent already opened a tab on the fly,
         // the flag is cleared instead of opening another blank tab.
         if (activity.isOnTheFlyOpen) {
            activity.isOnTheFlyOpen = false;
         } else {
            activity.openTab(null);
         }
         break;
      case 10:
         activity.homeLaidOut = true;
         // Same result as case 9, with the branches written in the opposite order.
         if (!activity.isOnTheFlyOpen) {
            activity.openTab(null);
         } else {
            activity.isOnTheFlyOpen = false;
         }
         break;
      case 11: {
         // TabManager.finishRestore has shown the restored tabs and refreshed the tab count.
         activity.onTabsRestored();

         // Showing the free-blocking dialog breaks out of this block, so the buy reminder and
         // proxy notice wait for a later restore.
         notices: {
            if (!MyPrefMgr.isFreeBlockingNoticeDone()) {
               // The notice is marked done before the checks, so it is considered only once even
               // when ads are already blocked or premium is paid.
               MyPrefMgr.setFreeBlockingNoticeDone(true);
               if (!MyPrefMgr.isAdBlocked() && !MyPrefMgr.isPaidPremium()) {
                  AppUtils2.createDialog(activity, activity.getString(NPFog.d(2139269202)), R.drawable.ic_shield_check_outline, activity.getString(NPFog.d(2139270887)), 0, activity.getString(R.string.later), new ResultHandler(activity, (byte)8)).show(false);
                  break notices;
               }
            }

            if (!MyPrefMgr.isOkToProvidePremiumFeature()) {
               MyPrefMgr prefs = MyPrefMgr.INSTANCE;
               long lastShown = prefs.getBuyReminderLastShowedDate();
               long now = System.currentTimeMillis();
               // The reminder repeats only when daysBetween reports more than 4 days, and the new
               // date is stored before the dialog shows.
               if (BackupCrypto.daysBetween(lastShown, now) > 4L) {
                  prefs.setBuyReminderLastShowedDate(now);
                  AppUtils2.createDialog(activity, activity.getString(NPFog.d(2139270909)), R.drawable.ic_play_store, activity.getString(NPFog.d(2139269185)), R.drawable.ic_arrow_forward_black_24dp, activity.getString(R.string.later), new ResultHandler(activity, (byte)7)).show(false);
               }
            }

            if (MyPrefMgr.isCustomProxyTurnedOffNotice()) {
               // The flag is cleared first, so the proxy notice shows once per time it is set.
               MyPrefMgr.setCustomProxyTurnedOffNotice(false);
               AppUtils2.createSimpleDialog(activity, activity.getString(NPFog.d(2139269934)), 0, activity.getString(NPFog.d(2139269465)), new StaticCallbacks((byte)4)).show(false);
            }
         }

         Intent intent = activity.getIntent();
         // Handling of the launch intent is posted to the tab container, so it runs on a later
         // pass of the UI loop, after this case returns.
         activity.tabsManager.tabContainer.post(new PreviewSaveCallback((byte) 3, activity, intent, true));
         if (UiHelpers.shouldAutoOpenQuickGuide()) {
            View rootView = activity.bottomBar;
            if (rootView != null) {
               // Case 4 rechecks the guide conditions when it runs 1.5 seconds later, so state
               // changes during the delay are respected.
               rootView.postDelayed(new MainActivityTask(activity, (byte)4), 1500L);
            }
         }

         View rootView = activity.bottomBar;
         rootView.post(new MainActivityTask(activity, (byte)17));
         activity.isRestoringTabs = false;
         TabManager tabsManager = activity.tabsManager;
         // The save works on snapshots of the tabs built here on the calling thread; only the
         // writing goes to the background executor.
         tabsManager.saveTabs();
         // Removing any pending flush before posting restarts the 10-second delay instead of
         // queuing a second flush.
         MainActivityTask idleTask = activity.flushRunnable;
         activity.hasPendingFlush = true;
         if (activity.bottomBar != null) {
            activity.bottomBar.removeCallbacks(idleTask);
         }

         if (activity.bottomBar != null) {
            activity.bottomBar.postDelayed(idleTask, 10000L);
         }
         break;
      }
      case 12:
         activity.refreshHomeCornerGutters();
         break;
      case 13: {
         View appBar = activity.appBarLayout;
         ViewGroup.LayoutParams layoutParams = appBar != null ? appBar.getLayoutParams() : null;
         CoordinatorLayout.LayoutParams params = layoutParams instanceof CoordinatorLayout.LayoutParams ? (CoordinatorLayout.LayoutParams)layoutParams : null;
         CoordinatorLayout.Behavior behavior = params != null ? params.behavior : null;
         OffsetBehavior appBarBehavior = behavior instanceof AppBarLayout.Behavior ? (AppBarLayout.Behavior)behavior : null;
         // Without the bar or an AppBarLayout.Behavior there is nothing to align, so the pending
         // flag is cleared and the case ends.
         if (appBar == null || appBarBehavior == null) {
            activity.homeAlignPending = false;
            break;
         }

         activity.lastTouchTime = SystemClock.uptimeMillis() + 800L;
         MainActivityAction action = new MainActivityAction(activity, (byte)11);
         // The action runs at once when the bar is laid out with no layout pending; otherwise it
         // waits for the bar's next layout change.
         if (appBar.isLaidOut() && !appBar.isLayoutRequested() || appBar.isLaidOut() && !appBar.isLayoutRequested()) {
            action.invoke();
         } else {
            appBar.addOnLayoutChangeListener(new LayoutChangeAdapter(action, (byte)2));
         }
         break;
      }
      case 14:
         activity.updateAppBarScroll();
         break;
      case 15: {
         View appBar = activity.appBarLayout;
         if (appBar != null) {
            ViewGroup.LayoutParams layoutParams = appBar.getLayoutParams();
            CoordinatorLayout.LayoutParams params = layoutParams instanceof CoordinatorLayout.LayoutParams ? (CoordinatorLayout.LayoutParams)layoutParams : null;
            CoordinatorLayout.Behavior behavior = params != null ? params.behavior : null;
            OffsetBehavior appBarBehavior = behavior instanceof AppBarLayout.Behavior ? (AppBarLayout.Behavior)behavior : null;
            if (appBarBehavior != null) {
               // computeHomeScrollOffset derives the target from the current offset, and the
               // setter is called only when the two differ.
               int target = activity.computeHomeScrollOffset(appBarBehavior.getTopAndBottomOffset());
               if (target != appBarBehavior.getTopAndBottomOffset()) {
                  // Before the behavior has laid the bar out, the offset is stored as pending
                  // instead of being applied.
                  appBarBehavior.setTopAndBottomOffset(target);
               }
            }
         }
         break;
      }
      case 16:
         // Skips the dialog for a finishing or destroyed activity.
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            AppUtils2.createDialog(activity, activity.getString(NPFog.d(2139269819)), R.drawable.ic_play_store, activity.getString(NPFog.d(2139269818)), R.drawable.ic_arrow_forward_black_24dp, activity.getString(R.string.later), new ResultHandler(activity, (byte)9)).show(false);
         }
         break;
      case 17:
         activity.tabsManager.refreshUi();
         break;
      case 18: {
         AppLockGate appLock = activity.appLock;
         MainActivityTask task = new MainActivityTask(activity, (byte)10);
         // While the app lock is engaged, the tab opening of case 10 is queued on the lock's
         // deferred actions instead of running now.
         if (!appLock.isLocked()) {
            task.run();
         } else {
            appLock.deferredActions.add(task);
         }
         break;
      }
      default:
         // Move favicons from the old files folder to the cache location
         try {
            // renameTo moves the whole folder in one step; its result is not checked and
            // exceptions are swallowed, so a move that does not happen causes no error.
            File legacyDir = new File(activity.getFilesDir(), "favicons");
            Application application = activity.getApplication();
            File cacheDir = FileIntents.Companion.getFaviconCacheDir(application);
            if (legacyDir.exists()) {
               legacyDir.renameTo(cacheDir);
            }
         } catch (Exception ignored) {
         }
      }

   }
}
