/*
 * Sets up data sources for Android media readers, loads and refreshes ad-filter lists, builds
 * typefaces with fallback fonts and places the tab indicator, and `kind` picks the branch used by
 * the media and `toString` methods. Filter loading starts in `getOrCreateInstance`, which runs
 * `refreshFilters` on the IO dispatcher and stores the job in `MyApp.filterLoadJob`.
 * `getFilterStatus` hands that job back only while it is active, so a new load starts only after
 * the previous one ends. `getActiveLists` and `getFilterSources` supply the list sets that the
 * refresh, the scheduled update and the download steps share. Font building goes from
 * `showFontFallback` through `buildFontFamily` for each family to `findBestFont` for the style.
 */
package com.jp.adblock.obfuscated

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.jp.adblock.AdBlockController
import com.jp.adblock.service.AdFiltersUpdater
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.app.MyApp

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException
import java.security.MessageDigest
import java.util.Objects
import kotlin.math.abs

/**
 * One class fills several roles, and `kind` picks the branch in `setRetrieverSource`,
 * `setExtractorSource` and `toString`.
 */
open class AppLogger {

    /** Selects which of the merged roles this instance plays. */
    @JvmField
    val kind: Byte

    /**
     * The default kind is 26, which matches no `when` branch, so these instances take the
     * ParcelFileDescriptor path and the inherited `toString`.
     */
    constructor() {
        kind = 26
    }

    constructor(kind: Byte) {
        this.kind = kind
    }

    /**
     * `src` must be the descriptor type that `kind` expects, or the cast throws
     * ClassCastException. For an AssetFileDescriptor the start offset and length are passed so
     * that only that slice of the file is read.
     */
    fun setRetrieverSource(retriever: MediaMetadataRetriever, src: Any?) {
        when (kind.toInt()) {
            // Asset-backed media; every other kind hands over a ParcelFileDescriptor
            28 -> {
                val descriptor = src as AssetFileDescriptor
                retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            else -> retriever.setDataSource((src as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Uses the same dispatch on `kind` as `setRetrieverSource`, but for a MediaExtractor, whose
     * `setDataSource` can throw IOException.
     */
    @Throws(IOException::class)
    fun setExtractorSource(extractor: MediaExtractor, src: Any?) {
        when (kind.toInt()) {
            28 -> {
                val descriptor = src as AssetFileDescriptor
                extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            else -> extractor.setDataSource((src as ParcelFileDescriptor).fileDescriptor)
        }
    }

    fun limit(input: ByteArray, offset: Int, count: Int): Int {
        return count
    }

    /**
     * The steps run in a fixed order. Custom rules are compiled first, and a failure is only
     * logged. The current lists are then loaded, even when ad blocking is off. Missing lists are
     * downloaded only when blocking is on, and the lists are loaded again only if that download
     * reports success. With `completionFlag` set, the method waits for loading to finish and then
     * reports a count.
     */
    suspend fun refreshFilters(context: Context, includeRegional: Boolean, completionFlag: Boolean) {
        if (includeRegional) {
            try {
                AdFiltersUpdater.compileCustomRules(context)
            } catch (e: Exception) {
                Log.e("MyApp", "Failed to compile custom ad filters", e)
            }
        }

        val preselected = getActiveLists(context)
        val available = getFilterSources(context)
        // Receives every available source, not just the active ones, so lists that are offered but
        // switched off are not deleted.
        AdFiltersUpdater.deleteUnselectedLists(context, available)
        AdBlockController.initAndLoad(context, preselected)

        if (!MyPrefMgr.isAdBlocked()) {
            return
        }
        val missing = AdFiltersUpdater.missingLists(context, preselected)
        if (missing.isNotEmpty()) {
            val updated = AdFiltersUpdater.updateAll(context, missing)
            if (updated) {
                AdBlockController.initAndLoad(context, preselected)
            }
        }

        if (completionFlag) {
            AdBlockController.awaitLoaded()
            val failedFilters = AdFilterStore.getNonStaleUrls(context).size
            AdFilterStore.getUnannouncedProblems(context)
            if (failedFilters > 0) {
                // The notification is posted on the main thread because this method normally runs
                // on the IO dispatcher started by `getOrCreateInstance`.
                withContext(Dispatchers.Main) {
                    FilterStatusNotifier.showFailedLists(context, failedFilters)
                }
            }
        }
    }

    /** Returns the running filter load, or null once it is no longer active. */
    @Synchronized
    fun getFilterStatus(): Deferred<*>? {
        // A completed or cancelled job counts as no job, so the next `getOrCreateInstance` call
        // starts a new load.
        val job = MyApp.filterLoadJob
        return if (job == null || !job.isActive) null else job
    }

    fun update(keyBytes: ByteArray, value: Any?, md: MessageDigest) {
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            16 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + FilterInfo::class.qualifiedName + ">"
            else -> super.toString()
        }
    }

    /**
     * The first entry of `fontSpecs` forms the main family; if none of its fonts load, the result
     * is null. Each later entry becomes a fallback, in list order, and is skipped if it yields no
     * family. The style comes from the main-family font closest to `style`. Any exception,
     * including an empty `fontSpecs` or a system-font entry here, is logged and gives null.
     */
    fun showFontFallback(style: Int, context: Context, fontSpecs: List<Array<FontFileInfo>>): Typeface? {
        val resolver = context.contentResolver
        try {
            val family = buildFontFamily(fontSpecs[0], resolver) ?: return null
            val builder = Typeface.CustomFallbackBuilder(family)
            // With a single entry this range is empty, so the typeface has no custom fallbacks.
            for (i2 in 1..<fontSpecs.size) {
                val fallback = buildFontFamily(fontSpecs[i2], resolver)
                if (fallback != null) {
                    builder.addCustomFallback(fallback)
                }
            }
            val bestFont = findBestFont(family, style)
            return builder.setStyle(bestFont.getStyle())
                .build()
        } catch (e: Exception) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
            return null
        }
    }

    /**
     * URIs with the `systemfont` scheme go to `loadSystemFont`, whose exception is not caught
     * here. Other URIs are opened read-only, and `use` closes the descriptor once the font is
     * built. A null descriptor or an IOException skips that font. The first font that loads starts
     * the builder; if none load, the result is null.
     */
    fun buildFontFamily(fontSpecs: Array<FontFileInfo>, resolver: ContentResolver): FontFamily? {
        var builder: FontFamily.Builder? = null
        for (spec in fontSpecs) {
            val font: Font? = if (Objects.equals(spec.uri.getScheme(), "systemfont")) {
                loadSystemFont(spec)
            } else {
                try {
                    val uri = spec.uri
                    val varSettings = spec.variationSettings
                    resolver.openFileDescriptor(uri, "r", null)?.use { pfd ->
                        val fontBuilder = Font.Builder(pfd)
                            .setWeight(spec.weight)
                            .setSlant(if (spec.italic) FontStyle.FONT_SLANT_ITALIC else FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(spec.ttcIndex)
                        // A null or empty settings string leaves the font's default variation
                        // axes.
                        if (!TextUtils.isEmpty(varSettings)) {
                            fontBuilder.setFontVariationSettings(varSettings)
                        }
                        fontBuilder.build()
                    }
                } catch (ie: IOException) {
                    Log.w("TypefaceCompatApi29Impl", "Font load failed", ie)
                    null
                }
            }

            if (font != null) {
                if (builder == null) {
                    builder = FontFamily.Builder(font)
                } else {
                    builder.addFont(font)
                }
            }
        }
        return builder?.build()
    }

    /**
     * The base version always throws, so `systemfont` URIs work only in a subclass that overrides
     * this method.
     */
    open fun loadSystemFont(font: FontFileInfo): Font {
        throw UnsupportedOperationException("Getting font from Typeface is not supported before API31")
    }

    /**
     * Both this method and `getFilterStatus` lock this instance, so concurrent calls on the same
     * instance cannot both find no job and start two loads.
     */
    @Synchronized
    fun getOrCreateInstance(context: Context): Deferred<*> {
        var existing = getFilterStatus()
        if (existing == null) {
            // Runs in GlobalScope so the load outlives the caller, with regional compilation and
            // the completion report both turned on.
            val created = GlobalScope.async(Dispatchers.IO) {
                refreshFilters(context, true, true)
            }
            existing = created
            MyApp.filterLoadJob = created
        }
        return existing
    }

    /**
     * Only the left and right edges move between the old and new tab's indicator bounds, by
     * `progress` through `Interpolators.lerpInt`; top and bottom keep the drawable's current
     * values. A null tab counts as an empty rectangle at 0.
     */
    open fun updateIndicatorBounds(
        layout: TabLayout,
        oldTab: View?,
        newTab: View?,
        progress: Float,
        indicator: Drawable
    ) {
        val start = getTabIndicatorBounds(layout, oldTab)
        val end = getTabIndicatorBounds(layout, newTab)
        indicator.setBounds(
            Interpolators.lerpInt(start.left.toInt(), progress, end.left.toInt()), indicator.getBounds().top,
            Interpolators.lerpInt(start.right.toInt(), progress, end.right.toInt()), indicator.getBounds().bottom
        )
    }

    companion object {
        @JvmStatic
        fun scheduleAdFilterUpdate(context: Context) {
            if (!MyPrefMgr.isAdBlocked()) {
                return
            }
            val days = BackupCrypto.daysBetween(MyPrefMgr.getAdFilterLastUpdated(), System.currentTimeMillis())
            // New downloads are loaded at once, as refreshFilters does; a full refresh that updated
            // a list stores its time for the 7-day check, so one that failed is tried again.
            if (days > 7L) {
                GlobalScope.launch(Dispatchers.IO) {
                    if (AdFiltersUpdater.updateAll(context, getActiveLists(context))) {
                        MyPrefMgr.setAdFilterLastUpdated(System.currentTimeMillis())
                        AdBlockController.initAndLoad(context, getActiveLists(context))
                    }
                }
                return
            }
            GlobalScope.launch(Dispatchers.IO) {
                // This path stores no timestamp, so fetching missing lists does not delay the
                // weekly full refresh.
                if (AdFiltersUpdater.updateAll(context, AdFiltersUpdater.missingLists(context, getActiveLists(context))))
                    AdBlockController.initAndLoad(context, getActiveLists(context))
            }
        }

        @JvmStatic
        fun styleDistance(styleRef: FontStyle, candidate: FontStyle): Int {
            var weightDiff = abs(styleRef.getWeight() - candidate.getWeight()) / 100
            if (styleRef.getSlant() != candidate.getSlant()) {
                weightDiff += 2
            }
            return weightDiff
        }

        @JvmStatic
        fun findBestFont(family: FontFamily, style: Int): Font {
            val targetIsBold = (style and 1) != 0
            val targetSlant = if ((style and 2) != 0) FontStyle.FONT_SLANT_ITALIC else FontStyle.FONT_SLANT_UPRIGHT
            val targetStyle = FontStyle(
                if (targetIsBold) FontStyle.FONT_WEIGHT_BOLD else FontStyle.FONT_WEIGHT_NORMAL,
                targetSlant
            )
            var bestMatch = family.getFont(0)
            var bestDistance = styleDistance(targetStyle, bestMatch.getStyle())
            for (i in 1..<family.size) {
                val currentFont = family.getFont(i)
                val distance = styleDistance(targetStyle, currentFont.getStyle())
                if (distance < bestDistance) {
                    bestDistance = distance
                    bestMatch = currentFont
                }
            }
            return bestMatch
        }

        @JvmStatic
        fun getTabIndicatorBounds(layout: TabLayout, tabView: View?): RectF {
            if (tabView == null) {
                return RectF()
            }
            if (layout.tabIndicatorFullWidth || tabView !is TabItemView) {
                return RectF(
                    tabView.getLeft().toFloat(),
                    tabView.getTop().toFloat(),
                    tabView.getRight().toFloat(),
                    tabView.getBottom().toFloat()
                )
            }
            var contentWidth: Int = tabView.getContentWidth()
            val contendHeight: Int = tabView.getContentHeight()
            val iconSize: Int = DimensionUtils.dpToPx(tabView.getContext(), 24).toInt()
            if (contentWidth < iconSize) {
                contentWidth = iconSize
            }
            // Centres and half-widths use integer division. For example, left 100 and right 301
            // give a centre of 200, and a content width of 61 gives 30 on each side, so the edges
            // are 170 and 230.
            val tabCenterX = (tabView.getLeft() + tabView.getRight()) / 2
            val tabCenterY = (tabView.getTop() + tabView.getBottom()) / 2
            val left = tabCenterX - (contentWidth / 2)
            val top = tabCenterY - (contendHeight / 2)
            val right = tabCenterX + (contentWidth / 2)
            val bottom = tabCenterY + (tabCenterX / 2)
            return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        }

        @JvmStatic
        fun getActiveLists(context: Context): List<FilterInfo> {
            val sources = getFilterSources(context)
            return if (MyPrefMgr.isRejectCookiePopups()) sources else sources.filter { list -> list.category != 6 }
        }

        @JvmStatic
        fun getFilterSources(context: Context): List<FilterInfo> {
            val fromResources = MyApp.supportedLocales
            @Suppress("UNCHECKED_CAST")
            val regional: Iterable<FilterInfo> = try {
                RegionalFilterSources.getSourcesForLocales(context, fromResources) as List<FilterInfo>
            } catch (e: Throwable) {
                Log.e("AbpFilterSources", "Leaving out the regional lists", e)
                emptyList()
            }
            val mergedStandard = CollectionUtils.builtInLists + regional
            var custom: Iterable<FilterInfo> = emptyList()
            try {
                @Suppress("UNCHECKED_CAST")
                val items = AdFilterStore.buildFilterListItems(context) as List<FilterInfo>
                custom = CollectionUtils.resolveCustom(items, mergedStandard)
            } catch (e: Throwable) {
                Log.e("AbpFilterSources", "Leaving out the custom lists", e)
            }
            return mergedStandard + custom
        }

        @JvmStatic
        fun registerNetworkCallback(context: Context, reChecker: NetworkAvailableListener?) {
            val manager = context.getSystemService(
                ConnectivityManager::class.java
            ) ?: return
            try {
                val currentNetwork = manager.activeNetwork
                val caps = manager.getNetworkCapabilities(currentNetwork)
                // 16 = NET_CAPABILITY_VALIDATED: already online, nothing to wait for
                if (caps != null && caps.hasCapability(16)) {
                    return
                }
            } catch (e: SecurityException) {
                return
            }
            val registered = MyApp.networkCallbackRegistered
            if (!registered.compareAndSet(false, true)) {
                return
            }
            val callback = ConnectivityCallback(manager, reChecker)
            try {
                manager.registerDefaultNetworkCallback(callback)
            } catch (e: RuntimeException) {
                registered.set(false)
            }
        }

        @JvmStatic
        suspend fun clearStaleEntries(context: Context) {
            AdBlockController.awaitLoaded()
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 = IMPORTANCE_FOREGROUND
            if (info.importance > 100) {
                return
            }

            // Counts are split on STALE. For example, the values STALE, X and STALE give 1 fresh
            // and 2 stale, while an empty map gives 0 and 0, so nothing is shown.
            val statuses = AdFilterStore.getUnannouncedProblems(context).values
            val staleStatus = FilterListStatus.STALE
            val freshCount = statuses.count { it != staleStatus }
            val staleCount = statuses.count { it == staleStatus }

            if (freshCount != 0 || staleCount != 0) {
                withContext(Dispatchers.Main) {
                    FilterStatusNotifier.showListStatus(context, freshCount, staleCount)
                }
            }
        }
    }
}
