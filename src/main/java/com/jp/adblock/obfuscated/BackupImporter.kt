package com.jp.adblock.obfuscated

import android.net.Uri
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity
import java.util.Arrays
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

        val backupEntries = ServiceLocator.backupEntries()
        val result = AppUtils.withContext(
            IoDispatchers.io,
            BackupWriter(backupEntries, activity, uri, entries, BackdropDownloadTask(activity, entries, null, 10.toByte()), null),
        ) as BackupResult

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
        val backupEntries = ServiceLocator.backupEntries()
        val password = (AppUtils.loadBackupPassword(activity) as? BackupPassword)?.chars

        // A stored password is tried first. On success, the decrypted data is applied on the main
        // thread and the user is not prompted.
        if (password != null) {
            val decryptResult = AppUtils.withContext(
                IoDispatchers.io,
                MyFilterRequest(activity, uri, backupEntries, password, null, 5.toByte()),
            ) as DecryptResult
            when (decryptResult) {
                is DecryptSuccess -> {
                    AppUtils.withContext(
                        MainDispatchers.main,
                        MyFilterRequest(activity, uri, decryptResult, password, null, 1.toByte()),
                    )
                    return Unit
                }
                // A wrong stored password wipes the chars and shows a notice, and no prompt
                // follows.
                DecryptFailed -> {
                    CharArrays.wipe(password)
                    AppUtils.withContext(MainDispatchers.main, NoticeLambda(activity, null, 0.toByte()))
                    return Unit
                }
                // The chars are wiped, then control falls through to the password prompt below.
                PasswordRequired -> CharArrays.wipe(password)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // No usable stored password: ask the user on the main thread
        AppUtils.withContext(
            MainDispatchers.main,
            PromptLambda(activity, backupEntries, uri, null, 6.toByte()),
        )
        return Unit
    }
}
