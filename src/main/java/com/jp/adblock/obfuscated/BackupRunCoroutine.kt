/*
 * Runs one backup job as a suspend call and returns true only when the result is a
 * DefaultInstance. With writeAfterExport set it imports through BackupImporter, bracketed by
 * Timestamp calls before and after. Otherwise it writes through BackupWriter on the IO dispatcher.
 */
package com.jp.adblock.obfuscated

import android.net.Uri
import android.util.Log
import com.oh.bro.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupRunCoroutine(
    private val writeAfterExport: Boolean,
    private val activity: MainActivity,
    private val backupUri: Uri,
    private val backupSelection: BackupSelection
) {

    suspend fun run(): Boolean {
        if (writeAfterExport) {
            // The counter is raised before any work starts, and the finally block later reports
            // the result for the same run.
            Timestamp.counter.incrementAndGet()
            Timestamp.notifyChanged()
        }

        // Starts as a failure, so a thrown exception leaves a failure for both the finally block
        // and the return check.
        var importResult: BackupResult = FailureResult(null, false)

        try {
            importResult = if (writeAfterExport) {
                BackupImporter.importBackup(
                    activity,
                    backupSelection,
                    // A folder kept as the backup location gets the backup in its OH folder.
                    { if (backupUriCheck(activity, backupUri)) createBackupInTree(activity, backupUri) else backupUri }
                )
            } else {
                val database = BackupEntries.getInstance()
                withContext(Dispatchers.IO) {
                    // BackupWriter gets a callback that passes its out argument to a
                    // BackdropDownloadTask built for the same selection.
                    BackupWriter(database, activity, backupUri, backupSelection) { out ->
                        BackdropDownloadTask(activity, backupSelection, null, 10.toByte()).invoke(out)
                    }.write()
                }
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the run returns false.
            Log.e("AutoBackupManager", "Backup operation failed", e)
        } finally {
            // Report the final outcome (or the initial failure) once the run ends
            if (writeAfterExport) {
                Timestamp.update(importResult)
            }
        }
        return importResult is DefaultInstance
    }
}
