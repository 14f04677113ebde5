package com.jp.adblock.obfuscated

import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.oh.bro.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts a Glide load of imageUri into a SizedImageTarget and records that target on owner.
 */
internal class ImageLoader2(
    private val owner: FileDownloader,
    private val imageUri: Uri,
    private val width: Int,
    private val height: Int,
    private val transformation: AnimatedImageView
) {
    suspend fun load() {
        // The size lookup runs on IO. If owner closed during the lookup, no load is started.
        val size = withContext(Dispatchers.IO) {
            owner.contentLength(imageUri)
        }
        // Images above 20 MiB are loaded as bitmaps instead of drawables
        val isTooBig = size > 20971520L
        if (owner.state.isClosed) {
            return
        }

        val activity: MainActivity = owner.activity
        val requests = Glide.with(activity)
        val target: SizedImageTarget
        // The two branches differ only in the request source and the callback. Both use the same
        // options, width, height and transformation.
        if (isTooBig) {
            val request = ((requests.d().H(imageUri).s(j60.g, j60.c) as l62).u(true) as l62).d(u30.b) as l62
            target = SizedImageTarget(owner, width, height, transformation, DownloaderCallback(owner, 2.toByte()))
            request.F(target, null, request, o02.c)
        } else {
            val request = ((requests.c(Drawable::class.java).H(imageUri).s(j60.g, j60.c) as l62).u(true) as l62)
                .d(u30.b) as l62
            target = SizedImageTarget(owner, width, height, transformation, ImageCallback(5.toByte()))
            request.F(target, null, request, o02.c)
        }
        owner.imageTarget = target
    }
}
