/*
 * A process-wide singleton gives each setting a typed getter and setter pair, and all of them go
 * through a few private helpers: bool, int, long and string read with a default, and put picks the
 * editor call from the value's runtime type. Ordered lists go through stringList and putStringList
 * as JSON array text, while sets use the platform's string-set storage. Values that are never
 * stored are derived on demand from the application context that init captures: user agents,
 * screen size, low-RAM status and file paths. Purchase and subscription state is written from
 * billing enum names together with a verification timestamp, which isPurchaseVerificationDue
 * compares against a one-day interval.
 */
package com.jp.commons.preference

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.speech.SpeechRecognizer
import android.webkit.WebSettings
import com.jp.adblock.obfuscated.Backdrop
import com.jp.adblock.obfuscated.BackdropGradient
import com.jp.adblock.obfuscated.BackdropParser
import com.jp.adblock.obfuscated.DownloadManagerInfo
import com.jp.adblock.obfuscated.ImageStyle
import com.jp.adblock.obfuscated.PrefKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's settings and small stored state, kept in the app's default SharedPreferences. Every
 * value has a key in [PrefKey] and a default that applies until the user changes it. [init] must
 * run once from the Application before any value is read; until then reads give the defaults and
 * writes are dropped.
 */
object MyPrefMgr {

    /** Kotlin callers' view of the keys in [PrefKey]. */
    object PrefName {
        /**
         * Exposed as a JvmField so Java code reads it as a plain static field. resetSettings
         * compares every key against this one's key so the purchase flag survives a reset.
         */
        @JvmField val UNLOCKED_VERSION: PrefKey = PrefKey.UNLOCKED_VERSION

        /** Keys a backup may hold and restore. */
        @JvmStatic
        val backupableKeys: Set<String>
            get() = PrefKey.codec.backupableKeys()
    }

    /** Default mobile Chrome version used when the WebView's own user agent can't be read. */
    private const val FALLBACK_CHROME_VERSION = "120.0.0.0"

    /** Time a paid state may go unconfirmed before billing is asked again. */
    private val PURCHASE_VERIFY_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)

    /**
     * Public and mutable. It stays null until init assigns it, and every helper checks it, so a
     * null value turns reads into their defaults and writes into silent no-ops.
     */
    @JvmStatic
    var mPrefs: SharedPreferences? = null

    /**
     * The application context captured by init. Paths, resources, system services and the WebView
     * user agent come from it; while it is null those methods use their own fallbacks.
     */
    private var appContext: Context? = null

    /** Whether the device's own theme is dark; kept in memory, set from the configuration. */
    private var deviceInDarkMode = false

    /**
     * Filled on the first call to getDefaultWebViewUa and never cleared, so whatever string that
     * first call produced is reused for the rest of the process.
     */
    private var defaultUa: String? = null

    /**
     * Wires the singleton to the app: it captures the application context, opens the preferences
     * file once and samples the current night-mode configuration.
     */
    @JvmStatic
    fun init(context: Context) {
        // Prefers the application context so the singleton does not hold on to the passed-in
        // component; if that is null it keeps the context it was given.
        val app = context.applicationContext ?: context
        appContext = app
        // A repeated init keeps the preferences instance already open. The context and the
        // dark-mode flag are still refreshed on every call.
        if (mPrefs == null) {
            // The name packageName + "_preferences" with MODE_PRIVATE is the file the platform's
            // default SharedPreferences use, so values written through either API land in the same
            // store.
            mPrefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        }
        // Masks uiMode down to its night bits. UI_MODE_NIGHT_YES gives true; NIGHT_NO or
        // NIGHT_UNDEFINED give false. After this, only setDeviceInDarkMode changes the flag.
        deviceInDarkMode =
            (app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Puts every setting back to its default by removing the keys a backup may hold; other stored
     * state, the unlocked version among it, stays. As a restore does, it keeps the custom proxy
     * while one is switched on. Returns whether the change was written.
     */
    @JvmStatic
    fun resetSettings(): Boolean {
        // Before init there is no editor, so the method reports false and removes nothing.
        val editor = mPrefs?.edit() ?: return false
        // Each key in the backup set is removed, except for the two cases handled below. A removed
        // key makes its getter fall back to the default in code.
        for (key in PrefName.backupableKeys) {
            // The stored proxy is kept only while the proxy switch is on. When the switch is off,
            // the proxy JSON is removed with the rest.
            if (key == PrefKey.CUSTOM_PROXY.key && isCustomProxyOn()) continue
            // Compared ignoring case, so the unlocked-version key is never removed even if the
            // backup set lists it.
            if (!PrefName.UNLOCKED_VERSION.key.equals(key, ignoreCase = true)) editor.remove(key)
        }
        // Unlike put, which uses apply, commit writes synchronously and returns whether the write
        // succeeded. That result is what the caller receives.
        return editor.commit()
    }

    // Typed reads and writes. Without prefs (before init) reads give the default.

    private fun bool(name: PrefKey, def: Boolean): Boolean = mPrefs?.getBoolean(name.key, def) ?: def

    /**
     * SharedPreferences getters throw ClassCastException if the key holds a value of another type.
     * The default only covers an absent key or missing prefs.
     */
    private fun int(name: PrefKey, def: Int): Int = mPrefs?.getInt(name.key, def) ?: def

    private fun long(name: PrefKey, def: Long): Long = mPrefs?.getLong(name.key, def) ?: def

    /**
     * Also yields def when prefs exist but the key is absent, because getString already returns
     * def in that case.
     */
    private fun string(name: PrefKey, def: String?): String? = mPrefs?.getString(name.key, def) ?: def

    /**
     * PrefKey overload: it writes under the key's string, so typed setters and raw-key setters
     * share one code path.
     */
    private fun put(name: PrefKey, value: Any?) = put(name.key, value)

    /**
     * Opens a separate editor for every call. A method that calls put several times therefore
     * makes several independent writes, not one atomic change.
     */
    private fun put(key: String, value: Any?) {
        // Without prefs (before init) the value is dropped without any signal to the caller.
        val editor = mPrefs?.edit() ?: return
        when (value) {
            // Writing null removes the key, so the next read returns the getter's default rather
            // than a stored null.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value.mapTo(LinkedHashSet()) { it.toString() })
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this already sees the new value.
        editor.apply()
    }

    /** Lists are stored as a JSON array of strings so their order is kept. */
    private fun stringList(name: PrefKey): ArrayList<String> {
        // Each call builds a fresh mutable list, so a caller may change it without touching the
        // stored value.
        val result = ArrayList<String>()
        // An absent key gives an empty list.
        val json = string(name, null) ?: return result
        try {
            // Parsing the stored text as a JSON array keeps the saved order; any parse or access
            // failure falls through to the catch below.
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                result.add(array.optString(i))
            }
        } catch (e: Exception) {
            // A malformed value counts as an empty list
        }
        // If the array was malformed part-way through, the entries read before the failure are
        // still in the list; only a failed parse yields an empty list.
        return result
    }

    /**
     * A null collection removes the key. An empty collection stores "[]", which reads back as an
     * empty list.
     */
    private fun putStringList(name: PrefKey, items: Collection<*>?) {
        if (items == null) {
            put(name, null)
            return
        }
        val array = JSONArray()
        // Each item is converted with toString, so non-string elements are stored as their text
        // and come back as strings.
        for (item in items) {
            array.put(item?.toString())
        }
        // Stored as plain JSON array text through the String branch of put.
        put(name, array.toString())
    }

    /**
     * The platform's returned set must not be modified, so it is copied with toSet. An absent key
     * or missing prefs give an empty set.
     */
    private fun stringSet(name: PrefKey): Set<String> = mPrefs?.getStringSet(name.key, null)?.toSet() ?: emptySet()

    // Ad blocking and privacy

    @JvmStatic fun isAdBlocked(): Boolean = bool(PrefKey.AD_BLOCK, true)
    /**
     * Ad blocking defaults to on. Any setter below that receives a boolean stores it directly
     * under its PrefKey.
     */
    @JvmStatic fun setAdBlock(value: Boolean) = put(PrefKey.AD_BLOCK, value)
    /**
     * Cookie popup rejection, like popup blocking further down, stays on until the user switches
     * it off.
     */
    @JvmStatic fun isRejectCookiePopups(): Boolean = bool(PrefKey.REJECT_COOKIE_POPUPS, true)
    @JvmStatic fun setRejectCookiePopups(value: Boolean) = put(PrefKey.REJECT_COOKIE_POPUPS, value)
    /**
     * Default "SITE_SPECIFIC". Setting null removes the key, which brings that default back.
     */
    @JvmStatic fun getCosmeticFilterMode(): String = string(PrefKey.COSMETIC_FILTER_MODE, null) ?: "SITE_SPECIFIC"
    @JvmStatic fun setCosmeticFilterMode(value: String?) = put(PrefKey.COSMETIC_FILTER_MODE, value)
    /**
     * This timestamp and the two that follow default to 0, so a fresh install reads as never
     * updated.
     */
    @JvmStatic fun getAdFilterLastUpdated(): Long = long(PrefKey.AD_FILTER_LAST_UPDATED, 0L)
    @JvmStatic fun setAdFilterLastUpdated(value: Long) = put(PrefKey.AD_FILTER_LAST_UPDATED, value)
    @JvmStatic fun getCookiePopupRulesLastUpdated(): Long = long(PrefKey.COOKIE_POPUP_RULES_LAST_UPDATED, 0L)
    @JvmStatic fun setCookiePopupRulesLastUpdated(value: Long) = put(PrefKey.COOKIE_POPUP_RULES_LAST_UPDATED, value)
    @JvmStatic fun getReadabilityJsLastUpdated(): Long = long(PrefKey.READABILITY_JS_LAST_UPDATED, 0L)
    @JvmStatic fun setReadabilityJsLastUpdated(value: Long) = put(PrefKey.READABILITY_JS_LAST_UPDATED, value)
    /**
     * The notice counts as not yet shown until something stores true.
     */
    @JvmStatic fun isFreeBlockingNoticeDone(): Boolean = bool(PrefKey.FREE_BLOCKING_NOTICE_DONE, false)
    @JvmStatic fun setFreeBlockingNoticeDone(value: Boolean) = put(PrefKey.FREE_BLOCKING_NOTICE_DONE, value)
    @JvmStatic fun isBlockPopups(): Boolean = bool(PrefKey.BLOCK_POPUPS, true)
    @JvmStatic fun setBlockPopups(value: Boolean) = put(PrefKey.BLOCK_POPUPS, value)
    /** Whether sites may ask for a site permission (by its name); kept so it holds after a restart. */
    @JvmStatic fun canSitesAsk(permission: String): Boolean = mPrefs?.getBoolean("sites_can_ask_$permission", true) ?: true
    /**
     * The key is built from the permission string, so each permission has its own entry; a
     * permission never written reads as true.
     */
    @JvmStatic fun setSitesCanAsk(permission: String, value: Boolean) = put("sites_can_ask_$permission", value)
    /**
     * Third-party cookie blocking, Global Privacy Control and disabling JavaScript all default to
     * off.
     */
    @JvmStatic fun isDisableThirdPartyCookies(): Boolean = bool(PrefKey.DISABLE_THIRD_PARTY_COOKIES, false)
    @JvmStatic fun setDisableThirdPartyCookies(value: Boolean) = put(PrefKey.DISABLE_THIRD_PARTY_COOKIES, value)
    @JvmStatic fun isGlobalPrivacyControl(): Boolean = bool(PrefKey.GLOBAL_PRIVACY_CONTROL, false)
    @JvmStatic fun setGlobalPrivacyControl(value: Boolean) = put(PrefKey.GLOBAL_PRIVACY_CONTROL, value)
    @JvmStatic fun isDisableJavascript(): Boolean = bool(PrefKey.DISABLE_JAVASCRIPT, false)
    @JvmStatic fun setDisableJavascript(value: Boolean) = put(PrefKey.DISABLE_JAVASCRIPT, value)
    /**
     * Images are allowed by default.
     */
    @JvmStatic fun isAllowImages(): Boolean = bool(PrefKey.ALLOW_IMAGES, true)
    @JvmStatic fun setAllowImages(value: Boolean) = put(PrefKey.ALLOW_IMAGES, value)
    /**
     * Desktop-site requests and forced zoom both default to off.
     */
    @JvmStatic fun isAlwaysRequestDesktopSite(): Boolean = bool(PrefKey.ALWAYS_REQUEST_DESKTOP_SITE, false)
    @JvmStatic fun setAlwaysRequestDesktopSite(value: Boolean) = put(PrefKey.ALWAYS_REQUEST_DESKTOP_SITE, value)
    @JvmStatic fun isForceZoom(): Boolean = bool(PrefKey.FORCE_ZOOM, false)
    @JvmStatic fun setForceZoom(value: Boolean) = put(PrefKey.FORCE_ZOOM, value)

    /** Page text zoom in percent; the settings seek bar moves it in steps of 5 from 50. */
    @JvmStatic fun getGlobalTextScale(): Int = int(PrefKey.GLOBAL_TEXT_SCALE, 100)
    /**
     * Neither scale is clamped here: any Int is stored as given, and 100 means unscaled.
     */
    @JvmStatic fun setGlobalTextScale(value: Int) = put(PrefKey.GLOBAL_TEXT_SCALE, value)
    /**
     * Reader mode keeps its own scale under a separate key, independent of the page scale.
     */
    @JvmStatic fun getReaderTextScale(): Int = int(PrefKey.READER_TEXT_SCALE, 100)
    @JvmStatic fun saveReaderTextScale(value: Int) = put(PrefKey.READER_TEXT_SCALE, value)

    // Theme and dark mode

    @JvmStatic fun isInDarkMode(): Boolean = bool(PrefKey.DARK_MODE, false)
    /**
     * This is the user's explicit dark-mode choice. The device's own state lives only in memory,
     * in deviceInDarkMode.
     */
    @JvmStatic fun setDarkMode(value: Boolean) = put(PrefKey.DARK_MODE, value)
    /**
     * Reads the in-memory flag, not a stored value. After a process restart it holds whatever init
     * sampled.
     */
    @JvmStatic fun isDeviceInDarkMode(): Boolean = deviceInDarkMode
    /**
     * Updates only the in-memory flag; nothing is written to preferences.
     */
    @JvmStatic fun setDeviceInDarkMode(value: Boolean) {
        deviceInDarkMode = value
    }
    /**
     * Following the system dark mode is on by default.
     */
    @JvmStatic fun isFollowSystemDarkMode(): Boolean = bool(PrefKey.FOLLOW_SYSTEM_DARK_MODE, true)
    @JvmStatic fun setFollowSystemDarkMode(value: Boolean) = put(PrefKey.FOLLOW_SYSTEM_DARK_MODE, value)
    @JvmStatic fun isScheduledDarkModeEnabled(): Boolean = bool(PrefKey.SCHEDULED_DARK_MODE, false)
    @JvmStatic fun setScheduledDarkModeEnabled(value: Boolean) = put(PrefKey.SCHEDULED_DARK_MODE, value)

    /** Minutes since midnight; the schedule runs from 22:00 to 07:00 until changed. */
    @JvmStatic fun getScheduledDarkModeStartMinutes(): Int = int(PrefKey.SCHEDULED_DARK_MODE_START, 22 * 60)
    /**
     * Values are not checked. With the defaults, start is 22*60 = 1320 and end is 7*60 = 420; a
     * start greater than the end means the window crosses midnight.
     */
    @JvmStatic fun setScheduledDarkModeStartMinutes(value: Int) = put(PrefKey.SCHEDULED_DARK_MODE_START, value)
    @JvmStatic fun getScheduledDarkModeEndMinutes(): Int = int(PrefKey.SCHEDULED_DARK_MODE_END, 7 * 60)
    @JvmStatic fun setScheduledDarkModeEndMinutes(value: Int) = put(PrefKey.SCHEDULED_DARK_MODE_END, value)
    /**
     * Ambient dark/light on start and full contrast both default to off.
     */
    @JvmStatic fun isAmbientDarkLightOnStart(): Boolean = bool(PrefKey.AMBIENT_DARK_LIGHT_ON_START, false)
    @JvmStatic fun setAmbientDarkLightOnStart(value: Boolean) = put(PrefKey.AMBIENT_DARK_LIGHT_ON_START, value)
    @JvmStatic fun isFullContrastInDarkMode(): Boolean = bool(PrefKey.FULL_CONTRAST_IN_DARK_MODE, false)
    @JvmStatic fun setFullContrastInDarkMode(value: Boolean) = put(PrefKey.FULL_CONTRAST_IN_DARK_MODE, value)

    /** 0 default theme, 1 the site's color, 2 a backdrop. */
    @JvmStatic fun getThemeMode(): Int = int(PrefKey.THEME_MODE, 0)
    /**
     * The mode is not checked, so any Int is stored.
     */
    @JvmStatic fun setThemeMode(value: Int) = put(PrefKey.THEME_MODE, value)
    /**
     * 0xFF1565C0 is a Long literal above Int.MAX_VALUE; toInt keeps the same 32 ARGB bits as a
     * negative Int, which matches how Android packs colors.
     */
    @JvmStatic fun getCustomThemeColor(): Int = int(PrefKey.CUSTOM_THEME_COLOR, 0xFF1565C0.toInt())
    @JvmStatic fun setCustomThemeColor(value: Int) = put(PrefKey.CUSTOM_THEME_COLOR, value)
    @JvmStatic fun isThemeBackdropInDarkMode(): Boolean = bool(PrefKey.THEME_BACKDROP_IN_DARK_MODE, false)
    /**
     * Whether the backdrop applies in dark mode defaults to false.
     */
    @JvmStatic fun setThemeBackdropInDarkMode(value: Boolean) = put(PrefKey.THEME_BACKDROP_IN_DARK_MODE, value)
    /** The stored backdrops, in BackdropParser's text form; null when none is set. */
    @JvmStatic fun getThemeBackdrop(): Backdrop? = BackdropParser.parseBackdrop(string(PrefKey.THEME_BACKDROP, null))
    /**
     * A null backdrop skips serialize and passes null to put, which removes the key.
     */
    @JvmStatic fun setThemeBackdrop(value: Backdrop?) = put(PrefKey.THEME_BACKDROP, value?.serialize())
    @JvmStatic fun getHomeBackdrop(): Backdrop? = BackdropParser.parseBackdrop(string(PrefKey.HOME_BACKDROP, null))
    /**
     * The home backdrop follows the same serialize/remove rule as the theme backdrop, under its
     * own key.
     */
    @JvmStatic fun setHomeBackdrop(value: Backdrop?) = put(PrefKey.HOME_BACKDROP, value?.serialize())
    /** The backdrop editor's color swatches as "#AARRGGBB" texts; empty until the user saves some. */
    @JvmStatic fun getBackdropColors(): List<Int> = stringList(PrefKey.BACKDROP_COLORS).mapNotNull { BackdropParser.parseColor(it) }
    /**
     * Each Int is written with Backdrop.formatColor. An empty list stores "[]" rather than
     * removing the key.
     */
    @JvmStatic fun setBackdropColors(value: List<Int>) = putStringList(PrefKey.BACKDROP_COLORS, value.map { Backdrop.formatColor(it) })
    /** The backdrop editor's gradient swatches, each in BackdropParser's text form. */
    @JvmStatic fun getBackdropGradients(): List<BackdropGradient> = stringList(PrefKey.BACKDROP_GRADIENTS).mapNotNull { BackdropParser.parseBackdrop(it) as? BackdropGradient }
    /**
     * Each gradient is stored as its serialized text, in the list's order.
     */
    @JvmStatic fun setBackdropGradients(value: List<BackdropGradient>) = putStringList(PrefKey.BACKDROP_GRADIENTS, value.map { it.serialize() })
    /** Names of the images under files/backdrops that the stored theme and home backdrops use. */
    @JvmStatic fun getBackdropFiles(): Set<String> = listOfNotNull(getThemeBackdrop(), getHomeBackdrop())
        .filterIsInstance<ImageStyle>().mapTo(HashSet()) { it.file }

    /** 0 default, 1 same as the theme, 2 the site's color (see StatusBarColorOptions). */
    @JvmStatic fun getStatusBarColorMode(): Int = int(PrefKey.STATUS_BAR_COLOR_MODE, 0)
    /**
     * The mode is not checked, so any Int is stored.
     */
    @JvmStatic fun setStatusBarColorMode(value: Int) = put(PrefKey.STATUS_BAR_COLOR_MODE, value)
    /**
     * Only mode 2 counts as the site color; 0, 1 and any other value give false.
     */
    @JvmStatic fun isStatusBarSiteColor(): Boolean = getStatusBarColorMode() == 2

    // Language

    @JvmStatic fun isUseEnglish(): Boolean = bool(PrefKey.USE_ENGLISH, false)
    /**
     * The English override defaults to off.
     */
    @JvmStatic fun setUseEnglish(value: Boolean) = put(PrefKey.USE_ENGLISH, value)
    /**
     * Languages to skip are read back in saved order as plain strings.
     */
    @JvmStatic fun getTranslateSkipLanguages(): List<String> = stringList(PrefKey.TRANSLATE_SKIP_LANGUAGES)
    /**
     * A null list removes the key; the getter then returns an empty list.
     */
    @JvmStatic fun setTranslateSkipLanguages(languages: List<*>?) = putStringList(PrefKey.TRANSLATE_SKIP_LANGUAGES, languages)

    // Screen, toolbar and menu

    @JvmStatic fun isInFullScreenMode(): Boolean = bool(PrefKey.FULL_SCREEN, false)
    /**
     * Full-screen, secure-screen and full-width toolbar default to off; auto-rotate defaults to
     * on.
     */
    @JvmStatic fun setFullScreenMode(value: Boolean) = put(PrefKey.FULL_SCREEN, value)
    @JvmStatic fun isAutoRotate(): Boolean = bool(PrefKey.AUTO_ROTATE, true)
    @JvmStatic fun setAutoRotate(value: Boolean) = put(PrefKey.AUTO_ROTATE, value)
    @JvmStatic fun isSecureScreen(): Boolean = bool(PrefKey.SECURE_SCREEN, false)
    @JvmStatic fun setSecureScreen(value: Boolean) = put(PrefKey.SECURE_SCREEN, value)
    @JvmStatic fun isFullWidthToolbar(): Boolean = bool(PrefKey.FULL_WIDTH_TOOLBAR, false)
    @JvmStatic fun setFullWidthToolbar(value: Boolean) = put(PrefKey.FULL_WIDTH_TOOLBAR, value)
    /**
     * Auto-hiding the toolbar defaults to off.
     */
    @JvmStatic fun isAutoHideToolbar(): Boolean = bool(PrefKey.AUTO_HIDE_TOOLBAR, false)
    @JvmStatic fun setAutoHideToolbar(value: Boolean) = put(PrefKey.AUTO_HIDE_TOOLBAR, value)

    /** The minimized toolbar exists only with the full-width bottom toolbar. */
    @JvmStatic fun isMinimizedToolbarAvailable(): Boolean = isFullWidthToolbar()
    /**
     * This flag is stored regardless of isMinimizedToolbarAvailable; nothing here combines the
     * two.
     */
    @JvmStatic fun isStayMinimizedToolbarMode(): Boolean = bool(PrefKey.STAY_MINIMIZED_TOOLBAR, false)
    @JvmStatic fun setStayMinimizedToolbarMode(value: Boolean) = put(PrefKey.STAY_MINIMIZED_TOOLBAR, value)

    /** "start" or "end": the side the floating toolbar sits on outside phone portrait. */
    @JvmStatic fun getBottomBarPosition(): String = string(PrefKey.BOTTOM_BAR_POSITION, null) ?: "end"
    /**
     * Saving null removes the key, so the getter returns "end" again.
     */
    @JvmStatic fun saveBottomBarPosition(value: String?) = put(PrefKey.BOTTOM_BAR_POSITION, value)
    @JvmStatic fun isShowNavigationArrows(): Boolean = bool(PrefKey.SHOW_NAVIGATION_ARROWS, false)
    /**
     * Navigation arrows and the hand icon default to off.
     */
    @JvmStatic fun setShowNavigationArrows(value: Boolean) = put(PrefKey.SHOW_NAVIGATION_ARROWS, value)
    @JvmStatic fun isShowHandIcon(): Boolean = bool(PrefKey.SHOW_HAND_ICON, false)
    @JvmStatic fun setShowHandIcon(value: Boolean) = put(PrefKey.SHOW_HAND_ICON, value)
    /**
     * Swipe-to-top and video gestures default to on.
     */
    @JvmStatic fun isSwipeToReachPageTop(): Boolean = bool(PrefKey.SWIPE_TO_REACH_PAGE_TOP, true)
    @JvmStatic fun setSwipeToReachPageTop(value: Boolean) = put(PrefKey.SWIPE_TO_REACH_PAGE_TOP, value)
    @JvmStatic fun isVideoGestures(): Boolean = bool(PrefKey.VIDEO_GESTURES, true)
    @JvmStatic fun setVideoGestures(value: Boolean) = put(PrefKey.VIDEO_GESTURES, value)
    /**
     * Stored as raw text, null by default. Its format belongs to the callers.
     */
    @JvmStatic fun getToolbarGestures(): String? = string(PrefKey.TOOLBAR_GESTURES, null)
    @JvmStatic fun setToolbarGestures(value: String?) = put(PrefKey.TOOLBAR_GESTURES, value)
    /**
     * The pro badge is shown by default.
     */
    @JvmStatic fun isShowProBadge(): Boolean = bool(PrefKey.SHOW_PRO_BADGE, true)
    @JvmStatic fun setShowProBadge(value: Boolean) = put(PrefKey.SHOW_PRO_BADGE, value)

    /** "main_menu_style_list" or "main_menu_style_grid". */
    @JvmStatic fun getMainMenuStyle(): String = string(PrefKey.MAIN_MENU_STYLE, null) ?: "main_menu_style_list"
    /**
     * The value is not checked, so any string is stored; null brings back the list style.
     */
    @JvmStatic fun setMainMenuStyle(value: String?) = put(PrefKey.MAIN_MENU_STYLE, value)
    @JvmStatic fun isAskedForMenuStyle(): Boolean = bool(PrefKey.ASKED_FOR_MENU_STYLE, false)
    /**
     * Records that the user was already asked to pick a menu style.
     */
    @JvmStatic fun setAskedForMenuStyle(value: Boolean) = put(PrefKey.ASKED_FOR_MENU_STYLE, value)

    /** Item ids of the grid menu in the user's order; empty for the default order. */
    @JvmStatic fun getMainMenuItemsOrder(): List<String> = stringList(PrefKey.MAIN_MENU_ITEMS_ORDER)
    /**
     * A null or empty order removes the key instead of storing "[]"; both cases read back as an
     * empty list.
     */
    @JvmStatic fun setMainMenuItemsOrder(order: List<*>?) =
        putStringList(PrefKey.MAIN_MENU_ITEMS_ORDER, if (order.isNullOrEmpty()) null else order)

    /** A menu style's edited layout, kept under its own key; null when it has the default layout. */
    @JvmStatic fun getMenuLayout(layoutKey: String): String? = mPrefs?.getString(menuLayoutKey(layoutKey), null)
    /**
     * Goes through menuLayoutKey, so the same entry is reached with or without the prefix. A null
     * layout removes it.
     */
    @JvmStatic fun setMenuLayout(layoutKey: String, layout: String?) = put(menuLayoutKey(layoutKey), layout)

    /**
     * Adds MENU_LAYOUT_PREFIX unless it is already there. For example, "grid" and prefix+"grid"
     * both resolve to prefix+"grid".
     */
    private fun menuLayoutKey(layoutKey: String): String =
        if (layoutKey.startsWith(PrefKey.MENU_LAYOUT_PREFIX.key)) layoutKey else PrefKey.MENU_LAYOUT_PREFIX.key + layoutKey

    /** "bar", "type" or "off" (SearchBarController.SEARCH_OPTIONS). */
    @JvmStatic fun getMainMenuSearch(): String = string(PrefKey.MAIN_MENU_SEARCH, null) ?: "bar"
    /**
     * Null brings back "bar".
     */
    @JvmStatic fun setMainMenuSearch(value: String?) = put(PrefKey.MAIN_MENU_SEARCH, value)
    /**
     * The saved menu list, tab bar mode and tab style are stored as raw strings; null means unset,
     * and their formats belong to the callers.
     */
    @JvmStatic fun getSavedMenuList(): String? = string(PrefKey.SAVED_MENU_LIST, null)
    @JvmStatic fun setSavedMenuList(value: String?) = put(PrefKey.SAVED_MENU_LIST, value)
    @JvmStatic fun getTabBarMode(): String? = string(PrefKey.TAB_BAR_MODE, null)
    @JvmStatic fun setTabBarMode(value: String?) = put(PrefKey.TAB_BAR_MODE, value)
    @JvmStatic fun getTabStyle(): String? = string(PrefKey.TAB_STYLE, null)
    @JvmStatic fun setTabStyle(value: String?) = put(PrefKey.TAB_STYLE, value)
    @JvmStatic fun isSeeThroughPreview(): Boolean = bool(PrefKey.SEE_THROUGH_PREVIEW, false)
    /**
     * See-through preview and on-the-fly mode default to off.
     */
    @JvmStatic fun setSeeThroughPreview(value: Boolean) = put(PrefKey.SEE_THROUGH_PREVIEW, value)
    @JvmStatic fun isEnabledOnTheFlyMode(): Boolean = bool(PrefKey.ON_THE_FLY_MODE, false)
    @JvmStatic fun setEnabledOnTheFlyMode(value: Boolean) = put(PrefKey.ON_THE_FLY_MODE, value)

    // Private mode and app lock

    @JvmStatic fun isPrivateModeColored(): Boolean = bool(PrefKey.PRIVATE_MODE_COLORED, true)
    /**
     * Private tabs are colored and labelled by default.
     */
    @JvmStatic fun setPrivateModeColored(value: Boolean) = put(PrefKey.PRIVATE_MODE_COLORED, value)
    /**
     * Same toInt step as the theme color: 0xFF4A148C is a Long literal stored as the Int with the
     * same ARGB bits.
     */
    @JvmStatic fun getPrivateModeColor(): Int = int(PrefKey.PRIVATE_MODE_COLOR, 0xFF4A148C.toInt())
    @JvmStatic fun setPrivateModeColor(value: Int) = put(PrefKey.PRIVATE_MODE_COLOR, value)
    @JvmStatic fun isPrivateModeLabel(): Boolean = bool(PrefKey.PRIVATE_MODE_LABEL, true)
    @JvmStatic fun setPrivateModeLabel(value: Boolean) = put(PrefKey.PRIVATE_MODE_LABEL, value)

    /** Hash code of the private-mode password; -1 when no password is set. */
    @JvmStatic fun getPrivateModePasswordHash(): Int = int(PrefKey.PRIVATE_MODE_PASSWORD_HASH, -1)
    /**
     * The hash is computed by the caller; this method only stores the Int it is given.
     */
    @JvmStatic fun setPrivateModePasswordHash(value: Int) = put(PrefKey.PRIVATE_MODE_PASSWORD_HASH, value)
    @JvmStatic fun getAppLockPin(): String? = string(PrefKey.APP_LOCK_PIN, null)
    @JvmStatic fun setAppLockPin(value: String?) = put(PrefKey.APP_LOCK_PIN, value)
    @JvmStatic fun isAppLockScreenLock(): Boolean = bool(PrefKey.APP_LOCK_SCREEN_LOCK, false)
    /**
     * Screen lock and biometric unlock default to off.
     */
    @JvmStatic fun setAppLockScreenLock(value: Boolean) = put(PrefKey.APP_LOCK_SCREEN_LOCK, value)
    @JvmStatic fun isAppLockBiometric(): Boolean = bool(PrefKey.APP_LOCK_BIOMETRIC, false)
    @JvmStatic fun setAppLockBiometric(value: Boolean) = put(PrefKey.APP_LOCK_BIOMETRIC, value)
    /**
     * The default of 0 minutes is simply what is read back when the key is absent.
     */
    @JvmStatic fun getAppLockAfterMinutes(): Int = int(PrefKey.APP_LOCK_AFTER_MINUTES, 0)
    @JvmStatic fun setAppLockAfterMinutes(value: Int) = put(PrefKey.APP_LOCK_AFTER_MINUTES, value)
    /**
     * The failed-attempt count and the blocked-until time are stored separately, and neither is
     * reset here. Both default to 0.
     */
    @JvmStatic fun getAppLockFailedAttempts(): Int = int(PrefKey.APP_LOCK_FAILED_ATTEMPTS, 0)
    @JvmStatic fun setAppLockFailedAttempts(value: Int) = put(PrefKey.APP_LOCK_FAILED_ATTEMPTS, value)
    @JvmStatic fun getAppLockBlockedUntil(): Long = long(PrefKey.APP_LOCK_BLOCKED_UNTIL, 0L)
    @JvmStatic fun setAppLockBlockedUntil(value: Long) = put(PrefKey.APP_LOCK_BLOCKED_UNTIL, value)

    /** Preferences that stay on this device: never backed up or restored. */
    @JvmStatic fun getDeviceLockPreferences(): SharedPreferences? =
        appContext?.getSharedPreferences("device_lock", Context.MODE_PRIVATE)

    // Tabs and exit

    @JvmStatic fun isCloseTabsWhenExit(): Boolean = bool(PrefKey.CLOSE_TABS_WHEN_EXIT, false)
    /**
     * All the exit-time cleanup options default to off, and each one is stored independently.
     */
    @JvmStatic fun setCloseTabsWhenExit(value: Boolean) = put(PrefKey.CLOSE_TABS_WHEN_EXIT, value)
    @JvmStatic fun isClearHistoryWhenExit(): Boolean = bool(PrefKey.CLEAR_HISTORY_WHEN_EXIT, false)
    @JvmStatic fun setClearHistoryWhenExit(value: Boolean) = put(PrefKey.CLEAR_HISTORY_WHEN_EXIT, value)
    @JvmStatic fun isClearCacheWhenExit(): Boolean = bool(PrefKey.CLEAR_CACHE_WHEN_EXIT, false)
    @JvmStatic fun setClearCacheWhenExit(value: Boolean) = put(PrefKey.CLEAR_CACHE_WHEN_EXIT, value)
    @JvmStatic fun isClearCookiesWhenExit(): Boolean = bool(PrefKey.CLEAR_COOKIES_WHEN_EXIT, false)
    @JvmStatic fun setClearCookiesWhenExit(value: Boolean) = put(PrefKey.CLEAR_COOKIES_WHEN_EXIT, value)
    @JvmStatic fun isClearCompletedDownloadsWhenExit(): Boolean = bool(PrefKey.CLEAR_COMPLETED_DOWNLOADS_WHEN_EXIT, false)
    @JvmStatic fun setClearCompletedDownloadsWhenExit(value: Boolean) = put(PrefKey.CLEAR_COMPLETED_DOWNLOADS_WHEN_EXIT, value)
    @JvmStatic fun isClearAllDownloadsWhenExit(): Boolean = bool(PrefKey.CLEAR_ALL_DOWNLOADS_WHEN_EXIT, false)
    @JvmStatic fun setClearAllDownloadsWhenExit(value: Boolean) = put(PrefKey.CLEAR_ALL_DOWNLOADS_WHEN_EXIT, value)
    /**
     * Closing duplicate and unused tabs defaults to off. The unused threshold below defaults to 7
     * days.
     */
    @JvmStatic fun isCloseDuplicateTabs(): Boolean = bool(PrefKey.CLOSE_DUPLICATE_TABS, false)
    @JvmStatic fun setCloseDuplicateTabs(value: Boolean) = put(PrefKey.CLOSE_DUPLICATE_TABS, value)
    @JvmStatic fun isCloseUnusedTabs(): Boolean = bool(PrefKey.CLOSE_UNUSED_TABS, false)
    @JvmStatic fun setCloseUnusedTabs(value: Boolean) = put(PrefKey.CLOSE_UNUSED_TABS, value)
    @JvmStatic fun getTabUnusedDays(): Int = int(PrefKey.TAB_UNUSED_DAYS, 7)
    @JvmStatic fun setTabUnusedDays(value: Int) = put(PrefKey.TAB_UNUSED_DAYS, value)
    /**
     * Opening a new tab and the keyboard at startup both default to off.
     */
    @JvmStatic fun isStartupNewTab(): Boolean = bool(PrefKey.STARTUP_NEW_TAB, false)
    @JvmStatic fun setStartupNewTab(value: Boolean) = put(PrefKey.STARTUP_NEW_TAB, value)
    @JvmStatic fun isStartupOpenKeyboard(): Boolean = bool(PrefKey.STARTUP_OPEN_KEYBOARD, false)
    @JvmStatic fun setStartupOpenKeyboard(value: Boolean) = put(PrefKey.STARTUP_OPEN_KEYBOARD, value)

    // Home page

    @JvmStatic fun isCustomHomePage(): Boolean = bool(PrefKey.CUSTOM_HOME_PAGE, false)
    /**
     * The custom home page switch and its URL are separate keys. The URL reads as "" when unset.
     */
    @JvmStatic fun setCustomHomePage(value: Boolean) = put(PrefKey.CUSTOM_HOME_PAGE, value)
    @JvmStatic fun getCustomHomePageUrl(): String = string(PrefKey.CUSTOM_HOME_PAGE_URL, null) ?: ""
    @JvmStatic fun setCustomHomePageUrl(value: String?) = put(PrefKey.CUSTOM_HOME_PAGE_URL, value)

    /** The generated home page file in the app's files folder. */
    @JvmStatic fun getHomeHtmlPath(): String = File(filesDir(), "home.html").absolutePath
    /**
     * Both paths sit in the app's files folder; before init they fall back to the system temp
     * folder, or "." if that property is missing.
     */
    @JvmStatic fun getHomeBgImagePath(): String = File(filesDir(), "home_bg.png").absolutePath

    /** Folder for the tab switcher's page screenshots, in the cache folder. */
    @JvmStatic fun getTabScreenShotsFolderPath(): String {
        // Same fallback chain as filesDir, but starting from the cache folder.
        val cache = appContext?.cacheDir ?: File(System.getProperty("java.io.tmpdir") ?: ".")
        // Only the path is returned; the folder is not created here.
        return File(cache, "tab_screenshots").absolutePath
    }

    /**
     * Shared by the home file paths, so they move together if this location changes.
     */
    private fun filesDir(): File = appContext?.filesDir ?: File(System.getProperty("java.io.tmpdir") ?: ".")

    /**
     * The logo and every home section flag below default to shown.
     */
    @JvmStatic fun isShowHomeLogo(): Boolean = bool(PrefKey.SHOW_HOME_LOGO, true)
    @JvmStatic fun setShowHomeLogo(value: Boolean) = put(PrefKey.SHOW_HOME_LOGO, value)
    @JvmStatic fun isShowFrequentlyVisitedSitesInHome(): Boolean = bool(PrefKey.SHOW_FREQUENTLY_VISITED_SITES, true)
    @JvmStatic fun setShowFrequentlyVisitedSitesInHome(value: Boolean) = put(PrefKey.SHOW_FREQUENTLY_VISITED_SITES, value)
    @JvmStatic fun isShowBookmarksInHomePage(): Boolean = bool(PrefKey.SHOW_BOOKMARKS_IN_HOME, true)
    @JvmStatic fun setShowBookmarksInHomePage(value: Boolean) = put(PrefKey.SHOW_BOOKMARKS_IN_HOME, value)
    @JvmStatic fun isShowSpeedDialInHomePage(): Boolean = bool(PrefKey.SHOW_SPEED_DIAL_IN_HOME, true)
    @JvmStatic fun setShowSpeedDialInHomePage(value: Boolean) = put(PrefKey.SHOW_SPEED_DIAL_IN_HOME, value)
    @JvmStatic fun isShowFeedsInHomePage(): Boolean = bool(PrefKey.SHOW_FEEDS_IN_HOME, true)
    @JvmStatic fun setShowFeedsInHomePage(value: Boolean) = put(PrefKey.SHOW_FEEDS_IN_HOME, value)

    /** Comma-separated HomeSection keys in display order; empty for the default order. */
    @JvmStatic fun getHomeSectionOrder(): String = string(PrefKey.HOME_SECTION_ORDER, null) ?: ""
    /**
     * Stored as one string; null removes the key, so the getter returns "" for the default order.
     */
    @JvmStatic fun setHomeSectionOrder(value: String?) = put(PrefKey.HOME_SECTION_ORDER, value)
    /**
     * The feed filter is stored as a raw string; null means unset.
     */
    @JvmStatic fun getFeedFilter(): String? = string(PrefKey.FEED_FILTER, null)
    @JvmStatic fun setFeedFilter(value: String?) = put(PrefKey.FEED_FILTER, value)
    /**
     * URLs and titles are stored under separate keys, and nothing here keeps the two lists the
     * same length.
     */
    @JvmStatic fun getFrequentlyVisitedSites(): List<String> = stringList(PrefKey.FREQUENTLY_VISITED_SITES)
    @JvmStatic fun setFrequentlyVisitedSites(urls: List<*>?) = putStringList(PrefKey.FREQUENTLY_VISITED_SITES, urls)
    @JvmStatic fun getFrequentlyVisitedTitles(): List<String> = stringList(PrefKey.FREQUENTLY_VISITED_TITLES)
    @JvmStatic fun setFrequentlyVisitedTitles(titles: List<*>?) = putStringList(PrefKey.FREQUENTLY_VISITED_TITLES, titles)

    /** JSON array of the ranked frequently visited pages. */
    @JvmStatic fun getFrequentlyVisitedPages(): String? = string(PrefKey.FREQUENTLY_VISITED_PAGES, null)
    /**
     * Stored as raw JSON text; this class does not parse it.
     */
    @JvmStatic fun setFrequentlyVisitedPages(json: String?) = put(PrefKey.FREQUENTLY_VISITED_PAGES, json)

    /** Addresses the user removed from the frequently visited sites. */
    @JvmStatic fun getFrequentlyVisitedHidden(): List<String> = stringList(PrefKey.FREQUENTLY_VISITED_HIDDEN)
    /**
     * A null list removes the key, so the hidden list reads back as empty.
     */
    @JvmStatic fun setFrequentlyVisitedHidden(urls: List<*>?) = putStringList(PrefKey.FREQUENTLY_VISITED_HIDDEN, urls)

    /** Screen height the tab carousel can use, in pixels. */
    @JvmStatic fun getUsableHeightForCarousal(): Int =
        (appContext?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    // Search and suggestions

    @JvmStatic fun getSearchEngine(): String = string(PrefKey.SEARCH_ENGINE, null) ?: "Google"
    /**
     * The engine is stored by name, defaulting to "Google".
     */
    @JvmStatic fun setSearchEngine(value: String?) = put(PrefKey.SEARCH_ENGINE, value)

    /** The private tabs' own engine; null means they use the normal one. */
    @JvmStatic fun getPrivateSearchEngine(): String? = string(PrefKey.PRIVATE_SEARCH_ENGINE, null)
    /**
     * Storing null here makes private tabs fall back to the normal engine.
     */
    @JvmStatic fun setPrivateSearchEngine(value: String?) = put(PrefKey.PRIVATE_SEARCH_ENGINE, value)
    /**
     * With isPrivate false the private key is never read. With true and no private engine stored,
     * the normal engine is returned.
     */
    @JvmStatic fun searchEngineFor(isPrivate: Boolean): String =
        (if (isPrivate) getPrivateSearchEngine() else null) ?: getSearchEngine()
    /**
     * Defaults to "[]", so callers always get parseable JSON even when nothing was saved.
     */
    @JvmStatic fun getCustomSearchEnginesJson(): String = string(PrefKey.CUSTOM_SEARCH_ENGINES, null) ?: "[]"
    @JvmStatic fun setCustomSearchEnginesJson(value: String?) = put(PrefKey.CUSTOM_SEARCH_ENGINES, value)
    /**
     * Both providers read as null when unset; the private one falls back through
     * suggestionsProviderFor.
     */
    @JvmStatic fun getSuggestionsProvider(): String? = string(PrefKey.SUGGESTIONS_PROVIDER, null)
    @JvmStatic fun setSuggestionsProvider(value: String?) = put(PrefKey.SUGGESTIONS_PROVIDER, value)
    @JvmStatic fun getPrivateSuggestionsProvider(): String? = string(PrefKey.PRIVATE_SUGGESTIONS_PROVIDER, null)
    @JvmStatic fun setPrivateSuggestionsProvider(value: String?) = put(PrefKey.PRIVATE_SUGGESTIONS_PROVIDER, value)

    /** Private tabs use their own provider when one is chosen, else the normal one. */
    @JvmStatic fun suggestionsProviderFor(isPrivate: Boolean): String? =
        (if (isPrivate) getPrivateSuggestionsProvider() else null) ?: getSuggestionsProvider()

    /** Comma-separated suggestion groups in order; null for the default groups. */
    @JvmStatic
    var suggestionGroups: String?
        get() = string(PrefKey.SUGGESTION_GROUPS, null)
        set(value) = put(PrefKey.SUGGESTION_GROUPS, value)

    /** The suggestion list's layout; null for the default layout. */
    @JvmStatic
    var suggestionsLayout: String?
        get() = string(PrefKey.SUGGESTIONS_LAYOUT, null)
        set(value) = put(PrefKey.SUGGESTIONS_LAYOUT, value)

    /**
     * Returns a fresh ArrayList built by stringList, so callers may change it freely.
     */
    @JvmStatic fun getRecentSearches(): ArrayList<String> = stringList(PrefKey.RECENT_SEARCHES)
    /**
     * The order of the list is kept; null removes the key.
     */
    @JvmStatic fun setRecentSearches(searches: List<*>?) = putStringList(PrefKey.RECENT_SEARCHES, searches)

    /**
     * Checks the platform's recognizer, and any exception from that check counts as unavailable.
     */
    @JvmStatic
    fun isSpeechRecognitionAvailable(context: Context): Boolean =
        try {
            SpeechRecognizer.isRecognitionAvailable(context)
        } catch (e: Exception) {
            false
        }

    // User agents

    /** The WebView's own user agent, read once. */
    @JvmStatic
    fun getDefaultWebViewUa(): String {
        // A cached value short-circuits, so the WebView is asked at most once per process.
        defaultUa?.let { return it }
        // getDefaultUserAgent may throw, and before init appContext is null; both cases reach the
        // fixed fallback string.
        val ua = try {
            appContext?.let { WebSettings.getDefaultUserAgent(it) }
        } catch (e: Exception) {
            null
        } ?: "Mozilla/5.0 (Linux; Android 10; K; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 " +
            "Chrome/$FALLBACK_CHROME_VERSION Mobile Safari/537.36"
        // The fallback is cached as well, so a first call before init keeps that string for the
        // rest of the process.
        defaultUa = ua
        return ua
    }

    /** The WebView's user agent without its WebView marks, as mobile Chrome sends it. */
    @JvmStatic
    fun getMobileUserAgent(): String =
        getDefaultWebViewUa().replace("; wv)", ")").replace(Regex("Version/\\S+ "), "")

    /** A desktop Chrome user agent on Linux with the WebView's Chrome version. */
    @JvmStatic
    fun getDesktopUserAgent(): String {
        val version = Regex("Chrome/(\\S+)").find(getDefaultWebViewUa())?.groupValues?.get(1) ?: FALLBACK_CHROME_VERSION
        // Only the version comes from the WebView; the platform part of the string is fixed to
        // Linux x86_64.
        return "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/$version Safari/537.36"
    }

    /**
     * Alias of getDesktopUserAgent.
     */
    @JvmStatic fun getDesktopUa(): String = getDesktopUserAgent()

    // Device

    /** A tablet: the smallest screen side is at least 600dp. */
    @JvmStatic
    fun isTab(): Boolean =
        ((appContext?.resources ?: Resources.getSystem()).configuration.smallestScreenWidthDp) >= 600

    /** Tab screenshots need memory; low-RAM devices go without them. */
    @JvmStatic
    fun isTabScreenshotsDeviceOk(): Boolean {
        // Without a context or an ActivityManager the device is treated as capable.
        val manager = appContext?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
        return !manager.isLowRamDevice
    }

    /**
     * Alias of isTabScreenshotsDeviceOk.
     */
    @JvmStatic fun isDeviceOkForTabScreenshots(): Boolean = isTabScreenshotsDeviceOk()

    // Links, files and downloads

    @JvmStatic fun getUseExternalAppIfPossible(): Boolean = bool(PrefKey.USE_EXTERNAL_APP_IF_POSSIBLE, false)
    /**
     * Using an external app is off by default; the confirmation before opening one and opening
     * files in the app are on.
     */
    @JvmStatic fun setUseExternalAppIfPossible(value: Boolean) = put(PrefKey.USE_EXTERNAL_APP_IF_POSSIBLE, value)
    @JvmStatic fun isConfirmBeforeOpenExternalApp(): Boolean = bool(PrefKey.CONFIRM_BEFORE_OPEN_EXTERNAL_APP, true)
    @JvmStatic fun setConfirmBeforeOpenExternalApp(value: Boolean) = put(PrefKey.CONFIRM_BEFORE_OPEN_EXTERNAL_APP, value)
    @JvmStatic fun isOpenFilesInApp(): Boolean = bool(PrefKey.OPEN_FILES_IN_APP, true)
    @JvmStatic fun setOpenFilesInApp(value: Boolean) = put(PrefKey.OPEN_FILES_IN_APP, value)
    /**
     * The custom download folder switch and the folder location are separate keys, so the switch
     * can be on while the location is still null.
     */
    @JvmStatic fun isUseCustomDownloadFolder(): Boolean = bool(PrefKey.USE_CUSTOM_DOWNLOAD_FOLDER, false)
    @JvmStatic fun setUseCustomDownloadFolder(value: Boolean) = put(PrefKey.USE_CUSTOM_DOWNLOAD_FOLDER, value)

    /** Tree URI of the chosen download folder; null or empty when none was picked. */
    @JvmStatic fun getCustomDownloadFolderLocation(): String? = string(PrefKey.CUSTOM_DOWNLOAD_FOLDER, null)
    @JvmStatic fun setCustomDownloadFolderLocation(value: String?) = put(PrefKey.CUSTOM_DOWNLOAD_FOLDER, value)

    /**
     * The external app chosen to take downloads, kept as JSON of its label, package and activity
     * class (its icon is not stored); null when downloads stay in the app.
     */
    @JvmStatic fun getDownloadManagerInfo(): DownloadManagerInfo? {
        // An absent key returns null without any parsing.
        val json = string(PrefKey.DOWNLOAD_MANAGER_INFO, null) ?: return null
        return try {
            val o = JSONObject(json)
            // The label and viaShare are optional, read as "" and false when missing. packageName
            // and className use getString, which throws if they are missing; the catch then
            // returns null.
            DownloadManagerInfo(o.optString("label"), o.getString("packageName"), o.getString("className"), null, o.optBoolean("viaShare"))
        } catch (e: JSONException) {
            // A malformed entry reads as "no download manager" but stays stored until overwritten.
            null
        }
    }

    /**
     * A null info removes the key. The icon is not written, which is why the getter passes null
     * for it.
     */
    @JvmStatic fun setDownloadManagerInfo(info: DownloadManagerInfo?) = put(PrefKey.DOWNLOAD_MANAGER_INFO,
        info?.let { JSONObject().put("label", it.label).put("packageName", it.packageName).put("className", it.className).put("viaShare", it.viaShare).toString() })

    // Proxy

    @JvmStatic fun isCustomProxyOn(): Boolean = bool(PrefKey.CUSTOM_PROXY_ON, false)
    /**
     * The proxy switch defaults to off. resetSettings reads it to decide whether the proxy JSON
     * survives.
     */
    @JvmStatic fun setCustomProxyOn(value: Boolean) = put(PrefKey.CUSTOM_PROXY_ON, value)

    /** The proxy settings as JSON (ProxySettings.toJson); null when never set. */
    @JvmStatic fun getCustomProxy(): String? = string(PrefKey.CUSTOM_PROXY, null)
    /**
     * Stored as raw JSON text; null removes it.
     */
    @JvmStatic fun setCustomProxy(json: String?) = put(PrefKey.CUSTOM_PROXY, json)

    /** Set when a proxy that could not be applied was turned off, to tell the user once. */
    @JvmStatic fun isCustomProxyTurnedOffNotice(): Boolean = bool(PrefKey.CUSTOM_PROXY_TURNED_OFF_NOTICE, false)
    /**
     * The notice flag defaults to false.
     */
    @JvmStatic fun setCustomProxyTurnedOffNotice(value: Boolean) = put(PrefKey.CUSTOM_PROXY_TURNED_OFF_NOTICE, value)

    // Backup

    @JvmStatic fun isAutoBackupData(): Boolean = bool(PrefKey.AUTO_BACKUP, false)
    /**
     * Automatic backup defaults to off.
     */
    @JvmStatic fun setAutoBackupData(value: Boolean) = put(PrefKey.AUTO_BACKUP, value)

    /** Tree URI of the automatic backup folder. */
    @JvmStatic fun getBookmarksAutoBackupFolder(): String? = string(PrefKey.AUTO_BACKUP_FOLDER, null)
    /**
     * The folder is stored as a tree URI string; null removes it.
     */
    @JvmStatic fun setBookmarksAutoBackupFolder(value: String?) = put(PrefKey.AUTO_BACKUP_FOLDER, value)

    /** Names of the backup item types the automatic backup holds. */
    @JvmStatic fun getAutoBackupSelectedItems(): Set<String> = stringSet(PrefKey.AUTO_BACKUP_ITEMS)
    /**
     * Handled by the Set branch of put: the items are copied into a LinkedHashSet of strings. Null
     * removes the key.
     */
    @JvmStatic fun setAutoBackupSelectedItems(items: Set<String>?) = put(PrefKey.AUTO_BACKUP_ITEMS, items)
    /**
     * Backup status in the menu is shown by default.
     */
    @JvmStatic fun isShowBackupStatusInMenu(): Boolean = bool(PrefKey.SHOW_BACKUP_STATUS_IN_MENU, true)
    @JvmStatic fun setShowBackupStatusInMenu(value: Boolean) = put(PrefKey.SHOW_BACKUP_STATUS_IN_MENU, value)
    /**
     * Both times default to 0, meaning none recorded.
     */
    @JvmStatic fun getLastSuccessfulBackupTime(): Long = long(PrefKey.LAST_SUCCESSFUL_BACKUP_TIME, 0L)
    @JvmStatic fun setLastSuccessfulBackupTime(value: Long) = put(PrefKey.LAST_SUCCESSFUL_BACKUP_TIME, value)
    @JvmStatic fun getLastBackupFailureTime(): Long = long(PrefKey.LAST_BACKUP_FAILURE_TIME, 0L)
    @JvmStatic fun setLastBackupFailureTime(value: Long) = put(PrefKey.LAST_BACKUP_FAILURE_TIME, value)
    /**
     * The failure reason and the location-lost flag are set separately from the failure time.
     */
    @JvmStatic fun getLastBackupFailureReason(): String? = string(PrefKey.LAST_BACKUP_FAILURE_REASON, null)
    @JvmStatic fun setLastBackupFailureReason(value: String?) = put(PrefKey.LAST_BACKUP_FAILURE_REASON, value)
    @JvmStatic fun isLastBackupFailureLocationLost(): Boolean = bool(PrefKey.LAST_BACKUP_FAILURE_LOCATION_LOST, false)
    @JvmStatic fun setLastBackupFailureLocationLost(value: Boolean) = put(PrefKey.LAST_BACKUP_FAILURE_LOCATION_LOST, value)
    /**
     * The last checksum is stored as given; null means none.
     */
    @JvmStatic fun getLastBackupChecksum(): String? = string(PrefKey.LAST_BACKUP_CHECKSUM, null)
    @JvmStatic fun setLastBackupChecksum(value: String?) = put(PrefKey.LAST_BACKUP_CHECKSUM, value)

    // Panels, hints and the quick guide

    /** "BOOKMARKS", "HISTORY", "DOWNLOADS" or "RECENTLY_CLOSED". */
    @JvmStatic fun getLastUsedBhrdSection(): String = string(PrefKey.LAST_USED_BHRD_SECTION, null) ?: "BOOKMARKS"
    /**
     * The value is not checked; null brings back "BOOKMARKS".
     */
    @JvmStatic fun setLastUsedBhrdSection(value: String?) = put(PrefKey.LAST_USED_BHRD_SECTION, value)
    /**
     * The folder uid is null when none has been used yet.
     */
    @JvmStatic fun getLastUsedBookmarkFolderUid(): String? = string(PrefKey.LAST_USED_BOOKMARK_FOLDER_UID, null)
    @JvmStatic fun setLastUsedBookmarkFolderUid(value: String?) = put(PrefKey.LAST_USED_BOOKMARK_FOLDER_UID, value)

    /** "x,y,width[,extraHeight]" of the floating tab window. */
    @JvmStatic fun getFloatingTabBounds(): String? = string(PrefKey.FLOATING_TAB_BOUNDS, null)
    /**
     * The bounds are stored as raw text; parsing belongs to the floating tab code.
     */
    @JvmStatic fun setFloatingTabBounds(value: String?) = put(PrefKey.FLOATING_TAB_BOUNDS, value)
    /**
     * Both hint flags start false and stay true once set.
     */
    @JvmStatic fun isFloatingTabHintShown(): Boolean = bool(PrefKey.FLOATING_TAB_HINT_SHOWN, false)
    @JvmStatic fun setFloatingTabHintShown(value: Boolean) = put(PrefKey.FLOATING_TAB_HINT_SHOWN, value)
    @JvmStatic fun isSplitViewHintShown(): Boolean = bool(PrefKey.SPLIT_VIEW_HINT_SHOWN, false)
    @JvmStatic fun setSplitViewHintShown(value: Boolean) = put(PrefKey.SPLIT_VIEW_HINT_SHOWN, value)

    /** Version of the quick guide the user finished; 0 before the first. */
    @JvmStatic fun getQuickGuideSeenVersion(): Int = int(PrefKey.QUICK_GUIDE_SEEN_VERSION, 0)
    /**
     * The seen version and the auto-open count are independent counters, both starting at 0.
     */
    @JvmStatic fun setQuickGuideSeenVersion(value: Int) = put(PrefKey.QUICK_GUIDE_SEEN_VERSION, value)

    /** How often the quick guide opened by itself without being finished. */
    @JvmStatic fun getQuickGuideAutoOpens(): Int = int(PrefKey.QUICK_GUIDE_AUTO_OPENS, 0)
    @JvmStatic fun setQuickGuideAutoOpens(value: Int) = put(PrefKey.QUICK_GUIDE_AUTO_OPENS, value)
    /**
     * Reads true until something stores false.
     */
    @JvmStatic fun isFirstRun(): Boolean = bool(PrefKey.FIRST_RUN, true)
    @JvmStatic fun setIsFirstRun(value: Boolean) = put(PrefKey.FIRST_RUN, value)

    // Purchase state, written only from what billing reports

    @JvmStatic fun isBought(): Boolean = bool(PrefKey.UNLOCKED_VERSION, false)
    /**
     * Reads the subscription flag that applySubscriptionStatus writes.
     */
    @JvmStatic fun isSubscribed(): Boolean = bool(PrefKey.SUBSCRIPTION_ACTIVE, false)
    /**
     * Renewing is false by default and is true only after an ACTIVE report.
     */
    @JvmStatic fun isSubscriptionRenewing(): Boolean = bool(PrefKey.SUBSCRIPTION_RENEWING, false)

    /** Whether billing ever reported a subscription state on this device. */
    @JvmStatic fun isSubscriptionStatusKnown(): Boolean = mPrefs?.contains(PrefKey.SUBSCRIPTION_ACTIVE.key) ?: false
    /**
     * Either a one-time purchase or an active subscription counts as paid.
     */
    @JvmStatic fun isPaidPremium(): Boolean = isBought() || isSubscribed()
    /**
     * Alias of isPaidPremium.
     */
    @JvmStatic fun isOkToProvidePremiumFeature(): Boolean = isPaidPremium()

    /** A paid state not confirmed by billing for a day is checked again. */
    @JvmStatic
    fun isPurchaseVerificationDue(): Boolean =
        isPaidPremium() &&
            System.currentTimeMillis() - long(PrefKey.PURCHASE_LAST_VERIFIED, 0L) > PURCHASE_VERIFY_INTERVAL_MS

    /**
     * Stores what billing reports about the one-time purchase (OWNED, OWNED_UNSETTLED, NOT_OWNED or
     * UNKNOWN, by name); UNKNOWN changes nothing.
     */
    @JvmStatic
    fun applyPurchaseOwnership(status: Enum<*>) {
        // One timestamp is taken for the whole call, so the flag and the verification time agree.
        val now = System.currentTimeMillis()
        // The match is on the constant's name, so any enum with these names works; any other name
        // changes nothing.
        when (status.name) {
            "OWNED", "OWNED_UNSETTLED" -> {
                // OWNED_UNSETTLED unlocks just as OWNED does.
                put(PrefKey.UNLOCKED_VERSION, true)
                // Restarts the verification clock. If verified at T, isPurchaseVerificationDue
                // turns true once more than 86,400,000 ms have passed since T.
                put(PrefKey.PURCHASE_LAST_VERIFIED, now)
            }
            "NOT_OWNED" -> {
                // Clears only the one-time unlock; subscription flags are left as they are.
                put(PrefKey.UNLOCKED_VERSION, false)
                put(PrefKey.PURCHASE_LAST_VERIFIED, now)
            }
        }
    }

    /**
     * Stores what billing reports about the subscription (ACTIVE, ACTIVE_CANCELLED, NOT_ACTIVE or
     * UNKNOWN, by name); UNKNOWN changes nothing.
     */
    @JvmStatic
    fun applySubscriptionStatus(state: Enum<*>) {
        // One timestamp is shared by all the writes below.
        val now = System.currentTimeMillis()
        // Matched by name as in applyPurchaseOwnership; UNKNOWN and any other name fall through.
        when (state.name) {
            "ACTIVE", "ACTIVE_CANCELLED" -> {
                put(PrefKey.SUBSCRIPTION_ACTIVE, true)
                // Renewing is true only for ACTIVE. ACTIVE_CANCELLED stays active but not
                // renewing.
                put(PrefKey.SUBSCRIPTION_RENEWING, state.name == "ACTIVE")
                put(PrefKey.PURCHASE_LAST_VERIFIED, now)
            }
            "NOT_ACTIVE" -> {
                // These three writes are separate applies; other code may briefly read renewing
                // false while active is still true.
                put(PrefKey.SUBSCRIPTION_RENEWING, false)
                put(PrefKey.SUBSCRIPTION_ACTIVE, false)
                // The verification time is stored for NOT_ACTIVE as well, so a confirmed lapse
                // also restarts the clock.
                put(PrefKey.PURCHASE_LAST_VERIFIED, now)
            }
        }
    }

    /**
     * Defaults to 0, meaning the buy reminder was never shown.
     */
    @JvmStatic fun getBuyReminderLastShowedDate(): Long = long(PrefKey.BUY_REMINDER_LAST_SHOWED_DATE, 0L)
    @JvmStatic fun setBuyReminderLastShowedDate(value: Long) = put(PrefKey.BUY_REMINDER_LAST_SHOWED_DATE, value)

    // Rating prompt: days of use are counted once per calendar day

    @JvmStatic fun getRatingUseDays(): Int = int(PrefKey.RATING_USE_DAYS, 0)
    /**
     * The use-day count starts at 0; nothing here enforces the once-per-day rule, which is up to
     * the callers.
     */
    @JvmStatic fun setRatingUseDays(value: Int) = put(PrefKey.RATING_USE_DAYS, value)

    /** Epoch day of the last day of use. */
    @JvmStatic fun getRatingLastUseDay(): Long = long(PrefKey.RATING_LAST_USE_DAY, 0L)
    /**
     * Stored as a Long epoch day; 0 when no day has been recorded.
     */
    @JvmStatic fun setRatingLastUseDay(value: Long) = put(PrefKey.RATING_LAST_USE_DAY, value)
    @JvmStatic fun isRatingPromptDone(): Boolean = bool(PrefKey.RATING_PROMPT_DONE, false)
    /**
     * Starts false; once stored true, the prompt counts as done.
     */
    @JvmStatic fun setRatingPromptDone(value: Boolean) = put(PrefKey.RATING_PROMPT_DONE, value)
}
