/*
 * Runs one of two suspend lambdas chosen by unlockMode, and the six untyped fields take different
 * types in each mode. In mode 0 it waits 20 seconds, then calls MainActivity.showUnlockOptions
 * with the refs, the activity and the dialog layout. In mode 1 it runs an ImageSaveCoroutine on
 * Dispatchers.IO and maps a failure to a string resource. It then hides the preview's progress
 * container, re-enables its controls and passes the resource, null on success, to the host
 * callback. The started flag marks that the single suspension point has been passed, so a resumed
 * call goes straight to the finishing steps.
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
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

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<*>, scope) as PageScreenshotJob).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        // Each field is cast to the type its mode expects, so a mismatched field fails with
        // ClassCastException when the coroutine is created rather than later.
        return if (this.unlockMode.toInt() == 0) {
            PageScreenshotJob(
                    this.sourceSet as Ref.BooleanRef,
                    this.host as MainActivity,
                    this.target as Ref.ObjectRef<*>,
                    this.outputFile as Ref.ObjectRef<*>,
                    this.callback as Ref.ObjectRef<*>,
                    this.extra as DialogLayout,
                    completion, 0
            )
        } else {
            PageScreenshotJob(
                    this.sourceSet as PagePreview,
                    this.host as Function1<*, *>,
                    this.target as Function0<*>,
                    this.outputFile as PageMetrics,
                    this.callback as Rect,
                    this.extra as List<*>,
                    completion, 1
            )
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        if (this.unlockMode.toInt() == 0) {
            if (this.started) {
                if (!started) {
                    Assertions2.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                BrowserUtils2.throwOnFailure(result)
            } else {
                BrowserUtils2.throwOnFailure(result)
                this.started = true
                @Suppress("UNCHECKED_CAST")
                if ((suspend { kotlinx.coroutines.delay(20000L) }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) == suspended) {
                    return suspended
                }
            }

            MainActivity.showUnlockOptions(
                    this.sourceSet as Ref.BooleanRef,
                    this.host as MainActivity,
                    this.target as Ref.ObjectRef<*>,
                    this.outputFile as Ref.ObjectRef<*>,
                    this.callback as Ref.ObjectRef<*>,
                    this.extra as DialogLayout
            )
            return unit
        } else {
            val preview = this.sourceSet as PagePreview
            var messageRes: Int? = null

            try {
                if (this.started) {
                    if (!started) {
                        Assertions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    BrowserUtils2.throwOnFailure(result)
                } else {
                    BrowserUtils2.throwOnFailure(result)
                    val dispatcher = Dispatchers.Default
                    val ioDispatcher = Dispatchers.IO
                    val saveJob = ImageSaveCoroutine(
                            this.target as Function0<*>,
                            this.outputFile as PageMetrics,
                            this.callback as Rect,
                            this.extra as List<*>,
                            null, 1)
                    this.started = true
                    // The save runs through withContext on the IO dispatcher. If it suspends,
                    // throwOnFailure in the resumed call rethrows any failure into the catches
                    // below.
                    if (AnalyticsLogger.withContext(ioDispatcher, saveJob, this) == suspended) {
                        return suspended
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                messageRes = R.string.page_image_no_space
            } catch (e: OutOfMemoryError) {
                messageRes = R.string.page_image_no_memory
            } catch (e: Exception) {
                messageRes = R.string.errorTakingScreenshot
            }

            // 8 is View.GONE. This step runs after success and after every handled failure, and
            // messageRes is null only when the save succeeded.
            preview.progressContainer.visibility = 8
            preview.setControlsEnabled(true)
            @Suppress("UNCHECKED_CAST")
            (host as Function1<Any?, Any?>).invoke(messageRes)
            return unit
        }
    }
}
