package com.jp.adblock.obfuscated

import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.widget.BookmarksWidget
import com.oh.bro.widget.FeedsWidget
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

class ResetAllSettingsJob(
    private val owner: MainActivity,
    private val payload: Runnable,
    private val flag: Boolean
) {
    suspend operator fun invoke() {
        val success = try {
            // The finally block clears the pending flag even when the reset throws; the exception
            // then skips everything below.
            withContext(AppDispatchers.background) { MyPrefMgr.resetSettings() }
        } finally {
            Closeables.screenLockPending = false
        }
        // On failure, the payload and the UI refresh are skipped.
        if (!success) {
            BrowserUtils2.makeErrorToastFromRes(owner, R.string.reset_all_settings_failed, 12).show()
            return
        }
        payload.run()
        // The stored dark mode was reset too: it is decided again, as at start, before it is applied.
        UiHelpers.detectDarkMode(owner, Errors(16))
        // The overlay is only refreshed when one exists.
        if (owner.darkModeOverlay != null) {
            owner.updateDarkModeOverlay()
        }
        // A failure while applying the reset to the open UI is only logged, so the dialog below is
        // still shown.
        try {
            // The language setting may have been changed back by the reset.
            if (flag != MyPrefMgr.isUseEnglish()) {
                LanguageManager.setApplicationLocales(LocaleTags.EMPTY)
                AtomicHelper.startJobFor(owner, BookmarksWidget::class.java)
                AtomicHelper.startJobFor(owner, FeedsWidget::class.java)
            }
            owner.tabsManager?.applyDarkMode()
            owner.refreshTheme()
            MainActivity.refreshBottomBar(owner)
            owner.tabsManager?.mainLayout?.getCurrentFocusedTab()?.let { SiteUtils.applySitePrefs(it) }
            owner.updateNavigationArrows()
        } catch (e: Exception) {
            Log.w("ResetAllSettings", "Applying the reset settings now failed", e)
        }
        // A dialog cannot be shown on a finishing or destroyed activity.
        if (!owner.isFinishing && !owner.isDestroyed) {
            AppUtils2.createDialog(
                owner,
                owner.getString(NPFog.d(2139269508)),
                R.drawable.ic_refresh_black_24dp,
                owner.getString(NPFog.d(2139269517)),
                0,
                owner.getString(NPFog.d(2139269231)),
                ResultHandler(owner, 14)
            ).show(false)
        }
    }
}

/**
 * The home feeds' refresh: fetches the given feeds off the main thread, then shows them in the
 * home section and redraws the feeds widgets.
 */
class FeedsReloadJob(
    private val sources: ArrayList<FeedSource>,
    private val flag: Boolean,
    private val controller: FeedsHomeView
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { PruneFiltersCoroutine(sources, flag, null).invoke(this) }
        controller.applyFilter(true, null)
        AtomicHelper.startJobFor(controller.activity, FeedsWidget::class.java)
    }
}
