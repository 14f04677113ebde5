/*
 * Runs a blocking Callable on one dispatcher, then hands its result to onSuccess or its error to
 * onError on the callback dispatcher.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.function.Consumer

class CallbackRunner(
    private val dispatcher: CoroutineDispatcher,
    private val callbackDispatcher: MainCoroutineDispatcher,
    private val task: Callable<*>,
    private val onSuccess: Consumer<Any?>,
    private val onError: Consumer<Throwable>,
) {
    suspend fun run() {
        try {
            val result = withContext(dispatcher) { task.call() }
            withContext(callbackDispatcher) { onSuccess.accept(result) }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            // A throw from onSuccess also lands here, so onError can run after onSuccess has
            // started.
            withContext(callbackDispatcher) { onError.accept(throwable) }
        }
    }
}
