/*
 * Lists a download's states, each with a stored number. New constants must go at the end with the
 * next number, or stored numbers would point at other states.
 */
package com.jp.adblock.obfuscated;

/**
 * Where a download stands. value is the number stored with the download; it equals the
 * constant's position, which Codec.statusFromValue relies on.
 */
public enum DownloadStatus {
    NONE(0),
    QUEUED(1),
    DOWNLOADING(2),
    PAUSED(3),
    COMPLETED(4),
    CANCELLED(5),
    FAILED(6),
    REMOVED(7),
    DELETED(8),
    ADDED(9);

    public final int value;

    DownloadStatus(int value) {
        this.value = value;
    }
}
