/*
 * Each source owns one DownloadTask, made at construction and never replaced.
 */
package com.jp.adblock.obfuscated;

/**
 * The producer side of a task: whoever holds it completes task, and listeners added to task are
 * told once it completes.
 */
public final class TaskSource {
    public final DownloadTask task = new DownloadTask();
}
