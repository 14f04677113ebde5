/*
 * Classifies the backup behind a content URI by its first four bytes. The ZIP local-header
 * signature triggers a second pass over a freshly opened stream, looking for a manifest.json entry
 * (NEW_ZIP). An HTML-like text prefix yields LEGACY_HTML. A null stream, a short read, a ZIP
 * without the manifest, an unrecognised prefix or a caught exception all give UNKNOWN.
 */
package com.oh.bro.backup

import android.content.Context
import android.net.Uri
import android.util.Log

import java.io.BufferedInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlin.text.Charsets

internal class BackupFormatDetector(
    private val context: Context,
    private val uri: Uri
) {
    suspend fun detect(): SimpleBackupRestoreManager.BackupFormat {
        return try {
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: return SimpleBackupRestoreManager.BackupFormat.UNKNOWN

            inputStream.use { stream ->
                val firstBytes = ByteArray(4)
                // One read call may return fewer than four bytes even for a longer file, and such
                // input is reported as UNKNOWN without reading again.
                val bytesRead = stream.read(firstBytes)

                if (bytesRead < 4) {
                    return SimpleBackupRestoreManager.BackupFormat.UNKNOWN
                }

                // ZIP local file header signature "PK\u0003\u0004"
                if (firstBytes[0] == 0x50.toByte() &&
                    firstBytes[1] == 0x4B.toByte() &&
                    firstBytes[2] == 0x03.toByte() &&
                    firstBytes[3] == 0x04.toByte()
                ) {
                    // The URI is opened a second time so the ZipInputStream starts at offset zero,
                    // because the first stream has already consumed the signature bytes.
                    val zipStream = context.contentResolver.openInputStream(uri)
                        ?: return SimpleBackupRestoreManager.BackupFormat.UNKNOWN

                    zipStream.use { zipInputStream ->
                        ZipInputStream(BufferedInputStream(zipInputStream)).use { zis ->
                            var entry: ZipEntry? = zis.nextEntry
                            while (entry != null) {
                                // Only an entry whose full name is exactly manifest.json matches,
                                // so a nested path such as data/manifest.json does not.
                                if (entry!!.name == "manifest.json") {
                                    return SimpleBackupRestoreManager.BackupFormat.NEW_ZIP
                                }
                                entry = zis.nextEntry
                            }
                        }
                    }
                    SimpleBackupRestoreManager.BackupFormat.UNKNOWN
                } else {
                    // The bytes are decoded as UTF-8 and compared case-insensitively, so
                    // "<!DOCTYPE" gives "<!DO" and "<Html" gives "<Htm", and both match.
                    val header = String(firstBytes, Charsets.UTF_8)
                    if (header.startsWith("<!DO", ignoreCase = true) ||
                        header.startsWith("<htm", ignoreCase = true) ||
                        header.startsWith("<HTM", ignoreCase = true)
                    ) {
                        SimpleBackupRestoreManager.BackupFormat.LEGACY_HTML
                    } else {
                        SimpleBackupRestoreManager.BackupFormat.UNKNOWN
                    }
                }
            }
        } catch (e: Exception) {
            // Any caught exception, such as an I/O or malformed-ZIP error, is logged and turned
            // into UNKNOWN instead of propagating.
            Log.e("BackupManager", "Failed to detect backup format", e)
            SimpleBackupRestoreManager.BackupFormat.UNKNOWN
        }
    }
}
