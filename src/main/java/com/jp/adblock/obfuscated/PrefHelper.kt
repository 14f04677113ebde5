package com.jp.adblock.obfuscated

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.jp.commons.preference.MyPrefMgr
import java.io.File
import okhttp3.TlsVersion
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * One class serving many interfaces. The variant byte picks the behaviour of create, build and
 * toString.
 */
open class PrefHelper : InstallResultCallback, FileResourceEncoder, InstanceFactory, MenuCallback, ComponentMarker, LoaderFactory {
    // Selects which behaviour the shared methods use.
    @JvmField
    val variant: Byte

    constructor(variant: Byte) {
        this.variant = variant
    }

    /**
     * The owner is not used; only the variant is set.
     */
    constructor(owner: LoaderOwner?) {
        variant = 11
    }

    companion object {
        @JvmField
        var instance: PrefHelper? = null

        @JvmStatic
        fun visibilityOf(view: View): LifecycleEvent? {
            // A view that is VISIBLE (0) but fully transparent counts as INVISIBLE.
            if (view.alpha == 0.0f && view.visibility == 0) {
                return LifecycleEvent.INVISIBLE
            }
            return visibilityFromCode(view.visibility)
        }

        @JvmStatic
        fun currentTabBarMode(): TabBarMode {
            // Linear search for the first entry whose key equals the stored mode; OFF when none
            // matches.
            val tabBarMode = MyPrefMgr.getTabBarMode()
            val iterator = TabBarMode.modeEntries.iterator()
            var found: Any?
            do {
                val entries = iterator
                if (!entries.hasNext()) {
                    found = null
                    break
                }
                found = entries.next()
            } while ((found as TabBarMode).key != tabBarMode)
            val mode = found as TabBarMode?
            if (mode == null) {
                return TabBarMode.OFF
            }
            return mode
        }

        @JvmStatic
        fun currentTabStyle(): ViewMode {
            // The stored style is re-read on every comparison; COVER_FLOW when no key matches.
            val styles = ViewMode.styleEntries
            val iterator = EnumEntriesIterator(styles, 0.toByte())
            var found: Any?
            do {
                if (!iterator.hasNext()) {
                    found = null
                    break
                }
                found = iterator.next()
            } while ((found as ViewMode).key != MyPrefMgr.getTabStyle())
            val style = found as ViewMode?
            return style ?: ViewMode.COVER_FLOW
        }

        @JvmStatic
        fun tlsVersionOf(name: String): TlsVersion? {
            // Switches on hashCode first, then compares the full string, since different strings
            // can share a hash. Unknown names go to illegalArgument; null is returned only if that
            // call returns.
            val hashCode = name.hashCode()
            if (hashCode != 79201641) {
                if (hashCode != 79923350) {
                    when (hashCode) {
                        -503070503 -> if (name == "TLSv1.1") {
                            return TlsVersion.TLS_1_1
                        }
                        -503070502 -> if (name == "TLSv1.2") {
                            return TlsVersion.TLS_1_2
                        }
                        -503070501 -> if (name == "TLSv1.3") {
                            return TlsVersion.TLS_1_3
                        }
                        else -> {}
                    }
                } else if (name == "TLSv1") {
                    return TlsVersion.TLS_1_0
                }
            } else if (name == "SSLv3") {
                return TlsVersion.SSL_3_0
            }
            ErrorHelper.illegalArgument("Unexpected TLS version: " + name)
            return null
        }

        @JvmStatic
        fun visibilityFromCode(code: Int): LifecycleEvent? {
            // Maps View.VISIBLE (0), INVISIBLE (4) and GONE (8); any other code is reported as
            // unknown.
            if (code != 0) {
                if (code != 4) {
                    if (code == 8) {
                        return LifecycleEvent.GONE
                    }
                    ErrorHelper.illegalArgument(StringConcat.appendInt(code, "Unknown visibility "))
                    return null
                }
                return LifecycleEvent.INVISIBLE
            }
            return LifecycleEvent.VISIBLE
        }

        @JvmStatic
        fun protocolOf(name: String): HttpProtocol? {
            if (name == "http/1.0") {
                return HttpProtocol.HTTP_1_0
            }
            if (name == "http/1.1") {
                return HttpProtocol.HTTP_1_1
            }
            if (name == "h2_prior_knowledge") {
                return HttpProtocol.H2_PRIOR_KNOWLEDGE
            }
            if (name == "h2") {
                return HttpProtocol.HTTP_2
            }
            if (name == "spdy/3.1") {
                return HttpProtocol.SPDY_3
            }
            if (name == "quic") {
                return HttpProtocol.QUIC
            }
            // Checked after the exact names: any name starting with "h3", such as "h3-29", maps to
            // HTTP_3.
            if (TextMatch.startsWith(name, "h3", false)) {
                return HttpProtocol.HTTP_3
            }
            IoErrorHelper.raise("Unexpected protocol: " + name)
            return null
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        /**
         * Without premium, the default section order is returned. Otherwise the saved
         * comma-separated keys are trimmed, unknown keys are dropped, and all sections are
         * appended. LinkedHashSet keeps first occurrences, so the saved "b, a" over entries a, b,
         * c gives b, a, c.
         */
        @JvmStatic
        fun getHomeSections(): List<*> {
            val okToProvidePremiumFeature = MyPrefMgr.isOkToProvidePremiumFeature()
            val sections = HomeSection.sectionEntries
            if (!okToProvidePremiumFeature) {
                return sections
            }
            val iterable = StringSearch.split(MyPrefMgr.getHomeSectionOrder(), charArrayOf(','), 6)
            val list = ArrayList<Any?>()
            @Suppress("UNCHECKED_CAST")
            for (s in iterable as Iterable<String>) {
                val iterator = EnumEntriesIterator(sections, 0.toByte())
                var found: Any?
                do {
                    if (!iterator.hasNext()) {
                        found = null
                        break
                    }
                    found = iterator.next()
                } while ((found as HomeSection).key != StringSearch.trim(s).toString())
                val section = found as HomeSection?
                if (section != null) {
                    list.add(section)
                }
            }
            val combined = CollectionUtils2.concat(list, sections)
            return CollectionUtils2.toList(LinkedHashSet<Any?>(combined))
        }

        /**
         * -1 is GLOBAL_OFF, 1 WIFI_ONLY, 2 UNMETERED; 0 and every other code give ALL.
         */
        @JvmStatic
        fun networkPolicyOf(code: Int): NetworkPolicy {
            if (code != -1) {
                val all = NetworkPolicy.ALL
                if (code != 0) {
                    if (code != 1) {
                        if (code != 2) {
                            return all
                        }
                        return NetworkPolicy.UNMETERED
                    }
                    return NetworkPolicy.WIFI_ONLY
                }
                return all
            }
            return NetworkPolicy.GLOBAL_OFF
        }
    }

    final override fun onResultReceived(code: Int, data: Serializable?) {
        val s: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6 to 8 are failures, logged as errors with data as the cause, so data must be a
        // Throwable or null. Unknown codes log an empty string.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", s)
            return
        }
        Log.e("ProfileInstaller", s, data as Throwable?)
    }

    /**
     * The base curve is flat: 1 for every fraction; subclasses override it.
     */
    open fun valueAt(fraction: Float): Float {
        return 1.0f
    }

    final override fun encode(data: Any?, file: File?, options: EncodeOptions?): Boolean {
        val drawable = (data as ResourceHolder).get() as GifDrawableData
        try {
            // asReadOnlyBuffer gives an independent position, so writing does not move the
            // decoder's own buffer.
            BufferFiles.writeToFile((drawable.state.frameLoader as FrameLoader).decoder.buffer.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            // 5 is Log.WARN; failures are logged only when that level is enabled, and reported as
            // false.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    final override fun create(): Any {
        when (variant.toInt()) {
            // Variant 5 pools PooledEntry; every other variant pools SHA-256 digests. SHA-256 must
            // exist on Java platforms, so the wrap is unchecked.
            5 -> return PooledEntry()
            else -> try {
                return DigestHolder(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    final override fun getEncodeStrategy(options: EncodeOptions?): Int {
        return 1
    }

    final override fun build(registry: LoaderRegistry): DataLoader {
        when (variant.toInt()) {
            // Variant 20 adapts the Uri to AssetFileDescriptor loader; every other variant adapts
            // the ModelUrl to InputStream loader.
            20 -> return WrappingLoader(registry.loaderFor(Uri::class.java, AssetFileDescriptor::class.java), 0.toByte())
            else -> return WrappingLoader(registry.loaderFor(ModelUrl::class.java, InputStream::class.java), 1.toByte())
        }
    }

    final override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    final override fun onMenuClosed(menu: MenuModel?) {}

    final override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        return false
    }

    fun collectWithTimeout(context: Context?, set: HashSet<*>?, continuation: BaseContinuation?): Any? {
        var frame: CollectContinuation? = null
        if (continuation is CollectContinuation) {
            val label = continuation.label
            // A set MIN_VALUE bit marks a resume of this same frame: the bit is cleared and the
            // frame reused. Otherwise a new frame wraps the caller.
            if ((label and Int.MIN_VALUE) != 0) {
                continuation.label = label - Int.MIN_VALUE
                frame = continuation
            }
        }
        if (frame == null) {
            frame = CollectContinuation(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        val marker = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        var currentContext = context
        var currentSet = set
        // Label 0 starts, 1 resumes after the timed block, 2 resumes after the background task and
        // returns its result.
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    CommonUtils.throwOnFailure(result)
                    return result
                }
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            currentSet = frame.set
            currentContext = frame.context
            CommonUtils.throwOnFailure(result)
        } else {
            CommonUtils.throwOnFailure(result)
            val block = TimedBlock(2, null, 1.toByte())
            frame.context = currentContext
            frame.set = currentSet
            frame.label = 1
            // The timed block gets 3000 ms; a null list afterwards yields ScanResultSet.EMPTY.
            result = Timeouts.runWithTimeout(3000L, block, frame)
            if (result === marker) {
                return marker
            }
        }
        val list = result as List<*>?
        if (list == null) {
            return ScanResultSet.EMPTY
        }
        DispatcherDefaults.value
        val dispatcher = BackgroundDispatcher.shared
        val task = ContextTask(list, currentSet, currentContext, null, 10.toByte())
        // Context and set are passed into the task, so the frame drops them before the second
        // suspension.
        frame.context = null
        frame.set = null
        frame.label = 2
        val outcome = CoroutineBuilders.runWithContext(dispatcher, task, frame)
        if (outcome !== marker) {
            return outcome
        }
        return marker
    }

    final override fun toString(): String {
        when (variant.toInt()) {
            // Example: hash 255 gives "CreationExtras.Key@ff<" followed by the Bundle class name
            // and ">".
            17 -> {
                val hashCode = hashCode()
                RadixCheck.check(16)
                val s = Integer.toString(hashCode, 16)
                return StringConcat.concat("CreationExtras.Key@", s, "<", ClassRefs.of(Bundle::class.java).qualifiedName(), ">")
            }
            else -> return super.toString()
        }
    }
}
