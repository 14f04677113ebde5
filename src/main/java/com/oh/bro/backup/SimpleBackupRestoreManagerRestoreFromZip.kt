/*
 * Restores a backup from a ZIP file opened by URI, reading the entries one at a time straight from
 * the stream and choosing a parser for each by its exact name. Entries whose item type is not in
 * options.selectedItems are left unread. If one entry fails to parse or restore, the error is
 * logged and the next entry is still processed. After the last entry, restoreFromZipMainThread
 * runs on the main dispatcher and the function returns true. It returns false if the stream can't
 * be opened or if anything outside the per-entry handlers throws.
 */
package com.oh.bro.backup

import android.net.Uri
import android.util.Log
import com.jp.adblock.obfuscated.JsonStreamReader
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupManifest
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupOptions
import com.oh.bro.db.bookmarks.Bookmark
import com.oh.bro.db.domain_settings.SiteSetting
import com.oh.bro.home.speed_dial.SpeedDial
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only the final step switches dispatcher, so the ZIP reading and per-entry restores run on
 * whatever dispatcher the caller uses.
 */
suspend fun SimpleBackupRestoreManager.restoreFromZip(
    ma: MainActivity,
    sourceUri: Uri,
    options: BackupOptions,
): Boolean {

    // This outer try turns any error the per-entry handlers don't catch into a false result, such
    // as a corrupt ZIP structure or a failure in the main-thread step.
    try {
        // Stream ZIP entries instead of loading all files into memory
        val inputStream = ma.contentResolver.openInputStream(sourceUri)
        // A null stream ends the restore before any data is read or changed.
        if (inputStream == null) {
            Log.e("BackupManager", "Failed to open input stream - URI may have expired or be invalid")
            return false
        }

        inputStream.use { stream ->
            // Wrap in a buffered stream
            val bufferedStream = BufferedInputStream(stream, 64 * 1024) // 64KB buffer
            // Closing the ZipInputStream also closes the buffered stream and the content stream
            // beneath it.
            ZipInputStream(bufferedStream).use { zip ->
                var entry: ZipEntry? = zip.nextEntry
                // nextEntry returns null after the last entry. Entries are handled in archive
                // order, so restores run in the ZIP's order, not in the order of the branches
                // below.
                while (entry != null) {
                    // Names are compared exactly, so an entry inside a folder, e.g.
                    // "backup/history.json", matches no branch and is skipped.
                    val fileName = entry.name

                    // Left unclosed so the ZIP stream stays open for the next entry
                    val reader = BufferedReader(InputStreamReader(zip, Charsets.UTF_8))

                    // Unmatched names, directories included, read nothing, and the next call to
                    // nextEntry skips their bytes.
                    when (fileName) {
                        "manifest.json" -> {
                            try {
                                // The manifest is only logged. Nothing in it changes what gets
                                // restored, and a bad manifest does not stop the restore.
                                val backupManifest = gson.fromJson(reader, BackupManifest::class.java)
                                if (backupManifest != null) {
                                    Log.d(
                                        "BackupManager",
                                        "Restoring backup from v${backupManifest.appVersionCode} (${backupManifest.appVersionName})"
                                    )
                                }
                            } catch (e: Exception) {
                                Log.w("BackupManager", "Failed to parse manifest, continuing with restore", e)
                            }
                        }

                        "history.json" -> {
                            // An unselected entry is never read. nextEntry skips it just like an
                            // unknown name.
                            if (options.selectedItems.contains(BackupItemType.HISTORY)) {
                                try {
                                    // History and tabs are read incrementally through
                                    // JsonStreamReader, not parsed into one object list first.
                                    val history = JsonStreamReader(reader)
                                    restoreHistoryStreaming(history)
                                } catch (e: Exception) {
                                    Log.w("BackupManager", "Failed to restore history, continuing", e)
                                }
                            }
                        }

                        "tabs.json" -> {
                            if (options.selectedItems.contains(BackupItemType.TABS)) {
                                try {
                                    val tabsJson = JsonStreamReader(reader)
                                    restoreTabsStreaming(ma, tabsJson)
                                } catch (e: Exception) {
                                    Log.w("BackupManager", "Failed to restore tabs, continuing", e)
                                }
                            }
                        }

                        "bookmarks.json" -> {
                            if (options.selectedItems.contains(BackupItemType.BOOKMARKS)) {
                                try {
                                    // Gson returns null for an empty entry, so an empty file leads
                                    // to no restoreBookmarks call rather than an error.
                                    val bookmarks = gson.fromJson(reader, Array<Bookmark>::class.java)?.toList()
                                    if (bookmarks != null) {
                                        restoreBookmarks(bookmarks)
                                    }
                                } catch (e: Exception) {
                                    Log.w("BackupManager", "Failed to restore bookmarks, continuing", e)
                                }
                            }
                        }

                        "speed_dials.json" -> {
                            if (options.selectedItems.contains(BackupItemType.SPEED_DIALS)) {
                                try {
                                    val speedDials = gson.fromJson(reader, Array<SpeedDial>::class.java)?.toList()
                                    if (speedDials != null) {
                                        restoreSpeedDials(speedDials)
                                    }
                                } catch (e: Exception) {
                                    Log.w("BackupManager", "Failed to restore speed dials, continuing", e)
                                }
                            }
                        }

                        "preferences.json" -> {
                            if (options.selectedItems.contains(BackupItemType.PREFERENCES)) {
                                try {
                                    @Suppress("UNCHECKED_CAST")
                                    val prefsMap = gson.fromJson(reader, Map::class.java) as? Map<String, Any>
                                    if (prefsMap != null) {
                                        restorePreferencesFromMap(prefsMap)
                                    }
                                } catch (e: Exception) {
                                    Log.w("BackupManager", "Failed to restore preferences, continuing", e)
                                }
                            }
                        }

                        "site_settings.json" -> {
                            if (options.selectedItems.contains(BackupItemType.SITE_SETTINGS)) {
                                try {
                                    val siteSettings = gson.fromJson(reader, Array<SiteSetting>::class.java)?.toList()
                                    if (siteSettings != null) {
                                        restoreSiteSettings(siteSettings)
                                    }
                                } catch (e: Exception) {
                                    Log.w("BackupManager", "Failed to restore site settings, continuing", e)
                                }
                            }
                        }
                    }

                    // Moving to the next entry closes the current one and discards any bytes its
                    // handler left unread.
                    entry = zip.nextEntry
                }
            }
        }

        // Complete the restore
        withContext(Dispatchers.Main) {
            // This runs once after all entries, even when none matched or every handler failed.
            restoreFromZipMainThread(ma)
        }
        return true

    } catch (e: Exception) {
        Log.e("BackupManager", "Failed to restore from ZIP", e)
        return false
    }
}
