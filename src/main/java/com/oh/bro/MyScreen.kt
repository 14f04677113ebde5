/*
 * Screen helpers for checking device class and orientation, and for saving a capture of the
 * rendered page. Saving is a two-step flow that shares the private screenshot field.
 * initSaveScreenshot captures the container asynchronously, stores the bitmap and opens a
 * create-document picker. The activity's result is then passed to onActivityResultSaveScreenshot,
 * which writes that stored bitmap to the chosen uri and clears the field. The two calls must run
 * in that order, with the same request code. The phone-or-tablet answer comes from a stored
 * preference rather than from the display.
 */
package com.oh.bro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.View
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity
import com.oh.bro.notification.MyNotify
import com.oh.bro.utils.MyBitmapUtils
import com.oh.bro.utils.MyIntentUtils
import com.oh.bro.utils.url.MyUrlUtils
import com.oh.bro.view.dialog.mySnackBar.MySnackBar
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface
import com.oh.bro.view.tab.MyTab

object MyScreen {

    /**
     * Holds the capture between the picker launch and its result. It is reset to null once writing
     * succeeds or fails.
     */
    private var screenshot: Bitmap? = null

    /**
     * The comparison is strict, so a luminance of exactly 0.128 does not count as nearly black.
     */
    fun isColorNearlyBlack(color: Int): Boolean {
        return com.jp.adblock.obfuscated.ColorLuminance.calculateLuminance(color) < 0.128
    }

    /**
     * Start the process of saving a screenshot of the rendered page using SAF.
     */
    @JvmStatic
    fun initSaveScreenshot(webViewContainer: View, fname: String, requestCode: Int) {

        // The view's context must itself be an AppCompatActivity, or this cast throws.
        val activity = webViewContainer.context as androidx.appcompat.app.AppCompatActivity

        com.jp.commons.MyScreen.getScreenShotAsync(webViewContainer, addTinyPadding = false, limitSize = true, onSuccess = { bmp ->
            when (bmp) {
                null -> com.jp.adblock.obfuscated.SnackBarFactory.errorFromRes(activity, R.string.failed).show()
                else -> {
                    // The bitmap is stored before the picker opens, because the result handler
                    // reads it only after the user picks a location.
                    screenshot = bmp
                    val intent = MyIntentUtils.getCreateDocumentIntent("image/png", fname)
                    MyUrlUtils.safeLaunchActivityForResult(activity, intent, requestCode)
                }
            }
        }, onError = {
            com.jp.adblock.obfuscated.SnackBarFactory.errorFromText(activity, it.toString()).show()
        })
    }

    /**
     * Whether phone or tablet?
     */
    fun isMobile(): Boolean {
        return !isTab()
    }

    fun isTab(): Boolean {
        return MyPrefMgr.isTab()
    }

    fun isInLandscape(ctx: Context): Boolean {
        return (ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    fun isInPortrait(ctx: Context): Boolean {
        return (ctx.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    @JvmStatic
    fun isMobilePortrait(ctx: Context): Boolean {
        return isMobile() && isInPortrait(ctx)
    }

    /**
     * Draws the tab manager's webview container into an RGB_565 bitmap. Its width comes from the
     * container and its height from the tab. Any exception or OutOfMemoryError yields null instead
     * of a bitmap.
     */
    fun getCurrentPageScreenShot(webView: MyTab): Bitmap? {
        val b: Bitmap
        val metrics = DisplayMetrics()
        val wm = (webView.context as androidx.appcompat.app.AppCompatActivity).windowManager
        val display = wm.defaultDisplay
        display.getMetrics(metrics)
        try {
            b = Bitmap.createBitmap((webView.context as MainActivity).myTabMgr!!.webviewContainer.width, webView.height, Bitmap.Config.RGB_565)
            val c = Canvas(b)
            (webView.context as MainActivity).myTabMgr!!.webviewContainer.draw(c)
        } catch (e: Exception) {
            return null
        } catch (m: OutOfMemoryError) {
            return null
        }
        return b
    }

    fun onActivityResultSaveScreenshot(ctx: Context, resultCode: Int, intent: Intent?) {
        // A cancelled picker returns quietly and leaves the stored bitmap in place.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val uri = intent?.data
        if (intent == null || uri == null) {
            com.jp.adblock.obfuscated.SnackBarFactory.errorFromText(ctx, ctx.getString(R.string.errorTakingScreenshot)).show()
            return
        }

        // Relies on initSaveScreenshot having stored a bitmap. The write runs on the io executor.
        // On success, a snackbar offers to open the file and a download-complete notification is
        // posted with the file's name.
        MyBitmapUtils.saveBitmapToFile(ctx, screenshot!!, uri, com.jp.commons.async.Async.io, {
            MySnackBar.show((ctx as MainActivity).snackBarContainer, ctx.getString(R.string.screenshotSaved), R.drawable.ic_open_tinted, ctx.getString(R.string.open), object : MySnackBarInterface.OnClickListener {
                override fun onClick() {
                    MyUrlUtils.safeLaunchUri(ctx, uri)
                }
            }, null)
            val notificationId = MyNotify.getUniqueNotifId(ctx)
            val fname = com.jp.commons.utils.MyUrlUtils.getNameFromSingleFileUri(ctx, uri)
            val msg = ctx.getString(R.string.screenshotSaved)
            MyNotify.downloadComplete(ctx, notificationId, fname, msg, uri)
            screenshot = null
        }, {
            com.jp.adblock.obfuscated.SnackBarFactory.errorFromText(ctx, ctx.getString(R.string.errorTakingScreenshot)).show()
            // The field is cleared on failure too, so a failed save never keeps the bitmap alive.
            screenshot = null
        })
    }
}
