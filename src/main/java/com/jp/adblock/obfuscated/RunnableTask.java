/*
 * A Runnable whose kind byte picks its job for a BackupStatusView. Kind 0 sets the status to the
 * current Timestamp. Any other kind reposts the view's primary handler on its root view.
 */
package com.jp.adblock.obfuscated;

import android.os.SystemClock;
import android.view.View;

public final class RunnableTask implements Runnable {
    public final byte kind;
    public final BackupStatusView holder;

    public RunnableTask(BackupStatusView callbackHolder, byte b) {
        this.kind = b;
        this.holder = callbackHolder;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        BackupStatusView callbackHolder = this.holder;
        switch (b) {
            case 0:
                callbackHolder.setStatus(Timestamp.current());
                return;
            default:
                View view = (View) callbackHolder.root;
                RunnableTask runnableTask = (RunnableTask) callbackHolder.primaryHandler;
                // Pending copies are removed before posting, so this path leaves at most one copy
                // of the handler queued.
                view.removeCallbacks(runnableTask);
                long delay = 0L - SystemClock.uptimeMillis();
                // A negative delay is clamped to 0 before posting.
                view.postDelayed(runnableTask, delay >= 0L ? delay : 0L);
                return;
        }
    }
}
