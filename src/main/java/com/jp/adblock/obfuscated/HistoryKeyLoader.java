/*
 * Drives a loading run one tab at a time. Each idle pass asks the suppliers afresh and calls
 * readStarted before a disk read, and deliver hands the result on and queues the next pass. The
 * fields running, position, seen and pendingCount hold the run's shared state and are changed
 * through these calls. finish clears running only when no read is still out, so a run cannot end
 * while an answer is on its way.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Looper;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Reads, one tab per idle pass of the main looper, the saved back/forward history of tabs that
 * keep it only on disk, and hands each history to the tab manager so it is held in memory.
 * Started by TabManager.startHistoryKeyLoader; each pass is a HistoryKeyCatchUpHandler.
 */
public final class HistoryKeyLoader {
    public final Context context;
    /** Answers whether the run may go on (a Boolean); asked on every pass. */
    public final Function0 enabledSupplier;
    /** Answers the tabs to look at (an Iterable of TabModel); asked on every pass. */
    public final Function0 tabsSupplier;
    /** Takes a tab and its history bytes (null when none could be read). */
    public final Function2 onHistoryLoaded;
    /**
     * True while a run is going: deliver queues a further pass only while it holds, and only
     * finish clears it.
     */
    public boolean running;
    /** How many tabs were handled since the run started. */
    public int position;
    /** The history keys of the tabs already handled in this run. */
    public final HashSet seen = new HashSet<>();
    /** Disk reads started and not yet answered. */
    public int pendingCount;

    public HistoryKeyLoader(Context context, Function0 enabledSupplier, Function0 tabsSupplier, Function2 onHistoryLoaded) {
        this.context = context;
        this.enabledSupplier = enabledSupplier;
        this.tabsSupplier = tabsSupplier;
        this.onHistoryLoaded = onHistoryLoaded;
    }

    /** Called by the catch-up handler before it starts a disk read. */
    public final void readStarted() {
        pendingCount++;
    }

    /**
     * One tab's history arrived (on the main thread): hands it over and schedules the next pass
     * while the run is still going.
     */
    public final void deliver(TabModel tab, byte[] history, boolean fromDisk) {
        // Only disk reads were counted by readStarted, so only they are taken off, and the guard
        // keeps the count from going below zero.
        if (fromDisk && pendingCount > 0) {
            pendingCount--;
        }
        // Grows for every tab handed over, whether its history came from disk or not.
        position++;
        onHistoryLoaded.invoke(tab, history);
        if (running) {
            // Each pass gets a fresh idle handler, so the next read waits until the main looper
            // has nothing else queued and loading does not hold up drawing or input.
            Looper.getMainLooper().getQueue().addIdleHandler(new HistoryKeyCatchUpHandler(this));
        }
    }

    /**
     * Ends the run. With reads still pending the run stays marked running, so it is not started a
     * second time; the last answered read schedules a pass that finds no tab and ends it.
     */
    public final void finish(boolean pending) {
        // Only a call with nothing pending clears the flag; once it is cleared, deliver stops
        // queueing further passes.
        if (!pending) {
            running = false;
        }
    }
}
