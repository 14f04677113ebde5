/*
 * Keeps two untyped slots whose meaning is set by a kind byte, so one class serves several
 * unrelated jobs. These jobs include a thread-local object pool, a text accumulator that starts as
 * a String and moves to a pooled StringBuilder, a growable int array filled with -1, a ZIP key
 * stream with its 12-byte header, window-inset bounds, and tab and folder menu building. Each
 * method casts primary and secondary to the types its job expects, so a method called on a holder
 * built for another job fails at the cast. The companion object builds search suggestions from
 * history, bookmarks, frequent sites, unit conversions and arithmetic.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import android.view.View
import android.view.WindowInsetsAnimation
import android.webkit.CookieManager
import android.webkit.WebStorage

import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.data.objectbox.HistoryEntity
import com.oh.bro.data.objectbox.HistoryEntity_
import com.oh.bro.db.domain_settings.SitePrefs
import com.oh.bro.view.dialog.custom_alert.MyAlert
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface

import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

import java.lang.ref.SoftReference
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.function.Supplier

import net.lingala.zip4j.exception.ZipException

import np.NPFog

/**
 * Shared holder with two slots whose meaning depends on [kind].
 */
class StorageHolder : InsetsListener, MySnackBarInterface.OnClickListener {
    /**
     * Chooses how the slots are read; toString, for example, gives text for 13, the bounds for 17,
     * and the default form otherwise.
     */
    @JvmField
    val kind: Byte

    /**
     * Main slot: the cookie manager, activity, fallback provider, key stream, thread-local pool or
     * current String, depending on kind.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot: the web storage, tab manager, supplier, encrypted header, StringBuilder or int
     * array, depending on kind.
     */
    @JvmField
    var secondary: Any? = null

    constructor(kind: Byte, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = second
        this.primary = first
    }

    /**
     * Leaves both slots null, which the text and int-array methods take as the empty state.
     */
    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 17 keeps both bound edges converted to ContentInsets, lower in primary and upper in
     * secondary, for toString.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        this.kind = 17.toByte()
        this.primary = ContentInsets.fromInsets(bounds.lowerBound)
        this.secondary = ContentInsets.fromInsets(bounds.upperBound)
    }

    constructor(cookieManager: CookieManager, webStorage: WebStorage) {
        this.kind = 4.toByte()
        this.primary = cookieManager
        this.secondary = webStorage
    }

    /**
     * Kind 10 keeps GOOGLE as the provider that suggestions falls back to when the saved key does
     * not parse.
     */
    constructor(source: SuggestionsController) {
        this.kind = 10.toByte()
        this.secondary = source
        this.primary = SearchProvider.GOOGLE
    }

    constructor(first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        this.primary = first
        this.secondary = second
    }

    /**
     * Kind 5: each thread gets its own deque behind a SoftReference, so the garbage collector may
     * drop a pooled deque under memory pressure.
     */
    constructor(supplier: Supplier<*>) {
        this.kind = 5.toByte()
        this.secondary = supplier
        this.primary = ThreadLocal.withInitial { SoftReference(ArrayDeque<Any?>()) }
    }

    /**
     * Kind 8 needs the key stream in primary before the header loop, because every loop step reads
     * and updates it through the slot.
     */
    constructor(password: CharArray?, time: Long) {
        this.kind = 8.toByte()
        val keys = CrcKeyStream()
        this.primary = keys
        // An empty or null password throws before any key material is made, which leaves secondary
        // null.
        if (password == null || password.size <= 0) {
            throw ZipException("input password is null or empty, cannot initialize standard encrypter")
        }
        keys.seed(password)
        // Each of the 12 random bytes is XORed with the next key byte, and the stream is then
        // updated with the plain byte before the next one.
        val header = ByteArray(12)
        val random: Random = SecureRandom()
        for (i in 0 until 12) {
            val plain = random.nextInt(256).toByte()
            val stream = this.primary as CrcKeyStream
            val encrypted = ((stream.nextByte().toInt() and 0xff) xor plain.toInt()).toByte()
            stream.update(plain)
            header[i] = encrypted
        }
        this.secondary = header
        // The keys are seeded again, so the header pass below starts from the password-only state
        // and not from the state left by the loop.
        keys.seed(password)
        val bytes = this.secondary as ByteArray
        // Bytes 11 and 10 take bits 24 to 31 and 16 to 23 of time; for time 0x12345678 they become
        // 0x12 and 0x34.
        bytes[11] = (time ushr 24).toInt().toByte()
        bytes[10] = (time ushr 16).toInt().toByte()
        // Runs the whole 12-byte header through the key stream in place, so secondary ends up
        // holding the transformed header.
        decrypt(bytes, 0, bytes.size)
    }

    /**
     * Returns an item to this thread's pool; items offered while 12 are already pooled are
     * dropped.
     */
    fun releaseToPool(item: Any?) {
        val local = this.primary as ThreadLocal<SoftReference<ArrayDeque<Any?>>>
        // The SoftReference may have been cleared, so a new deque is made and stored before use.
        var deque = local.get().get()
        if (deque == null) {
            deque = ArrayDeque()
            local.set(SoftReference(deque))
        }
        if (deque.size < 12) {
            deque.push(item)
        }
    }

    /**
     * Kind 11: asks for a new name for the folder. The folder is stored again under its id with
     * the new name, so tabs and child folders keep pointing at it.
     */
    fun renameFolder(folder: ItemGroup) {
        val activity = this.primary as MainActivity
        MyAlert.showEditDialog(activity, activity.getString(NPFog.d(2139270057)), folder.name) { name ->
            val manager = this.secondary as TabManager
            val folders = manager.activeTabMap as MutableMap<Any?, Any?>
            // Nothing is stored when the folder has vanished meanwhile or the name is unchanged,
            // which also skips the change notice and save.
            if (folders.containsKey(folder.id) && name != folder.name) {
                folders[folder.id] = ItemGroup(folder.id, name, folder.parentId)
                manager.notifyTabsChanged()
                manager.saveTabsIfNeeded()
            }
        }
    }

    /**
     * Empties the text accumulator: a builder of at most 8192 chars is cleared and returned to the
     * shared pool, while larger ones are just dropped.
     */
    fun reset() {
        val builder = this.secondary as StringBuilder?
        if (builder != null) {
            if (builder.length <= 8192) {
                builder.delete(0, builder.length)
                Strings.builderPool.releaseToPool(builder)
            }
            this.secondary = null
        }
        this.primary = null
    }

    /**
     * Turns accumulated text into a String. When a builder is in use, Strings.releaseBuilder
     * yields the text, and that result is kept in primary so later calls need no builder; with
     * nothing appended it returns an empty string.
     */
    fun value(): String {
        val builder = this.secondary as StringBuilder?
        if (builder != null) {
            val text = Strings.releaseBuilder(builder)
            this.primary = text
            this.secondary = null
            return text
        }
        val text = this.primary as String?
        if (text != null) {
            return text
        }
        return ""
    }

    /**
     * Reads the provider key for the controller's current state and parses it with primary as the
     * fallback; a null provider or a null fetch result both give an empty list.
     */
    suspend fun suggestions(query: String): List<*> {
        val key = MyPrefMgr.suggestionsProviderFor((this.secondary as SuggestionsController).updating)
        val fallback = this.primary as SearchProvider
        val provider = SearchProviderRegistry.parse(key, fallback)
        var list: List<*>? = null
        if (provider != null) {
            val fetcher = (this.secondary as SuggestionsController).suggestionCache
            val language = Locale.getDefault().language
            // The request blocks, so it runs on the IO threads.
            list = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { fetcher.fetch(provider, query, language) } as List<*>?
        }
        if (list == null) {
            return emptyList<Any?>()
        }
        return list
    }

    /**
     * XORs each byte from offset onward with the next key byte in place, then feeds the original
     * input byte back to the stream. It returns the count processed, so a length of 0 changes
     * nothing and returns 0.
     */
    fun decrypt(data: ByteArray, offset: Int, length: Int): Int {
        if (length >= 0) {
            for (i in offset until offset + length) {
                val input = data[i]
                val stream = this.primary as CrcKeyStream
                val output = ((stream.nextByte().toInt() and 0xff) xor input.toInt()).toByte()
                stream.update(input)
                data[i] = output
            }
            return length
        }
        // A negative length processes nothing.
        throw ZipException("invalid length specified to decrpyt data")
    }

    /**
     * Adds up to three close actions: one per non-empty list, plus one that closes both lists
     * together when both have tabs.
     */
    fun addCloseItems(sheet: AnimationHandle, firstTabs: List<*>, secondTabs: List<*>, firstTitle: String, firstIcon: Int, secondTitle: String, secondIcon: Int) {
        val manager = this.secondary as TabManager
        if (!firstTabs.isEmpty()) {
            // Each click passes closeTabs a fresh ArrayList copy and not the caller's list itself.
            sheet.addMenuItem(firstIcon, firstTitle, false, false) { manager.closeTabs(ArrayList(firstTabs)); Unit }
        }
        if (!secondTabs.isEmpty()) {
            sheet.addMenuItem(secondIcon, secondTitle, false, false) { manager.closeTabs(ArrayList(secondTabs)); Unit }
        }
        if (!firstTabs.isEmpty() && !secondTabs.isEmpty()) {
            val string = (this.primary as MainActivity).getString(NPFog.d(2139269955))
            sheet.addMenuItem(R.drawable.ic_close_others, string, false, false) {
                manager.closeTabs(ArrayList<Any?>(firstTabs + secondTabs))
                Unit
            }
        }
    }

    /**
     * Hands the handler a copy of the stored padding, so whatever it does to the copy leaves the
     * saved start, top, end and bottom values untouched for the next insets pass.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val handler = this.primary as InsetsListener
        val padding = this.secondary as RelativePadding
        val copy = RelativePadding()
        copy.start = padding.start
        copy.top = padding.top
        copy.end = padding.end
        copy.bottom = padding.bottom
        return handler.onApplyWindowInsets(view, insets, copy)
    }

    /**
     * Exiting split is offered when the tab already has a partner. Otherwise split view needs a
     * different current tab in the same incognito mode. Floating is offered only for non-incognito
     * tabs the floating controller can take; hideSwitcher closes the tab switcher first.
     */
    fun addTabItems(sheet: AnimationHandle, tab: TabModel, hideSwitcher: Function0<*>) {
        val incognito = tab.isPrivate
        val context: Context = this.primary as MainActivity
        val manager = this.secondary as TabManager
        val split = manager.splitViewController
        val string = context.getString(NPFog.d(2139269953))
        sheet.addMenuItem(R.drawable.ic_tab_close, string, false, false) { manager.closeTab(tab); Unit }
        val current = manager.currentTab
        // A tab that already has a partner gets only the exit item, never the split item.
        if (split.findPartnerTab(tab) != null) {
            val string1 = context.getString(NPFog.d(2139270125))
            sheet.addMenuItem(R.drawable.ic_split_exit, string1, false, false) {
                split.clearSplit(tab)
                split.relayout()
                manager.notifyTabsChanged()
                Unit
            }
        } else if (current != null && tab !== current && incognito == current.isPrivate) {
            val string1 = context.getString(NPFog.d(2139269450))
            // The tab moves next to the current one and shares the screen with it.
            sheet.addMenuItem(R.drawable.ic_split_view, string1, false, false) { manager.moveTabAfterCurrent(tab); Unit }
        }
        // Floating is offered only where the floating controller takes the tab.
        if (!incognito && manager.floatingTabController.getUnavailableReason(tab) == 0) {
            val string1 = context.getString(NPFog.d(2139270064))
            sheet.addMenuItem(R.drawable.ic_floating_tab, string1, false, false) {
                hideSwitcher.invoke()
                manager.floatingTabController.requestFloat(tab)
                Unit
            }
        }
    }

    /**
     * The tab's sound and folder items. label is the id of the folder the list shows, which a new
     * folder goes into, or null at the top.
     */
    fun addFolderItems(sheet: AnimationHandle, tab: TabModel, label: String?) {
        val context: Context = this.primary as MainActivity
        val manager = this.secondary as TabManager
        // Sound items need the WebView mute feature, and they appear only when the tab or site is
        // muted or the tab is playing audio.
        if (androidx.webkit.WebViewFeature.isFeatureSupported("MUTE_AUDIO")) {
            val tabMuted = GlobalState.isPinned(tab)
            val siteKey = GlobalState.domainOf(tab.currentUrl)
            val siteMuted = siteKey != null && SitePrefsStore.getPrefs(siteKey, tab.isPrivate).sound == SitePrefs.OFF
            // A site muted in its preferences shows the site item even while the tab is silent.
            if (tabMuted || siteMuted || GlobalState.isPlaying(tab.webView)) {
                val titleRes: Int
                val iconRes: Int
                if (tabMuted) {
                    titleRes = R.string.unmute_tab
                    iconRes = R.drawable.ic_volume_up
                } else {
                    titleRes = R.string.mute_tab
                    iconRes = R.drawable.ic_volume_off
                }
                val string = context.getString(titleRes)
                sheet.addMenuItem(iconRes, string, false, false) { GlobalState.setPinned(tab, !tabMuted); Unit }
                if (siteKey != null) {
                    val siteHost = (android.net.Uri.parse(tab.currentUrl).host ?: siteKey).removePrefix("www.")
                    val siteTitleRes: Int
                    val siteIconRes: Int
                    if (siteMuted) {
                        siteTitleRes = R.string.unmute_site_named
                        siteIconRes = R.drawable.ic_volume_up
                    } else {
                        siteIconRes = R.drawable.ic_volume_off
                        siteTitleRes = R.string.mute_site_named
                    }
                    val string1 = context.getString(siteTitleRes, siteHost)
                    // The site's sound setting turns on again when it was muted, off otherwise.
                    sheet.addMenuItem(siteIconRes, string1, false, false, PermissionGrantTask(2.toByte(), siteKey, tab, siteMuted))
                }
            }
        }
        val string = context.getString(NPFog.d(2139269325))
        // The dialog suggests the first free default name, and the tab is moved into the folder
        // created from what the user confirms.
        sheet.addMenuItem(R.drawable.ic_create_new_folder_black_24dp, string, false, false) {
            val activity = this.primary as MainActivity
            MyAlert.showEditDialog(activity, activity.getString(NPFog.d(2139270057)), nextFolderName()) { name ->
                val folder = manager.createFolder(name, label)
                manager.setFolderForTabs(folder.id, listOf(tab))
            }
            Unit
        }
        // The move item appears only when the tab's folder id resolves to an existing folder;
        // it takes the tab out of that folder, into the folder's parent.
        val folderId = tab.folderId
        val folder = if (folderId != null) (manager.activeTabMap as Map<*, *>)[folderId] as ItemGroup? else null
        if (folder != null) {
            val string1 = context.getString(NPFog.d(2139269526))
            sheet.addMenuItem(R.drawable.ic_move, string1, false, false) {
                manager.setFolderForTabs(folder.parentId, listOf(tab))
                Unit
            }
        }
    }

    /** Kind 12: the snackbar's action renames the folder (primary: the DialogHost). */
    override fun onClick() {
        (this.primary as DialogHost).actionHandler.renameFolder(this.secondary as ItemGroup)
    }

    /**
     * Three states: with a builder, the char is appended; with only a String, a pooled builder is
     * borrowed, seeded with it, and primary is cleared; with neither, the char becomes primary.
     * Appending "a" then "b" thus leaves a builder holding "ab".
     */
    fun append(c: Char) {
        val builder = this.secondary as StringBuilder?
        if (builder != null) {
            builder.append(c)
            return
        }
        // A second piece of text moves into a builder, so a single append costs no builder at all.
        if (this.primary as String? != null) {
            val borrowed = Strings.borrowBuilder()
            this.secondary = borrowed
            borrowed.append(this.primary as String?)
            this.primary = null
            (this.secondary as StringBuilder).append(c)
            return
        }
        this.primary = c.toString()
    }

    /**
     * Same three states as append(Char); the first text is kept as-is in primary without borrowing
     * a builder.
     */
    fun append(text: String?) {
        val builder = this.secondary as StringBuilder?
        if (builder != null) {
            builder.append(text)
            return
        }
        if (this.primary as String? != null) {
            val borrowed = Strings.borrowBuilder()
            this.secondary = borrowed
            borrowed.append(this.primary as String?)
            this.primary = null
            (this.secondary as StringBuilder).append(text)
            return
        }
        this.primary = text
    }

    /**
     * Gives a pooled item from this thread's deque, newest first, or a new one from the supplier
     * when the deque is empty.
     */
    fun acquireFromPool(): Any? {
        val local = this.primary as ThreadLocal<SoftReference<ArrayDeque<Any?>>>
        var deque = local.get().get()
        if (deque == null) {
            deque = ArrayDeque()
            local.set(SoftReference(deque))
        }
        if (!deque.isEmpty()) {
            return deque.pop()
        }
        return (this.secondary as Supplier<*>).get()
    }

    /**
     * Marks every slot of the int array as -1, keeping its size, and clears primary.
     */
    fun clear() {
        val data = this.secondary as IntArray?
        if (data != null) {
            Arrays.fill(data, -1)
        }
        this.primary = null
    }

    /**
     * Tries default names numbered 1, 2, 3 and so on, returning the first one that no folder uses;
     * if the names for 1 and 2 are taken, the name for 3 is returned.
     */
    fun nextFolderName(): String {
        val folders = ((this.secondary as TabManager).activeTabMap as Map<*, *>).values
        val names = HashSet<String?>()
        for (folder in folders) {
            names.add((folder as ItemGroup).name)
        }
        var number = 1
        while (true) {
            val name = (this.primary as MainActivity).getString(R.string.tab_folder_default_name, number)
            if (!names.contains(name)) {
                return name
            }
            number++
        }
    }

    /**
     * Makes sure index position fits, and new slots always read -1.
     */
    fun ensureCapacity(position: Int) {
        val data = this.secondary as IntArray?
        if (data == null) {
            // The first array has max(position, 10) + 1 slots: position 3 gives 11, and position
            // 25 gives 26.
            val created = IntArray(Math.max(position, 10) + 1)
            this.secondary = created
            Arrays.fill(created, -1)
            return
        }
        // The size doubles until it passes position; from 11 slots, position 30 grows it to 22 and
        // then 44, and the old values are copied to the front.
        if (position >= data.size) {
            var length = data.size
            while (length <= position) {
                length = length shl 1
            }
            val grown = IntArray(length)
            this.secondary = grown
            System.arraycopy(data, 0, grown, 0, data.size)
            Arrays.fill(grown, data.size, grown.size, -1)
        }
    }

    override fun toString(): String {
        when (kind.toInt()) {
            13 -> {
                val builder = this.secondary as StringBuilder?
                var text: String?
                if (builder != null) {
                    // Reads the builder without releasing it, unlike value(), so appending can go
                    // on afterwards.
                    text = builder.toString()
                } else {
                    text = this.primary as String?
                    if (text == null) {
                        text = ""
                    }
                }
                return text
            }
            17 -> return "Bounds{lower=" + (this.primary as ContentInsets) + " upper=" + (this.secondary as ContentInsets) + "}"
            else -> return super.toString()
        }
    }

    /**
     * True once anything has been appended, whether it is held as a String or in a builder.
     */
    fun hasContent(): Boolean {
        return this.secondary as StringBuilder? != null || this.primary as String? != null
    }

    companion object {
        /**
         * The history rows for the typed words, best first: the count of rows holding every word
         * (-1 unless countLimit is positive) and up to limit page items.
         */
        @JvmStatic
        fun search(state: ProcessingState, limit: Int, countLimit: Int): Pair<Int, List<*>> {
            val words = state.words
            var count = -1
            // Without words there are no items, and the count is 0 when counting was asked for, -1
            // otherwise.
            if (words.isEmpty()) {
                return Pair(if (countLimit > 0) 0 else count, emptyList<Any?>())
            }
            // Only the longest word goes to the database; the other words matter only in the count
            // and in state.evaluate.
            val longest = words.maxBy { (it as String).length } as String
            val dao = Database.history()
            // Keyed by URL and kept in insertion order, so each address appears once, with its
            // first row read.
            val matches = LinkedHashMap<String, ScheduledItem>()
            // Adds the rows holding the word to matches by address, the most visited first: at
            // most 40, times the factor when one is given. Gives how many rows were read.
            val collectMatches = { factor: Double? ->
                val builder = dao.queryFor(listOf(longest))
                builder.orderDesc(HistoryEntity_.frecency)
                val rows = builder.build().use { it.find(0L, (40 * (factor ?: 1.0)).toLong()) }
                rows.forEach { matches.putIfAbsent(it.url ?: "", QueryCustomizer.toHistoryItem(it)) }
                rows.size
            }
            // Fewer than 40 rows means every row holding the longest word has been read.
            val found = collectMatches(null)
            // Under 40 hits, the count comes from the matches already collected, and every word
            // must appear in the URL or the title. From 40 hits on, the database counts the rows
            // holding every word.
            if (countLimit > 0) {
                if (found < 40) {
                    count = matches.values.count { item ->
                        words.all { word ->
                            StringSearch.containsText(item.detail ?: "", word as String, true)
                                    || StringSearch.containsText(item.title ?: "", word, true)
                        }
                    }
                } else {
                    // Counts rows matching all words in the database, capped at countLimit before
                    // the Long turns into an Int.
                    count = dao.queryFor(words).build().use { it.count() }.coerceAtMost(countLimit.toLong()).toInt()
                }
            }
            // Keeps the count within countLimit; -1 is left as it is. With countLimit 5 and 7
            // matches, the count is 5.
            if (count >= 0) {
                count = if (count <= countLimit) count else countLimit
            }
            // A full first page reads again with a limit of 60; putIfAbsent keeps the rows already
            // held, so only new addresses are added.
            if (found >= 40) {
                collectMatches(1.5)
            }
            // Rows with a null or blank address are dropped before ranking.
            val now = System.currentTimeMillis()
            val values = matches.values
            val filtered = values.asSequence().filter { it.detail != null && !StringSearch.isBlank(it.detail) }
            // Each row is ranked by how well it matches the words, then by its visit count halved
            // for every FREQUENT_HALF_LIFE_DAYS since its last visit.
            val ranked = filtered.map { item ->
                val days = Math.max(0L, now - (item.createdAt?.time ?: 0L)) / 86400000.0
                // At exactly FREQUENT_HALF_LIFE_DAYS since the last visit, a score of 10 weighs 5;
                // a missing date counts as time 0, which makes the weight near 0.
                Triple(item, state.evaluate(item.title, item.detail), item.score * Math.pow(0.5, days / DefaultSupplierFactory.FREQUENT_HALF_LIFE_DAYS))
            }
            // Rows that state.evaluate gives 0 for do not match the words and are left out.
            val kept = ranked.filter { it.second != 0 }
            // Reversed, so the highest match value comes first, and the higher decayed score
            // breaks ties.
            val comparator = compareBy<Triple<ScheduledItem, Int, Double>>({ it.second }, { it.third }).reversed()
            val limited = kept.sortedWith(comparator).take(limit)
            val list = limited.map { PageItem(it.first.title ?: "", it.first.detail, PageItemType.HISTORY, it.first.createdAt?.time ?: 0L) }.toList()
            return Pair(count, list)
        }

        @JvmStatic
        fun recentVisits(state: ProcessingState, limit: Int): List<*> {
            // A limit of zero or less skips the database and gives an empty list.
            if (limit <= 0) {
                return emptyList<Any?>()
            }
            val dao = Database.history()
            val words = state.words
            val max = limit.toLong()
            val builder: QueryBuilder<HistoryEntity> = dao.queryFor(words)
            // Flag 1 is ObjectBox's DESCENDING, so rows come in descending created order before
            // the first limit are taken.
            builder.order(HistoryEntity_.created, 1)
            val query: Query<HistoryEntity> = builder.build()
            val entities = query.use { it.find(0L, max) }
            val items = entities.map { entity -> QueryCustomizer.toHistoryItem(entity) }
            // Items whose address is null or blank text are dropped after the limit is applied, so
            // fewer than limit may come back.
            val named = items.filter { item ->
                val url = item.detail
                url != null && !StringSearch.isBlankText(url)
            }
            return named.map { item -> PageItem(item.title ?: "", item.detail, PageItemType.HISTORY, item.createdAt?.time ?: 0L) }
        }

        @JvmStatic
        fun matchingEntries(state: ProcessingState, limit: Int): List<*> {
            // Each bookmark is mapped by MatchReplacer, paired with state.score of its title and
            // URL, filtered, sorted with SortComparator, trimmed to limit and mapped back.
            val entries = Database.bookmarks().getAllBookmarks()
            val filtered = entries.asSequence().mapNotNull { MatchReplacer(13.toByte()).invoke(it) }
            val mapped = filtered.map { ObjectPair(it, state.score((it as PageItem).title, it.url)) }
            val kept = mapped.filter { MatchReplacer(15.toByte()).invoke(it) as Boolean }
            val limited = kept.sortedWith(SortComparator(IconComparatorHolder(27.toByte()), 12.toByte())).take(limit)
            return limited.map { MatchReplacer(16.toByte()).invoke(it) }.toList()
        }

        @JvmStatic
        fun frequentSites(): List<*> {
            // The saved frequent sites are shown only when the home page setting allows them.
            if (!MyPrefMgr.isShowFrequentlyVisitedSitesInHome()) {
                return emptyList<Any?>()
            }
            val frequentlyVisitedSites = MyPrefMgr.getFrequentlyVisitedSites()
            val frequentlyVisitedTitles = MyPrefMgr.getFrequentlyVisitedTitles()
            val items = ArrayList<PageItem>()
            // Sites and titles are matched by index; a missing title becomes empty text, and null
            // or blank sites are skipped.
            frequentlyVisitedSites.forEachIndexed { index, element ->
                var item: PageItem? = null
                var site = element as String?
                if (site != null) {
                    if (StringSearch.isBlankText(site)) {
                        site = null
                    }
                    if (site != null) {
                        val title = CollectionUtils.itemAt(index, frequentlyVisitedTitles) as String? ?: ""
                        item = PageItem(title, site, PageItemType.FREQUENT, 0L)
                    }
                }
                if (item != null) {
                    items.add(item)
                }
            }
            // The list of named sites is passed to CollectionUtils.firstItems with 4.
            return CollectionUtils.firstItems(items, 4)
        }

        /**
         * Gives an answer for a unit conversion first, then for arithmetic, and null when neither
         * applies or the input is shorter than 3 chars after trimming.
         */
        @JvmStatic
        fun evaluate(text: String): CalculatorAnswer? {
            val trimmed = StringSearch.trim(text).toString()
            if (trimmed.length < 3) {
                return null
            }
            val pattern = UnitRegistry.UNIT_PARSE_PATTERN
            // The pattern is matched against lower-case text, so unit names are looked up in lower
            // case.
            val lowered = StringSearch.trim(trimmed).toString().lowercase(Locale.ROOT)
            val match = pattern.matchEntire(lowered)
            var conversion: Conversion? = null
            if (match != null) {
                // Group 1 holds the amount and its commas are removed, so "1,500" is read as 1500.
                val amountText = StringExtensionsKt.replaceText((match.groupValues() as MatchGroups).get(1) as String, ",", "", false)
                val amount: Double? = try {
                    if (NumberParser2.isDouble(amountText)) {
                        amountText.toDouble()
                    } else {
                        null
                    }
                } catch (e: NumberFormatException) {
                    null
                }
                if (amount != null) {
                    val value: Double = amount
                    val fromName = (match.groupValues() as MatchGroups).get(2) as String
                    val units = UnitRegistry.UNITS_BY_NAME
                    // A trailing dot is removed from unit names, so "km." finds the same unit as
                    // "km".
                    val from = units.get(StringSearch.removeSuffix(StringSearch.trim(fromName).toString(), ".")) as UnitSpec?
                    if (from != null) {
                        val toName = (match.groupValues() as MatchGroups).get(3) as String
                        val to = units.get(StringSearch.removeSuffix(StringSearch.trim(toName).toString(), ".")) as UnitSpec?
                        if (to != null && from.category == to.category && from !== to) {
                            // Converts through the base unit: with offsets 0 and factors 1000 and
                            // 1, an amount of 2 gives 2000.
                            // Rounded to the 15 digits a double keeps before the offset is taken
                            // off, so 32 °F gives 0 °C and not the subtraction's float error.
                            val converted = "%.15g".format(Locale.ROOT, (value + from.offset) * from.factor / to.factor).toDouble() - to.offset
                            // Infinite and NaN results fail this check, so they give no
                            // conversion.
                            if (Math.abs(converted) <= Double.MAX_VALUE) {
                                conversion = Conversion(converted, from, to, value)
                            }
                        }
                    }
                }
            }
            if (conversion != null) {
                val result = UiHelpers.formatNumber(conversion.result)
                val answerText = TextJoin.concat(result, " ", conversion.to.symbol)
                val question = TextJoin.concat(UiHelpers.formatNumber(conversion.amount), " ", conversion.from.symbol)
                return CalculatorAnswer(answerText, question, result)
            }
            // Arithmetic is tried only for inputs of at most 120 chars that contain a digit.
            val expression = StringSearch.trim(trimmed).toString()
            var number: Double? = null
            if (expression.length <= 120) {
                var isMath = true
                var index = 0
                while (index < expression.length && !Character.isDigit(expression[index])) {
                    index++
                }
                if (index < expression.length) {
                    // Without an operator, text that matches excludedPattern is not math, and any
                    // other text is math only if fallbackPattern finds something in it.
                    if (!ExpressionPatterns.operatorPattern.nativePattern.matcher(expression).find()) {
                        if (!ExpressionPatterns.excludedPattern.matches(expression)) {
                            isMath = ExpressionPatterns.fallbackPattern.nativePattern.matcher(expression).find()
                        } else {
                            isMath = false
                        }
                    }
                } else {
                    isMath = false
                }
                if (isMath) {
                    try {
                        // The multiplication, division and minus signs become *, / and -, and "**"
                        // becomes "^", so the parser sees one operator form each.
                        val replaced = expression.replace('\u00d7', '*').replace('\u00f7', '/').replace('\u2212', '-')
                        val normalized = StringExtensionsKt.replaceText(replaced, "**", "^", false)
                        // Text matching strippedPattern is removed, and trailing '=' and spaces
                        // are trimmed, so "2+2 =" is parsed as "2+2".
                        val cleaned = StringSearch.trimEndChars(ExpressionPatterns.strippedPattern.replace(normalized, ""), '=', ' ')
                        val parser = ExpressionParser()
                        parser.input = cleaned
                        val value = parser.parseExpression()
                        parser.skipSpaces()
                        // Input left over after the expression and its trailing spaces is
                        // rejected, so a partly parsed line gives no answer.
                        if (parser.position != cleaned.length) {
                            throw ExpressionException()
                        }
                        // Infinite and NaN values are rejected the same way as in the conversion
                        // branch.
                        if (Math.abs(value) <= Double.MAX_VALUE) {
                            number = value
                        }
                    } catch (e: ExpressionException) {
                        number = null
                    }
                }
            }
            // An arithmetic answer uses the trimmed input as its question and the formatted number
            // as both its text and its result.
            if (number != null) {
                val formatted = UiHelpers.formatNumber(number)
                return CalculatorAnswer(formatted, trimmed, formatted)
            }
            return null
        }
    }
}
