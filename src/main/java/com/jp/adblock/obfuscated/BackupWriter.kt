/*
 * Writes a backup archive to a temp file in the cache directory, then copies it to uri, all while
 * holding the manager's mutex. The stored backup password, if any, is passed to
 * EncryptedZipOutputStream and later used to read the archive back as a check. The archive gets a
 * manifest, the selected preferences, custom ad filters and backdrop files, and then whatever
 * callback adds. Success returns DefaultInstance.INSTANCE; failures return a FailureResult or the
 * result of toBackupError. The finally block deletes the temp file and zeroes the password chars
 * on every path.
 */
package com.jp.adblock.obfuscated

import androidx.documentfile.provider.DocumentFile

import android.content.Context
import android.net.Uri
import android.util.Log
import com.oh.bro.R
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType
import kotlinx.coroutines.sync.withLock
import np.NPFog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * callback receives the open archive after the built-in entries, so anything it writes is counted
 * in the entry names taken when the archive closes.
 */
internal class BackupWriter(
    private val manager: BackupEntries,
    private val appContext: Context,
    private val uri: Uri,
    private val backupData: BackupSelection,
    private val callback: suspend (EncryptedZipOutputStream) -> Unit
) {
    suspend fun write(): BackupResult {
        // Backups that share this manager run one at a time; an early return inside the block
        // still releases the lock.
        return manager.mutex.withLock {
            System.currentTimeMillis()
            // A null password writes the archive unencrypted and skips the read-back check. An
            // unavailable password fails before any file is created.
            val sealedPasswordState: CharArray? = when (val state = AppUtils.loadBackupPassword(appContext)) {
                NoBackupPassword -> null
                is BackupPassword -> state.chars
                BackupPasswordUnavailable -> return FailureResult(appContext.getString(NPFog.d(2139269878)), false)
            }
            var tempFile: File? = null
            try {
                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                val versionCode = packageInfo.getLongVersionCode()
                // If the lookup throws, targetDocument is null and the permission check below is
                // skipped rather than failing. File-scheme URIs are wrapped from their path, and a
                // null path also gives null.
                val targetDocument: DocumentFile? = try {
                    if ("file" != uri.scheme) {
                        DocumentFile.fromSingleUri(appContext, uri)
                    } else {
                        uri.path?.let { RawFileDocument(File(it)) }
                    }
                } catch (e: Exception) {
                    Log.w("BackupManager", "Could not resolve target URI for a write check; continuing", e)
                    null
                }

                // Only a target that exists and is not writable is rejected here; a target that
                // does not exist yet passes.
                if (targetDocument != null && targetDocument.exists() && !targetDocument.canWrite()) {
                    Log.e("BackupManager", "Cannot write to target URI - permission denied or invalid")
                    return FailureResult(appContext.getString(R.string.backup_error_no_access), true)
                }

                val cacheDir = appContext.getCacheDir()
                if (cacheDir == null || !cacheDir.canWrite()) {
                    Log.e("BackupManager", "Cache directory not writable")
                    return FailureResult(null, false)
                }

                // Assigned to tempFile right away so the finally block deletes it after any later
                // return or exception.
                val backupFile = File.createTempFile("backup_", ".dat", cacheDir)
                tempFile = backupFile
                val encryptedZipOutputStream = EncryptedZipOutputStream(
                    BufferedOutputStream(FileOutputStream(backupFile)),
                    sealedPasswordState
                )

                // use closes the stream before the size and read-back checks, so all buffered data
                // is in backupFile when it is inspected. The block's value is the list of every
                // entry name written, callback's included.
                val writtenEntries = encryptedZipOutputStream.use { zipOut ->
                    val versionName = packageInfo.versionName ?: ""
                    val packageName = appContext.getPackageName()
                    val manifest = BackupManifest(
                        versionCode,
                        versionName,
                        packageName,
                        System.currentTimeMillis(),
                        3
                    )
                    val manifestJson = manager.gson.toJson(manifest)
                    BackupEntries.writeTextEntry(zipOut, "manifest.json", manifestJson)
                    // preferences.json is written only when the selection yields at least one
                    // preference.
                    val prefsToBackup = BackupEntries.getPreferencesToBackup(backupData.items)
                    if (prefsToBackup.isNotEmpty()) {
                        val prefsJson = manager.gson.toJson(prefsToBackup)
                        BackupEntries.writeTextEntry(zipOut, "preferences.json", prefsJson)
                    }

                    val customAdFilters = if (backupData.items.contains(BackupItemType.PREFERENCES)) {
                        val filters = CustomAdFilters(
                            AdFilterStore.readFileOrEmpty(
                                AdFilterStore.getCustomFilterFile(appContext, "urls.txt")
                            ),
                            AdFilterStore.readCustomRules(appContext)
                        )
                        // If both parts are null or blank, no custom_ad_filters.json entry is
                        // written.
                        if (filters.b().isNullOrBlank() && filters.a().isNullOrBlank()) {
                            null
                        } else {
                            filters
                        }
                    } else {
                        null
                    }

                    if (customAdFilters != null) {
                        val adFiltersJson = manager.gson.toJson(customAdFilters)
                        BackupEntries.writeTextEntry(zipOut, "custom_ad_filters.json", adFiltersJson)
                    }

                    // Each name is stored as backdrops/<name>; a name whose file is missing or is
                    // not a regular file is skipped without error.
                    for (backupItemType in BackupEntries.getBackdropFileNames(backupData.items)) {
                        val backdropFile = BackdropManager.backdropFile(appContext, backupItemType as String)
                        if (backdropFile != null && backdropFile.isFile()) {
                            zipOut.putNextEntry("backdrops/$backupItemType")
                            FileInputStream(backdropFile).use { it.copyTo(zipOut, 8192) }
                            zipOut.closeEntry()
                        }
                    }
                    callback(zipOut)
                    zipOut.entryNames.toList()
                }

                // The file can exist but be empty if nothing reached it, and such a file is never
                // copied to the target.
                if (!backupFile.exists() || backupFile.length() == 0L) {
                    Log.e("BackupManager", "Temp file creation failed or empty")
                    return FailureResult(null, false)
                }

                // Reads the encrypted archive back to make sure it holds every written entry
                if (sealedPasswordState != null) {
                    val check = DimensionUtils.readEncryptedBackup(
                        BufferedInputStream(FileInputStream(backupFile), 65536),
                        sealedPasswordState
                    )
                    // The result must equal a Success of exactly the names that were
                    // written. Any other result fails the backup.
                    if (check != BackupResultSuccess(writtenEntries)) {
                        Log.e("BackupManager", "Encrypted backup failed its read-back check: $check")
                        return FailureResult(null, false)
                    }
                }

                // Mode "wt" truncates an existing target, so a backup shorter than the old one
                // leaves none of its bytes behind.
                FileInputStream(backupFile).use { input ->
                    val output = appContext.contentResolver.openOutputStream(uri, "wt")
                    if (output == null) {
                        Log.e("BackupManager", "Failed to open output stream - URI may have expired or be invalid")
                        return FailureResult(appContext.getString(NPFog.d(2139269833)), true)
                    }
                    output.use { input.copyTo(it, 65536) }
                }
                System.currentTimeMillis()
                DefaultInstance.INSTANCE
            } catch (e: Exception) {
                Log.e("BackupManager", "Backup failed", e)
                BackupEntries.toBackupError(appContext, e)
            } finally {
                // Overwriting the password chars with zeros keeps them from lingering in memory
                // after the backup, whatever the outcome.
                tempFile?.delete()
                sealedPasswordState?.fill('\u0000')
            }
        }
    }
}
