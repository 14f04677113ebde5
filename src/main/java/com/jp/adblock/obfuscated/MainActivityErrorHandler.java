/*
 * Consumer bound to a MainActivity whose behaviour is chosen by kind. Kind 0 recovers from a
 * failed tab restore: it clears the restoring flag, schedules the flush task and refreshes the tab
 * UI. Any other kind ignores the received throwable and runs a MainActivityTask of kind 9, either
 * at once or queued behind the app lock.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;
import android.view.View;

import com.oh.bro.activity.MainActivity;

import java.util.function.Consumer;

public final class MainActivityErrorHandler implements Consumer {
    /**
     * 0 selects the restore-failure path; every other value takes the default branch.
     */
    public final byte kind;
    public final MainActivity activity;

    public MainActivityErrorHandler(MainActivity mainActivity, byte b) {
        this.kind = b;
        this.activity = mainActivity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                int i = MainActivity.scrollOffsetOverride;
                Log.e("MA", "restoreTabs failed", th);
                // The flag is cleared before any recovery step that could throw, so it is reset
                // even if the refresh below fails.
                this.activity.isRestoringTabs = false;
                // Removing callbacks before posting leaves one pending hide task, due 10,000 ms
                // later. With no bottom bar neither call runs, but hasPendingFlush is still set.
                MainActivityTask mainActivityTask = this.activity.flushRunnable;
                MainActivity mainActivity = this.activity;
                mainActivity.hasPendingFlush = true;
                View view = mainActivity.bottomBar;
                if (view != null) {
                    view.removeCallbacks(mainActivityTask);
                }
                View view2 = this.activity.bottomBar;
                if (view2 != null) {
                    view2.postDelayed(mainActivityTask, 10000L);
                }
                // The counter and UI refresh run inside their own try, so an exception from either
                // is logged rather than thrown out of accept.
                try {
                    TabManager tabManager = this.activity.tabsManager;
                    if (tabManager != null) {
                        tabManager.updateTabCounter();
                    }
                    TabManager tabManager2 = this.activity.tabsManager;
                    if (tabManager2 != null) {
                        tabManager2.refreshUi();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MA", "restoreTabs: recovery after failure also failed", e);
                    return;
                }
            default:
                // The throwable is not read; the failure only triggers the task.
                Throwable th2 = (Throwable) obj;
                AppLockGate appLockGate = this.activity.appLock;
                MainActivity mainActivity2 = this.activity;
                MainActivityTask mainActivityTask2 = new MainActivityTask(mainActivity2, (byte) 9);
                // While the gate is locked, the task is added to deferredActions instead of
                // running now.
                if (!appLockGate.isLocked()) {
                    mainActivityTask2.run();
                    return;
                } else {
                    appLockGate.deferredActions.add(mainActivityTask2);
                    return;
                }
        }
    }
}
