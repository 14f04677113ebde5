/*
 * Runs the app's auto backup for MainActivity: it edits which item types are backed up, picks a
 * new backup target, backs up on demand and refreshes UI and web state in cleanup. The state these
 * paths share is kept in MyPrefMgr: the target folder as a URI string and the selected items,
 * which BackupSelection.parse reads back. Each path that backs up builds a BackupSelection and
 * runs BackupRunCoroutine(true, ...) on Dispatchers.IO, then maps its boolean to a result object.
 * Caught exceptions are logged and returned as FailureOutcome, PickFailure or ErrorState, and the
 * callback variants deliver their result on the main thread.
 */
package com.jp.adblock.obfuscated

import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyUrlUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.AutoBackupManager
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
    suspend fun editBackupOptions(): AbstractBase2 = withContext(Dispatchers.Main) {
        // The outer try also covers reading and parsing the saved selection, so a failure there
        // becomes a FailureOutcome too.
        try {
            val savedItems = BackupSelection.parse(MyPrefMgr.getAutoBackupSelectedItems()).items
            val selectedTypes = try {
                // The dialog receives the saved items. If it throws, the method returns before any
                // preference is written.
                AutoBackupManager.showBackupItemsSelectionDialog(activity, savedItems)
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Failed to show backup options dialog", e)
                return@withContext FailureOutcome(e)
            }

            // User cancelled
            if (selectedTypes.isNullOrEmpty()) {
                // A null list and an empty list both count as a cancel, and the stored selection
                // is left as it was.
                return@withContext SelectionCancelled.INSTANCE
            }

            try {
                // Save backup options
                val selectedOptions = selectedTypes.map { it.name }.toSet()
                // The new selection is stored before any backup runs, so it stays saved even when
                // the backup that follows fails.
                MyPrefMgr.setAutoBackupSelectedItems(selectedOptions)

                // Check if auto backup is enabled
                val customLocation = MyPrefMgr.getBookmarksAutoBackupFolder()
                // With no target folder, or with auto backup switched off, the method only saves
                // the choice and returns it without backing up.
                if (customLocation.isNullOrEmpty() || !MyPrefMgr.isAutoBackupData()) {
                    return@withContext SelectedItemsResult(selectedTypes)
                }

                try {
                    // Execute initial backup with new settings
                    val uri = customLocation.toUri()
                    val backupOptions = BackupSelection(selectedTypes)
                    val backupSuccess = withContext(Dispatchers.IO) {
                        BackupRunCoroutine(true, activity, uri, backupOptions).run()
                    }
                    // A false result from the run becomes a FailureOutcome with a generic
                    // exception, although the new selection has already been stored.
                    if (!backupSuccess) {
                        Log.e("AutoBackupManager", "Initial backup failed after editing options")
                        return@withContext FailureOutcome(Exception("Backup operation failed"))
                    }
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Failed to perform backup after editing options", e)
                    return@withContext FailureOutcome(e)
                }

                SelectedItemsResult(selectedTypes)
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Failed to save backup options", e)
                FailureOutcome(e)
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Failed to edit backup options", e)
            FailureOutcome(e)
        }
    }

    /**
     * Perform backup now with coroutine
     */
    suspend fun performBackupNowWithCallback(callback: (AbstractBase) -> Unit) {
        // Any exception that escapes is reported through the callback as an ErrorState carrying
        // the platform's unknownName string, so the callback still runs once.
        try {
            val result = withContext(Dispatchers.Main) {
                performBackupNow()
            }
            withContext(Dispatchers.Main) { callback(result) }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Coroutine error in performBackupNowWithCallback", e)
            withContext(Dispatchers.Main) {
                callback(ErrorState(activity.getString(android.R.string.unknownName)))
            }
        }
    }

    /**
     * Let the user pick a new backup location, store it and run an initial backup there
     */
    suspend fun updateBackupLocation(): PickResult = withContext(Dispatchers.Main) {
        try {
            val result = withContext(Dispatchers.Main) {
                selectBackupFile()
            }
            when (result) {
                is PickedSuccess -> try {
                    // The old location is read before it is overwritten, so onBackupFolderChanged
                    // can compare the two and release the old one.
                    val oldLocation = MyPrefMgr.getBookmarksAutoBackupFolder()
                    MyPrefMgr.setBookmarksAutoBackupFolder(result.uri.toString())
                    onBackupFolderChanged(activity, oldLocation, result.uri.toString())
                    val selectedItems = BackupSelection.parse(MyPrefMgr.getAutoBackupSelectedItems()).items
                    // With nothing selected, the new location is still saved and returned as a
                    // success, but no backup runs.
                    if (selectedItems.isNotEmpty()) {
                        val backupOptions = BackupSelection(selectedItems)
                        val backupSuccess = withContext(Dispatchers.IO) {
                            BackupRunCoroutine(true, activity, result.uri, backupOptions).run()
                        }
                        if (!backupSuccess) {
                            Log.e("AutoBackupManager", "Initial backup failed after updating location")
                            // By this point the new location is already stored, so a failed first
                            // backup does not roll it back.
                            return@withContext PickFailure(Exception("Backup operation failed"))
                        }
                    }
                    result
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Failed to save backup location or perform backup", e)
                    PickFailure(e)
                }

                else -> result
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Failed to update backup location", e)
            PickFailure(e)
        }
    }

    /**
     * Update backup location with coroutine
     */
    suspend fun updateBackupLocationWithCallback(callback: (PickResult) -> Unit) {
        try {
            val result = updateBackupLocation()
            withContext(Dispatchers.Main) { callback(result) }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Coroutine error in updateBackupLocationWithCallback", e)
            withContext(Dispatchers.Main) {
                callback(PickFailure(e))
            }
        }
    }

    /**
     * Reports an error when no folder is set, when no items are selected, when the run returns
     * false or when anything throws; it gives SuccessState only when the run succeeds.
     */
    suspend fun performBackupNow(): AbstractBase =
        try {
            val backupFolder = MyPrefMgr.getBookmarksAutoBackupFolder()

            // An unset folder fails at once with the generic backup_failed message, and no backup
            // is attempted.
            if (backupFolder.isNullOrEmpty()) {
                ErrorState(activity.getString(R.string.backup_failed))
            } else {
                val parseResult = BackupSelection.parse(
                    MyPrefMgr.getAutoBackupSelectedItems()
                )
                val selectedItems = parseResult.items

                if (selectedItems.isEmpty()) {
                    // The error for an empty selection uses a different message from a missing
                    // folder.
                    ErrorState(activity.getString(NPFog.d(2139269292)))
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
                        SuccessState.INSTANCE
                    } else {
                        ErrorState(activity.getString(R.string.backup_failed))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "performBackupNow failed", e)
            ErrorState(activity.getString(R.string.backup_failed))
        }

    /** Releases the grant of the previous backup target once another one is stored. */
    private fun onBackupFolderChanged(activity: MainActivity, oldLocation: String?, newLocation: String) {
        // Re-picking the same URI, or picking one when none was stored, releases nothing, so the
        // grant on the active target is kept.
        if (!oldLocation.isNullOrEmpty() && oldLocation != newLocation) {
            MyUrlUtils.releasePersistableUriPermission(activity, Uri.parse(oldLocation))
        }
    }

    suspend fun selectBackupFile(): PickResult =
        try {
            // A null URI from the picker means the user backed out, and it maps to PickCancelled
            // rather than a failure.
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

    /**
     * The UI is refreshed on every call. The web-state reset below runs only when
     * shouldCancelCoroutines is true.
     */
    suspend fun cleanup(shouldCancelCoroutines: Boolean) {
        MainActivity.refreshBottomBar(activity)
        activity.updateNavigationArrows()
        activity.refreshTheme()

        if (shouldCancelCoroutines) {
            TranslateOffer.neverOfferHosts.clear()
            // The loop runs over a toList() snapshot of pendingViews, and only the TabWebView
            // entries get the popup script.
            CookiePopups.pendingViews.toList().filterIsInstance<TabWebView>().forEach(
                CookiePopups::injectPopupScript
            )
            PrivacyHeaders.updateGpcHeaders()
            PrivacyHeaders.weakSet.toList().filterIsInstance<TabWebView>().forEach(
                PrivacyHeaders::applyDocumentStartScript
            )

            // The application context is taken here for the background task so that it does not
            // capture the activity.
            CookiePopupRules.scheduleRulesUpdate(activity)
            val appContext = activity.applicationContext

            // GlobalScope ties the data clearing to no caller's scope, so it runs on IO after
            // cleanup returns and is not cancelled along with the caller.
            GlobalScope.launch(Dispatchers.IO) {
                ClearWebDataTask(appContext, true, true).run()
            }
        }
    }
}
