package com.jp.adblock.obfuscated;

/**
 * Print requests of one page: how many were made in a row and when the last print job
 * finished, so that a page asking to print over and over is slowed down.
 */
public final class PrintState {
    /** Print attempts since the count was last reset. */
    public int attempts;
    /** Elapsed-realtime milliseconds when the last print job finished, or 0. */
    public long lastAttempt;
}
