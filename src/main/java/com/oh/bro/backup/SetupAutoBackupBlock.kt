/*
 * Runs auto-backup setup as one suspending call: the user picks items in a dialog, their names are
 * saved, then a backup file is picked, a first backup is written to it, and only then are the
 * folder and the enable flag stored. Most failure and cancel paths call disableAutoBackup before
 * returning an Error or Cancelled result. Coroutine cancellation is rethrown rather than turned
 * into a result.
 */
package com.oh.bro.backup

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity

private const val TAG = "AutoBackupManager"

/**
 * Sets up auto-backup with error handling.
 * Shows selection dialog first, then shows file picker, and verifies backup operation.
 */
suspend fun setupAutoBackupBlock(
    activity: MainActivity,
    preSelectedItems: Set<SimpleBackupRestoreManager.BackupItemType>
): AutoBackupManager.AutoBackupSetupResult {
    return try {
        // Show selection dialog with error handling
        val selectedItems = try {
            AutoBackupManager.showBackupItemsSelectionDialog(activity, preSelectedItems)
        } catch (e: Exception) {
            // A dialog that fails to show cancels only its own continuation; a cancelled caller rethrows.
            currentCoroutineContext().ensureActive()
            Log.e(TAG, "Failed to show backup items dialog", e)
            AutoBackupManager.disableAutoBackup(activity)
            return AutoBackupManager.AutoBackupSetupResult.Error(e)
        }

        // A null selection returns Cancelled without calling disableAutoBackup, unlike the
        // empty-set case below.
        if (selectedItems == null) {
            return AutoBackupManager.AutoBackupSetupResult.Cancelled
        }

        if (selectedItems.isEmpty()) {
            AutoBackupManager.disableAutoBackup(activity)
            return AutoBackupManager.AutoBackupSetupResult.Cancelled
        }

        // Save selected items with error handling
        try {
            // Items are stored as name strings, and updateBackupLocationBlock reads them back
            // through BackupOptions.fromStringSet.
            MyPrefMgr.setAutoBackupSelectedItems(selectedItems.map { it.name }.toSet())
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save selected items", e)
            AutoBackupManager.disableAutoBackup(activity)
            return AutoBackupManager.AutoBackupSetupResult.Error(e)
        }

        // Show file picker with error handling
        val fileResult = try {
            AutoBackupManager.selectBackupFile(activity)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "File selection error", e)
            AutoBackupManager.disableAutoBackup(activity)
            return AutoBackupManager.AutoBackupSetupResult.Error(e)
        }

        // This when is the value of the outer try, so each branch yields the function's result.
        when (fileResult) {
            is AutoBackupManager.FileSelectionResult.Success -> {
                val fileUri = fileResult.fileUri

                // Perform and verify initial backup
                val backupOptions = SimpleBackupRestoreManager.BackupOptions(selectedItems)
                // The first backup runs before any location preference is written, so a failed
                // backup leaves no folder saved by this run.
                val backupSuccess = AutoBackupManager.performInitialBackup(activity, fileUri, backupOptions)

                if (!backupSuccess) {
                    AutoBackupManager.disableAutoBackup(activity)
                    return AutoBackupManager.AutoBackupSetupResult.Error(
                        Exception("Backup operation failed")
                    )
                }

                // Save backup preferences with error handling
                try {
                    // Reached only after a successful backup, and the folder is written before the
                    // enable flag.
                    MyPrefMgr.setBookmarksAutoBackupFolder(fileUri.toString())
                    MyPrefMgr.setAutoBackupData(true)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to save backup preferences", e)
                    AutoBackupManager.disableAutoBackup(activity)
                    return AutoBackupManager.AutoBackupSetupResult.Error(e)
                }

                AutoBackupManager.AutoBackupSetupResult.Success(fileUri)
            }

            is AutoBackupManager.FileSelectionResult.Cancelled -> {
                // Cancelling the picker still disables auto-backup, even though the item names
                // were already saved above.
                AutoBackupManager.disableAutoBackup(activity)
                AutoBackupManager.AutoBackupSetupResult.Cancelled
            }

            is AutoBackupManager.FileSelectionResult.Error -> {
                AutoBackupManager.disableAutoBackup(activity)
                AutoBackupManager.AutoBackupSetupResult.Error(fileResult.exception)
            }
        }

    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Unexpected error in setupAutoBackup", e)
        AutoBackupManager.disableAutoBackup(activity)
        AutoBackupManager.AutoBackupSetupResult.Error(e)
    }
}
