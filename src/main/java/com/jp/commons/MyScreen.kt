/*
 * Stateless helpers gathered in one object for the browser's windows and views. Most size and
 * window helpers first unwrap a Context to its Activity. When there is no Activity they fall back
 * to display metrics or do nothing. Every colour decision goes through one luminance measure,
 * which picks light or dark bar icons. The two asynchronous helpers work differently: fetchColor
 * averages icons on a single background thread and posts the result to the main looper, while
 * getScreenShotAsync draws on the main thread through View.post.
 */
package com.jp.commons

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.ValueCallback
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Screen and window helpers: app size and direction, best popup widths, colour darkness, system
 * bar colours, full screen and keep-awake, page theme colours and view screenshots.
 */
object MyScreen {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread, so icon averages run one at a time, in the order they were
     * requested.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Converts dp to pixels using the system density, then rounds. For example, 360 dp at density
     * 2.75 gives 990 px.
     */
    private fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

    /** The activity behind a context, unwrapping context wrappers; null when there is none. */
    private fun activityOf(context: Context?): Activity? {
        var current = context
        // Follows baseContext links until an Activity appears. A context that is not a wrapper
        // ends the walk with null, and that is where the application context ends up.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun isRTL(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun getAppWidth(context: Context): Int {
        val decor = activityOf(context)?.window?.decorView
        // A decor view that has not been laid out yet has width 0, so the display width is used
        // until layout has happened.
        return if (decor != null && decor.width > 0) decor.width else context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun getAppHeight(context: Context): Int {
        val decor = activityOf(context)?.window?.decorView
        return if (decor != null && decor.height > 0) decor.height else context.resources.displayMetrics.heightPixels
    }

    /** Whether the app runs in its tablet layout, as the stored preference says. */
    fun isTab(): Boolean = com.jp.commons.preference.MyPrefMgr.isTab()

    @JvmStatic
    fun isMobilePortrait(context: Context): Boolean =
        !isTab() && context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /** Menus are 360dp wide, or the screen width when that is narrower. */
    @JvmStatic
    fun getBestMenuWidth(): Int = min(dp(360f), Resources.getSystem().displayMetrics.widthPixels)

    /** Dialogs are 480dp wide, or the app width when that is narrower. */
    @JvmStatic
    fun getBestDialogWidth(context: Context): Int = min(dp(480f), getAppWidth(context))

    /** Half the app width, but at least minWidth and never more than the app width. */
    @JvmStatic
    fun getAvailableScreenWidth(context: Context, minWidth: Int): Int {
        val appWidth = getAppWidth(context)
        // Example: with an app width of 1080 px and minWidth 600, half the width is 540, raised to
        // 600, which fits within 1080, so the result is 600. With an app only 500 px wide the
        // result is 500.
        return min(appWidth, max(minWidth, appWidth / 2))
    }

    /**
     * Computes sRGB relative luminance: each channel is linearised and then weighted, with green
     * counting most. Black gives 0 and white gives 1. Mid grey (128,128,128) linearises to about
     * 0.216, so isTooDark holds for it, while white's 1.0 is caught by isTooLight.
     */
    private fun luminance(color: Int): Double {
        fun channel(value: Int): Double {
            val c = value / 255.0
            return if (c <= 0.03928) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
        }
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color))
    }

    /** Whether light text and icons are needed on the colour. */
    @JvmStatic
    fun isTooDark(color: Int): Boolean = luminance(color) < 0.5

    /** Whether the colour is so light that it hardly stands out from white. */
    @JvmStatic
    fun isTooLight(color: Int): Boolean = luminance(color) > 0.9

    /** Colours the status and navigation bars, with icons that contrast with each. */
    @JvmStatic
    fun setSystemBarsColor(view: View, statusBarColor: Int, navigationBarColor: Int) {
        // If there is no activity behind the view, nothing changes.
        val window = activityOf(view.context)?.window ?: return
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = window.insetsController ?: return
            // A light appearance means dark icons, so it is set only on colours that are not too
            // dark.
            val lightStatus = if (isTooDark(statusBarColor)) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            val lightNav = if (isTooDark(navigationBarColor)) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            // The mask names both light flags, so only those two bits change and every other
            // appearance flag stays as it was.
            controller.setSystemBarsAppearance(lightStatus or lightNav,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
        } else {
            // Before API 30 the light-status-bar flag is set or cleared on the root view's current
            // flags, and every other flag is kept.
            @Suppress("DEPRECATION")
            var flags = view.rootView.systemUiVisibility
            @Suppress("DEPRECATION")
            flags = if (isTooDark(statusBarColor)) flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            else flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            @Suppress("DEPRECATION")
            view.rootView.systemUiVisibility = flags
        }
    }

    @JvmStatic
    fun setSystemBarsColor(view: View, color: Int) = setSystemBarsColor(view, color, color)

    /** Colours both bars with the colour under a half-black scrim, as behind a modal dialog. */
    @JvmStatic
    fun dimSystemBarsColor(view: View, color: Int) {
        // Each channel is halved and alpha is forced to opaque. For example, (255,128,64) becomes
        // (127,64,32), and any transparency in the input is dropped.
        val dimmed = Color.argb(255, Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2)
        setSystemBarsColor(view, dimmed, dimmed)
    }

    /** Hides or shows the status and navigation bars of the activity behind the context. */
    @JvmStatic
    fun setFullScreen(context: Context?, fullScreen: Boolean) {
        val window = activityOf(context)?.window ?: return
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = window.insetsController ?: return
            if (fullScreen) {
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // Hidden bars come back briefly on an edge swipe and then hide again.
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                controller.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            @Suppress("DEPRECATION")
            if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /** Keeps the screen on (or lets it turn off) while the activity is shown. */
    @JvmStatic
    fun keepOnTheScreen(activity: Activity?, keepOn: Boolean) {
        val window = activity?.window ?: return
        if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Finds a page's theme colour: the colour the page script returned (a CSS colour, possibly
     * JSON-quoted), else the average opaque colour of its icon, else the fallback. The callback
     * runs on the main thread, with null when nothing was found.
     */
    @JvmStatic
    fun fetchColor(scriptResult: String?, icon: Bitmap?, callback: ValueCallback<Int?>, fallback: Int?) {
        // Trims the text, then removes one pair of surrounding quotes, the form in which a
        // script's string result arrives. For example, "#336699" with its quotes becomes #336699.
        val text = scriptResult?.trim()?.removeSurrounding("\"")
        // The four letters null are what a script with no result gives, so they count as nothing
        // found.
        if (!text.isNullOrEmpty() && text != "null") {
            try {
                // On this path and on the no-icon path the callback runs at once on the calling
                // thread. Only the icon path goes through the worker and back to the main looper.
                callback.onReceiveValue(Color.parseColor(text))
                return
            } catch (e: IllegalArgumentException) {
                // Not a colour Android can read: fall back to the icon.
            }
        }
        // A recycled bitmap can no longer be read, so it is treated as no icon.
        if (icon == null || icon.isRecycled) {
            callback.onReceiveValue(fallback)
            return
        }
        worker.execute {
            // An icon with no opaque pixel has no average, so the fallback is sent instead, and
            // the fallback may itself be null.
            val color = averageColor(icon) ?: fallback
            mainHandler.post { callback.onReceiveValue(color) }
        }
    }

    private fun averageColor(bitmap: Bitmap): Int? {
        // Shrinking to 16 by 16 limits the work to 256 pixels whatever the icon's size. Filtering
        // blends neighbouring pixels, so small details still count.
        val small = Bitmap.createScaledBitmap(bitmap, 16, 16, true)
        var r = 0L
        var g = 0L
        var b = 0L
        var count = 0
        for (x in 0 until small.width) {
            for (y in 0 until small.height) {
                val pixel = small.getPixel(x, y)
                // Transparent pixels are the icon's background, not its colour.
                if (Color.alpha(pixel) < 128) continue
                r += Color.red(pixel)
                g += Color.green(pixel)
                b += Color.blue(pixel)
                count++
            }
        }
        // createScaledBitmap returns the source bitmap itself when it is already 16 by 16, and the
        // caller's icon must not be recycled.
        if (small != bitmap) small.recycle()
        if (count == 0) return null
        // Takes integer averages over the opaque pixels only. For example, 200 such pixels whose
        // reds add up to 30000 give a red of 150.
        return Color.rgb((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
    }

    /**
     * Draws the view into a bitmap on the main thread and hands it over: null when the view has no
     * size. limitSize scales it to at most 2048 px on its longer side; addTinyPadding leaves a
     * 1 px transparent border. Errors go to onError.
     */
    @JvmStatic
    fun getScreenShotAsync(
        view: View,
        addTinyPadding: Boolean,
        limitSize: Boolean,
        onSuccess: (Bitmap?) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Runs on the view's UI thread. A view with no size yet gives null rather than an error.
        view.post {
            try {
                if (view.width <= 0 || view.height <= 0) {
                    onSuccess(null)
                    return@post
                }
                val pad = if (addTinyPadding) 1 else 0
                // Padding adds one pixel on every side, so a 100 by 50 view gives a 102 by 52
                // bitmap. The translate then draws the view inside that border.
                val full = Bitmap.createBitmap(view.width + 2 * pad, view.height + 2 * pad, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(full)
                canvas.translate(pad.toFloat(), pad.toFloat())
                view.draw(canvas)
                val longer = max(full.width, full.height)
                if (limitSize && longer > 2048) {
                    // Example: a 3000 by 1500 bitmap scales by 2048/3000, about 0.683, to 2048 by
                    // 1024. The padding pixel shrinks along with it.
                    val scale = 2048f / longer
                    val scaled = Bitmap.createScaledBitmap(full, (full.width * scale).roundToInt(), (full.height * scale).roundToInt(), true)
                    // The full-size bitmap is freed once the scaled copy exists. The caller owns
                    // whichever bitmap it receives.
                    full.recycle()
                    onSuccess(scaled)
                } else {
                    onSuccess(full)
                }
            } catch (e: Throwable) {
                // The catch takes Throwable, so an out-of-memory error from a large bitmap also
                // reaches onError instead of escaping the posted task.
                onError(e)
            }
        }
    }
}
