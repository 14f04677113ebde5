/*
 * Callback contract through which a completable action reports that it finished or failed.
 */
package com.jp.commons.async

/** Handed to an [Async.completable] action, which calls exactly one of these when it is done. */
interface CompletionSignal {
    fun complete()

    fun error(throwable: Throwable)
}
