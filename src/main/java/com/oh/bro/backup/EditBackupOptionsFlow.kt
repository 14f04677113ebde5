/*
 * Reads the saved auto-backup item selection, shows a dialog to pick a new one, saves it, and when
 * a backup folder is saved and auto backup is on, runs a backup right away with the new items.
 * Every failure is logged and returned as an Error result instead of being thrown, and a null or
 * empty choice returns Cancelled.
 */
package com.oh.bro.backup

import android.net.Uri
import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity

internal suspend fun editBackupOptionsFlow(activity: MainActivity): AutoBackupManager.BackupOptionsEditResult {
    try {
        // The stored string set is parsed into the current selection, which is passed to the
        // dialog.
        val currentSelectedItems = SimpleBackupRestoreManager.BackupOptions
            .fromStringSet(MyPrefMgr.getAutoBackupSelectedItems()).selectedItems
        // The nested try blocks differ only in their log message; each catch returns an Error that
        // wraps the caught exception.
        try {
            val newSelectedItems = AutoBackupManager.showBackupItemsSelectionDialog(activity, currentSelectedItems)
            // A null or empty choice leaves the saved selection as it was and runs no backup.
            if (newSelectedItems.isNullOrEmpty()) {
                return AutoBackupManager.BackupOptionsEditResult.Cancelled
            }

            // Save the updated selection
            try {
                // Each item is stored by its name; the non-null assertion throws on a null entry,
                // and the catch below turns that into Error.
                MyPrefMgr.setAutoBackupSelectedItems(
                    newSelectedItems.mapTo(mutableSetOf<String>()) { it!!.name }
                )

                // If auto backup is enabled and we have a folder, perform initial backup with new options
                val autoBackupLocation = MyPrefMgr.getBookmarksAutoBackupFolder()
                // Both a non-empty folder string and the auto-backup flag are needed; otherwise
                // the selection is only saved and Success is returned at the end.
                if (!autoBackupLocation.isNullOrEmpty() && MyPrefMgr.isAutoBackupData()) {
                    try {
                        val backupUri = Uri.parse(autoBackupLocation)
                        val backupOptions = SimpleBackupRestoreManager.BackupOptions(newSelectedItems)
                        // The selection is already saved at this point, so a false result or an
                        // exception here gives Error even though the new options stay in place.
                        val success = AutoBackupManager.performInitialBackup(activity, backupUri, backupOptions)
                        if (success) {
                            return AutoBackupManager.BackupOptionsEditResult.Success(newSelectedItems)
                        } else {
                            Log.e("AutoBackupManager", "Initial backup failed after editing options")
                            return AutoBackupManager.BackupOptionsEditResult.Error(Exception("Backup operation failed"))
                        }
                    } catch (e: Exception) {
                        Log.e(
                            "AutoBackupManager",
                            "Failed to perform backup after editing options",
                            e
                        )
                        return AutoBackupManager.BackupOptionsEditResult.Error(e)
                    }
                }

                return AutoBackupManager.BackupOptionsEditResult.Success(newSelectedItems)
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Failed to save backup options", e)
                return AutoBackupManager.BackupOptionsEditResult.Error(e)
            }
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Failed to show backup options dialog", e)
            return AutoBackupManager.BackupOptionsEditResult.Error(e)
        }
    } catch (e: Exception) {
        Log.e("AutoBackupManager", "Failed to edit backup options", e)
        return AutoBackupManager.BackupOptionsEditResult.Error(e)
    }
}
