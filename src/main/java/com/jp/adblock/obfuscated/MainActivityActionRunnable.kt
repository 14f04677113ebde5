/*
 * Runs one of four main-activity actions as a Runnable: laying out the bottom bar and the views
 * placed around it, reporting a shortcut as used, starting a download in the focused tab, or
 * copying a URL. url means something different for each action: a bar position, a shortcut id, a
 * download address or the text to copy. The layout action reads preferences and current view
 * state, writes layout params on several views, saves the chosen position and posts a
 * gravity-change event.
 */
package com.jp.adblock.obfuscated

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.pm.ShortcutManagerCompat
import com.jp.commons.MyScreen
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyClipboardUtils
import com.jp.commons.utils.SystemGestureUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.view.bottombar.MyBottomBar

/**
 * type values 0, 1 and 2 each pick one action; any other value copies url.
 */
class MainActivityActionRunnable(
    val activity: MainActivity,
    val url: String?,
    val type: Byte
) : Runnable {

    override fun run() {
        when (type) {
            0.toByte() -> {
                layoutToolbar()
            }
            1.toByte() -> {
                reportShortcut()
            }
            2.toByte() -> {
                startDownloadFromTab()
            }
            else -> {
                copyUrl()
            }
        }
    }

    // Positions the bottom bar, the menu and the popups; url holds the requested bar position, if any.
    private fun layoutToolbar() {
        activity.tabsManager?.bottomBarController?.applyVisibility()

        // The margin fills whatever part of a 24 dp gap the bottom inset leaves. For example, with
        // a 72 px gap and a 20 px inset it is 52 px, and with an inset of 72 px or more it is 0.
        val bottomGap = DimensionUtils.dpToPx(24.0f)
        var sideMargin = 0
        // The margin is only applied when the toolbar is not full width and the URL field is
        // hidden.
        if (!MyPrefMgr.isFullWidthToolbar() && activity.urlEditText.visibility != View.VISIBLE) {
            val inset = activity.bottomInset
            sideMargin = if (inset < bottomGap) bottomGap - inset else 0
        }
        val bottomBar = activity.bottomBar
        // A MyBottomBar gives its expected height; any other bar must be non-null here and gives
        // its current height.
        val barHeight = if (bottomBar is MyBottomBar) bottomBar.expectedHeight else
            bottomBar!!.height
        val menuBottomMargin = barHeight + sideMargin

        // The width of -1 and this gravity are kept when the toolbar is full width, or when the
        // URL field shows on a phone in portrait.
        var barWidth = -1
        var gravity = 8388693
        if (!MyPrefMgr.isFullWidthToolbar() && (activity.urlEditText.visibility != View.VISIBLE || !BrowserUtils.isPhonePortrait(
                activity
            ))
        ) {
            var handIconWidth = 0.0f
            if (MyPrefMgr.isShowHandIcon()) {
                handIconWidth = activity.resources.getDimension(R.dimen.minimum_touch_size)
            }
            var arrowsWidth = 0.0f
            if (MyPrefMgr.isShowNavigationArrows()) {
                arrowsWidth =
                    activity.resources.getDimension(R.dimen.minimum_touch_size) * 2.0f
            }
            // The bar needs at least 300 dp, plus one touch size for the hand icon and two for the
            // arrows.
            val minWidth = DimensionUtils.dpToPx(300.0f) + handIconWidth.toInt() + arrowsWidth.toInt()
            barWidth = MyScreen.getAvailableScreenWidth(activity, minWidth)
            // A position passed in url overrides the saved preference and is then saved in its
            // place.
            val position = url ?: MyPrefMgr.getBottomBarPosition()

            // On a portrait phone the side setting has no effect on gravity, yet the position is
            // still saved.
            val horizontalGravity = if (BrowserUtils.isPhonePortrait(activity)) {
                1
            } else {
                if (position == "end") 8388613 else 8388611
            }
            gravity = horizontalGravity or 0x50
            MyPrefMgr.saveBottomBarPosition(position)
        }

        val barParams = activity.bottomBar!!.layoutParams as FrameLayout.LayoutParams
        barParams.width = barWidth
        barParams.gravity = gravity
        // The same margin is used on the left, right and bottom, so a floating bar sits evenly
        // inset.
        barParams.setMargins(sideMargin, 0, sideMargin, sideMargin)
        activity.bottomBar!!.layoutParams = barParams

        (activity.snackBarContainer.layoutParams as FrameLayout.LayoutParams).gravity =
            if (MyPrefMgr.isFullWidthToolbar()) 81 else gravity

        val popupParams = activity.suggestionsPopup.layoutParams as FrameLayout.LayoutParams
        popupParams.width = MyScreen.getBestDialogWidth(activity)
        popupParams.gravity = gravity

        val menuParams = activity.snackBarContainer.layoutParams as FrameLayout.LayoutParams
        menuParams.gravity = if (!MyPrefMgr.isFullWidthToolbar()) gravity else 81
        menuParams.width = MyScreen.getBestMenuWidth()
        // The container's bottom margin is the bar height plus the bar's margin, so it stays clear
        // of the bar.
        menuParams.setMargins(0, 0, 0, menuBottomMargin)
        activity.snackBarContainer.layoutParams = menuParams

        val panelParams = activity.tabsManager!!.tabSwitcherController.panel.layoutParams as FrameLayout.LayoutParams
        panelParams.width = MyScreen.getBestDialogWidth(activity)
        panelParams.height = -1
        panelParams.gravity = gravity

        // requestLayout applies the new params, and the post lets observers react to the changed
        // gravity.
        activity.bottomBar!!.requestLayout()
        MainActivity.bottomBarGravityChanged.post(Unit)

        // Keeps the system back gesture off the bar's lower 200 dp, replacing any earlier listener.
        activity.bottomBar?.let { bar ->
            with(SystemGestureUtils) { bar.applyBottomGestureExclusion(activity) }
        }
    }

    private fun reportShortcut() {
        // url must be non-null here, or !! throws.
        ShortcutManagerCompat.reportShortcutUsed(activity, url!!)
    }

    private fun startDownloadFromTab() {
        // Popups are closed first; nothing is downloaded when there is no tabs manager or no
        // focused tab.
        PopupHelper.dismissAll(activity)

        activity.tabsManager?.let { it.mainLayout.getCurrentFocusedTab() }?.let {
            it.myDownloadListener.startDownload(
                url,
                it.settings.userAgentString,
                null,
                null,
                -1L,
                null,
                false
            )
        }

    }

    private fun copyUrl() {
        PopupHelper.dismissAll(activity)
        val application = activity.application

        // url may be null and is passed as is; a toast reports whether the copy succeeded.
        if (MyClipboardUtils.copyToClipboard(application, url)) {
            BrowserUtils2.makeSuccessToastRes(
                activity,
                R.string.url_copied
            ).show()
        } else {
            BrowserUtils2.makeErrorToastFromRes(
                activity,
                R.string.copy_failed,
                12
            ).show()
        }
    }

}
