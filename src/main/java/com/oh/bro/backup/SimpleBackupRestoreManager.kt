/*
 * Backs up selected browser data into a ZIP archive of JSON entries, and restores it either from
 * such an archive or from a bookmark HTML export. A backup takes the mutex, writes a manifest and
 * then one entry for each selected, non-empty section into a temporary cache file, and copies the
 * finished file to the target Uri. A restore takes the same mutex, detects the format, reads the
 * archive entries in order and passes each parsed section to a merge routine that skips records
 * already in the database. Large sections are written with hand-built JSON and read with a
 * streaming reader, one record at a time. Tab state is read from and applied to tabs on the main
 * thread, while file and database work runs on the IO dispatcher.
 */
package com.oh.bro.backup

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.stream.JsonReader
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.stream.JsonToken
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity
import com.oh.bro.db.Db
import com.oh.bro.data.objectbox.BookmarkEntity
import com.oh.bro.db.bookmarks.netscape.BookmarkHtmlImportTask
import com.oh.bro.data.objectbox.SiteSettingEntity
import com.oh.bro.data.objectbox.HistoryEntity
import com.oh.bro.data.objectbox.SpeedDialEntity
import com.jp.adblock.obfuscated.TabModel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.util.Date
import java.util.UUID
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Reachable only through the companion's lazy instance, so every caller shares one gson and one
 * mutex, and backups and restores made through it run one at a time.
 */
class SimpleBackupRestoreManager private constructor() {
  // Data classes
  enum class BackupItemType {
    /**
     * toStringSet stores these constant names and fromStringSet parses them back, so renaming a
     * constant makes saved selections that still hold the old name drop that item.
     */
    PREFERENCES,
    BOOKMARKS,
    HISTORY,
    SPEED_DIALS,
    SITE_SETTINGS,
    TABS
  }

  /**
   * Configuration for backup operation - which items to include
   */
  data class BackupOptions(
      val selectedItems: Set<BackupItemType> =
          setOf(
              BackupItemType.PREFERENCES,
              BackupItemType.BOOKMARKS,
              BackupItemType.HISTORY,
              BackupItemType.SPEED_DIALS,
              BackupItemType.SITE_SETTINGS,
              BackupItemType.TABS
          )
  ) {
    /**
     * Presets for common selections; each one builds a fresh BackupOptions with a fixed subset of
     * the six item types.
     */
    companion object {
      /**
       * Relies on the constructor default, which lists all six item types.
       */
      fun allItems() = BackupOptions()

      fun onlyBookmarks() = BackupOptions(setOf(BackupItemType.BOOKMARKS))

      fun onlyPreferences() = BackupOptions(setOf(BackupItemType.PREFERENCES))

      fun onlyTabs() = BackupOptions(setOf(BackupItemType.TABS))

      fun withoutHistory() =
          BackupOptions(
              setOf(
                  BackupItemType.PREFERENCES,
                  BackupItemType.BOOKMARKS,
                  BackupItemType.SPEED_DIALS,
                  BackupItemType.SITE_SETTINGS,
                  BackupItemType.TABS
              )
          )

      fun withoutTabs() =
          BackupOptions(
              setOf(
                  BackupItemType.PREFERENCES,
                  BackupItemType.BOOKMARKS,
                  BackupItemType.HISTORY,
                  BackupItemType.SPEED_DIALS,
                  BackupItemType.SITE_SETTINGS
              )
          )

      /**
       * Turns stored names back into options. For example, {"BOOKMARKS", "FOO"} gives only
       * BOOKMARKS, and {"FOO"} gives all six items, because nothing valid is left.
       */
      fun fromStringSet(items: Set<String>): BackupOptions {
        val selectedItems =
            items
                .mapNotNull { itemName ->
                  try {
                    // valueOf throws for a name that matches no constant; the catch turns that
                    // into null, and mapNotNull drops it.
                    BackupItemType.valueOf(itemName)
                  } catch (e: Exception) {
                    null
                  }
                }
                .toSet()

        // An empty result, from an empty input or from names that are all unknown, falls back to
        // every item, so the options never select nothing.
        return BackupOptions(selectedItems.ifEmpty { allItems().selectedItems })
      }
    }

    /**
     * The inverse of fromStringSet: for any options with a non-empty selection,
     * fromStringSet(toStringSet()) gives back the same set.
     */
    fun toStringSet(): Set<String> = selectedItems.map { it.name }.toSet()
  }

  /**
   * Ultra-lightweight tab data for backup - only essential fields
   */
  data class Tab(
      val url: String?,
      val title: String?,
      val tabColor: Int?,
      val lastModified: Long?,
      val uid: String?,
      val isCurrentTab: Boolean?,
      val inDesktopMode: Boolean?,
      val tabData: String? // Base64 encoded tab state (essential for tab recovery)
  )

  /**
   * Used only on the write path, for the manifest and the preferences map; the PreferenceValue
   * adapter turns each value into a {"type", "value"} object.
   */
  private val gson: Gson =
      GsonBuilder()
          .registerTypeAdapter(
              PreferenceValue::class.java,
              PreferenceValueSerializer()
          )
          .registerTypeAdapter(Date::class.java, DateDeserializer())
          .create()

  /**
   * Held by createSelectiveBackup and restoreSelectiveBackup for their whole run. Mutex is not
   * reentrant, so code that already holds it must not call either of them.
   */
  internal val mutex = Mutex() // Thread safety

  // File names in the ZIP archive
  companion object {
    private const val TAG = "BackupManager"
    /**
     * These names are written on backup and matched exactly on restore. The presence of the
     * manifest entry alone decides whether a file counts as the ZIP format.
     */
    private const val MANIFEST_FILENAME = "manifest.json"
    private const val PREFERENCES_FILENAME = "preferences.json"
    private const val BOOKMARKS_FILENAME = "bookmarks.json"
    private const val HISTORY_FILENAME = "history.json"
    private const val SPEED_DIALS_FILENAME = "speed_dials.json"
    private const val SITE_SETTINGS_FILENAME = "site_settings.json"
    private const val TABS_FILENAME = "tabs.json"

    /**
     * Written into each manifest. On restore it is compared as a string, and a newer value only
     * logs a warning; it never stops the restore.
     */
    const val BACKUP_SCHEMA_VERSION = "2.0"

    /**
     * Created on first access; the lazy delegate's default synchronized mode gives one instance
     * across threads.
     */
    @JvmStatic
    val instance: SimpleBackupRestoreManager by lazy { SimpleBackupRestoreManager() }
  }

  /**
   * restoreFromZip reads only format and version back; the app version fields and the timestamp
   * are written for information.
   */
  data class BackupManifest(
      val format: String = "oh_backup",
      val version: String = BACKUP_SCHEMA_VERSION,
      val appVersionCode: Long = 0,
      val appVersionName: String = "",
      val timestamp: Long = System.currentTimeMillis(),
  )

  /**
   * The type tag is one of the strings wrapPreferenceValue produces, and restorePreferencesFromMap
   * chooses the SharedPreferences setter by it.
   */
  data class PreferenceValue(val type: String, val value: Any?)

  /**
   * Callback interface for backup operation completion
   */
  interface BackupCallback {
    /**
     * Called on the main dispatcher by createSelectiveBackupAsync once the backup returns true.
     */
    fun onSuccess()

    /**
     * For a backup that returns false this gets a generic exception, because createSelectiveBackup
     * logs the real cause and does not pass it on.
     */
    fun onError(error: Exception)
  }

  /**
   * Create backup - suspend function for one-shot operations
   */
  suspend fun createSelectiveBackup(
      mainActivity: MainActivity,
      targetUri: Uri,
      options: BackupOptions
  ): Boolean =
      withContext(Dispatchers.IO) {
        // The lock covers the whole run, from the permission probe to the copy, so a restore
        // cannot read the database while a backup is writing it, and the reverse.
        mutex.withLock {
          var tempFile: File? = null
          try {
            val startTime = System.currentTimeMillis()

            // The package info supplies the version code and version name recorded in the
            // manifest.
            val packageInfo = mainActivity.packageManager.getPackageInfo(mainActivity.packageName, 0)
            // longVersionCode exists from API 28; older devices use the int field, widened to
            // Long.
            val versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  packageInfo.longVersionCode
                } else {
                  @Suppress("DEPRECATION")
                  packageInfo.versionCode.toLong()
                }

            try {
              // Opens the target for writing once and closes it at once, to check access before
              // any data is gathered. A null stream passes this check and is caught again at the
              // final copy.
              mainActivity.contentResolver.openOutputStream(targetUri, "wt")?.use { }
            } catch (e: Exception) {
              Log.e(TAG, "Cannot write to target URI - permission denied or invalid", e)
              return@withLock false
            }

            val cacheDir = mainActivity.cacheDir
            // The archive is built in the cache directory first, so without a writable cache
            // nothing can be produced.
            if (cacheDir == null || !cacheDir.canWrite()) {
              Log.e(TAG, "Cache directory not writable")
              return@withLock false
            }

            // Building the whole archive in a temp file means the target receives only a finished
            // ZIP. The finally block deletes the file on every path, early returns included.
            tempFile = File.createTempFile("backup_", ".dat", cacheDir)

            // Write backup to temporary file instead of direct URI
            ZipOutputStream(BufferedOutputStream(FileOutputStream(tempFile))).use { zipOut ->
              zipOut.setLevel(Deflater.DEFAULT_COMPRESSION)

              // Write manifest first
              val manifest =
                  BackupManifest(
                      appVersionCode = versionCode,
                      appVersionName = packageInfo.versionName ?: "",
                      timestamp = System.currentTimeMillis()
                  )
              // The manifest goes first so that restoreFromZip checks the format before it reads
              // any data entries, and detectBackupFormat finds it at the first entry.
              writeZipEntry(zipOut, MANIFEST_FILENAME, gson.toJson(manifest))

              // Write selected data types
              if (options.selectedItems.contains(BackupItemType.PREFERENCES)) {
                // Only backupable keys are stored, each wrapped with its type
                val preferences =
                    MyPrefMgr.mPrefs?.all
                        ?.filter { (key, _) -> MyPrefMgr.PrefName.backupableKeys.contains(key) }
                        ?.mapValues { wrapPreferenceValue(it.value) }
                // With no stored backupable keys, no preferences entry is written, so
                // getAvailableSectionsFromBackup will not report PREFERENCES for this file.
                if (!preferences.isNullOrEmpty()) {
                  writeZipEntry(zipOut, PREFERENCES_FILENAME, gson.toJson(preferences))
                }
              }

              if (options.selectedItems.contains(BackupItemType.BOOKMARKS)) {
                // Each streaming writer returns without adding an entry when its box is empty; the
                // same holds for history, speed dials and site settings.
                writeBookmarksToZipStreaming(zipOut)
              }

              if (options.selectedItems.contains(BackupItemType.HISTORY)) {
                // When history is cleared on exit it is left out of the backup; restoreFromZip
                // applies the same check before it restores history.
                if(!MyPrefMgr.isClearHistoryWhenExit())
                  writeHistoryToZipStreaming(zipOut)
              }

              if (options.selectedItems.contains(BackupItemType.SPEED_DIALS)) {
                writeSpeedDialsToZipStreaming(zipOut)
              }

              if (options.selectedItems.contains(BackupItemType.SITE_SETTINGS)) {
                writeSiteSettingsToZipStreaming(zipOut)
              }

              if (options.selectedItems.contains(BackupItemType.TABS)) {
                // Tabs are left out when they are closed on exit, and restoreFromZip skips them
                // under the same setting. This call switches to the main thread once per tab.
                if(!MyPrefMgr.isCloseTabsWhenExit())
                  writeTabsToZipStreaming(zipOut, mainActivity)
              }

              // finish writes the ZIP central directory; the enclosing use then closes the file
              // streams, so tempFile is complete before its size is checked.
              zipOut.finish()
            }

            // Now copy temp file to target URI
            if (!tempFile.exists() || tempFile.length() == 0L) {
              // A zero-length file means the ZIP was never written, since even a manifest-only
              // archive has headers.
              Log.e(TAG, "Temp file creation failed or empty")
              return@withLock false
            }

            // "wt" truncates the target before the copy, so a shorter backup does not leave old
            // bytes at the end. The copy uses a 64 KiB buffer. A null stream falls to the run
            // block and returns false.
            mainActivity.contentResolver.openOutputStream(targetUri, "wt")?.use { outputStream ->
              FileInputStream(tempFile).use { inputStream ->
                inputStream.copyTo(outputStream, bufferSize = 65536)
              }
            }
                ?: run {
                      Log.e(TAG, "Failed to open output stream - URI may have expired or be invalid")
                      return@withLock false
                    }

            val duration = System.currentTimeMillis() - startTime
            Log.d(TAG, "Backup completed in ${duration}ms")
            // Recorded only after the copy has finished, so a failed run leaves the previous
            // success time in place.
            MyPrefMgr.setLastSuccessfulBackupTime(System.currentTimeMillis());
            true
          } catch (e: Exception) {
            // Any exception, whether from package info, the database, tab state or IO, becomes
            // false; the cause is only logged.
            Log.e(TAG, "Backup failed", e)
            false
          } finally {
            // Deletes the temp file on success, on failure and on the early returns after it was
            // created. When createTempFile itself failed, tempFile is still null and nothing
            // happens.
            tempFile?.delete()
          }
        }
      }

  /**
   * Callback-style wrapper around createSelectiveBackup. Each call builds a new main-dispatcher
   * scope that is not tied to any lifecycle, and both callbacks run on the main thread.
   */
  fun createSelectiveBackupAsync(
      mainActivity: MainActivity,
      targetUri: Uri,
      options: BackupOptions,
      callback: BackupCallback
  ) {
    // Launch in Main dispatcher safely, then do work on IO
    CoroutineScope(Dispatchers.Main).launch {
      try {
        // createSelectiveBackup moves to IO itself, so this suspends without blocking the main
        // thread.
        val success = createSelectiveBackup(mainActivity, targetUri, options)
        if (success) {
          callback.onSuccess()
        } else {
          callback.onError(Exception("Backup failed"))
        }
      } catch (e: Exception) {
        // Reached only for exceptions that escape createSelectiveBackup, such as cancellation,
        // because its own catch turns ordinary failures into false.
        callback.onError(e)
      }
    }
  }

  /**
   * detectBackupFormat returns NEW_ZIP, LEGACY_HTML or UNKNOWN; restoreSelectiveBackup rejects
   * ENCRYPTED_ZIP and UNKNOWN alike.
   */
  enum class BackupFormat {
    NEW_ZIP,
    ENCRYPTED_ZIP,
    LEGACY_HTML,
    UNKNOWN
  }

  /**
   * Detect the format of backup file
   */
  suspend fun detectBackupFormat(
      context: Context,
      uri: Uri
  ): BackupFormat =
      withContext(Dispatchers.IO) {
        try {
          // A provider that returns no stream gives UNKNOWN, the same as an exception does.
          val inputStream =
              context.contentResolver.openInputStream(uri)
                  ?: return@withContext BackupFormat.UNKNOWN

          inputStream.use { stream ->
            val zipInputStream = ZipInputStream(BufferedInputStream(stream))
            // Every entry name is checked until the manifest turns up, so a manifest placed
            // anywhere in the archive still counts.
            var entry = zipInputStream.nextEntry

            while (entry != null) {
              if (entry.name == MANIFEST_FILENAME) {
                return@withContext BackupFormat.NEW_ZIP
              }
              entry = zipInputStream.nextEntry
            }
            // Reached when no manifest was found. That covers a ZIP without one, and also non-ZIP
            // input such as HTML, because ZipInputStream reports no entry when the data does not
            // start with a local file header. Everything in this case is handed to the HTML
            // importer.
            return@withContext BackupFormat.LEGACY_HTML
          }
        } catch (e: Exception) {
          Log.w(TAG, "Failed to detect backup format", e)
          // A ZIP that is malformed after a valid header throws while entries are read, so it ends
          // here as UNKNOWN.
          return@withContext BackupFormat.UNKNOWN
        }
      }

  /**
   * Lists the sections a file holds, based only on entry names and without reading their JSON. It
   * opens the Uri twice: once inside detectBackupFormat and once for the listing.
   */
  suspend fun getAvailableSectionsFromBackup(
      context: Context,
      uri: Uri
  ): Set<BackupItemType> =
      withContext(Dispatchers.IO) {
        val availableSections = mutableSetOf<BackupItemType>()

        try {
          val format = detectBackupFormat(context, uri)

          if (format == BackupFormat.NEW_ZIP) {
            // A null stream on the second open gives an empty set, not an error.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return@withContext availableSections

            inputStream.use { stream ->
              ZipInputStream(BufferedInputStream(stream)).use { zipInputStream ->
                var entry = zipInputStream.nextEntry

                while (entry != null) {
                  // Names that match no section, the manifest included, add nothing.
                  when (entry.name) {
                    PREFERENCES_FILENAME -> availableSections.add(BackupItemType.PREFERENCES)
                    BOOKMARKS_FILENAME -> availableSections.add(BackupItemType.BOOKMARKS)
                    HISTORY_FILENAME -> availableSections.add(BackupItemType.HISTORY)
                    SPEED_DIALS_FILENAME -> availableSections.add(BackupItemType.SPEED_DIALS)
                    SITE_SETTINGS_FILENAME -> availableSections.add(BackupItemType.SITE_SETTINGS)
                    TABS_FILENAME -> availableSections.add(BackupItemType.TABS)
                  }
                  entry = zipInputStream.nextEntry
                }
              }
            }
          } else if (format == BackupFormat.LEGACY_HTML) {
            // Legacy HTML format only contains bookmarks
            availableSections.add(BackupItemType.BOOKMARKS)
          }
        } catch (e: Exception) {
          // Any failure returns whatever was collected before it, which may be an empty set.
          Log.e(TAG, "Failed to get available sections", e)
        }

        availableSections
      }

  /**
   * Restores the selected sections and returns whether the file could be processed. Sections that
   * fail while parsing or saving mostly just log, so true does not mean every record came back.
   */
  suspend fun restoreSelectiveBackup(
      mainActivity: MainActivity,
      sourceUri: Uri,
      options: BackupOptions
  ): Boolean =
      withContext(Dispatchers.IO) {
        // The same mutex as the backup, so a restore never reads while a backup is being written.
        mutex.withLock {
          try {
            // Called while the lock is held; detectBackupFormat does not take the mutex, so this
            // cannot deadlock.
            val format = detectBackupFormat(mainActivity, sourceUri)

            when (format) {
              BackupFormat.NEW_ZIP -> restoreFromZip(mainActivity, sourceUri, options)
              // The legacy path ignores options and always imports bookmarks.
              BackupFormat.LEGACY_HTML -> restoreLegacyHtml(mainActivity, sourceUri)
              BackupFormat.ENCRYPTED_ZIP, BackupFormat.UNKNOWN -> {
                Log.e(TAG, "Unknown backup format")
                false
              }
            }
          } catch (e: Exception) {
            Log.e(TAG, "Restore failed", e)
            false
          }
        }
      }

  /**
   * Reads the archive in one forward pass. Each recognized entry is parsed with a streaming
   * JsonReader and passed to its merge routine before the next entry is opened, so at most one
   * section's records are in memory at a time.
   */
  private suspend fun restoreFromZip(
      ma: MainActivity,
      sourceUri: Uri,
      options: BackupOptions
  ): Boolean =
      withContext(Dispatchers.IO) {
        // Reads a string value, consuming a JSON null as well
        fun nextStringOrNull(reader: JsonReader): String? =
            if (reader.peek() != JsonToken.NULL) reader.nextString() else { reader.skipValue(); null }

        // Reads a timestamp value, consuming a JSON null as well
        fun nextDateOrNull(reader: JsonReader): Date? =
            if (reader.peek() != JsonToken.NULL) Date(reader.nextLong()) else { reader.skipValue(); null }

        try {
          val inputStream =
              ma.contentResolver.openInputStream(sourceUri) ?: return@withContext false

          inputStream.use { stream ->
            ZipInputStream(BufferedInputStream(stream)).use { zipInputStream ->
              var entry = zipInputStream.nextEntry

              // Entries are restored in archive order, which is the order they are written in:
              // Manifest -> Preferences -> Bookmarks -> History -> SpeedDials -> SiteSettings -> Tabs
              while (entry != null) {
                // The reader is left open, closing it would close the ZIP stream
                val reader = JsonReader(InputStreamReader(zipInputStream, Charsets.UTF_8))
                // A fresh reader per entry works because ZipInputStream reports end of data at
                // each entry boundary, so a reader's buffer never holds bytes from the next entry.
                // Data a reader does not consume is skipped by nextEntry.
                when (entry.name) {
                  // Only format and version are checked; any other manifest fields are skipped.
                  MANIFEST_FILENAME -> {
                    var format: String? = null
                    var version: String? = null
                    reader.beginObject()
                    while (reader.hasNext()) {
                      when (reader.nextName()) {
                        "format" -> format = nextStringOrNull(reader)
                        "version" -> version = nextStringOrNull(reader)
                        else -> reader.skipValue()
                      }
                    }
                    reader.endObject()

                    // A missing or null format field also fails, since null differs from
                    // "oh_backup". Because the manifest is written first, this stops the restore
                    // before any section has been applied.
                    if (format != "oh_backup") {
                      Log.e(TAG, "Invalid backup format")
                      return@withContext false
                    }

                    // String comparison, so for example "2.1" is newer than "2.0". A newer backup
                    // is still restored after the warning.
                    if (version != null && version > BACKUP_SCHEMA_VERSION) {
                      Log.w(
                          TAG,
                          "Backup version $version is newer than supported $BACKUP_SCHEMA_VERSION"
                      )
                    }
                  }
                  // Builds a map of key to {"type", "value"} maps for restorePreferencesFromMap.
                  // For example, an int 42 is stored as {"type":"int","value":42} and read back
                  // here as 42.0.
                  PREFERENCES_FILENAME ->
                      if (options.selectedItems.contains(BackupItemType.PREFERENCES)) {
                        // Numbers are read as Double and arrays as List, as restorePreferencesFromMap expects
                        val prefsMap = LinkedHashMap<String, Any?>()
                        reader.beginObject()
                        while (reader.hasNext()) {
                          val key = reader.nextName()
                          val prefEntry = LinkedHashMap<String, Any?>()
                          reader.beginObject()
                          while (reader.hasNext()) {
                            val name = reader.nextName()
                            prefEntry[name] =
                                when (reader.peek()) {
                                  JsonToken.BOOLEAN -> reader.nextBoolean()
                                  // Reading the number as a string and then converting it gives a
                                  // Double for ints, longs and floats alike;
                                  // restorePreferencesFromMap narrows it again according to the
                                  // type tag.
                                  JsonToken.NUMBER -> reader.nextString().toDouble()
                                  JsonToken.STRING -> reader.nextString()
                                  JsonToken.BEGIN_ARRAY -> {
                                    val items = mutableListOf<String>()
                                    reader.beginArray()
                                    // Array elements are read with nextString, which accepts
                                    // strings and numbers; a boolean or nested value throws here.
                                    while (reader.hasNext()) items.add(reader.nextString())
                                    reader.endArray()
                                    items
                                  }
                                  else -> {
                                    // Nulls and objects are consumed and stored as null, so the
                                    // matching cast in restorePreferencesFromMap fails for that
                                    // key only.
                                    reader.skipValue()
                                    null
                                  }
                                }
                          }
                          reader.endObject()
                          prefsMap[key] = prefEntry
                        }
                        reader.endObject()
                        // Unlike the other sections, preference parsing has no local catch, so
                        // malformed JSON here goes to the outer catch, the method returns false
                        // and later entries are not restored.
                        restorePreferencesFromMap(prefsMap)
                      }
                  BOOKMARKS_FILENAME ->
                      if (options.selectedItems.contains(BackupItemType.BOOKMARKS)) {
                        // Bookmarks are collected in full and merged in one call, so a parse error
                        // anywhere in the array discards the whole section.
                        val bookmarks = mutableListOf<BookmarkEntity>()
                        try {
                          reader.beginArray()
                          while (reader.hasNext()) {
                            var title: String? = null
                            var url: String? = null
                            var parentUid: String? = null
                            var uid: String? = null
                            var type = 0
                            var position = 0
                            var created: Date? = null

                            reader.beginObject()
                            while (reader.hasNext()) {
                              when (reader.nextName()) {
                                "title" -> title = nextStringOrNull(reader)
                                "url" -> url = nextStringOrNull(reader)
                                "parentUid" -> parentUid = nextStringOrNull(reader)
                                "uid" -> uid = nextStringOrNull(reader)
                                "type" -> type = reader.nextInt()
                                "position" -> position = reader.nextInt()
                                "created" -> created = nextDateOrNull(reader)
                                else -> reader.skipValue()
                              }
                            }
                            reader.endObject()

                            // Rows need a non-blank url and parentUid and a non-negative type;
                            // rows without a parentUid are dropped even when their url is set. A
                            // missing type or position stays 0.
                            if (!url.isNullOrBlank() && !parentUid.isNullOrBlank() && type >= 0) {
                              bookmarks.add(
                                  BookmarkEntity(0, title, url, created ?: Date(), position, type, uid, parentUid)
                              )
                            }
                          }
                          reader.endArray()

                          // Merges against existing bookmarks with a url, parentUid and type key;
                          // see restoreBookmarks.
                          restoreBookmarks(bookmarks)
                        } catch (e: Exception) {
                          // The section is dropped and the loop moves on; nextEntry skips whatever
                          // part of this entry was not read.
                          Log.e(TAG, "Error during streaming bookmarks restore", e)
                        }
                      }
                  HISTORY_FILENAME ->
                      if (options.selectedItems.contains(BackupItemType.HISTORY) && !MyPrefMgr.isClearHistoryWhenExit()) {
                        // Unlike the other sections, history is merged in batches while it is
                        // read, so a failure partway through keeps the batches already committed.
                        restoreHistoryStreaming(reader)
                      }
                  SPEED_DIALS_FILENAME ->
                      if (options.selectedItems.contains(BackupItemType.SPEED_DIALS)) {
                        // Collected in full and merged once, the same as bookmarks; a parse error
                        // discards the whole speed dial section.
                        val speedDials = mutableListOf<SpeedDialEntity>()
                        try {
                          reader.beginArray()
                          while (reader.hasNext()) {
                            var title: String? = null
                            var url: String? = null
                            var position = 0
                            var created: Date? = null

                            reader.beginObject()
                            while (reader.hasNext()) {
                              when (reader.nextName()) {
                                "title" -> title = nextStringOrNull(reader)
                                "url" -> url = nextStringOrNull(reader)
                                "position" -> position = reader.nextInt()
                                "created" -> created = nextDateOrNull(reader)
                                else -> reader.skipValue()
                              }
                            }
                            reader.endObject()

                            // Rows without a url are dropped; a missing created time becomes the
                            // restore time.
                            if (!url.isNullOrBlank()) {
                              speedDials.add(SpeedDialEntity().apply {
                                this.title = title
                                this.url = url
                                this.position = position
                                this.created = created ?: Date()
                              })
                            }
                          }
                          reader.endArray()
                          // Dials whose url already exists are skipped; see restoreSpeedDials.
                          restoreSpeedDials(speedDials)
                        } catch (e: Exception) {
                          Log.e(TAG, "Error during streaming speed dials restore", e)
                        }
                      }
                  SITE_SETTINGS_FILENAME ->
                      if (options.selectedItems.contains(BackupItemType.SITE_SETTINGS)) {
                        val items = mutableListOf<SiteSettingEntity>()
                        try {
                          reader.beginArray()
                          while (reader.hasNext()) {
                            // A site that is missing or null stays blank, and such rows are
                            // dropped below.
                            var site = ""
                            var zoom = 0

                            reader.beginObject()
                            while (reader.hasNext()) {
                              when (reader.nextName()) {
                                "site" -> site = nextStringOrNull(reader) ?: ""
                                "zoom" -> zoom = if (reader.peek() != JsonToken.NULL) reader.nextInt() else { reader.skipValue(); 0 }
                                else -> reader.skipValue()
                              }
                            }
                            reader.endObject()

                            // Blank sites are dropped; id is set to 0 so the entity is stored as a
                            // new row.
                            if (site.isNotBlank()) {
                              items.add(SiteSettingEntity().apply {
                                id = 0
                                this.site = site
                                this.zoom = zoom
                              })
                            }
                          }
                          reader.endArray()
                          // Sites that are already stored keep their current zoom; see
                          // restoreSiteSettings.
                          restoreSiteSettings(items)
                        } catch (e: Exception) {
                          Log.e(TAG, "Error during streaming site settings restore", e)
                        }
                      }
                  TABS_FILENAME ->
                      if (options.selectedItems.contains(BackupItemType.TABS) && !MyPrefMgr.isCloseTabsWhenExit()) {
                        // Parses each tab on this IO thread, then switches to the main thread for
                        // every item and once more at the end.
                        restoreTabsStreaming(ma, reader)
                      }
                  else -> {
                    // Skip unknown entries
                  }
                }
                // Moving to the next entry closes the current one, so entries that were skipped or
                // only partly read do not upset the stream position.
                entry = zipInputStream.nextEntry
              }

              // Returned once every entry has been visited, even when a section logged an error.
              true
            }
          }
        } catch (e: Exception) {
          Log.e(TAG, "Failed to restore from ZIP", e)
          // Covers an unopenable stream, a corrupt archive and uncaught section errors such as
          // malformed preferences. Sections restored before the failure stay in the database.
          return@withContext false
        }
      }

  /** Helper method to create consistent lookup key from URL and title */
  private fun buildHistoryKey(url: String?, title: String?): String {
    // For example, url "a" with a null title gives "a|", and a null url with title "t" gives "|t";
    // null and empty are treated the same.
    return "${url ?: ""}|${title ?: ""}"
  }

  /** Restore preferences from map structure */
  @Suppress("UNCHECKED_CAST")
  private fun restorePreferencesFromMap(prefsMap: Map<String, Any?>) {
    // Without a preferences instance the map is ignored silently.
    val editor = MyPrefMgr.mPrefs?.edit() ?: return

    for ((key, value) in prefsMap) {
      try {
        // Skip UNLOCKED_VERSION to never overwrite locked state from backup
        if (MyPrefMgr.PrefName.UNLOCKED_VERSION.key.equals(key, ignoreCase = true)) continue

        // Only backupable keys are restored, matching what a backup stores
        if (!MyPrefMgr.PrefName.backupableKeys.contains(key)) continue

        // Entries that are not maps, or whose type is missing or not a string, are skipped with no
        // log.
        val prefEntry = value as? Map<String, Any?> ?: continue
        val type = prefEntry["type"] as? String ?: continue
        val prefValue = prefEntry["value"]

        // A value that does not match its tag, such as "boolean" holding a string, throws
        // ClassCastException. The catch below skips only that key.
        when (type) {
          "boolean" -> editor.putBoolean(key, prefValue as Boolean)
          "int" -> editor.putInt(key, (prefValue as Double).toInt())
          "long" -> editor.putLong(key, (prefValue as Double).toLong())
          "float" -> editor.putFloat(key, (prefValue as Double).toFloat())
          "string" -> editor.putString(key, prefValue as String)
          "stringset" -> {
            // Only a List is accepted, which matches how the parser stores arrays; any other value
            // skips the key.
            val set = (prefValue as? List<String>)?.toSet() ?: continue
            editor.putStringSet(key, set)
          }
          else -> editor.putString(key, prefValue.toString())
        }
      } catch (e: Exception) {
        // Failed keys are logged and skipped; the other keys are still written.
        Log.w(TAG, "Failed to restore preference $key", e)
      }
    }

    // Every accepted key is written in one apply, which saves to disk asynchronously.
    editor.apply()
  }

  // ==================== STREAMING HELPER METHODS ====================

  /**
   * Write bookmarks to ZIP as a streamed JSON array
   */
  private fun writeBookmarksToZipStreaming(zip: ZipOutputStream) {
    // Returns without adding an entry, so an empty bookmark box leaves no bookmarks.json in the
    // archive.
    val count = Db.bookmarkBox.count()
    if (count == 0L) return

    zip.putNextEntry(ZipEntry(BOOKMARKS_FILENAME))
    // Uses a 64 KiB buffer over the ZIP stream. The writer is never closed, because closing it
    // would close the ZIP; the flush before closeEntry pushes its buffered text into the entry.
    val writer = BufferedWriter(OutputStreamWriter(zip, Charsets.UTF_8), 65536)

    var first = true
    var processedCount = 0L
    
    writer.write("[")
    // use closes the query afterwards. forEach visits the stored rows one by one, and each is
    // written as soon as it is visited.
    Db.bookmarkBox.query().build().use { query ->
        query.forEach { bookmark ->
            if (!first) writer.write(",") else first = false
            
            // Field names must match those read by the bookmark branch in restoreFromZip; a
            // renamed key is skipped there and its field takes a default.
            writer.write("{\"title\":")
            writeJsonString(writer, bookmark.title)
            writer.write(",\"url\":")
            writeJsonString(writer, bookmark.url)
            writer.write(",\"parentUid\":")
            writeJsonString(writer, bookmark.parentUid)
            writer.write(",\"uid\":")
            writeJsonString(writer, bookmark.uid)
            writer.write(",\"type\":")
            writer.write(bookmark.type.toString())
            writer.write(",\"position\":")
            writer.write(bookmark.position.toString())
            writer.write(",\"created\":")
            // The time is written as epoch milliseconds, or JSON null when there is none; restore
            // then uses the restore time in its place.
            writer.write(bookmark.created?.time?.toString() ?: "null")
            writer.write("}")
            processedCount++
        }
    }
    writer.write("]")
    // Without this flush, text still in the BufferedWriter would be written after closeEntry,
    // outside the entry.
    writer.flush()
    zip.closeEntry()
    Log.d(TAG, "Bookmarks backup complete: $processedCount items written")
  }

  /**
   * Write history to ZIP as a streamed JSON array
   */
  private fun writeHistoryToZipStreaming(zip: ZipOutputStream) {
    val count = Db.historyBox.count()
    if (count == 0L) return

    zip.putNextEntry(ZipEntry(HISTORY_FILENAME))
    val writer = BufferedWriter(OutputStreamWriter(zip, Charsets.UTF_8), 65536)
    
    var first = true
    var processedCount = 0L
    
    writer.write("[")
    Db.historyBox.query().build().use { query ->
        query.forEach { history ->
             if (!first) writer.write(",") else first = false
             
             // Only url, title and created are saved; parseHistoryItem reads these same three
             // names.
             writer.write("{\"url\":")
             writeJsonString(writer, history.url)
             writer.write(",\"title\":")
             writeJsonString(writer, history.title)
             writer.write(",\"created\":")
             // Epoch milliseconds; parseHistoryItem also accepts a formatted date string in this
             // field.
             writer.write(history.created?.time?.toString() ?: "null")
             writer.write("}")
             processedCount++
        }
    }
    writer.write("]")
    writer.flush()
    zip.closeEntry()
    Log.d(TAG, "History backup complete: $processedCount items written")
  }

  /**
   * Write a string as a JSON string in the format "escaped_content"
   * Handles basic JSON string escaping.
   */
  private fun writeJsonString(writer: BufferedWriter, value: String?) {
      // Null is written as a bare JSON null, not as a quoted string.
      if (value == null) {
          writer.write("null")
          return
      }
      writer.write("\"")
      // Goes one UTF-16 char at a time; surrogate pairs pass through unchanged and
      // OutputStreamWriter encodes them as one UTF-8 sequence.
      value.forEach { c ->
          when (c) {
              '\\' -> writer.write("\\\\")
              '"' -> writer.write("\\\"")
              '\n' -> writer.write("\\n")
              '\r' -> writer.write("\\r")
              '\t' -> writer.write("\\t")
              else -> {
                  if (c.code < 0x20) {
                      // Escape other control characters
                      writer.write(String.format("\\u%04x", c.code))
                  } else {
                      // Writer.write(Int) writes a single char, not the number's digits.
                      writer.write(c.code)
                  }
              }
          }
      }
      writer.write("\"")
  }

  /**
   * Write speed dials to ZIP as a streamed JSON array
   */
  private fun writeSpeedDialsToZipStreaming(zip: ZipOutputStream) {
     val count = Db.speedDialBox.count()
     if (count == 0L) return

     zip.putNextEntry(ZipEntry(SPEED_DIALS_FILENAME))
     val writer = BufferedWriter(OutputStreamWriter(zip, Charsets.UTF_8), 65536)

     var first = true
     var processedCount = 0L

     writer.write("[")
     Db.speedDialBox.query().build().use { query ->
         query.forEach { speedDial ->
             if (!first) writer.write(",") else first = false
             
             writer.write("{\"title\":")
             writeJsonString(writer, speedDial.title)
             writer.write(",\"url\":")
             writeJsonString(writer, speedDial.url)
             writer.write(",\"position\":")
             writer.write(speedDial.position.toString())
             writer.write(",\"created\":")
             writer.write(speedDial.created?.time?.toString() ?: "null")
             writer.write("}")
             processedCount++
         }
     }
     writer.write("]")
     writer.flush()
     zip.closeEntry()
     Log.d(TAG, "Speed dials backup complete: $processedCount items written")
  }

  /**
   * Write site settings to ZIP as a streamed JSON array
   */
  private fun writeSiteSettingsToZipStreaming(zip: ZipOutputStream) {
     // Only site and zoom are written; the id is left out, and restore assigns new ids.
     val count = Db.siteSettingBox.count()
     if (count == 0L) return

     zip.putNextEntry(ZipEntry(SITE_SETTINGS_FILENAME))
     val writer = BufferedWriter(OutputStreamWriter(zip, Charsets.UTF_8), 65536)
     
     var first = true
     var processedCount = 0L

     writer.write("[")
     Db.siteSettingBox.query().build().use { query ->
         query.forEach { siteSetting ->
              if (!first) writer.write(",") else first = false
              
              writer.write("{\"site\":")
              writeJsonString(writer, siteSetting.site)
              writer.write(",\"zoom\":")
              writer.write(siteSetting.zoom.toString())
              writer.write("}")
              processedCount++
         }
     }
     writer.write("]")
     writer.flush()
     zip.closeEntry()
     Log.d(TAG, "Site settings backup complete: $processedCount items written")
  }

  @Suppress("DEPRECATION")
  private suspend fun writeTabsToZipStreaming(zip: ZipOutputStream, ma: MainActivity) {
     // Without a tabs manager no tabs entry is written, the same as having no tabs.
     val tabsMgr = ma.tabsManager ?: return
     // Only TabModel instances are backed up; other entries in normalTabs are ignored.
     val tabs = tabsMgr.normalTabs.filterIsInstance<TabModel>()
     
     if (tabs.isEmpty()) return

     zip.putNextEntry(ZipEntry(TABS_FILENAME))
     val writer = BufferedWriter(OutputStreamWriter(zip, Charsets.UTF_8), 65536)
     
     var first = true
     var processedCount = 0L
     
     writer.write("[")
     tabs.forEach { tabModel ->
         // The WebView state has to be saved on the main thread
         val tab = withContext(Dispatchers.Main) {
             // A tab with no saved state is left out of the backup; the comma logic below counts
             // only tabs that are written.
             val state = tabModel.getStateBytes() ?: return@withContext null
             Tab(
                 url = tabModel.url,
                 title = tabModel.title,
                 tabColor = tabModel.tabColor,
                 lastModified = tabModel.lastAccessed,
                 uid = tabModel.uid,
                 isCurrentTab = tabsMgr.isCurrentTab(tabModel),
                 inDesktopMode = tabModel.isDesktopMode,
                 tabData = Base64.encodeToString(state, Base64.NO_WRAP)
             )
         }
         // Tabs are written on the IO thread after their fields have been copied on the main
         // thread, so file writes never block the UI.
         if (tab != null) {
             if (!first) writer.write(",") else first = false
             
             writer.write("{\"url\":")
             writeJsonString(writer, tab.url)
             writer.write(",\"title\":")
             writeJsonString(writer, tab.title)
             writer.write(",\"tabColor\":")
             // Nulls are written as 0 and false rather than JSON null; parseTabItem reads them
             // back as those values.
             writer.write((tab.tabColor ?: 0).toString())
             writer.write(",\"lastModified\":")
             writer.write((tab.lastModified ?: 0L).toString())
             writer.write(",\"uid\":")
             writeJsonString(writer, tab.uid)
             writer.write(",\"isCurrentTab\":")
             // Only a true value is written as true; null and false are both written as false.
             writer.write(if (tab.isCurrentTab == true) "true" else "false")
             writer.write(",\"inDesktopMode\":")
             writer.write(if (tab.inDesktopMode == true) "true" else "false")
             writer.write(",\"tabData\":")
             // tab.tabData can be large (base64)
             writeJsonString(writer, tab.tabData)
             writer.write("}")
             processedCount++
         }
     }
     writer.write("]")
     writer.flush()
     zip.closeEntry()
     Log.d(TAG, "Tabs backup complete: $processedCount items written")
  }

  /**
   * Restore bookmarks with deduplication
   */
  internal fun restoreBookmarks(bookmarks: List<BookmarkEntity>) {
    // Merges by a url|parentUid|type key. For example, an existing bookmark "u|p|1" blocks a
    // backup row with the same url, parent and type, but one with type 0 is still inserted.
    if (bookmarks.isEmpty()) return

    val existingBookmarks = Db.bookmarkBox.all
    // Loads every stored bookmark into memory to build the key set.
    val existingKeys = existingBookmarks.map { "${it.url}|${it.parentUid}|${it.type}" }.toSet()

    val toInsert =
        bookmarks.filter { "${it.url}|${it.parentUid}|${it.type}" !in existingKeys }

    if (toInsert.isNotEmpty()) {
      // A zero id makes the box store each row as new instead of overwriting a row with the same
      // id.
      toInsert.forEach { it.id = 0 }
      Db.bookmarkBox.put(toInsert)
    }
  }

  /**
   * Restore history items from JSON array using streaming reader
   */
  internal fun restoreHistoryStreaming(reader: JsonReader) {
    // Merges history by url|title. New pairs are inserted; a known pair has its created time
    // raised only when the backup's time is later.
    val toInsert = mutableListOf<HistoryEntity>()
    val toUpdate = mutableListOf<HistoryEntity>()
    var inserted = 0
    var updated = 0
    var skipped = 0

    try {
      // Preload existing history into lookup map with composite key
      val existingHistory = Db.historyBox.all
      val lookupMap = mutableMapOf<String, HistoryEntity>()
      for (item in existingHistory) {
        val key = buildHistoryKey(item.url, item.title)
        // When several stored rows share a key, only the first is used for matching and updating.
        if (!lookupMap.containsKey(key)) {
          lookupMap[key] = item
        }
      }

      Log.d(TAG, "Built lookup map with ${lookupMap.size} existing history items")

      reader.beginArray()

      while (reader.hasNext()) {
        // parseHistoryItem returns null on bad JSON or a missing url; such items, and items with a
        // blank url, are counted as skipped.
        val item = parseHistoryItem(reader)
        val url = item?.url
        if (item == null || url.isNullOrBlank()) {
          skipped++
          continue
        }

        val lookupKey = buildHistoryKey(url, item.title)
        val existing = lookupMap[lookupKey]

        if (existing != null) {
          // A missing time counts as 0. For example, stored 1000 and backup 2000 updates the row
          // to 2000, while a backup without a time never updates it.
          val backupDateTime = item.created?.time ?: 0L
          val existingDateTime = existing.created?.time ?: 0L

          if (backupDateTime > existingDateTime) {
            existing.created = item.created
            toUpdate.add(existing)
            updated++
          } else {
            skipped++
          }
        } else {
          // Inserted items are not added to lookupMap, so later matches in the same backup are
          // checked only against rows stored before the restore began.
          item.id = 0
          toInsert.add(item)
          inserted++
        }

        // Flush batch every 1000 items to keep RAM stable
        if ((toInsert.size + toUpdate.size) >= 1000) {
           // Batches are committed when inserts plus updates reach 1000, so memory stays bounded
           // for large histories.
           commitHistoryBatch(toInsert, toUpdate)
           toInsert.clear()
           toUpdate.clear()
        }
      }

      reader.endArray()

      // Commit remaining items
      if (toInsert.isNotEmpty() || toUpdate.isNotEmpty()) {
          // Commits the last partial batch, for example the remaining 500 rows of a 2500-row
          // history.
          commitHistoryBatch(toInsert, toUpdate)
      }

      Log.d(TAG, "History restore complete: $inserted inserted, $updated updated, $skipped skipped")
    } catch (e: Exception) {
      // Batches committed before the error stay in place; the rest of the array is not read.
      Log.e(TAG, "Error during streaming history restore", e)
    }
  }

  /**
   * Runs the inserts and updates of a batch in one transaction, so a batch is stored completely or
   * not at all.
   */
  private fun commitHistoryBatch(toInsert: List<HistoryEntity>, toUpdate: List<HistoryEntity>) {
      if (toInsert.isEmpty() && toUpdate.isEmpty()) return
      Db.historyBox.store.runInTx {
          if (toInsert.isNotEmpty()) Db.historyBox.put(toInsert)
          if (toUpdate.isNotEmpty()) Db.historyBox.put(toUpdate)
      }
  }

  /**
   * Parse a single history item from JSON object
   */
  private fun parseHistoryItem(reader: JsonReader): HistoryEntity? {
    // Reads one object and leaves the reader after it; the caller uses null to skip the item.
    return try {
      reader.beginObject()

      var url: String? = null
      var title: String? = null
      var created: Date? = null

        while (reader.hasNext()) {
          when (reader.nextName()) {
            "url" -> {
              // null.also consumes the JSON null, so the reader moves past the value.
              url = if (reader.peek() != JsonToken.NULL) reader.nextString() else null.also { reader.skipValue() }
            }
            "title" -> {
              title = if (reader.peek() != JsonToken.NULL) reader.nextString() else null.also { reader.skipValue() }
            }
            "created" -> {
              // Accepts epoch milliseconds or a formatted string; any other token, or a string
              // that does not parse, gives null.
              created = when (reader.peek()) {
                JsonToken.NUMBER -> Date(reader.nextLong())
                JsonToken.STRING -> {
                  try {
                    val createdStr = reader.nextString()
                    // Parses the US-locale pattern also used by DateDeserializer; a parse failure
                    // is caught and the created time becomes null.
                    java.text.SimpleDateFormat("MMM d, yyyy h:mm:ss a", java.util.Locale.US).parse(createdStr)
                  } catch (e: Exception) {
                    null
                  }
                }
                else -> {
                  reader.skipValue()
                  null
                }
              }
            }
            else -> reader.skipValue()
          }
        }

        reader.endObject()
        // Items without a url return null and are counted as skipped.
        if (url != null) {
          HistoryEntity().apply {
            id = 0
            this.url = url
            this.title = title
            this.created = created
          }
        } else {
          null
        }
    } catch (e: Exception) {
      Log.w(TAG, "Failed to parse history item", e)
      // After a failure inside an object, skipValue may land at a different point, so later items
      // can also fail.
      try {
        // Skip to next object even on error to prevent stream corruption
        reader.skipValue()
      } catch (skipError: Exception) {
        // Best effort recovery
      }
      null
    }
  }

  /**
   * Restore speed dials with deduplication by URL
   */
  internal fun restoreSpeedDials(speedDials: List<SpeedDialEntity>) {
    // Merges by exact url: backup dials whose url is already stored are dropped, and their titles
    // and positions are not applied.
    if (speedDials.isEmpty()) return

    val existingDials = Db.speedDialBox.all
    // Existing urls go into one set; a null url in the database is also a member, but parsed dials
    // never have a null url.
    val existingUrls = existingDials.map { it.url }.toSet()

    val toInsert =
        speedDials.filter { it.url !in existingUrls }

    if (toInsert.isNotEmpty()) {
      // Ids are reset so every remaining dial is stored as a new row.
      toInsert.forEach { it.id = 0 }
      Db.speedDialBox.put(toInsert)
    }
  }

  /**
   * Restore site settings with deduplication by site
   */
  internal fun restoreSiteSettings(siteSettings: List<SiteSettingEntity>) {
    // Merges by site: a site already stored keeps its own zoom, and the backup's value for it is
    // ignored.
    if (siteSettings.isEmpty()) return

    val existingSettings = Db.siteSettingBox.all
    val existingSites = existingSettings.map { it.site }.toSet()

    val toInsert = siteSettings.filter { it.site !in existingSites }

    if (toInsert.isNotEmpty()) {
      toInsert.forEach { it.id = 0 }
      Db.siteSettingBox.put(toInsert)
    }
  }

  /**
   * Restore tabs from JSON array with streaming support.
   * Tabs that were already restored are skipped.
   */
  @Suppress("DEPRECATION")
  internal suspend fun restoreTabsStreaming(ma: MainActivity, reader: JsonReader) {
       // Appends backed-up tabs that are not open yet, then refreshes the tab list and shows one
       // tab. A missing tabs manager makes the section a no-op.
       val tabsMgr = ma.tabsManager ?: return
       var currentTabModel: TabModel? = null
       var restoredCount = 0
       var skippedCount = 0
       
       try {
           reader.beginArray()
           
           while (reader.hasNext()) {
               // Parsing happens on the IO thread; only the tab lookup and creation move to the
               // main thread.
               val tabItem = parseTabItem(reader)
               
               // Tabs are matched on uid against the open tabs. An item that failed to parse is
               // counted as skipped.
               withContext(Dispatchers.Main) {
               // A tab whose uid matches an open tab is skipped, so restoring the same backup
               // twice does not duplicate tabs.
               if (tabItem == null || tabsMgr.findTab(tabItem.uid) != null) {
                   skippedCount++
               } else {
                   try {
                       val tabData = tabItem.tabData ?: ""
                       // A missing tabData decodes as an empty string; malformed Base64 throws,
                       // and that tab is counted as skipped.
                       val wrapper = Base64.decode(tabData, Base64.NO_WRAP)
                       // The state is applied to a new tab before its other fields are set from
                       // the backup values.
                       val dummyTabModel = TabModel(ma, "", false)
                       dummyTabModel.restoreState(wrapper)
                       dummyTabModel.tabColor = tabItem.tabColor ?: 0
                       // A backup item without a uid gets a random one, so it is always treated as
                       // a new tab.
                       dummyTabModel.assignUid(tabItem.uid ?: UUID.randomUUID().toString())
                       dummyTabModel.title = tabItem.title
                       dummyTabModel.url = tabItem.url ?: ""
                       dummyTabModel.lastAccessed = tabItem.lastModified ?: 0L
                       dummyTabModel.pendingDesktopMode = tabItem.inDesktopMode ?: false
                       // Appended after the tabs already open, without any manager call;
                       // notifyTabsChanged below refreshes the list.
                       tabsMgr.normalTabs.add(dummyTabModel)
                       
                       // When several items are flagged, the last one parsed becomes the tab to
                       // show.
                       if (tabItem.isCurrentTab == true) {
                           currentTabModel = dummyTabModel
                       }
                       restoredCount++
                   } catch (e: Exception) {
                       Log.w(TAG, "Failed to restore tab", e)
                       // A tab that fails is counted as skipped and the loop goes on; the tabs
                       // restored before it stay in the list.
                       skippedCount++
                   }
               }
               }
           }
           reader.endArray()
           
           withContext(Dispatchers.Main) {
               // The list was changed directly, so it is regrouped and redrawn; the current tab, or
               // the first one, is shown, and its saved state is applied when its web view is made
               tabsMgr.notifyTabsChanged()
               // With no flagged tab, the first tab in the list is shown, which may be a tab that
               // was already open.
               val tabToLoad = currentTabModel ?: tabsMgr.normalTabs.firstOrNull() as TabModel?
               if (tabToLoad != null) {
                   tabsMgr.showTab(tabToLoad, false)
               }
           }
           Log.d(TAG, "Tabs restore complete: $restoredCount restored, $skippedCount skipped")
       } catch (e: Exception) {
           // Tabs appended before an error stay in normalTabs, but the refresh and showTab step is
           // not reached.
           Log.e(TAG, "Error during streaming tabs restore", e)
       }
  }

  // ==================== OTHER HELPER METHODS ====================

  /**
   * Convert any object to PreferenceValue wrapper
   * This preserves type information in the backup file
   */
  private fun wrapPreferenceValue(value: Any?): PreferenceValue =
      when (value) {
        is Boolean -> PreferenceValue("boolean", value)
        is Int -> PreferenceValue("int", value)
        is Long -> PreferenceValue("long", value)
        is Float -> PreferenceValue("float", value)
        is String -> PreferenceValue("string", value)
        is Set<*> -> PreferenceValue("stringset", value)
        else -> PreferenceValue("string", value.toString())
      }

  /**
   * Write a ZIP entry with JSON content
   */
  private fun writeZipEntry(zip: ZipOutputStream, filename: String, json: String) {
    // Builds the whole JSON string in memory, which is why it is used only for the small manifest
    // and preferences entries.
    val entry = ZipEntry(filename)
    zip.putNextEntry(entry)
    zip.write(json.toByteArray(Charsets.UTF_8))
    zip.closeEntry()
  }

  /**
   * Restore from legacy HTML bookmark format
   */
  private fun restoreLegacyHtml(mainActivity: MainActivity, sourceUri: Uri): Boolean =
      try {
        // Runs the import at once on the calling IO thread. The result is true unless it throws.
        BookmarkHtmlImportTask(mainActivity.application, sourceUri).loadInBackground()
        true
      } catch (e: Exception) {
        Log.e(TAG, "Failed to restore legacy HTML bookmarks", e)
        false
      }

  /**
   * Custom serializer/deserializer for PreferenceValue
   * Preserves type information in JSON format
   */
  class PreferenceValueSerializer : JsonSerializer<PreferenceValue>, JsonDeserializer<PreferenceValue> {
    /**
     * Reads a {"type","value"} object into a typed value, with the same type tags that serialize
     * writes.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PreferenceValue? {
      // Non-objects and objects without a type give null rather than an exception.
      if (json == null || !json.isJsonObject) return null

      val obj = json.asJsonObject
      val typeElement = obj.get("type") ?: return null
      val type = typeElement.asString ?: return null

      val value: Any? = when (type) {
        "boolean" -> obj.get("value")?.asBoolean
        "int" -> obj.get("value")?.asInt
        "long" -> obj.get("value")?.asLong
        "float" -> obj.get("value")?.asFloat
        "string" -> obj.get("value")?.asString
        "stringset" -> obj.get("value")?.asJsonArray?.map { it.asString }?.toSet()
        else -> obj.get("value")?.asString
      }

      // A missing value field gives a PreferenceValue with a null value.
      return PreferenceValue(type, value)
    }

    override fun serialize(
        src: PreferenceValue?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
      // Serializes a plain two-key map, so the value is written by its runtime type; a Set becomes
      // a JSON array.
      return context?.serialize(
          mapOf("type" to src?.type, "value" to src?.value)
      )
    }
  }

  /**
   * Parse a single tab item from JsonReader
   */
  private fun parseTabItem(reader: JsonReader): Tab? {
    // Reads one tab object. Unknown fields are skipped, and absent or null fields stay null for
    // the restore step to default.
    return try {
      reader.beginObject()
      
      var url: String? = null
      var title: String? = null
      var tabColor: Int? = null
      var lastModified: Long? = null
      var uid: String? = null
      var isCurrentTab: Boolean? = null
      var inDesktopMode: Boolean? = null
      var tabData: String? = null

      while (reader.hasNext()) {
        when (reader.nextName()) {
            "url" -> url = if (reader.peek() != JsonToken.NULL) reader.nextString() else { reader.skipValue(); null }
            "title" -> title = if (reader.peek() != JsonToken.NULL) reader.nextString() else { reader.skipValue(); null }
            "tabColor" -> tabColor = if (reader.peek() != JsonToken.NULL) reader.nextInt() else { reader.skipValue(); null }
            "lastModified" -> lastModified = if (reader.peek() != JsonToken.NULL) reader.nextLong() else { reader.skipValue(); null }
            "uid" -> uid = if (reader.peek() != JsonToken.NULL) reader.nextString() else { reader.skipValue(); null }
            "isCurrentTab" -> isCurrentTab = if (reader.peek() != JsonToken.NULL) reader.nextBoolean() else { reader.skipValue(); null }
            "inDesktopMode" -> inDesktopMode = if (reader.peek() != JsonToken.NULL) reader.nextBoolean() else { reader.skipValue(); null }
            "tabData" -> tabData = if (reader.peek() != JsonToken.NULL) reader.nextString() else { reader.skipValue(); null }
            else -> reader.skipValue()
        }
      }
      reader.endObject()

      Tab(url, title, tabColor, lastModified, uid, isCurrentTab, inDesktopMode, tabData)
    } catch (e: Exception) {
      Log.w(TAG, "Failed to parse tab item", e)
      // Tries to skip past the failed value; errors during that skip are ignored.
      try { reader.skipValue() } catch (e2: Exception) {}
      null
    }
  }

  /**
   * Custom deserializer for Date objects to handle both timestamp (long) and string formats
   */
  private class DateDeserializer : JsonDeserializer<Date> {
    /**
     * Tries epoch milliseconds first, then the US-locale text pattern.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
      // JSON null gives a null Date, not an exception.
      if (json == null || json.isJsonNull) return null

      return try {
        // Try to deserialize as timestamp (Long)
        Date(json.asLong)
      } catch (e: Exception) {
        // Reached when the element is not a number or numeric string; objects and arrays fail both
        // attempts and give null.
        try {
          // Try to deserialize as date string in "MMM d, yyyy h:mm:ss a" format
          val dateStr = json.asString
          // The pattern is parsed in Locale.US, so English month names and AM/PM markers are
          // expected whatever the device locale is.
          java.text.SimpleDateFormat("MMM d, yyyy h:mm:ss a", java.util.Locale.US).parse(dateStr)
        } catch (e: Exception) {
          // If both fail, return null
          null
        }
      }
    }
  }
}
