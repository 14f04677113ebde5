/*
 * Mutable holder with no logic of its own; each field stays null until DownloadManager assigns it.
 */
package com.jp.adblock.obfuscated;

/**
 * What a running download session reports through, bound by DownloadManager just before the
 * session starts: the repository that stores the item's progress, the listener told of changes,
 * and the lock that keeps those reports in order.
 */
public final class ItemCallbacks {
    public DownloadRepository repository;
    public ChangeListener2 listener;
    public Object lock;
}
