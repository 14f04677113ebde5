package com.jp.adblock.obfuscated

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

import android.graphics.Rect
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import java.io.IOException
import java.util.concurrent.CancellationException

// Mode 0 waits before showing the unlock options; mode 1 saves a page screenshot on the IO dispatcher.
class PageScreenshotJob(
    val sourceSet: Any?,
    val host: Any?,
    val target: Any?,
    val outputFile: Any?,
    val callback: Any?,
    val extra: Any?,
    continuation: Continuation<*>?,
    val unlockMode: Byte
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var started: Boolean = false

    /**
     * Builds a fresh copy for this completion and starts it with the same value m returns when it
     * finishes.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<*>, scope) as PageScreenshotJob).invokeSuspend(Unit)
    }

    /**
     * Casts each field to the concrete types of the chosen mode; a field of another type throws
     * ClassCastException here.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return if (this.unlockMode.toInt() == 0) {
            PageScreenshotJob(
                    this.sourceSet as Ref.BooleanRef,
                    this.host as MainActivity,
                    this.target as FocusBox,
                    this.outputFile as FocusBox,
                    this.callback as FocusBox,
                    this.extra as DialogLayout,
                    completion, 0
            )
        } else {
            PageScreenshotJob(
                    this.sourceSet as PagePreview,
                    this.host as ro0,
                    this.target as go0,
                    this.outputFile as PageMetrics,
                    this.callback as Rect,
                    this.extra as List<*>,
                    completion, 1
            )
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val suspended = zw.COROUTINE_SUSPENDED
        if (this.unlockMode.toInt() == 0) {
            if (this.started) {
                if (!started) {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ih3.R(result)
            } else {
                ih3.R(result)
                // Set before the suspending call, so that a resume takes the other branch instead
                // of starting the wait again.
                this.started = true
                if (pc2.j(20000L, this) == suspended) {
                    return suspended
                }
            }

            MainActivity.showUnlockOptions(
                    this.sourceSet as Ref.BooleanRef,
                    this.host as MainActivity,
                    this.target as FocusBox,
                    this.outputFile as FocusBox,
                    this.callback as FocusBox,
                    this.extra as DialogLayout
            )
            return unit
        } else {
            val preview = this.sourceSet as PagePreview
            var messageRes: Int? = null

            try {
                if (this.started) {
                    if (!started) {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ih3.R(result)
                } else {
                    ih3.R(result)
                    val dispatcher: r10 = f40.a
                    val ioDispatcher: e10 = e10.f
                    val saveJob = ImageSaveCoroutine(
                            this.target as go0,
                            this.outputFile as PageMetrics,
                            this.callback as Rect,
                            this.extra as List<*>,
                            null, 1)
                    // Set before launching the save, so that a resume goes straight on to the
                    // cleanup below and does not start a second save.
                    this.started = true
                    if (o02.a0(ioDispatcher, saveJob, this) == suspended) {
                        return suspended
                    }
                }
            } catch (e: CancellationException) {
                // CancellationException is an Exception, so it must be rethrown before the general
                // catch below; otherwise a cancelled job would show an error message.
                throw e
            } catch (e: IOException) {
                messageRes = R.string.page_image_no_space
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so only this clause catches it.
                messageRes = R.string.page_image_no_memory
            } catch (e: Exception) {
                messageRes = R.string.errorTakingScreenshot
            }

            // 8 is View.GONE. This runs on success and on every caught failure. On success
            // messageRes stays null.
            preview.progressContainer.visibility = 8
            preview.setControlsEnabled(true)
            (host as ro0).i(messageRes)
            return unit
        }
    }
}
