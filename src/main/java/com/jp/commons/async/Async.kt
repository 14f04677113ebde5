package com.jp.commons.async

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Async is a lightweight helper for running background tasks with multiple threads and delivering
 * their results back on another dispatcher.
 *
 * To use Async we merely call one of its functions that best suits our needs, passing in what is to
 * be executed on a background thread and then either being informed of the result via callback
 * or consuming the returned [Job] as we need. If for whatever reason we can't return the result
 * directly, then we can emit items from within the action lambda (see [CompletionSignal],
 * [StreamEmitter] or [SingleEmitter]) and then handle that same data via callback.
 *
 * To run something on a background thread is as simple as:
 * Async.run { foo.updateBar() }
 *
 * By default Async includes 3 different [CoroutineDispatcher]s that are directly accessible to clients:
 *
 * 1. [io]: Single-threaded, the default for the actions.
 * 2. [worker]: 4 threads, for more compute intense tasks.
 * 3. [main]: The main thread dispatcher, the default for the callbacks.
 *
 * A new single-threaded dispatcher can be created with [newSingleThreadDispatcher].
 *
 * The [Job] produced by the functions of Async is a child of the SupervisorJob of [scope], so a failing
 * job doesn't cancel the others. Jobs can be canceled individually.
 */
object Async {

    /**
     * One thread, so actions run here one at a time in submission order and a long action delays
     * every later one.
     */
    @JvmField
    val io: CoroutineDispatcher = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "async-io")
    }.asCoroutineDispatcher()

    /**
     * All four threads share the name "async-worker", so thread dumps can't tell them apart by
     * name.
     */
    @JvmField
    val worker: CoroutineDispatcher = Executors.newFixedThreadPool(4) { runnable ->
        Thread(runnable, "async-worker")
    }.asCoroutineDispatcher()

    // The platform's main thread dispatcher.
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main

    /*
     The SupervisorJob keeps a failing job from canceling the other jobs of this scope. Jobs are
     started on the immediate main dispatcher unless a dispatcher is given.
     */
    @JvmField
    @Suppress("EXPERIMENTAL_API_USAGE")
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)


    /**
     * Returns a new single-threaded dispatcher. This is a convenience function calling:
     *
     * ```
     * Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "async-single"))
     * .asCoroutineDispatcher()
     * ```
     */
    @JvmStatic
    fun newSingleThreadDispatcher(): CoroutineDispatcher {
        // Each call creates a new executor and thread; Async keeps no reference to it, so the
        // caller owns it.
        return Executors.newSingleThreadExecutor { r -> Thread(r, "async-single") }.asCoroutineDispatcher()
    }

    /**
     * Runs [action] on [dispatcher] without any callback.
     */
    @JvmStatic
    @JvmOverloads
    fun run(dispatcher: CoroutineDispatcher = io, action: Runnable): Job {
        // The Job is a child of the SupervisorJob, so an exception from action fails only this Job
        // and goes to the scope's exception handling.
        return scope.launch(dispatcher) {
            action.run()
        }
    }


    // private functions

    private fun dispatchNow(dispatcher: CoroutineDispatcher, block: () -> Unit) {
        // This launch is a child of scope, not of the calling Job, so the block itself has to
        // check whether the stream Job was canceled. Delivery order follows the next calls
        // only when observeOn is single-threaded.
        scope.launch (dispatcher) {
            block()
        }
    }

    /**
     * Returns null when block finished normally and the thrown Throwable otherwise, Errors
     * included; cancellation is rethrown so no result is delivered.
     */
    private suspend fun runAction(dispatcher: CoroutineDispatcher, block: () -> Unit): Throwable? {
        return try {
            withContext(dispatcher) {
                block()
            }
            // Normal return doesn't mean a signal was sent; the action may still signal later from
            // another thread.
            null
        } catch(exception: CancellationException) {
            // if the job was canceled while this block is executing,
            // we don't want the await method to happen, so pass through:
            throw exception
        } catch (exception: Throwable) {
            exception
        }
    }


    // -----------------------------------------------------------------------------------------
    // 1. No data expected
    // -----------------------------------------------------------------------------------------

    /**
     * Runs [action] on [subscribeOn]. The [action] has to call [CompletionSignal.complete] or
     * [CompletionSignal.error], the [Job] waits until one of them is called. Exceptions thrown by
     * [action] are passed to [CompletionSignal.error]. Only the first signal counts, it is delivered
     * to [onComplete] or [onError] on [observeOn].
     */
    @JvmStatic
    @JvmOverloads
    fun completable(
        subscribeOn: CoroutineDispatcher = io,
        observeOn: CoroutineDispatcher = main,
        action: Consumer<CompletionSignal>,
        onComplete: Runnable? = null,
        onError: Consumer<Throwable>? = null)
            : Job {

        // done.await suspends until the first signal, so an action that never signals leaves the
        // Job active until it is canceled.
        val done = CompletableDeferred<Result<Unit>>()
        // The first of complete or error wins, from any thread; later calls are ignored.
        val delivered = AtomicBoolean(false)
        val signal = object : CompletionSignal {
            // we only want to complete once
            override fun complete() {
                if (delivered.compareAndSet(false, true)) {
                    done.complete(Result.success(Unit))
                }
            }
            override fun error(throwable: Throwable) {
                if (delivered.compareAndSet(false, true)) {
                    done.complete(Result.failure(throwable))
                }
            }
        }

        // No dispatcher is given, so the coroutine starts on Main.immediate and the action itself
        // runs on subscribeOn through runAction.
        return scope.launch {
            // set dispatcher, call the action, and unless it was canceled, send the result
            // back on the provided thread

            // exceptions thrown by the action are delivered as an error
            runAction(subscribeOn) { action.accept(signal) }?.let {
                // This counts only if nothing was signaled yet; a throw after complete() is
                // dropped.
                signal.error(it)
            }

            // If the job was canceled, runAction rethrows and we never get here.
            val result = done.await()
            // Exceptions thrown by onComplete or onError aren't caught here and fail this Job.
            withContext(observeOn) {
                // unpack the provided Throwable and signal the consumer
                result.fold(
                        { onComplete?.run() }, { onError?.accept(it) }
                )
            }
        }
    }


    // -----------------------------------------------------------------------------------------
    // 2. A single item expected
    // -----------------------------------------------------------------------------------------

    /**
     * Runs a client provided [onItem] with the returning value of [action] executed on [subscribeOn]
     * and [onItem] executed on [observeOn].
     *
     * If the call is canceled, the client won't receive any fn invocation, in accord with general usage.
     * If however the call completed before [Job.cancel] was called then it isn't possible to forcefully
     * discard the result.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> single(
            subscribeOn: CoroutineDispatcher = io,
            observeOn: CoroutineDispatcher = main,
            action: Callable<T>,
            onItem: Consumer<T>? = null,
            onError: Consumer<Throwable>? = null): Job {

        return scope.launch {
            // The try covers both the action and onItem, so an exception from onItem is also
            // reported to onError.
            try {
                val value = withContext(subscribeOn) {
                    action.call() // throws
                }

                // an exception thrown by 'action' or 'onItem' is passed to 'onError'
                withContext(observeOn) {
                    // If the Job is canceled before this runs, withContext throws
                    // CancellationException and onItem isn't called.
                    onItem?.accept(value)
                }

            } catch (exception: CancellationException) {
                // cancellation is not an error, let it propagate
                throw exception

            } catch (throwable: Throwable)
            {
                // With onError null the exception is dropped; an exception thrown by onError
                // itself fails the Job.
                withContext(observeOn) {
                    onError?.accept(throwable)
                }
            }
        }
    }

    /**
     * Runs [action] on [subscribeOn] and delivers the value it passes to [SingleEmitter.item] to
     * [onItem] on [observeOn].
     *
     * If the call is canceled, the client won't receive any fn invocation, in accord with general usage.
     * If however the call completed before [Job.cancel] was called then it isn't possible to forcefully
     * discard the result.
     *
     * Works like [single], but the result is delivered through the [SingleEmitter]; only the first call
     * to SingleEmitter.item or SingleEmitter.error counts. Exceptions thrown by [action] are passed to
     * SingleEmitter.error. It is still possible to call [Job.cancel].
     */
    @JvmStatic
    @JvmOverloads
    fun <T> singleDeferred(
            subscribeOn: CoroutineDispatcher = io,
            observeOn: CoroutineDispatcher = main,
            action: Consumer<SingleEmitter<T>>,
            onItem: Consumer<T>? = null,
            onError: Consumer<Throwable>? = null): Job {

        val done = CompletableDeferred<Result<T>>()
        // The first of item or error wins, from any thread; later calls are ignored.
        val delivered = AtomicBoolean(false)
        val emitter = object : SingleEmitter<T> {
            // we only want to complete once
            override fun error(throwable: Throwable) {
                if (delivered.compareAndSet(false, true)) {
                    done.complete(Result.failure(throwable))
                }
            }
            override fun item(value: T) {
                if (delivered.compareAndSet(false, true)) {
                    done.complete(Result.success(value))
                }
            }
        }

        return scope.launch {
            // An exception from the action becomes the error only if no item or error was emitted
            // before it.
            runAction(subscribeOn) { action.accept(emitter) }?.let {
                // exceptions thrown by the action are delivered as an error
                emitter.error(it)
            }

            val result = done.await()
            // Exceptions thrown by onItem or onError aren't caught here and fail this Job.
            withContext(observeOn) {
                // unpack the provided Throwable and signal the consumer
                result.fold(
                        { onItem?.accept(it) }, { onError?.accept(it) }
                )
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // 3. Many items expected
    // -----------------------------------------------------------------------------------------

    /**
     * Runs [action] on [subscribeOn]. Every item passed to [StreamEmitter.next] is delivered to
     * [onNext] on [observeOn] until the emitter has been completed or failed, after which
     * [onComplete] or [onError] is called on [observeOn].
     *
     * The underlying [Job] doesn't complete until [StreamEmitter.complete] or [StreamEmitter.error]
     * has been called. Exceptions thrown by [action] are passed to [StreamEmitter.error].
     */
    @JvmStatic
    @JvmOverloads
    fun <T> stream(
            subscribeOn: CoroutineDispatcher = io,
            observeOn: CoroutineDispatcher = main,
            action: Consumer<StreamEmitter<T>>,
            onNext: Consumer<T>? = null,
            onComplete: Runnable? = null,
            onError: Consumer<Throwable>? = null): Job {

        val done = CompletableDeferred<Result<Unit>>()
        val delivered = AtomicBoolean(false)
        lateinit var job: Job

        val emitter = object : StreamEmitter<T> {
            // items are forwarded immediately, the closing signals go through 'done'

            override fun next(item: T) {
                // Checked without locking: items after complete or error are dropped, but a next
                // racing with complete may still be delivered, possibly after onComplete.
                when (delivered.get() || job.isCancelled) {
                    true -> {
                        /* ignore */
                    }
                    else -> dispatchNow(observeOn) { if (!job.isCancelled) onNext?.accept(item) }
                }
            }
            override fun complete() {
                if (delivered.compareAndSet(false, true)) {
                    done.complete(Result.success(Unit))
                }
            }
            override fun error(throwable: Throwable) {
                if (delivered.compareAndSet(false, true)) {
                    done.complete(Result.failure(throwable))
                }
            }
        }

        // The Job stays active until complete or error is signaled and the final callback has run.
        job = scope.launch(start = CoroutineStart.LAZY) {
            runAction(subscribeOn) { action.accept(emitter) }?.let {
                emitter.error(it)
            }

            val result = done.await()
            // With a single-threaded observeOn, onComplete or onError is queued after every onNext
            // dispatched before the closing signal.
            withContext(observeOn) {
                // unpack the provided Throwable and signal the consumer
                result.fold(
                        { onComplete?.run() }, { onError?.accept(it) }
                )
            }
        }
        job.start()
        return job
    }
}
