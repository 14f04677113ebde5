/*
 * Asks the user on the main dispatcher to pick or create a backup file and wraps the outcome in a
 * FileSelectionResult. A returned URI gives Success, null gives Cancelled, and a thrown Exception
 * is logged and returned as Error.
 */
package com.oh.bro.backup

import android.util.Log
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.AutoBackupManager.FileSelectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "AutoBackupManager"

/**
 * Select backup file destination using file picker
 */
suspend fun AutoBackupManager.selectBackupFile(activity: MainActivity): FileSelectionResult =
    withContext(Dispatchers.Main) {
        try {
            val fileUri = selectOrCreateFileSuspend(
                activity,
                "application/octet-stream",
                "oh_browser_backup.dat"
            )

            if (fileUri != null) {
                FileSelectionResult.Success(fileUri)
            } else {
                // A null URI is treated as the user backing out rather than as an error.
                FileSelectionResult.Cancelled
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to select backup file", e)
            FileSelectionResult.Error(e)
        }
    }
