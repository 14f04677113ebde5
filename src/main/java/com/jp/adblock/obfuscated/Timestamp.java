/*
 * Derives the backup status from stored preferences and the count of running backups, and records
 * each backup's outcome. current() checks, in order, whether auto backup is off or has no folder,
 * whether a backup is running, whether the latest failure is newer than the latest success, and
 * how old that success is. update() writes the outcome, lowers the running count and posts a
 * change notification to the main thread.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

import com.jp.commons.preference.MyPrefMgr;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backup status. counter counts backups in progress, and the status is rebuilt from stored
 * preferences on each call.
 */
public abstract class Timestamp {
    /**
     * Any value above zero makes current() report a backup in progress.
     */
    public static final AtomicInteger counter = new AtomicInteger(0);
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final BackupState current() {
        String folderUri = MyPrefMgr.getBookmarksAutoBackupFolder();
        // A missing or empty folder counts as not configured, just like auto backup turned off.
        if (!MyPrefMgr.isAutoBackupData() || folderUri == null || folderUri.length() == 0) {
            return DefaultSupplierFactory.INSTANCE;
        }

        // A running backup outranks any stored success or failure.
        if (counter.get() > 0) {
            return ReaderModeHelper.TYPE_2;
        }

        long lastSuccess = MyPrefMgr.getLastSuccessfulBackupTime();
        long lastFailure = MyPrefMgr.getLastBackupFailureTime();

        // Strictly greater, so equal times fall through to the success checks.
        if (lastFailure > lastSuccess) {
            if (MyPrefMgr.isLastBackupFailureLocationLost()) {
                return NullAction.instance;
            }
            return new FailedResult(MyPrefMgr.getLastBackupFailureReason());
        }

        if (lastSuccess > 0) {
            long elapsed = System.currentTimeMillis() - lastSuccess;
            // 86,400,000 ms is 24 hours; a success 25 hours ago gives elapsed 90,000,000 and a
            // StaleResult.
            long threshold = 86400000L;
            if (elapsed > threshold) {
                return new StaleResult(lastSuccess);
            }
            return new HealthyStatus(lastSuccess);
        }
        // With no recorded success, time 0, the status is also stale.
        return new StaleResult(lastSuccess);
    }

    public static final void update(BackupResult state) {
        if (state instanceof DefaultInstance) {
            MyPrefMgr.setLastSuccessfulBackupTime(System.currentTimeMillis());
            // Resetting the failure time to 0 lets the new success win the comparison in
            // current().
            MyPrefMgr.setLastBackupFailureTime(0L);
            MyPrefMgr.setLastBackupFailureReason(null);
            MyPrefMgr.setLastBackupFailureLocationLost(false);
        } else if (state instanceof FailureResult) {
            // A failure leaves the last success time as it was.
            MyPrefMgr.setLastBackupFailureTime(System.currentTimeMillis());
            MyPrefMgr.setLastBackupFailureReason(((FailureResult) state).reason);
            MyPrefMgr.setLastBackupFailureLocationLost(((FailureResult) state).locationLost);
        } else if (state != null) {
            Errors.noBranchMatched();
            return;
        }

        // updateAndGet applies the operator atomically, retrying if another thread changes the
        // count meanwhile.
        counter.updateAndGet(new ClampDecrementOperator());
        notifyChanged();
    }

    public static final void notifyChanged() {
        // Posting runs the notification on the main thread whatever thread called.
        mainHandler.post(new BackupNotifyRunnable((byte) 2));
    }
}
