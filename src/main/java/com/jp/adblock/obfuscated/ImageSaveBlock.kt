/*
 * A Kotlin suspend-lambda object: invoke builds a fresh copy bound to the given continuation
 * through create and runs its body at once, and create carries the five captured values into that
 * copy. invokeSuspend does all the work in one step with no suspension point, returning Unit or
 * throwing.
 */
package com.jp.adblock.obfuscated

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.jp.commons.utils.ScreenUtils
import com.oh.bro.activity.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The background step of adding a page to the home screen: asks the launcher to pin a shortcut
 * that opens url in the app, labelled with title and showing the page's icon (scaled to a
 * launcher size) or, without one, the app's icon. pageUrl, the address the dialog was opened for,
 * is the shortcut's id, so adding the same page again updates its shortcut. Throws when the
 * launcher takes no pinned shortcuts, so the caller shows its error.
 */
class ImageSaveBlock(
    @JvmField val activity: AppCompatActivity?,
    @JvmField val url: String?,
    @JvmField val icon: Bitmap?,
    @JvmField val pageUrl: String?,
    @JvmField val title: String?,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(completion as Continuation<*>?, scope as CoroutineScope?) as ImageSaveBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        ImageSaveBlock(activity, url, icon, pageUrl, title, completion)

    override fun invokeSuspend(result: Any?): Any? {
        CommonUtils.throwOnFailure(result)
        // activity and url must not be null; the !! throws a NullPointerException otherwise, which
        // reaches the caller the same way as the launcher failure.
        val context = activity!!
        val address = url!!
        val intent = Intent(context, MainActivity::class.java).setData(Uri.parse(address)).setAction(Intent.ACTION_VIEW)
        // Launchers want labels that are not empty.
        val label = if (title.isNullOrBlank()) address else title.trim()
        // Without an icon, scaled is null and both branches below fall back to the app's own
        // launcher icon.
        val scaled = icon?.let { scaleIcon(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val shortcuts = context.getSystemService(ShortcutManager::class.java)
            // check throws an IllegalStateException with this message when the service is absent
            // or pinning is not supported.
            check(shortcuts != null && shortcuts.isRequestPinShortcutSupported) { "the launcher takes no pinned shortcuts" }
            // With pageUrl as the id, a second pin for the same page replaces the first; with no
            // pageUrl the address that is opened serves as the id.
            val info = ShortcutInfo.Builder(context, pageUrl ?: address)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(if (scaled != null) Icon.createWithBitmap(scaled) else Icon.createWithResource(context, context.applicationInfo.icon))
                .setIntent(intent)
                .build()
            // The null callback means the app is not told when the user accepts the pin.
            shortcuts.requestPinShortcut(info, null)
        } else {
            // Before Android O, launchers take shortcuts through their install broadcast.
            val request = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, label)
            if (scaled != null) {
                request.putExtra(Intent.EXTRA_SHORTCUT_ICON, scaled)
            } else {
                request.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, context.applicationInfo.icon))
            }
            // The broadcast brings back no answer, so this branch cannot tell whether any launcher
            // added the shortcut.
            context.sendBroadcast(request)
        }
        return Unit
    }

    /** Scales the icon to a square of 36 to 192 dp, judged by its height; others stay as they are. */
    private fun scaleIcon(icon: Bitmap): Bitmap {
        // The bounds are pixel sizes for this screen; at 3 pixels per dp they would be 108 and
        // 576.
        val min = ScreenUtils.toPx(36f)
        val max = ScreenUtils.toPx(192f)
        return when {
            // Only the height is tested and the result is square: a 40x20 icon under a 108 px
            // floor becomes 108x108, while a 300x200 icon inside the range keeps its shape.
            icon.height < min -> Bitmap.createScaledBitmap(icon, min, min, true)
            icon.height > max -> Bitmap.createScaledBitmap(icon, max, max, true)
            else -> icon
        }
    }
}
