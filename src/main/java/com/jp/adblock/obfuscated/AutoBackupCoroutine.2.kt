package com.jp.adblock.obfuscated

import android.net.Uri
import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import np.NPFog

class AutoBackupCoroutine(
    private val activity: MainActivity
) {

    /**
     * Never throws an ordinary Exception. A missing folder, an empty selection, a failed run or a
     * thrown error all become PerformError.
     */
    suspend fun performBackupNow(): BackupPerformResult =
        try {
            val backupFolder = MyPrefMgr.getBookmarksAutoBackupFolder()

            // A null or empty folder preference fails before the selection is parsed or any URI is
            // built.
            if (backupFolder.isNullOrEmpty()) {
                PerformError(activity.getString(R.string.backup_failed))
            } else {
                val parseResult = BackdropParser.parse(
                    MyPrefMgr.getAutoBackupSelectedItems()
                )
                val selectedItems = parseResult.items

                // Nothing selected means nothing to write, so this fails without touching the
                // folder.
                if (selectedItems.isEmpty()) {
                    PerformError(activity.getString(NPFog.d(2139269292)))
                } else {
                    val folderUri = Uri.parse(backupFolder)
                    val backupSelection = BackupSelection(selectedItems)
                    // Passing true makes the run bump BackupStatusManager's active count and
                    // report its outcome. The run itself happens on the IO dispatcher.
                    val success = withContext(Dispatchers.IO) {
                        BackupRunCoroutine(
                            true,
                            activity,
                            folderUri,
                            backupSelection
                        ).run()
                    }

                    if (success) {
                        PerformSuccess
                    } else {
                        PerformError(activity.getString(R.string.backup_failed))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "performBackupNow failed", e)
            PerformError(activity.getString(R.string.backup_failed))
        }

    suspend fun selectBackupFile(): PickResult =
        try {
            val fileUri = BackupHelper.pickBackupFile(
                activity,
                BackupManager.backupFileName
            )

            if (fileUri != null) {
                PickSuccess(fileUri)
            } else {
                PickCanceled
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Failed to select backup file", e)
            PickFailure(e)
        }

    suspend fun observeLifecycle(taskType: Byte) {
        LifecycleRunner.runOnLifecycle(
            activity.lifecycle,
            MainLifecycleTask(activity, null, taskType)
        )
    }

    /**
     * The UI refreshes always happen. Everything else happens only when shouldCancelCoroutines is
     * true.
     */
    suspend fun cleanup(shouldCancelCoroutines: Boolean) {
        MainActivity.refreshBottomBar(activity)
        activity.updateNavigationArrows()
        activity.refreshTheme()

        if (shouldCancelCoroutines) {
            TranslateOffer.neverOfferHosts.clear()
            // Iterate over a snapshot so the callback can change pendingViews without disturbing
            // the loop.
            CookiePopups.pendingViews.toList().forEach(
                CookiePopups::setPopupState
            )
            PrivacyHeaders.updateGpcHeaders()
            PrivacyHeaders.weakSet.toList().forEach(
                PrivacyHeaders::applyDocumentStartScript
            )

            CookiePopupRules.scheduleRulesUpdate(activity)
            // Only the application context is handed to the background job, so the job holds no
            // reference to the activity.
            val appContext = activity.applicationContext

            // GlobalScope is not tied to the activity, so the reload keeps running after the
            // activity goes away.
            GlobalScope.launch(Dispatchers.IO) {
                AdBlockReloadJob(appContext).invoke()
            }
        }
    }
}
