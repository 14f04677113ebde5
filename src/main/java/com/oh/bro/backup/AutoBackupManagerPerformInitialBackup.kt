/*
 * Writes a selective backup of the given options to fileUri on the IO dispatcher, delegating to
 * the SimpleBackupRestoreManager singleton and returning its Boolean result.
 */
package com.oh.bro.backup

import android.net.Uri
import android.util.Log
import com.oh.bro.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "AutoBackupManager"

/**
 * Perform initial backup operation
 */
suspend fun AutoBackupManager.performInitialBackup(
    activity: MainActivity,
    fileUri: Uri,
    options: SimpleBackupRestoreManager.BackupOptions
): Boolean = withContext(Dispatchers.IO) {
    try {
        SimpleBackupRestoreManager.getInstance().createSelectiveBackup(activity, fileUri, options)
    } catch (e: Exception) {
        Log.e(TAG, "Backup operation failed", e)
        // Any Exception is logged and turned into false, so callers learn of a failure only
        // through the false return value.
        false
    }
}
