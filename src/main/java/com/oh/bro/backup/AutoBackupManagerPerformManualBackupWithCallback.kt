package com.oh.bro.backup

import android.util.Log
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.AutoBackupManager.ManualBackupResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AutoBackupManager"

/**
 * Perform a complete manual backup operation with file selection and result callback
 * This version includes a callback to receive the backup result
 */
fun AutoBackupManager.performManualBackupWithCallback(
    activity: MainActivity,
    preSelectedItems: Set<SimpleBackupRestoreManager.BackupItemType>,
    onResult: (ManualBackupResult) -> Unit
) {
    // Returns at once and does the work in a new scope. performManualBackup switches to Main
    // itself for its dialogs.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val result = performManualBackup(activity, preSelectedItems)
            // The callback is always delivered on the main thread
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in performManualBackupWithCallback", e)
            withContext(Dispatchers.Main) {
                onResult(ManualBackupResult.Error(e))
            }
        }
    }
}
