package com.jp.adblock.obfuscated

import android.net.Uri
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

object BackupImporter {

    @JvmStatic
    fun confirmRestore(
        activity: MainActivity,
        uri: Uri,
        entries: Set<*>,
        headerBytes: CharArray?,
    ) {
        // With nothing to restore, the given chars are zeroed before returning so they do not stay
        // in memory.
        if (entries.isEmpty()) {
            headerBytes?.let { Arrays.fill(it, 0, it.size, 0.toChar()) }
            BrowserUtils2.makeErrorToastText(
                activity,
                activity.getString(NPFog.d(2139269886)),
                0,
                12,
            ).show()
            return
        }

        // The same set is passed as both the choices and the checked ones, so every entry starts
        // selected.
        val checkedEntries = entries
        val onConfirm = RestoreCallback(headerBytes, activity, uri, 0.toByte())
        val title = activity.getString(NPFog.d(2139270750))

        AppUtils2.showSelectionDialog(
            activity,
            title,
            entries,
            checkedEntries,
            BackupType.RESTORE,
            onConfirm,
        )
    }

    @JvmStatic
    suspend fun importBackup(
        activity: MainActivity,
        entries: BackupSelection,
        pickUri: suspend () -> Uri?,
    ): BackupResult {
        // A failing checksum read only means none is stored after the backup
        val checksum = try {
            readChecksum()
        } catch (e: Exception) {
            null
        }

        // When no target is picked, the backup aborts before anything is written.
        val uri = pickUri()
            ?: return FailureResult(activity.getString(NPFog.d(2139269833)), true)

        val backupEntries = BackupEntries.getInstance()
        val result = withContext(Dispatchers.IO) {
            BackupWriter(backupEntries, activity, uri, entries) { out ->
                BackdropDownloadTask(activity, entries, null, 10.toByte()).invoke(out)
            }.write()
        }

        // The checksum is recorded only for a DefaultInstance result, never after a failed or aborted
        // write.
        if (result is DefaultInstance) {
            MyPrefMgr.setLastBackupChecksum(checksum)
        }
        return result
    }

    // No checksum is produced here; callers always get null.
    suspend fun readChecksum(): String? {
        return null
    }

    suspend fun restoreWithPassword(
        activity: MainActivity,
        uri: Uri,
    ): Any {
        val backupEntries = BackupEntries.getInstance()
        val password = (AppUtils.loadBackupPassword(activity) as? BackupPassword)?.chars

        // A stored password is tried first. On success, the decrypted data is applied on the main
        // thread and the user is not prompted.
        if (password != null) {
            val decryptResult = runBlock(
                Dispatchers.IO,
                BackupTask(activity, uri, backupEntries, password, null, 5.toByte()),
            ) as BackupResult
            when (decryptResult) {
                // The item types found in the opened backup are offered for restore; the password
                // goes along to open it again.
                is BackupData -> {
                    withContext(Dispatchers.Main) {
                        confirmRestore(activity, uri, decryptResult.entries, password)
                    }
                    return Unit
                }
                // A backup the stored password can't read wipes the chars and shows a notice, and
                // no prompt follows.
                BackupFilesHolder.INSTANCE -> {
                    Arrays.fill(password, 0.toChar())
                    withContext(Dispatchers.Main) {
                        BrowserUtils2.makeErrorToastText(activity, activity.getString(NPFog.d(2139269877)), 0, 12).show()
                    }
                    return Unit
                }
                // A wrong stored password: the chars are wiped, then control falls through to the
                // password prompt below.
                BackupAbort.INSTANCE -> Arrays.fill(password, 0.toChar())
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // No usable stored password: ask the user on the main thread
        runBlock(
            Dispatchers.Main,
            BackgroundTaskContinuation(activity, backupEntries, uri, null, 6.toByte()),
        )
        return Unit
    }

    // Runs a block written as a class (a Function2 taking the scope and the continuation) in context.
    private suspend fun runBlock(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> AppUtils.withContext(context, block, continuation) }
}
