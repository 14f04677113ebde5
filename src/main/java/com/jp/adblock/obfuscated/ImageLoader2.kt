package com.jp.adblock.obfuscated

import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.oh.bro.activity.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts a Glide load of imageUri into a SizedImageTarget and records that target on owner. A
 * suspend block: owner launches it in its scope.
 */
internal class ImageLoader2(
    private val owner: FileDownloader,
    private val imageUri: Uri,
    private val width: Int,
    private val height: Int,
    private val transformation: AnimatedImageView,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Set once load has started, so a resume after its suspension only passes the result on.
    private var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(completion as Continuation<*>?, scope) as ImageLoader2).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        ImageLoader2(owner, imageUri, width, height, transformation, completion)

    override fun invokeSuspend(result: Any?): Any? {
        CommonUtils.throwOnFailure(result)
        if (started) {
            return Unit
        }
        started = true
        @Suppress("UNCHECKED_CAST")
        return (suspend { load() }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
    }

    suspend fun load() {
        // The size lookup runs on IO. If owner closed during the lookup, no load is started.
        val size = withContext(Dispatchers.IO) {
            AppUtils2.getUriSize(owner.activity, imageUri)
        }
        // Images above 20 MiB are loaded as bitmaps instead of drawables
        val isTooBig = size > 20971520L
        if (owner.bottomSheet.dismissed) {
            return
        }

        val activity: MainActivity = owner.activity
        val requests = Glide.with(activity)
        val target: SizedImageTarget<*>
        // The two branches differ only in the request source and the callback. Both use the same
        // options, width, height and transformation.
        if (isTooBig) {
            val request = requests.asBitmap().load(imageUri).override(width, height).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            target = request.into(SizedImageTarget(owner, transformation, ResultMapper(owner, 2.toByte())))
        } else {
            val request = requests.asDrawable().load(imageUri).override(width, height).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            target = request.into(SizedImageTarget(owner, transformation, ValueTransformer(5.toByte())))
        }
        owner.imageTarget = target
    }
}
