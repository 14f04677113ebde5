package com.jp.adblock.obfuscated

import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.widget.BookmarksWidget
import com.oh.bro.widget.FeedsWidget
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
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
            withContext(AppDispatchers.background) { ResetSettings.run() }
        } finally {
            Closeables.screenLockPending = false
        }
        // On failure, the payload and the UI refresh are skipped.
        if (!success) {
            MessageUtils.make(owner, R.string.reset_all_settings_failed, 12).show()
            return
        }
        payload.run()
        // The overlay is only refreshed when one exists.
        if (OverlayState.instance != null) {
            OverlayState.update(owner, null, "", null)
        }
        // A failure while applying the reset to the open UI is only logged, so the dialog below is
        // still shown.
        try {
            // The language setting may have been changed back by the reset.
            if (flag != MyPrefMgr.isUseEnglish()) {
                LocaleHelper.apply(AppLocales.DEFAULT)
                WidgetUpdater.update(owner, BookmarksWidget::class.java)
                WidgetUpdater.update(owner, FeedsWidget::class.java)
            }
            MainActivity.applyPreferences(owner)
            owner.updateAppearance()
            owner.updateToolbar()
            owner.currentPage?.applySettings()
            owner.updateNavigation()
            // The cache is cleared only after the new settings have been applied.
            SettingsCache.entries.clear()
        } catch (e: Exception) {
            Log.w("ResetAllSettings", "Applying the reset settings now failed", e)
        }
        // A dialog cannot be shown on a finishing or destroyed activity.
        if (!owner.isFinishing && !owner.isDestroyed) {
            MessageDialog.create(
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
 * Results come back in the order of sources; awaitAll fails as soon as any load fails.
 */
class FeedSourcesLoader(
    private val sources: ArrayList<FeedSource>,
    private val flag: Boolean
) {
    // Loads all sources in parallel and waits for every result.
    suspend operator fun invoke(scope: CoroutineScope) =
        sources.map { source -> scope.async { FeedSourceLoader(source, flag).invoke() } }.awaitAll()
}

class FeedsReloadJob(
    private val sources: ArrayList<FeedSource>,
    private val flag: Boolean,
    private val controller: FeedsController
) {
    suspend operator fun invoke() {
        val refreshButton = controller.refreshButton
        // The refresh button is re-enabled even when loading throws; items and state change only
        // on success.
        val feeds = try {
            withContext(Dispatchers.IO) { FeedsLoadTask(sources, flag).invoke() }
        } finally {
            refreshButton.isEnabled = true
            refreshButton.alpha = 1.0f
        }
        controller.items = feeds
        controller.state = LoadState.DONE
        controller.render(true, null)
        WidgetUpdater.update(controller.activity, FeedsWidget::class.java)
    }
}

class OfflineFetchJob(
    private val store: OfflineStore,
    private val key: String,
    private val flag: Boolean
) {
    suspend operator fun invoke() = store.fetch(key, flag)
}
