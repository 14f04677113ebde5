package com.jp.commons.utils

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.min

/**
 * Utilities for configuring Android system gesture behavior on a [View]
 * (e.g. bottom navigation bars) to reduce accidental swipe-back interactions.
 */
object SystemGestureUtils {

    /**
     * View.setTag(int, Object) rejects keys whose top byte is zero or belongs to the framework;
     * this constant's top byte is 0x60.
     */
    private const val LISTENER_TAG_KEY = 0x600B30D5

    /**
     * Attaches a bottom-area system gesture exclusion rect to the [View]
     * and automatically cleans up the listener when [lifecycleOwner]
     * is destroyed.
     *
     * The exclusion rect spans the full width of the view and at most
     * [maxHeightDp] (dp), anchored to the bottom.
     *
     * @param lifecycleOwner owner responsible for automatic cleanup
     * @param maxHeightDp maximum logical height (dp) of the exclusion area
     * @param bottomInsetDp optional bottom inset (dp) to avoid conflicting
     * with system navigation insets
     * @receiver The view to apply the exclusion rect to
     */
    fun View.applyBottomGestureExclusion(
        lifecycleOwner: LifecycleOwner,
        maxHeightDp: Int = 200,
        bottomInsetDp: Int = 0
    ) {
        try {
            // Drop the listener from an earlier call first, so calling this again on the same view
            // replaces the rect logic instead of stacking listeners.
            getTag(LISTENER_TAG_KEY).let { it as? View.OnLayoutChangeListener }?.let { prev ->
                removeOnLayoutChangeListener(prev)
            }

            val density = resources.displayMetrics.density
            // Converted once, at call time. Example: density 2.0 and 200 dp give maxH 400 px.
            val maxH = (maxHeightDp * density).toInt()
            val bottomInset = (bottomInsetDp * density).toInt()

            val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                val w = v.width
                val h = v.height
                // Before the first layout, width and height are 0, and a zero-size rect is
                // pointless.
                if (w <= 0 || h <= 0) return@OnLayoutChangeListener

                // Example: maxH 400 on a 1000 px view gives rectH 400, so the rect spans 600 +
                // bottomInset down to 1000. bottomInset moves the top edge down, shrinking the
                // rect from above.
                val rectH = min(h, maxH)
                val exclusionRects = listOf(
                    Rect(
                        0,
                        h - rectH + bottomInset,
                        w,
                        h
                    )
                )

                // ViewCompat does nothing here below API 29, where gesture exclusion does not
                // exist.
                ViewCompat.setSystemGestureExclusionRects(v, exclusionRects)
            }

            setTag(LISTENER_TAG_KEY, listener)
            addOnLayoutChangeListener(listener)
        } catch (_: Exception) {
        }
        // The observer is registered even if setup threw. On destroy it removes whichever listener
        // is tagged at that moment.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                try {
                    (getTag(LISTENER_TAG_KEY) as? View.OnLayoutChangeListener)?.let {
                        removeOnLayoutChangeListener(it)
                    }
                    setTag(LISTENER_TAG_KEY, null)
                } catch (_: Exception) {
                }
            }
        })
    }
}
