/*
 * A plain mutable holder. PagePreview keeps it as pendingScroll, and ScrollCaptureJob compares it
 * by identity to tell its own capture from a newer one.
 */
package com.jp.adblock.obfuscated;

/**
 * A page preview capture in progress: whether it appends to the earlier parts, whether the user
 * started it, the scroll collected while it runs (the page itself stays put; the capture scrolls
 * it by that much), and whether the capture scrolls the page on its own. A touch on the page turns
 * auto-scroll off, and a capture the user started scrolls only as the user does.
 */
public final class ScrollState {
    public boolean append;
    public boolean manual;
    public float offset;
    public boolean autoScroll = true;
    /** Set by the stop button: the capture ends at the part scrolled to so far. */
    public boolean stopRequested;
}
