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
     * On the main thread the response is handled directly. Otherwise it is posted there.
     */
    override fun onResponse(response: BillingResponseCode) { val handler = target as ResponseHandler; when {
        Looper.myLooper() == Looper.getMainLooper() -> handler.handleResponse(response.responseCode)
        else -> { MainThread.mainHandler.post(TaskRunnable3(handler, response, 12)) }
    } }
    override fun execute(): Any? = when (kind) {
        8.toByte() -> { val store = (target as FileNameBuilder).store as EventDatabase
            // Both statements commit together or neither does. The upload time comes from
            // store.clock.
            store.database().run { beginTransaction(); try { compileStatement("DELETE FROM log_event_dropped").execute(); compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time()).execute(); setTransactionSuccessful() } finally { endTransaction() } }
            null }
        else -> { val request = target as RequestBuilder
            ((request.store as EventDatabase).inTransaction(VerticalDivider(9)) as Iterable<EventContext>).forEach { (request.scheduler as EventScheduler).schedule(it, 1, false) }
            null }
    }
    override fun onResult(result: Any?) { val notifier = target as DownloadCardCallback; result as FileIntents
        // The cast throws ClassCastException for any other result type. The task runs on the main
        // thread 600 ms later.
        Handler(Looper.getMainLooper()).postDelayed(BillingTask(notifier, 25), 600L) }
    /**
     * The tooltip repeats the icon's content description.
     */
    override fun refresh() { val icon = (target as TextInputStartIconLayout).startIcon; CommonUtils.setTooltipText(icon, icon.contentDescription) }
    fun deliver(task: TimeoutTask) {
        when (kind) {
            // Kind 11 (PreviewTask): the WebView provider has started, so the page media screen
            // goes on as it does when no early start is possible.
            11.toByte() -> { val listener = target as MultiActionListener; Handler(Looper.getMainLooper()).post(UiTask(listener, 26)) }
            else -> { val dispatcher = target as MultiDispatcher; Handler(Looper.getMainLooper()).post(DownloadDone(dispatcher, task, 28)) }
        }
    }
    override fun onApplyWindowInsets(view: View, insetsHolder: WindowInsetsHolder): WindowInsetsHolder {
        when (kind) {
        6.toByte() -> {
            val holder = target as ViewHolder
            val targets = holder.targets
            val impl = insetsHolder.impl
            // Insets are read both by visibility and ignoring it. Both must match the cached pair
            // for the work to be skipped.
            val insets = ContentInsets.union(impl.getInsets(519), impl.getInsets(64))
            val rawInsets = ContentInsets.union(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64))
            when { insets == holder.insets && rawInsets == holder.rawInsets -> return insetsHolder
                else -> {
                    holder.insets = insets; holder.rawInsets = rawInsets
                    // Targets are updated from last to first, and each gets both inset sets before
                    // applyInsets.
                    var i = targets.size - 1
                    when { i < 0 -> return insetsHolder
                        else -> {
                            while (when {
                                i >= 0 -> {
                                    val insetsTarget = targets[i] as InsetsTarget
                                    insetsTarget.insets = insets
                                    insetsTarget.rawInsets = rawInsets
                                    insetsTarget.applyInsets()
                                    --i
                                    true
                                }
                                else -> false
                            }) {}
                            return insetsHolder
                        }
                    }
                }
            }
        }
        else -> {
            val controls = target as VideoControlsView
            val insets = insetsHolder.impl.getInsets(128)
            val topInset = insets.top
            val rightInset = insets.right
            val seekBack = controls.seekBackPill
            val seekBackParams = seekBack.layoutParams as FrameLayout.LayoutParams
            // Each margin is a fixed base plus the inset on that side. A left inset of 48 px gives
            // marginStart = 48 + PILL_SIDE_MARGIN.
            seekBackParams.marginStart = insets.left + VideoControlsView.PILL_MARGIN
            // Reassigning layoutParams requests a new layout.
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
            // The insets are passed on unconsumed.
            return insetsHolder
        }
        }
    }
    override fun onBackPressed(): Boolean {
        val popup = target as SuggestionPopup
        return when {
            // Back is consumed only while more than one entry is stacked. At the root it is left
            // to the default handling.
            popup.backStack.size > 1 -> { popup.pop(); true }
            else -> false
        }
    }
    override fun onButtonClick(which: Int) {
        when (kind) {
            1.toByte() -> { val api = target as PageMediaApi
                // Playback is reset to the start before the state and display are refreshed.
                MediaCalls.seek(api.session, 0L)
                api.state = StateValues.INITIAL
                api.refresh() }
            else -> (target as PermissionGrantTask).execute()
        }
    }
}
