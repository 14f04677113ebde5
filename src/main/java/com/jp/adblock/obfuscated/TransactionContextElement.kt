/*
 * Provides a coroutine context element that holds the dispatcher of a running database
 * transaction. The companion Key lets code find it with context[TransactionContextElement].
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Marks a coroutine context as running a database transaction and keeps the [dispatcher] the
 * transaction was started on, so work inside it stays on that dispatcher.
 */
class TransactionContextElement(@JvmField val dispatcher: CoroutineDispatcher) :
    AbstractCoroutineContextElement(Key) {

    /**
     * Using the companion as the key means a context holds at most one such element; adding
     * another replaces it.
     */
    companion object Key : CoroutineContext.Key<TransactionContextElement>
}
