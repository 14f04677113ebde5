/*
 * Watches the activity's view tree for layout and scroll changes and, after a short debounce,
 * checks whether the ad container is fully on screen. It pauses or resumes the AdView children
 * only when that answer changes. startMonitoring registers the listeners and runs a first check at
 * once; stopMonitoring unregisters them and cancels any queued check.
 */
package com.jp.commons.ads

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.google.android.gms.ads.AdView

/**
 * Calls pause() on AdView children when the container stops being fully on screen, and resume()
 * when it becomes fully on screen again.
 */
class AdVisibilityManager(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

    private val handler = Handler(Looper.getMainLooper())
    private val checkRunnable = Runnable { checkAdVisibility() }
    /**
     * Null until the first check, so that check always pauses or resumes; stopMonitoring does not
     * reset it, so after a restart only a change from the last seen value acts.
     */
    private var lastState: Boolean? = null
    private var isMonitoring = false

    override fun onGlobalLayout() {
        scheduleCheck()
    }

    override fun onScrollChanged() {
        scheduleCheck()
    }

    /**
     * Each layout or scroll event cancels the queued check and posts it again, so a burst of
     * scroll events yields one check 100 ms after the last one.
     */
    private fun scheduleCheck() {
        handler.removeCallbacks(checkRunnable)
        handler.postDelayed(checkRunnable, 100L)
    }

    fun startMonitoring() {
        if (isMonitoring) return

        isMonitoring = true
        activity.window.decorView.rootView.apply {
            viewTreeObserver.addOnGlobalLayoutListener(this@AdVisibilityManager)
            viewTreeObserver.addOnScrollChangedListener(this@AdVisibilityManager)
        }
        checkAdVisibility()
    }

    fun stopMonitoring() {
        if (!isMonitoring) return

        isMonitoring = false
        activity.window.decorView.rootView.apply {
            viewTreeObserver.removeOnGlobalLayoutListener(this@AdVisibilityManager)
            viewTreeObserver.removeOnScrollChangedListener(this@AdVisibilityManager)
        }
        handler.removeCallbacks(checkRunnable)
    }

    private fun forEachChild(viewGroup: ViewGroup, action: (View) -> Unit) {
        for (i in 0 until viewGroup.childCount) {
            action(viewGroup.getChildAt(i))
        }
    }

    private fun checkAdVisibility() {
        // Makes a check that runs after stopMonitoring do nothing.
        if (!isMonitoring) return

        val isVisible = isAdContainerVisible()

        if (lastState != isVisible) {
            lastState = isVisible

            if (isVisible) {
                resumeAd()
            } else {
                pauseAd()
            }
        }
    }

    private fun isAdContainerVisible(): Boolean {
        if (adContainer.visibility != View.VISIBLE) return false
        if (adContainer.width == 0 || adContainer.height == 0) return false

        val windowRect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(windowRect)
        val viewRect = Rect()
        adContainer.getGlobalVisibleRect(viewRect)
        // getGlobalVisibleRect gives only the unclipped part, so matching size means nothing is
        // cut off: a 320x50 container half scrolled out gives a 320x25 rect and counts as not
        // visible. The rect must also lie inside the window's visible display frame.
        return viewRect.width() == adContainer.width && viewRect.height() == adContainer.height &&
               windowRect.contains(viewRect)
    }

    private fun pauseAd() {
        // Only direct children of type AdView are reached.
        forEachChild(adContainer) { (it as? AdView)?.pause() }
    }

    private fun resumeAd() {
        forEachChild(adContainer) { (it as? AdView)?.resume() }
    }
}
