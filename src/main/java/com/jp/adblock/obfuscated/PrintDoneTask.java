/*
 * Clears the shared WebShareBridge.lastPrintTime only while it still equals this task's token, so
 * a newer print's time survives, then stamps timing.lastAttempt and posts "printDone".
 */
package com.jp.adblock.obfuscated;

import android.os.SystemClock;

public final class PrintDoneTask implements Runnable {
    public final PrintState timing;
    public final JsCallback log;
    public final long token;

    public PrintDoneTask(long token, PrintState timing, JsCallback log) {
        this.token = token;
        this.timing = timing;
        this.log = log;
    }

    @Override
    public final void run() {
        if (WebShareBridge.lastPrintTime == token) {
            WebShareBridge.lastPrintTime = 0;
        }

        // Record when the print job reported done.
        timing.lastAttempt = SystemClock.elapsedRealtime();
        log.postMessage("printDone");
    }
}
