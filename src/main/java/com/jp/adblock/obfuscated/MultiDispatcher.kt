/*
 * One object serves as many different listeners, and each callback casts target to the one type it
 * needs, so an instance works only through the callback that matches its target. A wrong pairing
 * fails with ClassCastException. Only deliver reads kind. Responses are moved to the main thread,
 * and window insets are turned into margins for the video control pills.
 */
package com.jp.adblock.obfuscated

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

// Shared implementation of several callbacks; kind picks the behaviour where a callback has more than one
class MultiDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Byte,
) : MessageListener, DialogButtonListener2, ErrorHandler, ResultSupplier, BooleanCallback, InsetsListener, Refresher, AcknowledgeListener {
    /**
     * handleResponse is called directly only when already on the main looper; otherwise the
     * response is posted to BillingManager.mainHandler inside TaskRunnable3.
     */
    override fun onResponse(response: BillingResponseCode) { val handler = target as ResponseHandler; when {
        Looper.myLooper() == Looper.getMainLooper() -> handler.handleResponse(response.responseCode)
        else -> { BillingManager.mainHandler.post(TaskRunnable3(handler, response, 12.toByte())) }
    } }
    override fun onResult(result: Any?) { val notifier = target as DownloadCardCallback
        // The chooser has closed; 600 ms later on the main thread a share still pending is
        // rejected (UiTask kind 25).
        Handler(Looper.getMainLooper()).postDelayed(UiTask(notifier, 25), 600L) }
    /**
     * The start icon's current content description becomes its tooltip text.
     */
    override fun refresh() { val icon = (target as TextInputStartIconLayout).startIcon; CommonUtils.setTooltipText(icon, icon.contentDescription) }
    fun deliver(task: ProxyHolder) {
        when (kind) {
            // Kind 11 (PreviewTask): the WebView provider has started, so the page media screen
            // goes on as it does when no early start is possible.
            11.toByte() -> { val listener = target as MultiActionListener; Handler(Looper.getMainLooper()).post(UiTask(listener, 26)) }
            else -> { val dispatcher = target as MultiDispatcher; Handler(Looper.getMainLooper()).post { dispatcher.deliver(task) } }
        }
    }
    /**
     * Each pill is offset by the inset on its own edge plus a fixed margin: seekBack by the left
     * inset, seekForward and the button column by the right, speed and aspect by the top. A left
     * inset of 48 adds 48 to PILL_MARGIN.
     */
    override fun onApplyWindowInsets(view: View, insetsHolder: WindowInsetsHolder): WindowInsetsHolder {
        run {
            val controls = target as VideoControlsView
            val insets = insetsHolder.impl.getInsets(128)
            val topInset = insets.top
            val rightInset = insets.right
            val seekBack = controls.seekBackPill
            val seekBackParams = seekBack.layoutParams as FrameLayout.LayoutParams
            seekBackParams.marginStart = insets.left + VideoControlsView.PILL_MARGIN
            // Assigning layoutParams back asks for a new layout; changing the params object alone
            // would not.
            seekBack.layoutParams = seekBackParams
            val seekForward = controls.seekForwardPill
            val seekForwardParams = seekForward.layoutParams as FrameLayout.LayoutParams
            seekForwardParams.marginEnd = VideoControlsView.PILL_MARGIN + rightInset
            seekForward.layoutParams = seekForwardParams
            val speed = controls.speedPill
            val speedParams = speed.layoutParams as FrameLayout.LayoutParams
            speedParams.topMargin = VideoControlsView.PILL_TOP_MARGIN + topInset
            speed.layoutParams = speedParams
            val aspect = controls.aspectPill
            val aspectParams = aspect.layoutParams as FrameLayout.LayoutParams
            aspectParams.topMargin = VideoControlsView.PILL_TOP_MARGIN + topInset
            aspect.layoutParams = aspectParams
            val buttons = controls.buttonColumn
            val buttonsParams = buttons.layoutParams as FrameLayout.LayoutParams
            buttonsParams.marginEnd = VideoControlsView.CONTROL_MARGIN + rightInset
            buttons.layoutParams = buttonsParams
            // The holder is returned just as it was received.
            return insetsHolder
        }
    }
    override fun onBackPressed(): Boolean {
        val popup = target as ButtonsUpdater
        return when {
            // Back is taken here only while more than one page is in history; with a single page
            // it returns false, so the press passes on.
            popup.history.size > 1 -> { popup.popPage(); true }
            else -> false
        }
    }
    /**
     * The button index is ignored; every button runs the same task.
     */
    override fun onButtonClick(which: Int) {
        (target as PermissionGrantTask).invoke()
    }
}
