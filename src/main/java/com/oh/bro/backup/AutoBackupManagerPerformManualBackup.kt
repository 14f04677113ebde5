package com.oh.bro.backup

import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyUrlUtils
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.AutoBackupManager.FileSelectionResult
import com.oh.bro.backup.AutoBackupManager.ManualBackupResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "AutoBackupManager"

/**
 * Perform a complete manual backup operation with file selection
 */
suspend fun AutoBackupManager.performManualBackup(
    activity: MainActivity,
    preSelectedItems: Set<SimpleBackupRestoreManager.BackupItemType>
): ManualBackupResult = withContext(Dispatchers.Main) {
    // The dialogs and picker run on the main thread. Any unexpected exception becomes an Error
    // result instead of propagating to the caller.
    try {
        // Step 1: Show backup items selection dialog
        val selectedItems = try {
            showManualBackupItemsSelectionDialog(activity, preSelectedItems)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to show backup items dialog", e)
            return@withContext ManualBackupResult.Error(e)
        }

        if (selectedItems == null) {
            return@withContext ManualBackupResult.Cancelled // User cancelled
        }

        // An empty selection is also treated as Cancelled, not Error, so no file picker is shown
        // and nothing is written.
        if (selectedItems.isEmpty()) {
            return@withContext ManualBackupResult.Cancelled // No items selected
        }

        // Step 2: Select backup file destination
        val fileUri = when (val fileResult = try {
            selectBackupFile(activity)
        } catch (e: Exception) {
            Log.e(TAG, "File selection error", e)
            return@withContext ManualBackupResult.Error(e)
        }) {
            is FileSelectionResult.Success -> fileResult.fileUri
            is FileSelectionResult.Cancelled -> return@withContext ManualBackupResult.Cancelled
            is FileSelectionResult.Error -> return@withContext ManualBackupResult.Error(fileResult.exception)
        }

        // Ensure file URI is released when we finish with it, unless it's the auto-backup folder
        try {
            val options = SimpleBackupRestoreManager.BackupOptions(selectedItems)

            // Step 3: Perform backup operation
            val success = performInitialBackup(activity, fileUri, options)

            // A false result carries no cause, so a generic exception is wrapped to build the
            // Error.
            val result = if (success) {
                ManualBackupResult.Success(fileUri)
            } else {
                ManualBackupResult.Error(Exception("Backup operation failed"))
            }

            // Returning here still runs the finally block, so the permission is released before
            // the result reaches the caller.
            return@withContext result
        } finally {
            // Only release if this URI wasn't the selected auto-backup folder
            val selectedFolder = MyPrefMgr.getBookmarksAutoBackupFolder()
            // This runs on success and failure alike. The check is an exact string match, and an
            // unset or empty folder preference means the grant is always released.
            if (selectedFolder.isNullOrEmpty() || fileUri.toString() != selectedFolder) {
                MyUrlUtils.releasePersistableUriPermission(activity, fileUri)
            }
        }

    } catch (e: Exception) {
        Log.e(TAG, "Unexpected error in performManualBackup", e)
        ManualBackupResult.Error(e)
    }
}
