/*
 * Turns stored preferences and platform codes into app enums and small helper objects, mostly
 * through static companion functions. Each function works only from MyPrefMgr or its arguments.
 * Preference lookups scan an enum entry list for a matching key and fall back to a fixed default
 * when none matches. The visibility and TLS mappings pass unknown input to Errors.illegalArgument
 * with the value in the message. Instances carry a variant byte, a valueAt that returns a
 * constant, and a create that builds a SHA-256 DigestHolder.
 */
package com.jp.adblock.obfuscated

import android.graphics.Path
import android.view.View
import com.jp.commons.preference.MyPrefMgr
import okhttp3.TlsVersion
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

open class PrefHelper {
    // Selects which behaviour the shared methods use.
    @JvmField
    val variant: Byte

    constructor(variant: Byte) {
        this.variant = variant
    }

    companion object {
        @JvmField
        var instance: PrefHelper? = null

        @JvmStatic
        fun visibilityOf(view: View): LifecycleEvent? {
            // A view that is VISIBLE with alpha 0 draws nothing, so it counts as INVISIBLE. Every
            // other case goes by visibility alone, so alpha 0 with GONE still gives GONE.
            if (view.alpha == 0.0f && view.visibility == 0) {
                return LifecycleEvent.INVISIBLE
            }
            return visibilityFromCode(view.visibility)
        }

        @JvmStatic
        fun currentTabBarMode(): TabBarMode {
            val tabBarMode = MyPrefMgr.getTabBarMode()
            // Scans modeEntries in order for the first key equal to the stored mode. No match,
            // including an empty list, gives OFF.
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
            // Uses the same scan as currentTabBarMode, but getTabStyle is read again on every
            // step. No match gives COVER_FLOW.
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
            // Switches on the string hash first, and each branch then confirms with an exact
            // comparison, so an unknown name that shares a hash still reaches the error.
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
            Errors.illegalArgument("Unexpected TLS version: " + name)
            return null
        }

        @JvmStatic
        fun visibilityFromCode(code: Int): LifecycleEvent? {
            // 0, 4 and 8 are the View constants VISIBLE, INVISIBLE and GONE.
            if (code != 0) {
                if (code != 4) {
                    if (code == 8) {
                        return LifecycleEvent.GONE
                    }
                    Errors.illegalArgument(StringConcat.appendInt(code, "Unknown visibility "))
                    return null
                }
                return LifecycleEvent.INVISIBLE
            }
            return LifecycleEvent.VISIBLE
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun getHomeSections(): List<*> {
            val okToProvidePremiumFeature = MyPrefMgr.isOkToProvidePremiumFeature()
            val sections = HomeSection.sectionEntries
            // Without premium, sectionEntries is returned in its default order.
            if (!okToProvidePremiumFeature) {
                return sections
            }
            // The saved order is comma separated. Each piece is trimmed and matched against
            // section keys, and unknown keys are skipped.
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
            // Appending every section and passing the result through a LinkedHashSet keeps each
            // first occurrence, so saved sections come first, repeats collapse, and the rest
            // follow in default order. Example: entries A, B, C with saved order "C, x, A" give C,
            // A, B.
            val combined = CollectionUtils2.concat(list, sections)
            return CollectionUtils2.toList(LinkedHashSet<Any?>(combined))
        }

        @JvmStatic
        fun networkPolicyOf(code: Int): NetworkPolicy {
            // -1 gives GLOBAL_OFF, 1 gives WIFI_ONLY and 2 gives UNMETERED. 0 and every other
            // value give ALL.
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

    /**
     * Returns 1 for every fraction. The method is open, so subclasses can return other values.
     */
    open fun valueAt(fraction: Float): Float {
        return 1.0f
    }

    /** Makes a pooled SHA-256 digest. SHA-256 must exist on Java platforms, so the wrap is unchecked. */
    fun create(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }
}
