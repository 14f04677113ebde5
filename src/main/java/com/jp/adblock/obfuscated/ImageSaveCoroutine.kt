package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import java.io.Closeable
import java.io.OutputStream
import np.NPFog

/**
 * Holds four coroutine bodies in one class, picked by variant. The fields carry different
 * arguments per variant: 0 saves an image, 1 writes a capture to a stream, 2 runs scans, and any
 * other value repeats a block on a lifecycle.
 */
class ImageSaveCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    @JvmField
    var resumed = false

    // Selects which coroutine body this instance runs.
    @JvmField
    val variant: Byte

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    @JvmField
    val quaternary: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var primary: Any? = null

    /**
     * Lifecycle body (variant 3): secondary is the lifecycle, tertiary the scope, quaternary the
     * block to repeat.
     */
    constructor(lifecycle: ObservableLifecycle?, scope: CoroutineScope?, block: Function2<Any?, Any?, Any?>?, continuation: Continuation<*>?) : super(2, continuation) {
        variant = 3
        secondary = lifecycle
        tertiary = scope
        quaternary = block
    }

    /**
     * Variant 0 keeps the activity in state, so a failure can still show its toast after the other
     * fields are read.
     */
    constructor(activity: AppCompatActivity?, text: String?, bitmap: Bitmap?, firstText: String?, secondText: String?, continuation: Continuation<*>?) : super(2, continuation) {
        variant = 0
        state = activity
        primary = text
        quaternary = bitmap
        secondary = firstText
        tertiary = secondText
    }

    /**
     * Shared layout for variants 1 and 2; the variant byte decides how create casts the four
     * values.
     */
    constructor(first: Any?, second: Any?, third: Any?, list: List<*>?, continuation: Continuation<*>?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        primary = first
        secondary = second
        tertiary = third
        quaternary = list
    }

    /**
     * Every branch builds a fresh copy through create and starts it with Unit, so resumed and
     * state on this instance are never reused.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val variant = this.variant
        val unit = Unit.INSTANCE
        val scope = value as CoroutineScope?
        val continuation = completion as Continuation<*>?
        when (variant.toInt()) {
            0 -> return (create(continuation, scope) as ImageSaveCoroutine).invokeSuspend(unit)
            1 -> return (create(continuation, scope) as ImageSaveCoroutine).invokeSuspend(unit)
            2 -> return (create(continuation, scope) as ImageSaveCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, scope) as ImageSaveCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Only variant 2 keeps the incoming scope (in state), because it launches its child tasks into
     * it.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        val variant = this.variant
        val quaternary = this.quaternary
        val tertiary = this.tertiary
        val secondary = this.secondary
        when (variant.toInt()) {
            0 -> return ImageSaveCoroutine(state as AppCompatActivity?, primary as String?, quaternary as Bitmap?, secondary as String?, tertiary as String?, continuation)
            1 -> return ImageSaveCoroutine(primary as StreamOpener?, secondary as CaptureSource?, tertiary as Rect?, quaternary as List<*>?, continuation, 1.toByte())
            2 -> {
                val coroutine = ImageSaveCoroutine(primary as ArrayList<*>?, secondary as ScanConfig?, tertiary as ScanResultSet?, quaternary as List<*>?, continuation, 2.toByte())
                coroutine.state = value
                return coroutine
            }
            else -> return ImageSaveCoroutine(secondary as ObservableLifecycle?, tertiary as CoroutineScope?, quaternary as Function2<Any?, Any?, Any?>?, continuation)
        }
    }

    /**
     * resumed false means first entry; true means re-entry after a suspension, with the outcome in
     * result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        var unit: Any? = Unit.INSTANCE
        val quaternary = this.quaternary
        val tertiary = this.tertiary
        var marker: Any? = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val secondary = this.secondary
        when (variant.toInt()) {
            0 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        CommonUtils.throwOnFailure(result)
                        return unit
                    } catch (e: Exception) {
                        // Falls through to the error toast below.
                    }
                } else {
                    CommonUtils.throwOnFailure(result)
                    try {
                        val dispatcher = DispatcherHolder.background
                        val host = state as AppCompatActivity?
                        val text = primary as String?
                        val bitmap = quaternary as Bitmap?
                        val firstText = secondary as String?
                        val secondText = tertiary as String?
                        val block = ImageSaveBlock(host, text, bitmap, firstText, secondText, null)
                        // Set before the call that may suspend, so a later resume takes the
                        // resumed branch and only checks the result.
                        this.resumed = true
                        // Passes the suspended marker up when the background block suspends;
                        // otherwise returns Unit.
                        if (CoroutineBuilders.runWithContext(dispatcher, block, this) === marker) {
                            unit = marker
                        }
                        return unit
                    } catch (e: Exception) {
                        // Falls through to the error toast below.
                    }
                }
                // Reached only after a caught Exception in either branch; the error is shown as a
                // toast and not rethrown, so the caller sees Unit.
                val activity: Context = state as AppCompatActivity
                val string = activity.getString(NPFog.d(2139269816))
                CommonUtils.makeErrorToastText(activity, string, 0, 8).show()
                return unit
            }
            1 -> {
                val resumed = this.resumed
                val closeable: Closeable?
                var error: Throwable? = null
                if (resumed) {
                    if (!resumed) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    closeable = state as Closeable?
                    try {
                        CommonUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        error = e
                    }
                } else {
                    CommonUtils.throwOnFailure(result)
                    // Opened outside the try, so a failure while opening propagates with nothing
                    // to close.
                    closeable = (primary as StreamOpener).open() as Closeable?
                    val source = secondary as CaptureSource?
                    val rect = tertiary as Rect?
                    val list = quaternary as List<*>?
                    try {
                        val stream = closeable as OutputStream?
                        state = closeable
                        this.resumed = true
                        CaptureWriter.writeTo(source, rect, list, stream, this)
                        if (unit === marker) {
                            return marker
                        }
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // The error is rethrown, and the stream is closed with that error passed along.
                if (error != null) {
                    try {
                        throw error
                    } finally {
                        CommonUtils.closeFinally(closeable, error)
                    }
                }
                CommonUtils.closeFinally(closeable, null)
                return unit
            }
            2 -> {
                val scope = state as CoroutineScope?
                val resumed = this.resumed
                val awaited: Any?
                if (resumed) {
                    if (!resumed) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CommonUtils.throwOnFailure(result)
                    awaited = result
                } else {
                    CommonUtils.throwOnFailure(result)
                    PermitDefaults.value
                    // One limiter with 4 permits shared by every ScanTask, so the cap applies to
                    // all tasks together.
                    val limiter = PermitLimiter(4)
                    val targets = primary as ArrayList<*>
                    val config = secondary as ScanConfig?
                    val resultSet = tertiary as ScanResultSet?
                    val list = quaternary as List<*>?
                    val capacity = CollectionHelpers.sizeOrDefault(targets, 10)
                    val tasks = ArrayList<Any?>(capacity)
                    val size = targets.size
                    var index = 0
                    while (index < size) {
                        val item = targets[index]
                        index++
                        val target = item as ScanTarget?
                        tasks.add(CoroutineBuilders.startAsync(scope, null, ScanTask(limiter, config, target, resultSet, list, null), 3))
                    }
                    // Drops the scope reference before suspending; it is not needed after all
                    // tasks are started.
                    state = null
                    this.resumed = true
                    awaited = AwaitHelpers.awaitAll(tasks, this)
                    if (awaited === marker) {
                        return marker
                    }
                }
                val iterable = awaited as Iterable<*>
                // With no targets, awaitAll yields nothing and this starting summary is returned
                // as is.
                var summary = ScanSummary(31, false)
                val iterator = iterable.iterator()
                marker = summary
                // Sums the counts of all task results into one summary.
                while (iterator.hasNext()) {
                    val next = iterator.next() as ScanSummary
                    // Counts add per field and the flag is an OR. Example: results with count1 2
                    // and 3 give 5; Int sums wrap on overflow.
                    val count1 = summary.count1 + next.count1
                    val count2 = summary.count2 + next.count2
                    val count3 = summary.count3 + next.count3
                    val count4 = summary.count4 + next.count4
                    val flag = summary.flag || next.flag
                    summary = ScanSummary(flag, count1, count2, count3, count4)
                    marker = summary
                }
                return marker
            }
            else -> {
                val lifecycle = secondary as ObservableLifecycle
                val resumed = this.resumed
                val observerRef: ObjectHolder
                val jobRef: ObjectHolder
                var error: Throwable? = null
                if (!resumed) {
                    CommonUtils.throwOnFailure(result)
                    // An already destroyed lifecycle returns at once without registering an
                    // observer.
                    if ((lifecycle as LifecycleStateRegistry).state != LifecyclePhase.DESTROYED) {
                        jobRef = ObjectHolder()
                        observerRef = ObjectHolder()
                        var outcome: Any? = null
                        try {
                            val phase = LifecyclePhase.CREATED
                            val scope = tertiary as CoroutineScope?
                            val block = quaternary as Function2<Any?, Any?, Any?>?
                            state = jobRef
                            primary = observerRef
                            this.resumed = true
                            // This body stays suspended on this continuation until the observer
                            // resumes it; it can be cancelled.
                            val continuation = ResumableContinuation(1, ContinuationUtils.intercepted(this))
                            continuation.initCancellability()
                            val startEvent = LifecycleEventFactory.startEventFor(phase)
                            val stopEvent = LifecycleEventFactory.stopEventFor(phase)
                            val mutex = SimpleMutex()
                            val observer = RepeatingObserver(startEvent, jobRef, scope, stopEvent, continuation, mutex, block)
                            observerRef.value = observer
                            lifecycle.addObserver(observer)
                            outcome = continuation.getResult()
                        } catch (e: Throwable) {
                            error = e
                        }
                        // On error, falls through to the cleanup below before rethrowing.
                        if (error == null && outcome === marker) {
                            return marker
                        }
                    } else {
                        return unit
                    }
                } else {
                    if (!resumed) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    observerRef = primary as ObjectHolder
                    jobRef = state as ObjectHolder
                    try {
                        CommonUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // Cleanup runs on every exit past registration: the running job is cancelled and
                // the observer removed, then any error is rethrown.
                val activeJob = jobRef.value as Job?
                if (activeJob != null) {
                    activeJob.cancel(null)
                }
                val registeredObserver = observerRef.value as PhaseObserver?
                if (registeredObserver != null) {
                    lifecycle.removeObserver(registeredObserver)
                }
                if (error != null) {
                    throw error
                }
                return unit
            }
        }
    }
}
