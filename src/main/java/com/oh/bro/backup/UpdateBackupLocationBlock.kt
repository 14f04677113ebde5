/*
 * Lets the user choose a new backup file, saves it as the auto-backup folder, and immediately
 * backs up the previously saved item selection to it. A Cancelled or Error result from the picker
 * is passed through unchanged. A failed backup or an exception while saving becomes an Error
 * result. The enable flag is not changed here.
 */
package com.oh.bro.backup

import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity

private const val TAG = "AutoBackupManager"

/**
 * Updates the backup location with error handling and optional backup trigger.
 */
suspend fun updateBackupLocationBlock(activity: MainActivity): AutoBackupManager.FileSelectionResult {
    // The try is the when subject, so an exception from the picker returns Error straight from the
    // function.
    return when (val fileResult = try {
        AutoBackupManager.selectBackupFile(activity)
    } catch (e: Exception) {
        Log.e(TAG, "Failed to update backup location", e)
        return AutoBackupManager.FileSelectionResult.Error(e)
    }) {
        is AutoBackupManager.FileSelectionResult.Success -> {
            try {
                // Save the new backup location
                MyPrefMgr.setBookmarksAutoBackupFolder(fileResult.fileUri.toString())

                // Perform an immediate backup to the new location
                val backupOptions = SimpleBackupRestoreManager.BackupOptions.fromStringSet(
                    MyPrefMgr.getAutoBackupSelectedItems()
                ).selectedItems

                // With no saved items, the new location is kept and Success is returned without
                // running a backup.
                if (backupOptions.isEmpty()) {
                    fileResult
                } else {
                    val success = AutoBackupManager.performInitialBackup(
                        activity,
                        fileResult.fileUri,
                        SimpleBackupRestoreManager.BackupOptions(backupOptions)
                    )

                    if (success) {
                        fileResult
                    } else {
                        Log.e(TAG, "Initial backup failed after updating location")
                        // The new folder stays saved even though this backup failed.
                        AutoBackupManager.FileSelectionResult.Error(Exception("Backup operation failed"))
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save backup location or perform backup", e)
                AutoBackupManager.FileSelectionResult.Error(e)
            }
        }
        is AutoBackupManager.FileSelectionResult.Cancelled,
        is AutoBackupManager.FileSelectionResult.Error -> fileResult
    }
}
