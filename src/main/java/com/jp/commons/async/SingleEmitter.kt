/*
 * Callback contract that delivers a deferred action's single value or its failure.
 */
package com.jp.commons.async

/** Handed to an [Async.singleDeferred] action, which passes it one result or an error. */
interface SingleEmitter<T> {
    fun item(value: T)

    fun error(throwable: Throwable)
}
