/*
 * Writes selected browser data into an encrypted zip and merges a backup's data back into the live
 * stores. writeBackup emits one zip entry per enabled data kind, each written and closed before
 * the next begins. Favicons are gathered once, before the history and speed-dial entries, so that
 * speed dials and frequent pages can refer to icons by hash. On restore, extractDatabase copies
 * the backup's database file into a cache directory, and restoreDatabase opens it as a separate
 * BoxStore. It then merges bookmarks, history, speed dials and site settings into the app's own
 * stores, skipping entries that already exist.
 */
package com.jp.adblock.obfuscated

import kotlin.jvm.internal.Ref

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType
import com.oh.bro.db.bookmarks.netscape.BookmarkHtmlImportTask
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.oh.bro.data.objectbox.BookmarkEntity
import com.oh.bro.data.objectbox.SiteSettingEntity
import com.oh.bro.data.objectbox.SpeedDialEntity
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbFullException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

object BackupManager {

    /**
     * Every backup item kind, in a fixed order; it includes PREFERENCES and TABS, which
     * restoreDatabase never reads from the backup's database.
     */
    @JvmField
    val allTypes: List<BackupItemType> = listOf(
        BackupItemType.PREFERENCES,
        BackupItemType.BOOKMARKS,
        BackupItemType.HISTORY,
        BackupItemType.SPEED_DIALS,
        BackupItemType.SITE_SETTINGS,
        BackupItemType.TABS
    )

    /**
     * Kinds that restoreDatabase can merge from a backup's database; if a requested set shares no
     * kind with this one, restoreDatabase returns before opening the file.
     */
    val restorableTypes: Set<BackupItemType> = setOf(
        BackupItemType.BOOKMARKS,
        BackupItemType.HISTORY,
        BackupItemType.SPEED_DIALS,
        BackupItemType.SITE_SETTINGS
    )

    val backupFileName: String = "oh_browser_backup.dat"

    val preferencesOnly: Set<BackupItemType> = setOf(BackupItemType.PREFERENCES)

    val preferencesType: BackupItemType = BackupItemType.PREFERENCES

    // --- JSON export / restore ---

    val uuidPattern = "[0-9a-f]{32}".toRegex()

    /**
     * Writes each data kind as its own zip entry, in a fixed order: bookmarks, history, frequent
     * pages, speed dials, icon files, site settings, tabs, then the raw database. Each JSON entry
     * flushes its BufferedWriter before closeEntry, because buffered text would otherwise land in
     * the next entry. The writer is never closed, since closing an OutputStreamWriter also closes
     * the underlying zip stream. Bookmarks, history, speed dials and site settings are written
     * only when includesPrefs is true. Frequent pages and icons depend only on the selection.
     */
    suspend fun writeBackup(out: EncryptedZipOutputStream, context: Context, selection: BackupSelection, includesPrefs: Boolean, includesDatabase: Boolean, includesTabs: Boolean) {
        val types = selection.items

        // ---- Bookmarks ----
        if (includesPrefs && types.contains(BackupItemType.BOOKMARKS)) {
            val db = Database.bookmarks()
            val count = db.box.count()
            // An empty box writes no entry at all, so restore must cope with the file being
            // absent.
            if (count != 0L) {
                val first = Ref.BooleanRef().apply { element = true }
                val counter = Ref.IntRef()
                out.putNextEntry("bookmarks.json")
                val writer = BufferedWriter(OutputStreamWriter(out, Charsets.UTF_8), 65536)
                writer.write("[")
                ObjectBoxUtils.forEachInQuery(db.store, db.box, QueryCustomizer(18), JsonItemWriter(first, writer, this@BackupManager, counter, 1))
                writer.write("]")
                writer.flush()
                out.closeEntry()
            }
        }

        // ---- History & frequently visited pages & speed dials ----
        val includeHistory = types.contains(BackupItemType.HISTORY)
        val includeSpeedDials = types.contains(BackupItemType.SPEED_DIALS)

        // Frequent pages depend only on HISTORY being selected. They are read even when
        // includesPrefs is false, so their entry and icons can be written when history itself is
        // not.
        val frequentlyItems = if (includeHistory) FrequentlyVisitedCache.readEntries() else emptyList()
        val speedDialUrls = if (includeSpeedDials && includesPrefs) {
            Database.speedDials().getAll().mapNotNull { it.url }
        } else emptyList()

        // Pre-gather favicon bytes for frequent pages and speed dials; at most 200 icons and 8 MiB in total
        val appCtx = context.applicationContext as Application
        // Maps each URL to the 32-character prefix of its icon's SHA-256 and collects the unique
        // icon bytes under that hash. It stops adding new blobs at 200 or once 8 MiB would be
        // passed. For example, two URLs that resolve to the same file are read once and share one
        // hash. A third icon of 5 MiB after 4 MiB already stored is skipped, and that URL gets no
        // hash.
        fun gatherIcons(urls: Collection<String>): Pair<Map<String, String>, Map<String, ByteArray>> {
            val hashByUrl = HashMap<String, String>()
            val blobs = LinkedHashMap<String, ByteArray>()
            val pathToHash = HashMap<String, String>()
            var totalBytes = 0L
            for (url in urls) {
                // A URL listed twice, such as one that is both a speed dial and a frequent page,
                // is resolved only once.
                if (hashByUrl.containsKey(url)) continue
                val file = FaviconCache.findIconFile(appCtx, url) ?: continue
                // The cache is keyed by file path, so several URLs sharing one icon file skip both
                // the read and the hash.
                var hash = pathToHash[file.path]
                if (hash == null) {
                    val data = AtomicHelper.readIcon(file, 96) ?: continue
                    hash = FaviconCache.sha256Hex(data).take(32)
                    if (hash !in blobs) {
                        // A skipped icon leaves neither pathToHash nor hashByUrl set, so a later
                        // URL with the same file re-reads it and is refused again by the same
                        // limits.
                        if (blobs.size >= 200 || totalBytes + data.size > 8 * 1024 * 1024) continue
                        blobs[hash] = data
                        totalBytes += data.size
                        pathToHash[file.path] = hash
                    } else {
                        pathToHash[file.path] = hash
                    }
                }
                hashByUrl[url] = hash
            }
            return hashByUrl to blobs
        }

        val (hashByUrl, iconBlobs) = gatherIcons(
            speedDialUrls + frequentlyItems.map { it.url }
        )

        // ---- History ----
        if (includesPrefs && includeHistory && !MyPrefMgr.isClearHistoryWhenExit()) {
            val db = Database.history()
            val count = db.box.count()
            if (count != 0L) {
                val first = Ref.BooleanRef().apply { element = true }
                val counter = Ref.IntRef()
                out.putNextEntry("history.json")
                val writer = BufferedWriter(OutputStreamWriter(out, Charsets.UTF_8), 65536)
                writer.write("[")
                ObjectBoxUtils.forEachInQuery(db.store, db.box, QueryCustomizer(19), JsonItemWriter(first, writer, this@BackupManager, counter, 0))
                writer.write("]")
                writer.flush()
                out.closeEntry()
            }
        }

        // ---- Frequently visited pages ----
        if (frequentlyItems.isNotEmpty()) {
            val mapper = getJsonMapper()
            // Each frequent page carries its icon hash, or null when gatherIcons found or kept no
            // icon for its URL.
            val items = frequentlyItems.map { SuggestionItem(it.url, hashByUrl[it.url], it.title, it.score, it.lastAt) }
            val json = mapper.toJson(items)
            out.putNextEntry("frequent_pages.json")
            out.write(json.encodeToByteArray())
            out.closeEntry()
        }

        // ---- Speed dials ----
        if (includesPrefs && includeSpeedDials) {
            val db = Database.speedDials()
            val count = db.box.count()
            if (count != 0L) {
                val first = Ref.BooleanRef().apply { element = true }
                val counter = Ref.IntRef()
                out.putNextEntry("speed_dials.json")
                val writer = BufferedWriter(OutputStreamWriter(out, Charsets.UTF_8), 65536)
                writer.write("[")
                // A copy of the URL-to-hash map is passed, so the task sees the same hashes that
                // name the icon files written below.
                ObjectBoxUtils.forEachInQuery(db.store, db.box, QueryCustomizer(20), SiteDataTask(first, writer, this@BackupManager, HashMap(hashByUrl), counter))
                writer.write("]")
                writer.flush()
                out.closeEntry()
            }
        }

        // ---- Speed dial icons ----
        for ((hash, data) in iconBlobs) {
            // Icon files are named by hash, so one blob can serve any number of speed dials and
            // frequent pages.
            out.putNextEntry("speed_dial_icons/$hash.png")
            out.write(data)
            out.closeEntry()
        }

        // ---- Site settings ----
        if (includesPrefs && types.contains(BackupItemType.SITE_SETTINGS)) {
            val prefsMap = SiteSettingsRepository.toSitePrefsMap(Database.siteSettings().box.all)
            if (prefsMap.isNotEmpty()) {
                out.putNextEntry("site_settings.json")
                val writer = BufferedWriter(OutputStreamWriter(out, Charsets.UTF_8), 65536)
                writer.write("[")
                var first = true
                for ((site, prefs) in prefsMap) {
                    // A comma goes before every object but the first, keeping the array valid
                    // however many sites there are.
                    if (!first) writer.write(",") else first = false
                    val mapper = getJsonMapper()
                    // The site key is added to each serialized prefs object, so each array element
                    // holds its own site name.
                    val obj = mapper.toJsonTree(prefs).asJsonObject
                    obj.addProperty("site", site)
                    writer.write(mapper.toJson(obj))
                }
                writer.write("]")
                writer.flush()
                out.closeEntry()
            }
        }

        // ---- Tabs ----
        if (includesTabs && types.contains(BackupItemType.TABS) && !MyPrefMgr.isCloseTabsWhenExit()) {
            backupTabs(out, context)
        }

        // ---- Database raw file ----
        if (includesDatabase) {
            // first() throws NoSuchElementException if databaseFiles returns an empty list; a path
            // that is not a regular file is skipped without an entry.
            val dbFile = DatabaseHolder.databaseFiles(context).first()
            if (dbFile.isFile) {
                out.putNextEntry("database/data.mdb")
                val input = FileInputStream(dbFile)
                input.use { inp ->
                    inp.copyTo(out, 65536)
                }
                out.closeEntry()
            }
        }
    }

    // ---- JSON parsing helpers ----

    fun readTabItem(r: JsonReader): ClosedTabSnapshot? {
        // Reads one tab object field by field, so a missing field stays null and unknown names are
        // skipped. Any parse error is logged and returns null after a skipValue attempt. Callers
        // treat null as a tab to skip, not as the end of the array.
        return try {
            var url: String? = null
            var title: String? = null
            var tabColor: Int? = null
            var lastModified: Long? = null
            var uid: String? = null
            var isCurrentTab: Boolean? = null
            var inDesktopMode: Boolean? = null
            var tabData: String? = null
            var folderId: String? = null
            var splitPartner: String? = null
            var splitFirst: Boolean? = null
            var splitRatio: Float? = null

            r.beginObject()
            while (r.hasNext()) {
                // A peeked NULL token is a JSON null
                when (r.nextName()) {
                    "url" -> url = if (r.peek() != JsonToken.NULL) r.nextString() else { r.skipValue(); null }
                    "title" -> title = if (r.peek() != JsonToken.NULL) r.nextString() else { r.skipValue(); null }
                    "tabColor" -> tabColor = if (r.peek() != JsonToken.NULL) r.nextInt() else { r.skipValue(); null }
                    "lastModified" -> lastModified = if (r.peek() != JsonToken.NULL) r.nextLong() else { r.skipValue(); null }
                    "uid" -> uid = if (r.peek() != JsonToken.NULL) r.nextString() else { r.skipValue(); null }
                    "isCurrentTab" -> isCurrentTab = if (r.peek() != JsonToken.NULL) r.nextBoolean() else { r.skipValue(); null }
                    "inDesktopMode" -> inDesktopMode = if (r.peek() != JsonToken.NULL) r.nextBoolean() else { r.skipValue(); null }
                    "tabData" -> tabData = if (r.peek() != JsonToken.NULL) r.nextString() else { r.skipValue(); null }
                    "folderId" -> folderId = if (r.peek() != JsonToken.NULL) r.nextString() else { r.skipValue(); null }
                    "splitPartner" -> splitPartner = if (r.peek() != JsonToken.NULL) r.nextString() else { r.skipValue(); null }
                    "splitFirst" -> splitFirst = if (r.peek() != JsonToken.NULL) r.nextBoolean() else { r.skipValue(); null }
                    "splitRatio" -> splitRatio = if (r.peek() != JsonToken.NULL) r.nextDouble().toFloat() else { r.skipValue(); null }
                    else -> r.skipValue()
                }
            }
            r.endObject()

            ClosedTabSnapshot(url, title, tabColor, lastModified, uid, isCurrentTab, inDesktopMode, tabData, folderId, splitPartner, splitFirst, splitRatio)
        } catch (e: Exception) {
            android.util.Log.w("BackupManager", "Failed to parse tab item", e)
            try { r.skipValue() } catch (_: Exception) {}
            null
        }
    }

    // ---- Streaming JSON writer for tabs ----

    // Writes the value as a quoted, escaped JSON string, or null
    @JvmStatic
    fun writeJsonString(writer: BufferedWriter, value: String?) {
        if (value == null) {
            writer.write("null")
            return
        }
        writer.write('"'.code)
        for (ch in value) {
            when {
                ch == '\t' -> writer.write("\\t")
                ch == '\n' -> writer.write("\\n")
                ch == '\r' -> writer.write("\\r")
                ch == '"' -> writer.write("\\\"")
                ch == '\\' -> writer.write("\\\\")
                ch < ' ' -> {
                    writer.write("\\u00")
                    // Two hex digits are enough because this branch only sees codes below 0x20.
                    writer.write(String.format("%02x", ch.code))
                }
                else -> writer.write(ch.code)
            }
        }
        writer.write('"'.code)
    }

    /**
     * Streams saved_tabs.json into tabs.json one tab at a time, so the whole session is never held
     * in memory. Folders and tab history from the same file are kept and written afterward, but
     * only if at least one tab was written. If the session file is missing it returns without
     * writing anything. A parse error is logged and rethrown, so the whole backup fails.
     */
    suspend fun backupTabs(zipOutStream: EncryptedZipOutputStream, context: Context) {
        val f = File(context.filesDir, "saved_tabs.json")
        val stream = withContext(IoDispatcher.INSTANCE) {
            // The file is opened on the IO dispatcher, and a missing file yields null and returns
            // early.
            if (f.isFile) FileInputStream(f) else null
        } ?: return
        var tabsCount = 0L
        var writer: BufferedWriter? = null
        var foldersJson: Collection<ItemGroup> = emptyList()
        var historyJson: HistoryRef? = null

        try {
            stream.use { inputStream ->
                val r = JsonReader(BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 65536))
                r.beginObject()
                while (r.hasNext()) {
                    when (r.nextName()) {
                        "normalFolders" -> foldersJson = TabSessionHelper.readFolders(r)
                        "normalTabs" -> {
                            r.beginArray()
                            while (r.hasNext()) {
                                // Unreadable tabs are dropped here, so the output array holds only
                                // tabs that parsed.
                                val tab = readTabItem(r) ?: continue
                                // The entry and its opening bracket are created lazily on the
                                // first good tab. A session with zero readable tabs therefore
                                // produces no tabs.json and, below, no folder or history entries.
                                if (writer == null) {
                                    writer = BufferedWriter(OutputStreamWriter(zipOutStream, Charsets.UTF_8), 65536)
                                    zipOutStream.putNextEntry("tabs.json")
                                    writer!!.write("[")
                                }
                                // tabsCount doubles as the first-item flag: a comma is written
                                // only after one object has already gone out.
                                if (tabsCount > 0) writer!!.write(",")
                                writer!!.write("{\"url\":")
                                writeJsonString(writer!!, tab.url)
                                writer!!.write(",\"title\":")
                                writeJsonString(writer!!, tab.title)
                                writer!!.write(",\"tabColor\":")
                                // Missing values are written as defaults: color 0, lastModified 0
                                // and false for the two flags.
                                writer!!.write((tab.tabColor ?: 0).toString())
                                writer!!.write(",\"lastModified\":")
                                writer!!.write((tab.lastModified ?: 0L).toString())
                                writer!!.write(",\"uid\":")
                                writeJsonString(writer!!, tab.uid)
                                writer!!.write(",\"isCurrentTab\":")
                                writer!!.write(if (tab.isCurrent == true) "true" else "false")
                                writer!!.write(",\"inDesktopMode\":")
                                writer!!.write(if (tab.desktopMode == true) "true" else "false")
                                writer!!.write(",\"tabData\":")
                                writeJsonString(writer!!, tab.tabData)
                                writer!!.write(",\"folderId\":")
                                writeJsonString(writer!!, tab.folderId)
                                // Split fields are emitted only for tabs with a partner; a missing
                                // ratio becomes 0.5.
                                if (tab.splitPartner != null) {
                                    writer!!.write(",\"splitPartner\":")
                                    writeJsonString(writer!!, tab.splitPartner)
                                    writer!!.write(",\"splitFirst\":")
                                    writer!!.write(if (tab.splitFirst == true) "true" else "false")
                                    writer!!.write(",\"splitRatio\":")
                                    writer!!.write((tab.splitRatio ?: 0.5f).toString())
                                }
                                writer!!.write("}")
                                tabsCount += 1
                            }
                            r.endArray()
                        }
                        "normalTabHistory" -> historyJson = HistoryReader.read(r)
                        else -> r.skipValue()
                    }
                }
                r.endObject()
            }
        } catch (e: Exception) {
            android.util.Log.e("BackupManager", "Tabs backup: session file is unreadable or truncated, failing backup", e)
            throw e
        }

        // writer is non-null only if tabs.json was opened, so its array is closed and the entry
        // finished before any other entry starts.
        if (writer != null) {
            writer!!.write("]")
            writer!!.flush()
            zipOutStream.closeEntry()

            if (foldersJson.isNotEmpty()) {
                zipOutStream.putNextEntry("tab_folders.json")
                val foldersWriter = JsonTabWriter(BufferedWriter(OutputStreamWriter(zipOutStream, Charsets.UTF_8)))
                foldersWriter.beginArray()
                for (fi in foldersJson) {
                    foldersWriter.beginObject()
                    foldersWriter.name("id")
                    foldersWriter.value(fi.id)
                    foldersWriter.name("title")
                    foldersWriter.value(fi.title)
                    foldersWriter.name("parentId")
                    foldersWriter.value(fi.parentId)
                    foldersWriter.endObject()
                }
                foldersWriter.endArray()
                foldersWriter.flush()
                zipOutStream.closeEntry()
            }

            // Tab history is written as a keys array plus a cursor index, and only when it has at
            // least one URL.
            if (historyJson != null && historyJson!!.urls.isNotEmpty()) {
                zipOutStream.putNextEntry("tab_history.json")
                val histWriter = JsonTabWriter(BufferedWriter(OutputStreamWriter(zipOutStream, Charsets.UTF_8)))
                histWriter.beginObject()
                histWriter.name("keys")
                histWriter.beginArray()
                for (k in historyJson!!.urls) {
                    histWriter.value(k as String?)
                }
                histWriter.endArray()
                histWriter.name("cursor")
                histWriter.value(historyJson!!.index.toLong())
                histWriter.endObject()
                histWriter.flush()
                zipOutStream.closeEntry()
            }
        }

    }

    // ---- Restore helpers ----

    suspend fun restoreTabs(activity: MainActivity, r: JsonReader) {
        // Without a tab manager nothing is parsed or restored.
        val tabManager = activity.tabsManager ?: return
        val tabs = mutableListOf<Pair<TabModel, Boolean>>()
        var skipped = 0
        // Tabs are built one at a time and collected. A bad item, or a failure while building it,
        // only increments skipped. A parse error that stops the loop still publishes every tab
        // built before it.
        try {
            r.beginArray()
            while (r.hasNext()) {
                val tabItem = readTabItem(r)
                if (tabItem == null) {
                    skipped++
                    continue
                }
                try {
                    // A missing tabData decodes the empty string, giving an empty state array
                    // rather than an exception.
                    val state = Base64.decode(tabItem.tabData ?: "", Base64.NO_WRAP)
                    val tab = TabModel(activity, "", false)
                    tab.assignUid(tabItem.uid ?: UUID.randomUUID().toString())
                    tab.restoreState(state)
                    var color = tabItem.tabColor ?: 0
                    // A stored color of 0, whether written as 0 or missing, is restored as -1.
                    if (color == 0) color = -1
                    tab.tabColor = color
                    tab.title = tabItem.title
                    tab.url = tabItem.url ?: ""
                    tab.lastAccessed = tabItem.lastModified ?: 0L
                    tab.pendingDesktopMode = tabItem.desktopMode ?: false
                    tab.folderId = tabItem.folderId
                    // splitFirst counts as true only when it is exactly true, and the ratio falls
                    // back to 0.5 as it does in backupTabs.
                    tab.setSplit(tabItem.splitPartner, tabItem.splitFirst == true, tabItem.splitRatio ?: 0.5f)
                    tabs.add(Pair(tab, tabItem.isCurrent == true))
                } catch (e: Exception) {
                    android.util.Log.w("BackupManager", "Failed to restore tab", e)
                    skipped++
                }
            }
            r.endArray()
        } catch (e: Exception) {
            android.util.Log.e("BackupManager", "Error parsing tabs during restore; publishing ${tabs.size} parsed tabs", e)
        }

        var published = 0
        try {
            // The tab manager is called on the main dispatcher, and the skip count is passed along
            // with the tabs.
            withContext(Dispatchers.Main) {
                published = tabManager.addRestoredTabs(tabs, skipped)
            }
        } catch (e: Exception) {
            android.util.Log.e("BackupManager", "Error publishing restored tabs", e)
        }
    }

    /**
     * Only the PREFERENCES kind maps to preference keys; any set without it, including an empty
     * one, yields an empty set.
     */
    fun preferenceKeysFor(types: Set<BackupItemType>): Set<String> {
        if (types.contains(BackupItemType.PREFERENCES)) {
            return MyPrefMgr.PrefName.backupableKeys
        }
        return emptySet()
    }

    // ---- Legacy HTML import ----

    fun restoreLegacyHtmlBookmarks(activity: MainActivity, uri: Uri): Boolean {
        // true means only that the import was launched on the IO dispatcher; errors raised inside
        // that coroutine are not caught here. false covers only a failure while constructing the
        // import task.
        try {
            val bookmarksLoader = BookmarkHtmlImportTask(activity.application, uri)
            AppDispatchers.scope.launch(IoDispatcher.INSTANCE) {
                bookmarksLoader.importBookmarks()
            }
            return true
        } catch (e: Exception) {
            android.util.Log.e("BackupManager", "Failed to restore legacy HTML bookmarks", e)
            return false
        }
    }

    // ---- Bookmark / speed dial restore from ObjectBox ----

    // Copies the backup's database into a fresh cache directory and returns that directory
    fun extractDatabase(context: Context, input: InputStream): File {
        val dir = File(context.cacheDir, "restore_database_" + System.currentTimeMillis())
        // If mkdirs returns false, for example because the directory already exists, the function
        // throws via error instead of writing into it.
        if (dir.mkdirs()) {
            try {
                val name = DatabaseHolder.databaseFiles(context).first().name
                FileOutputStream(File(dir, name)).use { input.copyTo(it, 65536) }
                return dir
            } catch (e: Exception) {
                // A failed copy removes the partial directory before the exception reaches the
                // caller.
                dir.deleteRecursively()
                throw e
            }
        }
        error("Can't make $dir")
    }

    /**
     * Opens the extracted database as a separate BoxStore and merges only the kinds in items. The
     * kinds run in a fixed order: bookmarks, history, speed dials, site settings. Failure to open
     * the store, even a Throwable, is logged and ends the restore with nothing merged. Once open,
     * the store is always closed in finally, even if a merge throws.
     */
    fun restoreDatabase(dbFile: File, items: Set<BackupItemType>) {
        if (items.none { restorableTypes.contains(it) }) return

        val store: BoxStore
        val bookmarkBox: Box<BookmarkEntity>
        val speedDialBox: Box<SpeedDialEntity>
        val siteSettingEntityQuerySource: Box<SiteSettingEntity>
        val historyRepository: HistoryStore
        try {
            val builder = DatabaseHolder.newBuilder()
            builder.directory(dbFile)
            store = builder.build()
            bookmarkBox = store.boxFor(BookmarkEntity::class.java)
            speedDialBox = store.boxFor(SpeedDialEntity::class.java)
            historyRepository = HistoryStore(store)
            siteSettingEntityQuerySource = store.boxFor(SiteSettingEntity::class.java)
        } catch (e: Throwable) {
            android.util.Log.w("BackupManager", "The backup's database file can't be opened", e)
            return
        }

        try {
            if (items.contains(BackupItemType.BOOKMARKS)) {
                // Backup entities are converted to links and handed to importBookmarks, which
                // removes entries that are already present.
                importBookmarks(bookmarkBox.all.map { entity -> EntityStore.toLink(entity) })
            }
            if (items.contains(BackupItemType.HISTORY)) {
                // HistoryPager supplies the backup's history as a sequence, which restoreHistory
                // consumes one item at a time.
                restoreHistory(HistoryPager(historyRepository).pages())
            }
            if (items.contains(BackupItemType.SPEED_DIALS)) {
                importSpeedDials(speedDialBox.all.map { entity -> Database.speedDials().toModel(entity) })
            }
            if (items.contains(BackupItemType.SITE_SETTINGS)) {
                val prefsMap = SiteSettingsRepository.toSitePrefsMap(siteSettingEntityQuerySource.all)
                if (prefsMap.isNotEmpty()) {
                    val domainSettings = Database.siteSettings()
                    // Locking the site-settings holder keeps the existing-site check and the
                    // insert together, so another holder of the same lock cannot add a site in
                    // between.
                    kotlin.synchronized(domainSettings) {
                        val existing = domainSettings.box.all
                            .mapNotNull { it.getSite() }
                            .toHashSet()
                        // Only sites with a non-empty key and no local entry are imported;
                        // existing local settings are never overwritten.
                        val toImport = prefsMap.filter { it.key.isNotEmpty() && it.key !in existing }
                        if (toImport.isNotEmpty()) {
                            try {
                                val box = domainSettings.box
                                val entities = toImport.map { (site, prefs) ->
                                    SiteSettingEntity(
                                        0L, site, prefs.zoom, prefs.allowAds, prefs.desktopSite,
                                        prefs.readerMode, prefs.javascript, prefs.images, prefs.pullToRefresh, prefs.reachTop,
                                        prefs.minimizedToolbar, prefs.cookiePopups, prefs.camera, prefs.microphone, prefs.location,
                                        prefs.notifications, prefs.sound
                                    )
                                }
                                box.put(entities)
                                // Pages read the settings from the loaded map.
                                SitePrefsStore.sitePrefs.putAll(toImport)
                            } catch (e: DbFullException) {
                                // A full database is passed to the shared handler; the in-memory
                                // map is then left unchanged, because putAll runs only after the
                                // box insert succeeds.
                                DatabaseHolder.handleDbFull(e)
                            }
                        }
                    }
                }
            }
        } finally {
            store.close()
        }
    }

    internal fun importSpeedDials(dials: List<LinkItem>) {
        // Drops dials whose URL is already a local speed dial, then resets ids to 0 so they are
        // inserted as new rows. Dials repeated within the backup itself are not compared with each
        // other.
        if (dials.isEmpty()) return
        val existing = Database.speedDials().getAll().map { it.url }.toHashSet()
        val fresh = dials.filter { it.url !in existing }
        if (fresh.isNotEmpty()) {
            fresh.forEach { it.id = 0L }
            Database.speedDials().putAll(fresh)
        }
    }

    /**
     * Two bookmarks count as the same when url, title and parentId all match. For example, the
     * same URL with another title or folder is imported. Ids are reset so each becomes a new row.
     */
    internal fun importBookmarks(items: List<PersistentLink>) {
        if (items.isEmpty()) return
        val existing = Database.bookmarks().getAll()
            .mapTo(hashSetOf()) { "${it.url}|${it.title}|${it.parentId}" }
        val fresh = items.filter { "${it.url}|${it.title}|${it.parentId}" !in existing }
        if (fresh.isNotEmpty()) {
            fresh.forEach { it.id = 0L }
            Database.bookmarks().putAll(fresh)
        }
    }

    /**
     * Merges backup history with local history under the key url|title, where a missing title
     * counts as empty. A match is updated only when the backup date is newer; then it takes that
     * date and the higher score. New entries are inserted with a fresh id. Writes go out in chunks
     * of at most 1000 items, so a failure partway keeps the chunks already written and only logs
     * the error.
     */
    internal fun restoreHistory(items: kotlin.sequences.Sequence<ScheduledItem>) {
        val batch = mutableListOf<ScheduledItem>()
        val toMerge = mutableListOf<ScheduledItem>()
        try {
            val existing = LinkedHashMap<String, ScheduledItem>()
            val repository = Database.history()
            // All local history is loaded into a map up front, so each backup item needs only one
            // lookup.
            ObjectBoxUtils.forEachInQuery(repository.store, repository.box, QueryCustomizer(19), EntryCollector(existing))
            for (backupEntity in items) {
                val url = backupEntity.detail ?: continue
                // Entries with a null or blank URL are skipped entirely.
                if (url.isBlank()) continue
                val key = "$url|${backupEntity.title ?: ""}"
                val local = existing[key]
                if (local != null) {
                    val backupDate = backupEntity.createdAt?.time ?: 0L
                    val localDate = local.createdAt?.time ?: 0L
                    // A missing date counts as 0, so a dated backup entry always wins over an
                    // undated local one, while an equal date changes nothing.
                    if (backupDate > localDate) {
                        local.createdAt = backupEntity.createdAt
                        if (backupEntity.score > local.score) local.score = backupEntity.score
                        toMerge.add(local)
                    }
                } else {
                    backupEntity.sequence = 0L // 0 lets the store assign a new id on import
                    batch.add(backupEntity)
                }
                // Example: 999 new entries plus 1 merge reach 1000, so both lists are written
                // together and cleared.
                if (batch.size + toMerge.size >= 1000) {
                    if (batch.isNotEmpty() || toMerge.isNotEmpty()) Database.history().putItems(batch + toMerge)
                    batch.clear()
                    toMerge.clear()
                }
            }
            if (batch.isNotEmpty() || toMerge.isNotEmpty()) Database.history().putItems(batch + toMerge)
        } catch (e: Exception) {
            android.util.Log.e("BackupManager", "Error during history restore", e)
        }
    }

    /**
     * Every JSON write uses the Gson from the shared BackupEntries instance.
     */
    fun getJsonMapper(): Gson = BackupEntries.getInstance().gson

}
