package com.jp.adblock.obfuscated

import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.selectOrCreateFileSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import np.NPFog

/**
 * Coroutine-based implementation for AutoBackupManager
 */
class AutoBackupCoroutine(private val activity: MainActivity) {

    /**
     * Edit backup options with coroutine
     */
    suspend fun editBackupOptions(): BackupResult = withContext(Dispatchers.Main) {
        try {
            // Previously saved choices are read first so the dialog opens with them already
            // selected.
            val savedItems = BackupOptions.fromNames(MyPrefMgr.getAutoBackupSelectedItems()).selectedItems
            val selectedTypes = try {
                showBackupOptionsDialog(activity, savedItems)
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Failed to show backup options dialog", e)
                // A dialog failure returns straight out of withContext and skips the outer catch,
                // so it is logged only once.
                return@withContext BackupFailed(e)
            }

            // User cancelled
            if (selectedTypes.isNullOrEmpty()) {
                return@withContext BackupCancelled
            }

            try {
                // Save backup options
                val selectedOptions = selectedTypes.map { it.name }.toSet()
                // Options are stored before any backup runs, so they remain saved even if that
                // backup then fails.
                MyPrefMgr.setAutoBackupSelectedItems(selectedOptions)

                // Check if auto backup is enabled
                val customLocation = MyPrefMgr.getBookmarksAutoBackupFolder()
                // With no folder set or auto backup switched off, saving the options is the whole
                // job and counts as success.
                if (customLocation.isNullOrEmpty() || !MyPrefMgr.isAutoBackupData()) {
                    return@withContext BackupSucceeded(selectedTypes)
                }

                try {
                    // Execute initial backup with new settings
                    val uri = customLocation.toUri()
                    val backupOptions = BackupOptions(selectedTypes)
                    // The backup itself runs on Dispatchers.IO so the main thread is not blocked
                    // while files are written.
                    val backupSuccess = withContext(Dispatchers.IO) {
                        performBackup(true, activity, uri, backupOptions)
                    }
                    // A false result is turned into a failure, but the new options have already
                    // been saved.
                    if (!backupSuccess) {
                        Log.e("AutoBackupManager", "Initial backup failed after editing options")
                        return@withContext BackupFailed(Exception("Backup operation failed"))
                    }
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Failed to perform backup after editing options", e)
                    return@withContext BackupFailed(e)
                }

                BackupSucceeded(selectedTypes)
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Failed to save backup options", e)
                BackupFailed(e)
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Failed to edit backup options", e)
            BackupFailed(e)
        }
    }

    /**
     * Perform backup now with coroutine
     */
    suspend fun performBackupNowWithCallback(callback: BackupCallback) {
        try {
            // Any exception ends in onError, which receives the activity rather than the
            // exception.
            val result = withContext(Dispatchers.Main) {
                performBackupNow()
            }
            withContext(Dispatchers.Main) { callback.onResult(result) }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Coroutine error in performBackupNowWithCallback", e)
            withContext(Dispatchers.Main) {
                callback.onError(activity)
            }
        }
    }

    /**
     * Let the user pick a new backup location, store it and run an initial backup there
     */
    suspend fun updateBackupLocation(): LocationResult = withContext(Dispatchers.Main) {
        try {
            // This runs on Main already, so the inner withContext does not change threads.
            val result = withContext(Dispatchers.Main) {
                selectBackupLocation(activity)
            }
            when (result) {
                is LocationSelected -> try {
                    // The old value is read before it is overwritten so onBackupFolderChanged
                    // receives both the old and the new folder.
                    val oldLocation = MyPrefMgr.getBookmarksAutoBackupFolder()
                    MyPrefMgr.setBookmarksAutoBackupFolder(result.uri.toString())
                    onBackupFolderChanged(activity, oldLocation, result.uri.toString())
                    val selectedItems = BackupOptions.fromNames(MyPrefMgr.getAutoBackupSelectedItems()).selectedItems
                    // With nothing selected the folder is still stored, but no initial backup
                    // runs.
                    if (selectedItems.isNotEmpty()) {
                        val backupOptions = BackupOptions(selectedItems)
                        val backupSuccess = withContext(Dispatchers.IO) {
                            performBackup(true, activity, result.uri, backupOptions)
                        }
                        if (!backupSuccess) {
                            Log.e("AutoBackupManager", "Initial backup failed after updating location")
                            // The new folder stays stored even when this first backup fails.
                            return@withContext LocationFailed(Exception("Backup operation failed"))
                        }
                    }
                    result
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Failed to save backup location or perform backup", e)
                    LocationFailed(e)
                }

                is LocationCancelled, is LocationFailed -> result
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Failed to update backup location", e)
            LocationFailed(e)
        }
    }

    /**
     * Update backup location with coroutine
     */
    suspend fun updateBackupLocationWithCallback(callback: BackupLocationCallback) {
        try {
            // updateBackupLocation catches its own exceptions, so this catch mostly covers the
            // callback call.
            val result = updateBackupLocation()
            withContext(Dispatchers.Main) { callback.onResult(result) }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Coroutine error in updateBackupLocationWithCallback", e)
            withContext(Dispatchers.Main) {
                callback.onError(e)
            }
        }
    }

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
                val parseResult = BackupSelection.parse(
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
                    // Passing true makes the run bump Timestamp's active count and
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
            val fileUri = activity.selectOrCreateFileSuspend(
                "application/octet-stream",
                BackupManager.backupFileName
            )

            if (fileUri != null) {
                PickedSuccess(fileUri)
            } else {
                PickCancelled.INSTANCE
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
