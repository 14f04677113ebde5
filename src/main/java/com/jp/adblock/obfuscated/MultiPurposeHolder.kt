/*
 * Packs many unrelated roles into one object: the kind byte picks the role, and two untyped fields
 * hold its state. In the menu role, a flat list of section headers, item entries, one separator
 * and overflow items is built from a MenuConfig, edited in place, and turned back into an
 * IconSpec. In the bucket role, per-key value lists sit in a circular doubly linked list with a
 * sentinel head, so put, take and poll can order keys by use. Other constructors feed gradient
 * arrays, toString field collection, cancel and flow callbacks, click handlers, the runAction
 * dispatch and a cached backend lookup. Each method casts primary and secondary to the types its
 * role needs, so a holder must come from the constructor that matches the methods called on it, or
 * those casts throw.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.flow.FlowCollector
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.oh.bro.R
import np.NPFog
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

// One holder shared by many roles; [kind] selects the role, [primary] and [secondary] hold its state.
class MultiPurposeHolder : RunnableAction, FlowCollector<Any?>, CancelListener {

    /**
     * Fixed at construction; toString, onLongClick and runAction branch on it, and in runAction
     * every kind not listed falls into the translate branch.
     */
    val kind: Byte

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Byte) {
        this.kind = kind
        // Kind 22 leaves both fields null. Any other kind gets the sentinel head and bucket map
        // used by putInBucket, takeFromBucket, pollEvictable and the kind 9 toString.
        when (kind.toInt()) {
            22 -> {
            }
            else -> {
                primary = LinkedEntry(null)
                secondary = HashMap<EntryKey, LinkedEntry>()
            }
        }
    }

    /**
     * Two-color gradient with stops at 0 and 1, held as parallel color and position arrays.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 8
        primary = intArrayOf(startColor, endColor)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * The center color sits at stop 0.5, so three colors give stops 0, 0.5 and 1.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 8
        primary = intArrayOf(startColor, centerColor, endColor)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * The animator is wrapped in a new AnimatorSet held in secondary, and primary stays null.
     */
    constructor(animator: Animator) {
        kind = 4
        primary = null
        val set = AnimatorSet()
        secondary = set
        set.play(animator)
    }

    constructor(button: FloatingActionButton, callback: FabListener) {
        kind = 1
        secondary = button
        primary = callback
    }

    /**
     * primary must be set before applyConfig runs, since applyConfig reads the MenuConfig from it
     * to fill the entry list.
     */
    constructor(config: MenuConfig, layout: IconSpec) {
        kind = 13
        primary = config
        secondary = ArrayList<Any?>()
        applyConfig(layout)
    }

    /**
     * Used with addField and the kind 23 toString, so addField(3, "count") later prints as "<owner
     * class simple name>{count=3}".
     */
    constructor(owner: Any?) {
        kind = 23
        primary = owner
        secondary = ArrayList<String>()
    }

    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        primary = value
        secondary = null
    }

    constructor(value: Any?, other: Any?, kind: Byte) {
        this.kind = kind
        primary = value
        secondary = other
    }

    /**
     * positions must have at least as many elements as colors, and the elements must be Int and
     * Float, or the indexing and casts throw.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 8
        val size = colors.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (i in 0 until size) {
            (primary as IntArray)[i] = colors[i] as Int
            (secondary as FloatArray)[i] = positions[i] as Float
        }
    }

    private fun bindView(view: View) {
    }

    /**
     * True only when the key names a section and at least two sections exist, so removeItem can
     * never delete the last group.
     */
    fun isStackedWith(key: String): Boolean {
        val stackCount = (secondary as ArrayList<Any?>).count { it is MenuSection }
        return when (stackCount > 1L) {
            true -> indexOfItem(key) >= 0
            else -> false
        }
    }

    /**
     * Only MenuSection entries are matched, by their group key; item entries and the separator are
     * skipped.
     */
    fun indexOfItem(key: String): Int {
        (secondary as ArrayList<Any?>).forEachIndexed { i, entry ->
            if (entry is MenuSection && entry.group.key == key)
                return i
        }
        return -1
    }

    /**
     * The offset is counted among sections only; with sections [a, b, c], canShift(-1, "c") is
     * true and canShift(1, "c") is false because index 3 is out of range.
     */
    fun canShift(offset: Int, key: String): Boolean {
        val items = (secondary as ArrayList<Any?>)
            .filterIsInstance<MenuSection>()
            .map { it.group.key }
        val index = items.indexOf(key)
        return index >= 0 && index + offset in items.indices
    }

    /**
     * Whole groups (a header plus its items) swap places, and the overflow part after the
     * separator is kept by replaceGroups.
     */
    fun shiftGroupItem(offset: Int, key: String) {
        if (!canShift(offset, key)) return
        val groups = splitGroups()
        val groupIndex = groups.indexOfFirst {
            (it.first() as MenuSection).group.key == key
        }
        Collections.swap(groups, groupIndex, groupIndex + offset)
        replaceGroups(groups)
    }

    /**
     * Only MenuItemEntry entries can move. Headers and the separator stay put, and a move to the same
     * index or out of range is refused.
     */
    fun moveItem(from: Int, to: Int): Boolean {
        val list = secondary as ArrayList<Any?>
        // getOrNull gives null for an out-of-range from, and the safe cast refuses sections and
        // the separator.
        val moved = list.getOrNull(from) as? MenuItemEntry ?: return false
        val key = moved.key
        if (to !in list.indices || from == to) return false
        // In grouped mode index 0 must stay a MenuSection, otherwise splitGroups would have no
        // group for the first item.
        if ((primary as MenuConfig).grouped && to == 0) return false
        // The separator index is adjusted for the shift that removing from causes; with [S, a, b,
        // H, x], moving from 1 to 3 drops the separator to index 2, so to 3 lands after it and a
        // becomes an overflow item: [S, b, H, a, x].
        var headerIndex = list.indexOf(MenuHeaderEntry.INSTANCE)
        when {
            from < headerIndex && to >= headerIndex -> headerIndex--
            from > headerIndex && to <= headerIndex -> headerIndex++
        }
        // Items placed after the separator go to the overflow section.
        val rtl = to > headerIndex
        // Keys in requiredKeys may not cross into the overflow part.
        if (rtl && isAllowed(key)) return false
        list.removeAt(from)
        // The entry is rebuilt with the new overflow flag, so moving an item back above the
        // separator also clears the flag.
        list.add(to, MenuItemEntry(key, rtl))
        return true
    }

    fun removeItem(key: String): Boolean {
        if (!isStackedWith(key)) return false
        // After isStackedWith, groupIndex is known to be found and at least one group remains
        // after the removal.
        val groups = splitGroups()
        val groupIndex = groups.indexOfFirst { group ->
            (group.first() as MenuSection).group.key == key
        }
        // drop(1) skips the section itself; the rest are the group's items, split into required
        // keys and the rest.
        val removedItems = groups.removeAt(groupIndex).drop(1).map { (it as MenuItemEntry).key }
        val (allowed, big) = removedItems.partition(::isAllowed)
        when {
            allowed.isNotEmpty() -> {
                // Required items move to the previous group; if the first group was removed,
                // groups[0] is now the former second group.
                val group = if (groupIndex > 0) {
                    groups[groupIndex - 1]
                } else {
                    groups[0]
                }
                when {
                    // Items are appended at the end of a previous group, but in a new first group
                    // they go right after its header, in front of that group's own items.
                    groupIndex > 0 -> {
                        group.addAll(allowed.map { MenuItemEntry(it, false) })
                    }
                    else -> group.addAll(1, allowed.map { MenuItemEntry(it, false) })
                }
            }
        }
        replaceGroups(groups)
        // Called after replaceGroups so that the separator is back in the list when
        // insertOptionalItem looks for it.
        big.forEach(::insertOptionalItem)
        return true
    }

    /**
     * Expects the first entry to be a MenuSection (grouped mode). An item before any header would
     * make groups.last() throw. Entries from the separator on are left out.
     */
    fun splitGroups(): ArrayList<ArrayList<Any?>> {
        // The separator must be in the list; without it indexOf gives -1 and subList throws.
        val groups = ArrayList<ArrayList<Any?>>()
        (secondary as ArrayList<Any?>)
            .subList(0, (secondary as ArrayList<Any?>).indexOf(MenuHeaderEntry.INSTANCE))
            .forEach { entry ->
                when (entry) {
                    is MenuSection -> groups.add(arrayListOf<Any?>(entry))
                    else -> groups.last().add(entry)
                }
            }
        return groups
    }

    fun replaceGroups(groups: ArrayList<ArrayList<Any?>>) {
        // toList copies the separator and overflow items before clear, since subList is only a
        // view of the list being cleared.
        val secondaryItems = (secondary as ArrayList<Any?>)
            .subList((secondary as ArrayList<Any?>).indexOf(MenuHeaderEntry.INSTANCE), (secondary as ArrayList<Any?>).size)
            .toList()
        (secondary as ArrayList<Any?>).clear()
        groups.forEach { group ->
            (secondary as ArrayList<Any?>).addAll(group)
        }
        (secondary as ArrayList<Any?>).addAll(secondaryItems)
    }

    fun setAlias(key: String, alias: String): Boolean {
        val index = indexOfItem(key)
        return when {
            index >= 0 -> {
                // The alias is trimmed and cut to 40 characters, and a new MenuSection holding a
                // copied group takes the old entry's place.
                val entry = (secondary as ArrayList<Any?>)[index] as MenuSection
                (secondary as ArrayList<Any?>)[index] = MenuSection(MenuGroup.copy(
                    entry.group, null, alias.trim().take(40), null, null, 13
                ))
                true
            }
            else -> false
        }
    }

    fun applyConfig(model: IconSpec) {
        with(primary as MenuConfig) {
            // The given model is passed to MenuLayouts.normalize with the default layout, ordered
            // keys and required keys, and the result's groups and key set drive the rebuild.
            val element = MenuLayouts.normalize(
                model,
                defaultLayout as IconSpec,
                orderedKeys as ArrayList<String>,
                requiredKeys as Set<String>,
                grouped
            )

            (secondary as ArrayList<Any?>).clear()
            // Grouped mode writes each section followed by its children, and flat mode
            // concatenates all child keys with no sections. Then come the separator and the
            // overflow keys from orderedKeys that are in the normalized key set, in orderedKeys
            // order.
            when {
                grouped -> element.groups.forEach { group ->
                    group as MenuGroup
                    (secondary as ArrayList<Any?>).add(MenuSection(MenuGroup.copy(group, null, null, null, emptyList<Any?>(), 7)))
                    (secondary as ArrayList<Any?>).addAll((group.getChildKeys() as List<String>).map { MenuItemEntry(it, false) })
                }
                else -> (secondary as ArrayList<Any?>).addAll(element.groups
                    .flatMap { (it as MenuGroup).getChildKeys() as List<String> }
                    .map { MenuItemEntry(it, false) })
            }

            (secondary as ArrayList<Any?>).add(MenuHeaderEntry.INSTANCE)
            (secondary as ArrayList<Any?>).addAll((orderedKeys as ArrayList<String>).filter { it in element.keys }
                .map { MenuItemEntry(it, true) })
        }
    }

    /**
     * The items of a group are the MenuItemEntry entries up to the next header or the separator. An
     * unknown key gives an empty list.
     */
    fun itemsAfter(key: String): List<String> {
        val index = indexOfItem(key)
        return when {
            index >= 0 -> (secondary as ArrayList<Any?>).drop(index + 1)
                .takeWhile { it is MenuItemEntry }
                .map { (it as MenuItemEntry).key }
            else -> emptyList()
        }
    }

    fun isAllowed(key: String): Boolean {
        return key in ((primary as MenuConfig).requiredKeys as Set<String>)
    }

    // Puts an overflow item back after the separator, keeping the configured key order.
    fun insertOptionalItem(key: String) {
        val list = secondary as ArrayList<Any?>
        val orderedKeys = (primary as MenuConfig).orderedKeys as ArrayList<String>
        // A key missing from orderedKeys gets order -1, so the first comparison stops the loop and
        // it lands right after the separator.
        val order = orderedKeys.indexOf(key)
        var i = list.indexOf(MenuHeaderEntry.INSTANCE) + 1
        while (i < list.size) {
            // Stops at the first overflow item ordered at or after the key; with orderedKeys [a,
            // b, c] and overflow [a, c], inserting b skips a and stops at c, giving [a, b, c].
            if (orderedKeys.indexOf((list[i] as MenuItemEntry).key) >= order) {
                break
            }
            i++
        }
        list.add(i, MenuItemEntry(key, true))
    }

    fun toModel(): IconSpec? {
        val sites = ArrayList<MenuGroup>()
        val shortcuts = LinkedHashSet<String>()
        // Flat mode starts with an empty copy of the default layout's first group, or a new "main"
        // group, because its list has no sections; grouped mode waits for the first section.
        var store: MenuGroup? = when {
            (primary as MenuConfig).grouped -> null
            else -> (((primary as MenuConfig).defaultLayout as IconSpec).groups
                .firstOrNull() as MenuGroup?)
                ?.let { MenuGroup.copy(it, null, null, null, emptyList<Any?>(), 7) }
                ?: MenuGroup("main", null, null, 12)
        }
        var collectShortcuts = false
        for (entry in secondary as ArrayList<Any?>) {
            when (entry) {
                is MenuSection -> {
                    // Each new section flushes the group built so far into sites.
                    store?.let(sites::add)
                    store = MenuGroup.copy(entry.group, null, null, null, emptyList<Any?>(), 7)
                }
                // The separator flushes the last group, and every later item goes to shortcuts.
                MenuHeaderEntry.INSTANCE -> {
                    store?.let(sites::add)
                    collectShortcuts = true
                    store = null
                }
                is MenuItemEntry -> when {
                    collectShortcuts -> shortcuts += entry.key
                    // MenuGroup is rebuilt by copy for each item, appending one child at a time.
                    store != null -> store = MenuGroup.copy(store!!, null, null, null, store!!.children + MenuItem4(entry.key), 7)
                    else -> store = null
                }
                else -> {
                    // An entry of any other type ends the conversion with null.
                    Errors.noBranchMatched()
                    return null
                }
            }
        }

        // The LinkedHashSet keeps overflow keys in list order and drops duplicates.
        return IconSpec(sites, shortcuts)
    }

    fun putInBucket(key: EntryKey, value: Any?) {
        val map = secondary as HashMap<EntryKey, LinkedEntry>
        // A new key gets an entry linked right after the head; for a known key the passed key is
        // released, since the map's key already stands for it.
        var linkedEntry = map[key]
        if (linkedEntry == null) {
            linkedEntry = LinkedEntry(key)
            linkedEntry.next = linkedEntry
            val head = primary as LinkedEntry
            linkedEntry.next = head.next
            linkedEntry.prev = head
            head.next = linkedEntry
            linkedEntry.next.prev = linkedEntry
            map[key] = linkedEntry
        } else {
            key.release()
        }

        // The value list is created on first use, and values are appended so that takes pop the
        // newest first.
        var values = linkedEntry.items
        if (values == null) {
            values = ArrayList<Any?>()
            linkedEntry.items = values
        }
        values.add(value)
    }

    fun takeFromBucket(key: EntryKey): Any? {
        val map = secondary as HashMap<EntryKey, LinkedEntry>
        var bucket = map[key]
        // A missing key still gets an empty entry in the map, so a take that finds nothing still
        // registers the key.
        if (bucket == null) {
            bucket = LinkedEntry(key)
            map[key] = bucket
        } else {
            key.release()
        }

        // Unlink the entry and insert it right before the head.
        val next = bucket.next
        next.prev = bucket.prev
        bucket.prev.next = next
        val head = primary as LinkedEntry
        // The entry is moved to just before the head, the end of the list, while putInBucket links
        // new keys right after the head; pollEvictable walks from head.next, so keys put but never
        // taken are visited first and the most recently taken key last.
        bucket.next = head
        bucket.prev = head.prev
        bucket.prev.next = bucket
        bucket.next.prev = bucket

        // Values leave from the end of the list, last in first out; an empty bucket gives null but
        // stays linked.
        val size = bucket.items?.size ?: 0
        if (size > 0) {
            return bucket.items!!.removeAt(size - 1)
        }
        return null
    }

    fun pollEvictable(): Any? {
        val head = primary as LinkedEntry
        var adHot: LinkedEntry = head
        while (true) {
            // Walks forward from the head and returns null after a full lap that found no value.
            adHot = adHot.next
            val key = adHot.key
            var value: Any? = null
            if (adHot == head) {
                return null
            }
            val size = adHot.items?.size ?: 0
            if (size > 0) {
                value = adHot.items!!.removeAt(size - 1)
            }
            // A bucket that yields nothing is unlinked, removed from the map and has its key
            // released; then the walk goes on to the next bucket.
            if (value != null) {
                return value
            }
            // Empty bucket: drop it from the list and the map.
            val next = adHot.next
            next.prev = adHot.prev
            adHot.prev.next = next
            (secondary as HashMap<EntryKey?, LinkedEntry>).remove(key)
            key!!.release()
        }
    }

    fun addField(value: Any?, name: String) {
        (secondary as ArrayList<String>).add("$name=$value")
    }

    override fun toString(): String = when (kind.toInt()) {
        // Walks backward from head.prev, so buckets print from the end of the list to the front;
        // two buckets give "GroupedLinkedMap( {k1:2}, {k2:0} )".
        9 -> buildString {
            var diff = false
            append("GroupedLinkedMap( ")
            val head = primary as LinkedEntry
            var adHot: LinkedEntry = head
            while (true) {
                adHot = adHot.prev
                if (adHot == head) break
                append('{').append(adHot.key).append(':').append(adHot.items?.size ?: 0).append("}, ")
                diff = true
            }
            // Cuts the trailing ", " only when at least one bucket was printed.
            if (diff) { setLength(length - 2) }
            append(" )")
        }
        // Fields appear in the order addField added them, separated by ", ".
        23 -> buildString(100) {
            append((primary as Any).javaClass.simpleName).append('{')
            val listSize = (secondary as ArrayList<Any?>).size
            (secondary as ArrayList<Any?>).forEachIndexed { idx, element ->
                append(element)
                if (idx < listSize - 1) append(", ")
            }
            append('}')
        }

        else -> super.toString()
    }

    override fun onCancel() {
        (primary as Ref.BooleanRef).run {
            if (element) return
            element = true
        }

        TabManager.destroyTab(secondary as TabModel)
    }

    // Skips the first value and passes every later one on.
    override suspend fun emit(value: Any?) {
        // The counter stops rising once it reaches 1; for values a, b, c, only b and c reach the
        // wrapped collector.
        val counter = primary as Ref.IntRef
        val count = counter.element
        if (count >= 1) {
            (secondary as FlowCollector<Any?>).emit(value)
            return
        }
        counter.element = count + 1
    }

    fun onClick(
        view: View
    ) {
        when (kind.toInt()) {
            else -> with(primary as HistoryAdapter) {
                // If the item is no longer in the adapter, indexOf gives -1 and nothing is
                // removed.
                val index = items.indexOf(secondary as ScheduledItem)
                when {
                    index >= 0 -> removeAt(index)
                }
            }
        }
    }

    fun onLongClick(
        view: View
    ) {
        when (kind.toInt()) {
            // Kind 6 ignores long clicks; every other kind shows a dialog built from the
            // HistoryAdapter's context.
            6 -> {
            }
            else -> with(primary as HistoryAdapter) {
                AppUtils2.createSimpleDialog(
                    context,
                    context.getString(NPFog.d(2139270107)),
                    R.drawable.ic_delete_sweep_black_24dp,
                    context.getString(NPFog.d(2139270109)),
                    ExportCallback(this, 15)
                )
                    .show(false)
            }
        }
    }

    override fun runAction() {
        // primary is the object the action runs against, and secondary is its argument: a Uri,
        // Intent, list, callback or URL string, depending on kind.
        when (kind.toInt()) {
            0 -> {
                (primary as FeedsHomeView).updateReadState(secondary as ArrayList<*>, false)
            }
            19 -> {
                AppUtils2.openUriExternally((primary as DownloadListAdapter).activity, secondary as Uri)
            }
            20 -> {
                AppUtils2.openUriExternally((primary as TabWebView).activity, secondary as Uri)
            }
            21 -> {
                UrlUtils.startActivitySafely((primary as Context), (secondary as Intent))
            }
            24 -> {
                AppUtils2.openUriExternally((primary as PagePreview).activity, secondary as Uri)
            }
            25 -> {
                (primary as DispatchedRequest).finish()
                (secondary as () -> Any?).invoke()
            }
            else -> {
                TranslateOffer.dismissCurrent()
                TranslateOffer.loadTranslatedUrl((primary as TabWebView), secondary as String)
            }
        }
    }

    fun loadBackendFactory(str: String): CctBackendFactory? {
        // The name-to-class map is cached in secondary, so the PackageManager is queried only on
        // the first call.
        var metadata = secondary as Map<String, String>?
        if (metadata == null) {
            val context = primary as Context
            var bundle: Bundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    android.util.Log.w(
                        "BackendRegistry",
                        "Context has no PackageManager."
                    )
                } else {
                    // Reads the metaData bundle of the TransportBackendDiscovery service declared
                    // by this app.
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    if (serviceInfo == null) {
                        android.util.Log.w(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                    } else {
                        bundle = serviceInfo.metaData
                    }
                }
            } catch (unused: PackageManager.NameNotFoundException) {
                android.util.Log.w("BackendRegistry", "Application info not found.")
            }
            if (bundle == null) {
                android.util.Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                // An empty map is cached too, so a failed lookup is not retried on later calls.
                metadata = Collections.emptyMap()
            } else {
                val backends = HashMap<String, String>()
                // Keys with the 8-character prefix "backend:" map each trimmed, non-empty value to
                // the rest of the key; "backend:p.F" = "x, y" gives {x: p.F, y: p.F}.
                for (key in bundle.keySet()) {
                    val object2 = bundle.get(key)
                    if (object2 is String && key.startsWith("backend:")) {
                        for (entry in object2.split(",")) {
                            val backend = entry.trim()
                            if (!backend.isEmpty()) {
                                backends.put(backend, key.substring(8))
                            }
                        }
                    }
                }
                metadata = backends
            }
            secondary = metadata
        }
        // A backend name with no entry returns null without loading any class.
        val className = metadata!![str] ?: return null
        return try {
            // The class must be a CctBackendFactory with a no-argument constructor; each failure
            // below is logged and turned into null.
            Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            android.util.Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e2: IllegalAccessException) {
            android.util.Log.w(
                "BackendRegistry",
                "Could not instantiate $className.",
                e2
            )
            null
        } catch (e3: InstantiationException) {
            android.util.Log.w(
                "BackendRegistry",
                "Could not instantiate $className.",
                e3
            )
            null
        } catch (e4: NoSuchMethodException) {
            android.util.Log.w(
                "BackendRegistry",
                "Could not instantiate $className",
                e4
            )
            null
        } catch (e5: InvocationTargetException) {
            android.util.Log.w(
                "BackendRegistry",
                "Could not instantiate $className",
                e5
            )
            null
        }
    }

}
