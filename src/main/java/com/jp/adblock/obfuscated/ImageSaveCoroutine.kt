/*
 * Runs two suspendable jobs selected by the variant byte, each started by invoke on a fresh copy
 * made by create. Variant 0 moves an ImageSaveBlock onto Dispatchers.IO through
 * AnalyticsLogger.withContext. It shows an error toast when an Exception surfaces, either while
 * starting or in the resumed outcome. The other variant opens a Closeable from a factory, keeps it
 * in state so it survives suspension, has CaptureWriter write into it, and closes it on every
 * path. The resumed flag is set right before each suspending call and tells the second
 * invokeSuspend that it is completing rather than starting.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import java.io.Closeable
import java.io.OutputStream
import np.NPFog

/**
 * Holds two coroutine bodies in one class, picked by variant. The fields carry different
 * arguments per variant: 0 adds a page to the home screen with its icon, any other value writes a
 * capture to a stream.
 */
class ImageSaveCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Checked on entry to invokeSuspend to choose between starting the work and handling its
     * outcome.
     */
    @JvmField
    var resumed = false

    // Selects which coroutine body this instance runs.
    @JvmField
    val variant: Byte

    /**
     * Per variant, secondary, tertiary and quaternary hold the two texts and the Bitmap, or the
     * PageMetrics, Rect and List given to CaptureWriter.
     */
    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    @JvmField
    val quaternary: Any?

    @JvmField
    var state: Any? = null

    /**
     * Holds the first text in variant 0, or in the other variant a Function0 whose result is used
     * as an OutputStream. state holds the activity in variant 0 and the opened stream in the other
     * variant.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Puts the activity in state rather than primary, which is why create and the toast path read
     * it from state.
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
     * Layout of variant 1; the variant byte decides how create casts the four values.
     */
    constructor(first: Any?, second: Any?, third: Any?, list: List<*>?, continuation: Continuation<*>?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        primary = first
        secondary = second
        tertiary = third
        quaternary = list
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        val scope = value as CoroutineScope?
        val continuation = completion as Continuation<*>?
        when (variant.toInt()) {
            0 -> return (create(continuation, scope) as ImageSaveCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, scope) as ImageSaveCoroutine).invokeSuspend(unit)
        }
    }

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        val variant = this.variant
        val quaternary = this.quaternary
        val tertiary = this.tertiary
        val secondary = this.secondary
        when (variant.toInt()) {
            0 -> return ImageSaveCoroutine(state as AppCompatActivity?, primary as String?, quaternary as Bitmap?, secondary as String?, tertiary as String?, continuation)
            else -> return ImageSaveCoroutine(primary as Function0<*>?, secondary as PageMetrics?, tertiary as Rect?, quaternary as List<*>?, continuation, 1.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        var unit: Any? = Unit
        val quaternary = this.quaternary
        val tertiary = this.tertiary
        var marker: Any? = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val secondary = this.secondary
        when (variant.toInt()) {
            0 -> {
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        Assertions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, a failed outcome is rethrown here. An Exception leads to the
                    // toast, while any other Throwable leaves invokeSuspend.
                    try {
                        CommonUtils.throwOnFailure(result)
                        return unit
                    } catch (e: Exception) {
                        // Falls through to the error toast below.
                    }
                } else {
                    CommonUtils.throwOnFailure(result)
                    try {
                        val dispatcher = kotlinx.coroutines.Dispatchers.IO
                        val host = state as AppCompatActivity?
                        val text = primary as String?
                        val bitmap = quaternary as Bitmap?
                        val firstText = secondary as String?
                        val secondText = tertiary as String?
                        val block = ImageSaveBlock(host, text, bitmap, firstText, secondText, null)
                        this.resumed = true
                        // Returns COROUTINE_SUSPENDED when withContext suspends and Unit
                        // otherwise. The block's own result is not used.
                        if (AnalyticsLogger.withContext(dispatcher, block, this) === marker) {
                            unit = marker
                        }
                        return unit
                    } catch (e: Exception) {
                        // Falls through to the error toast below.
                    }
                }
                // Reached only after an Exception. The cast is not nullable, so the activity must
                // be non-null at this point.
                val activity: Context = state as AppCompatActivity
                val string = activity.getString(NPFog.d(2139269816))
                CommonUtils.makeErrorToastText(activity, string, 0, 8).show()
                return unit
            }
            else -> {
                val resumed = this.resumed
                val closeable: Closeable?
                var error: Throwable? = null
                if (resumed) {
                    if (!resumed) {
                        Assertions2.fail("call to 'resume' before 'invoke' with coroutine")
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
                    // The factory runs before the try, so if it throws there is no stream to close
                    // and the exception leaves directly.
                    closeable = (primary as Function0<*>).invoke() as Closeable?
                    val source = secondary as PageMetrics?
                    val rect = tertiary as Rect?
                    val list = quaternary as List<*>?
                    try {
                        val stream = closeable as OutputStream?
                        state = closeable
                        this.resumed = true
                        // Without suspension, the value from writeTo is returned. After a resume,
                        // the function returns Unit instead.
                        unit = CaptureWriter.writeTo(source, rect, list, stream, this)
                        if (unit === marker) {
                            return marker
                        }
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // Throwing inside try with finally makes closeFinally close the stream, receiving
                // the error, before the exception propagates.
                if (error != null) {
                    try {
                        throw error
                    } finally {
                        CommonUtils.closeFinally(closeable, error)
                    }
                }
                // On the successful path the stream is closed with no error.
                CommonUtils.closeFinally(closeable, null)
                return unit
            }
        }
    }
}
