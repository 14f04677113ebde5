/*
 * Both entry points build a FilterStatusCoroutine with the counts and run its body at once by
 * calling invokeSuspend on the caller's thread. Nothing is launched or scheduled. showFailedLists
 * is showListStatus with a stale count of zero.
 */
package com.jp.adblock.obfuscated

import android.content.Context

/**
 * Tells the user about problems with their filter lists in a toast, through the status body of
 * FilterStatusCoroutine. Call on the main thread.
 */
object FilterStatusNotifier {
    /** How many custom filter lists failed to update. */
    @JvmStatic
    fun showFailedLists(context: Context, failedCount: Int) {
        showListStatus(context, failedCount, 0)
    }

    /** How many lists failed, or, when none failed, how many have not been updated for long. */
    @JvmStatic
    fun showListStatus(context: Context, failedCount: Int, staleCount: Int) {
        FilterStatusCoroutine(context, failedCount, staleCount, null, 0.toByte()).invokeSuspend(Unit)
    }
}
