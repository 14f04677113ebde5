/*
 * Holds stateless helpers that Java can call through @JvmStatic. saveBitmapToFile is the only
 * asynchronous one: it launches on the shared Async scope, does the writing on the given
 * dispatcher, and switches to Async.main for the callbacks.
 */
package com.oh.bro.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.annotation.DrawableRes
import com.jp.commons.async.Async
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/** Bitmap helpers: drawing a drawable or a colour into a bitmap, and writing a bitmap out. */
object MyBitmapUtils {

    /**
     * Writes [bitmap] to [uri] (a file or content uri) on [dispatcher], as JPEG or WebP when the
     * uri's name ends so and as PNG otherwise; then runs [onSuccess] or, when the uri cannot be
     * opened or written, [onError] on the main thread.
     */
    @JvmStatic
    @JvmOverloads
    fun saveBitmapToFile(
        context: Context,
        bitmap: Bitmap,
        uri: Uri,
        dispatcher: CoroutineDispatcher,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // The application context is kept so that the coroutine does not hold an activity. The
        // fallback covers contexts that return none.
        val appContext = context.applicationContext ?: context
        Async.scope.launch(dispatcher) {
            val saved = try {
                // The format comes from the uri's last segment, lowercased. "Photo.JPG" saves as
                // JPEG at quality 90, and a last segment without a known extension saves as PNG.
                val name = (uri.lastPathSegment ?: "").lowercase(Locale.ROOT)
                val (format, quality) = when {
                    name.endsWith(".jpg") || name.endsWith(".jpeg") -> Bitmap.CompressFormat.JPEG to 90
                    name.endsWith(".webp") -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP to 90
                    else -> Bitmap.CompressFormat.PNG to 100
                }
                // use closes the stream even when compress throws. A null stream or a false return
                // from compress both count as failure.
                appContext.contentResolver.openOutputStream(uri, "w")?.use { out ->
                    bitmap.compress(format, quality, out)
                } ?: false
            } catch (e: Exception) {
                // Any exception while opening or writing leads to onError and is not thrown out of
                // the coroutine.
                false
            }
            withContext(Async.main) {
                if (saved) onSuccess?.invoke() else onError?.invoke()
            }
        }
    }

    /** A 1×1 bitmap of [color], to be stretched over an area. */
    @JvmStatic
    fun getPixelBitmap(color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // eraseColor fills the single pixel, alpha included.
        bitmap.eraseColor(color)
        return bitmap
    }

    /** The drawable [resId] drawn at its own size (24 px when it has none), or null if missing. */
    @JvmStatic
    fun getBitmap(context: Context, @DrawableRes resId: Int): Bitmap? {
        val drawable = context.getDrawable(resId) ?: return null
        // A drawable without an intrinsic size reports a value of 0 or less, so 24 px is used for
        // that side.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 24
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 24
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }
}
