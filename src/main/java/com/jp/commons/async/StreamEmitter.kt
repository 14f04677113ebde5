/*
 * Push-style sink through which a stream action delivers a sequence of values and its terminal
 * outcome.
 */
package com.jp.commons.async

/** Handed to an [Async.stream] action, which passes it items, then completes or fails. */
interface StreamEmitter<T> {
    fun next(item: T)

    fun complete()

    fun error(throwable: Throwable)
}
