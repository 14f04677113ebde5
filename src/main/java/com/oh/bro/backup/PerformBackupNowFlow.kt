/*
 * Runs a one-off backup to the saved auto-backup folder with the saved item selection and returns
 * a BackupNowResult. Unlike the options flow, it does not check the auto-backup flag, and its
 * errors carry user-facing strings rather than exceptions.
 */
package com.oh.bro.backup

import android.net.Uri
import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.R
import com.oh.bro.activity.MainActivity

internal suspend fun performBackupNowFlow(activity: MainActivity): AutoBackupManager.BackupNowResult {
    try {
        val autoBackupLocation = MyPrefMgr.getBookmarksAutoBackupFolder()
        // A missing folder gives the generic failure message, not a more specific one.
        if (autoBackupLocation.isNullOrEmpty()) {
            return AutoBackupManager.BackupNowResult.Error(
                activity.getString(R.string.backup_failed)
            )
        }

        // Get saved selected items from preferences
        val selectedItems = SimpleBackupRestoreManager.BackupOptions
            .fromStringSet(MyPrefMgr.getAutoBackupSelectedItems()).selectedItems
        // An empty saved selection is reported as nothing to back up, before any URI is parsed or
        // backup is tried.
        if (selectedItems.isEmpty()) {
            return AutoBackupManager.BackupNowResult.Error(
                activity.getString(R.string.no_data_to_backup)
            )
        }

        val backupUri = Uri.parse(autoBackupLocation)
        val backupOptions = SimpleBackupRestoreManager.BackupOptions(selectedItems)

        val success = AutoBackupManager.performInitialBackup(activity, backupUri, backupOptions)
        return if (success) {
            AutoBackupManager.BackupNowResult.Success
        } else {
            AutoBackupManager.BackupNowResult.Error(
                activity.getString(R.string.backup_failed)
            )
        }
    } catch (e: Exception) {
        // Any exception, including one thrown by the backup call, is logged, and the caller sees
        // only the generic failure message.
        Log.e("AutoBackupManager", "performBackupNow failed", e)
        return AutoBackupManager.BackupNowResult.Error(
            activity.getString(R.string.backup_failed)
        )
    }
}
