/*
 * Restores a backup one archive entry at a time. restoreFile is called with each entry's name and
 * stream. It either imports that entry at once or keeps what it read in fields, so restore must
 * run after every entry has been passed in. Bookmarks, speed dials, history, site settings, tabs
 * and tab folders are imported as their files arrive, and each one is guarded so a failure is
 * logged and the rest continues. Icon bytes, page-to-icon keys, frequent pages, tab history and
 * the extracted database directory wait for restore. It applies the tab history, fills in from the
 * database only the selected types that no JSON file claimed, then stores icons and queues favicon
 * fetches.
 */
package com.jp.adblock.obfuscated

import android.util.Log

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader

import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType
import com.oh.bro.data.objectbox.SiteSettingEntity
import com.oh.bro.db.domain_settings.SitePrefs

import io.objectbox.exception.DbFullException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * One instance collects state across every restoreFile call of a single restore, and restore then
 * uses that state, so entries from different backups must not share an instance.
 */
internal class BackupRestorer(
    @JvmField val activity: MainActivity,
    private val backupData: BackupSelection,
) {
    /**
     * Icons are read from the archive only when speed dials or history are selected, because only
     * those two files fill iconKeysByPage.
     */
    private val includeSpeedDials: Boolean =
        backupData.items.contains(BackupItemType.SPEED_DIALS)
    private val includeHistory: Boolean =
        backupData.items.contains(BackupItemType.HISTORY)

    /** pageUrl -> icon file key. */
    private val iconKeysByPage: HashMap<String, String> = HashMap()
    /**
     * Filled from frequent_pages.json and passed to FrequentlyVisitedCache only in restore.
     */
    private val frequentPages: ArrayList<VisitedPage> = ArrayList()
    /**
     * Stays null when tab_history.json is absent, unselected or unreadable, and restore then skips
     * the tab history step.
     */
    private var tabHistory: HistoryRef? = null

    /** key -> bytes for the icons seen so far. */
    private val iconData: HashMap<String, ByteArray> = HashMap()
    /**
     * Sum of the stored icon sizes after scaling. Once it reaches 8388608 bytes (8 MiB) no further
     * icons are read, but the icon that crosses the limit is still kept.
     */
    private var totalIconBytes = 0L

    /**
     * Types restored from their own JSON file; the database file restores only the other
     * selected types.
     */
    private val restoredTypes = HashSet<BackupItemType>()

    /** The directory holding the backup's database file, or null. Restored in [restore]. */
    private var backupDatabaseFile: File? = null

    /**
     * Dispatches on the entry name. reader wraps the same stream as file, so each branch reads
     * through one of them only. Names matched by no branch fall to the icon branch and are
     * otherwise ignored.
     */
    suspend fun restoreFile(name: String, file: InputStream) {
        val reader = file.bufferedReader(Charsets.UTF_8)
        when (name) {
            "database/data.mdb" -> {
                // Extraction is skipped when none of the selected types can come from the database
                // file.
                if (backupData.items.none { BackupManager.restorableTypes.contains(it) }) return
                try {
                    // The extracted directory is kept until restore, which deletes it after use.
                    backupDatabaseFile = BackupManager.extractDatabase(activity, file)
                } catch (e: Exception) {
                    Log.w("BackupManager", "Failed to read the backup's database file, continuing", e)
                }
            }

            "bookmarks.json" -> {
                // The type is recorded before parsing, so the database file won't restore
                // bookmarks even when this JSON import fails.
                restoredTypes.add(BackupItemType.BOOKMARKS)
                if (backupData.items.contains(BackupItemType.BOOKMARKS)) {
                    try {
                        // A null parse result, as Gson returns for empty input, imports nothing.
                        BackupManager.getJsonMapper().fromJson(reader, Array<BookmarkRecord>::class.java)
                            ?.map { it.toBookmark() }
                            ?.let { BackupManager.importBookmarks(it) }
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to restore bookmarks, continuing", e)
                    }
                }
            }

            "speed_dials.json" -> {
                restoredTypes.add(BackupItemType.SPEED_DIALS)
                if (includeSpeedDials) {
                    try {
                        // Every record is imported with a last field of 0. Afterwards, icon keys
                        // that match uuidPattern are remembered per url so restore can attach the
                        // icon bytes.
                        BackupManager.getJsonMapper().fromJson(reader, Array<BookmarkRecord2>::class.java)
                            ?.let { records ->
                                BackupManager.importSpeedDials(
                                    records.map { LinkItem(it.title, it.url, it.position, it.created, 0) }
                                )
                                records.forEach { item ->
                                    val page = item.url ?: return@forEach
                                    val key = item.icon ?: return@forEach
                                    // A speed-dial key replaces any key already set for the url,
                                    // while frequent pages use putIfAbsent. Speed dials therefore
                                    // win whichever file is read first.
                                    if (BackupManager.uuidPattern.matches(key)) iconKeysByPage[page] = key
                                }
                            }
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to restore speed dials, continuing", e)
                    }
                }
            }

            "history.json" -> {
                restoredTypes.add(BackupItemType.HISTORY)
                if (backupData.items.contains(BackupItemType.HISTORY)) {
                    try {
                        // Streamed: entries are read lazily from the array as the sequence
                        // is consumed.
                        val jsonReader = JsonReader(reader)
                        // A failure inside the stream is logged here as an error instead of
                        // reaching the outer warning, and endArray is then skipped.
                        try {
                            jsonReader.beginArray()
                            // generateSequence stops at the first null from the item reader, so
                            // endArray must run only after the sequence is fully consumed.
                            BackupManager.restoreHistory(
                                generateSequence { BookmarkObserver(jsonReader, 1).invoke() as ScheduledItem? }
                            )
                            jsonReader.endArray()
                        } catch (e: Exception) {
                            Log.e("BackupManager", "Error during streaming history restore", e)
                        }
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to restore history, continuing", e)
                    }
                }
            }

            "frequent_pages.json" -> {
                // Frequent pages are gated on the history selection and are never added to
                // restoredTypes, so they don't affect what the database file restores.
                if (includeHistory) {
                    try {
                        BackupManager.getJsonMapper().fromJson(reader, Array<SuggestionItem>::class.java)
                            ?.forEach { item ->
                                val url = item.url?.takeIf { DefaultSupplierFactory.parseUrl(it) != null } ?: return@forEach
                                // Entries with an unparseable url, or a NaN, infinite, zero or
                                // negative score, are dropped. A missing title becomes "" and a
                                // missing visit time becomes 0.
                                val ratio = item.score?.takeIf { it.isFinite() && it > 0.0 }
                                    ?: return@forEach
                                frequentPages += VisitedPage(
                                    url,
                                    item.title.orEmpty(),
                                    ratio,
                                    item.at ?: 0L,
                                )
                                item.icon?.let { key ->
                                    if (BackupManager.uuidPattern.matches(key))
                                        // putIfAbsent keeps a key already set by speed_dials.json
                                        // for this url.
                                        iconKeysByPage.putIfAbsent(url, key)
                                }
                            }
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to restore frequent pages, continuing", e)
                    }
                }
            }

            "site_settings.json" -> {
                // As with bookmarks, the type is marked before parsing so the database file skips
                // site settings whenever this file exists.
                restoredTypes.add(BackupItemType.SITE_SETTINGS)
                if (backupData.items.contains(BackupItemType.SITE_SETTINGS)) {
                    try {
                        // Elements are converted one by one, so an unreadable object is skipped
                        // instead of failing the whole file, and non-object elements are dropped.
                        // In toMap a later entry for the same site replaces an earlier one.
                        BackupManager.getJsonMapper().fromJson(reader, JsonArray::class.java)
                            ?.mapNotNull {
                                if (it !is JsonObject) return@mapNotNull null
                                try {
                                    SiteSettingJson.toEntry(BackupManager.getJsonMapper(), it)
                                } catch (e: Exception) {
                                    Log.w("BackupManager", "Skipped an unreadable site setting", e)
                                    null
                                }
                            }
                            ?.toMap()
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { settings ->
                                val store = Database.siteSettingStore()
                                // Holding the store's lock covers the read of existing sites and
                                // the put as one step against other code that locks the same
                                // store.
                                synchronized(store) {
                                    // Sites that already have settings keep them.
                                    val existingSites = HashSet<String>()
                                    for (entity in store.box.getAll()) {
                                        entity.site?.let { existingSites.add(it) }
                                    }
                                    val newSettings = LinkedHashMap<String, SitePrefs>()
                                    for ((site, prefs) in settings) {
                                        // Empty site names are dropped. For example, with stored
                                        // sites {a} and backup {a, b, ""}, only b is added.
                                        if (site.isNotEmpty() && !existingSites.contains(site)) {
                                            newSettings[site] = prefs
                                        }
                                    }
                                    if (newSettings.isNotEmpty()) {
                                        try {
                                            // An id of 0L makes ObjectBox assign a new id to each
                                            // entity.
                                            store.box.put(newSettings.map { (site, prefs) ->
                                                SiteSettingEntity(
                                                    0L, site, prefs.zoom,
                                                    prefs.allowAds, prefs.desktopSite,
                                                    prefs.readerMode, prefs.javascript,
                                                    prefs.images, prefs.pullToRefresh,
                                                    prefs.reachTop, prefs.minimizedToolbar,
                                                    prefs.cookiePopups, prefs.camera,
                                                    prefs.microphone, prefs.location,
                                                    prefs.notifications, prefs.sound
                                                )
                                            })
                                            // Pages read the settings from the loaded map.
                                            SitePrefsStore.sitePrefs.putAll(newSettings)
                                        } catch (e: DbFullException) {
                                            // When the database is full, the in-memory map is not
                                            // updated either, so it matches what the box holds.
                                            DatabaseHolder.handleDbFull(e)
                                        }
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to restore site settings, continuing", e)
                    }
                }
            }

            "tabs.json" -> {
                if (backupData.items.contains(BackupItemType.TABS))
                    try {
                        BackupManager.restoreTabs(activity, JsonReader(reader))
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to restore tabs, continuing", e)
                    }
            }

            "tab_folders.json" -> {
                if (backupData.items.contains(BackupItemType.TABS))
                    try {
                        val folders = TabSessionHelper.readFolders(JsonReader(reader))
                        // The folders are parsed on the current dispatcher, and only the tabs
                        // manager update runs on Main. With no tabsManager the folders are
                        // discarded.
                        withContext(Dispatchers.Main) {
                            activity.tabsManager?.let {
                                it.restoredNormalFolders = folders
                                it.applyRestoredFolders()
                            }
                        }
                    } catch (e: Exception) {
                        Log.w(
                            "BackupManager",
                            "Failed to restore tab folders, continuing",
                            e
                        )
                    }
            }

            "tab_history.json" -> {
                if (backupData.items.contains(BackupItemType.TABS)) {
                    try {
                        // The history is only parsed here. restore applies it after all entries
                        // have been read.
                        tabHistory = HistoryReader.read(JsonReader(reader))
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to read the tab history, continuing", e)
                    }
                }
            }

            else -> {
                // Any other name is treated as a possible icon. Names outside speed_dial_icons/
                // are ignored, and so is every icon once the byte budget is used.
                if ((includeSpeedDials || includeHistory) &&
                    name.startsWith("speed_dial_icons/") &&
                    totalIconBytes < 8388608L
                ) {
                    try {
                        // The key is the entry name without its folder and .png, so
                        // speed_dial_icons/<key>.png gives <key>. It must match uuidPattern like
                        // the keys taken from the JSON files.
                        val key = name.removePrefix("speed_dial_icons/").removeSuffix(".png")
                        val icon = if (
                            name.endsWith(".png") && BackupManager.uuidPattern.matches(key)
                        ) AtomicHelper.readBytesLimited(file, 262144)
                            ?.let { AtomicHelper.scaleIconBytes(128, it) }
                            ?.let { key to it }
                        else null
                        if (icon != null) {
                            // A repeated key replaces the stored bytes but still adds its size to
                            // the total again.
                            iconData[icon.first] = icon.second
                            totalIconBytes += icon.second.size
                        }
                    } catch (e: Exception) {
                        Log.w("BackupManager", "Failed to read icon $name, continuing", e)
                    }
                }
            }
        }
    }

    /**
     * Applies what restoreFile collected. Each step has its own catch, so one failure doesn't stop
     * the ones after it.
     */
    suspend fun restore() {
        tabHistory?.let {
            try {
                // The tabs manager is touched only on Main. Without a manager the read history is
                // dropped.
                withContext(Dispatchers.Main) {
                    activity.tabsManager?.let { manager ->
                        manager.normalTabHistory = it
                        manager.applyRestoredHistory()
                    }
                }
            } catch (e: Exception) {
                Log.w("BackupManager", "Failed to restore the tab history, continuing", e)
            }
        }
        backupDatabaseFile?.let {
            try {
                // Only selected types that no JSON file claimed come from the database. For
                // example, items {BOOKMARKS, HISTORY} with bookmarks.json present but no
                // history.json restore only HISTORY from it.
                BackupManager.restoreDatabase(it, backupData.items - restoredTypes)
            } catch (e: Exception) {
                Log.w("BackupManager", "Failed to restore from the backup's database file, continuing", e)
            } finally {
                // The extracted directory is deleted whether the database restore succeeds or
                // fails.
                it.deleteRecursively()
            }
        }

        // Stores the backed-up icons for the restored pages.
        if (iconKeysByPage.isNotEmpty()) {
            try {
                val application = activity.application
                // A page whose key has no icon file in the backup, or whose icon was skipped for
                // size, gets nothing.
                for ((pageUrl, key) in iconKeysByPage) {
                    iconData[key]?.let {
                        FaviconCache.storeIconForPages(application, listOf(pageUrl), it, 3, false, false)
                    }
                }
            } catch (e: Exception) {
                Log.w("BackupManager", "Failed to restore icons, continuing", e)
            }
        }

        // Frequent pages are collected while reading but handed to FrequentlyVisitedCache only here,
        // on its own thread.
        if (includeHistory) FrequentlyVisitedCache.load { FrequentlyVisitedCache.restore(frequentPages) }

        if (backupData.items.contains(BackupItemType.BOOKMARKS)) {
            val application = activity.application
            try {
                // Every stored bookmark whose isActive is false has its url queued, not just the
                // restored ones.
                Database.bookmarkStore().getAll()
                    .filterNot { it.isActive }
                    .map { it.url }
                    .forEach { FaviconLoader2.enqueue(application, it, true) }
            } catch (e: Exception) {
                Log.w("BackupManager", "Could not queue icon fetches", e)
            }
        }
    }
}
