/*
 * Turns text the user typed or clicked into URLs the WebView can load, and hands links the browser
 * should not load itself to other apps through intents. handleClickedUrl is the entry point for
 * clicked or entered URLs. It may defer to an external app, or turn intent: URLs into browsable
 * intents via parseBrowsableIntent and route them through showBlockedOpeningExternalApp. It also
 * sends android_asset paths back through smartUrlFilter. handleClickedUrl and
 * showBlockedOpeningExternalApp cast the WebView's context to MainActivity, so they expect a
 * WebView hosted there. Launches either pass through the shared safeLaunchIntent helper or are
 * guarded by a resolve check and a catch.
 */
package com.oh.bro.utils.url

import androidx.appcompat.app.AppCompatActivity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast

import com.jp.adblock.obfuscated.SearchEngines
import com.jp.adblock.obfuscated.SnackBarFactory
import com.jp.commons.async.Async
import com.jp.commons.models.AppInfo
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.ScreenUtils
import com.jp.commons.utils.WebViewUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.globals.tab.MyTabMgr
import com.oh.bro.utils.MyBitmapUtils
import com.oh.bro.utils.MyIntentUtils
import com.oh.bro.utils.MyPackageUtils
import com.oh.bro.utils.download.MyDownloadUtils
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert
import com.oh.bro.view.dialog.mySnackBar.MySnackBar
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface
import com.oh.bro.view.tab.MyTab
import com.oh.bro.view.tab.MyTabModel

import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MyUrlUtils {
    /**
     * Case-insensitive. Group 1 is the scheme part: http, https or file followed by ://, or
     * inline, data, about or javascript followed by a colon, or any text with a colon before an @.
     * Group 2 is the rest, so smartUrlFilter can lowercase only the scheme.
     */
    private val ACCEPTED_URI_SCHEMA = Pattern.compile(
        "(?i)" + "((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))"
                + "(.*)"
    )

    /**
     * Marker that URLUtil.composeSearchUrl replaces with the encoded query inside the search
     * engine template.
     */
    private const val QUERY_PLACE_HOLDER = "%s"

    private const val EMPTY_STRING = ""

    private const val DOT = "."

    /**
     * Create a shortcut in launcher for url (mostly a page)
     */
    @JvmStatic
    fun createShortcut(
        activity: AppCompatActivity,
        title: String?,
        url: String?,
        icon: Bitmap?
    ) {
        // A null or empty URL fails at once with an error snackbar, because the URL is both the
        // shortcut's target and, on API 26+, its id.
        if (TextUtils.isEmpty(url)) {
            SnackBarFactory.error(
                activity,
                activity.getString(R.string.cannotAddShortcut),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        MyTwoButtonAlert.build(
            activity,
            activity.getString(R.string.addShortcutInLauncher),
            R.drawable.ic_add_to_launcher,
            activity.getString(R.string.addInLauncher)
        ) {
            // Work starts only after the user confirms in the dialog. Bitmap scaling and shortcut
            // building run on Async.io, and any exception there lands in the catch below.
            Async.scope.launch {
                try {
                    withContext(Async.io) {
                        val shortcutIntent = Intent(
                            activity,
                            MainActivity::class.java
                        ).setData(Uri.parse(url))
                        // The icon is forced square and clamped between ScreenUtils.toPx(36F) and
                        // toPx(192F), measured by its height. If those give 72 and 384, a 20 px
                        // tall icon becomes 72×72, a 500 px one becomes 384×384, and one inside
                        // the range is used unchanged. With no icon, the globe drawable is used.
                        var cleanIcon =
                            if (icon != null) {
                                val minWidthPx = ScreenUtils.toPx(36F)
                                val maxWidthPx = ScreenUtils.toPx(192F)
                                val width = icon.height
                                when {
                                    width < minWidthPx -> Bitmap.createScaledBitmap(
                                        icon,
                                        minWidthPx,
                                        minWidthPx,
                                        true
                                    )
                                    width > maxWidthPx -> Bitmap.createScaledBitmap(
                                        icon,
                                        maxWidthPx,
                                        maxWidthPx,
                                        true
                                    )
                                    else -> icon
                                }
                            } else {
                                MyBitmapUtils.getBitmap(
                                    activity,
                                    com.oh.bro.R.drawable.ic_globe_material
                                )
                            }

                        // On API 26+ the pinned-shortcut API is used, with the URL as the shortcut
                        // id and a single-space label when the title is null. If the launcher does
                        // not support pin requests, nothing is added and no error is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val shortcutManager =
                                activity.getSystemService(ShortcutManager::class.java)
                            val shortcutInfo = ShortcutInfo.Builder(activity, url!!)
                                .setShortLabel(title ?: " ")
                                .setLongLabel(title ?: " ")
                                .setIcon(Icon.createWithBitmap(cleanIcon))
                                .setIntent(shortcutIntent.setAction(Intent.ACTION_VIEW))
                                .build()

                            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported)
                                shortcutManager.requestPinShortcut(shortcutInfo, null)
                        } else {
                            // Before API 26 the legacy install-shortcut broadcast is sent instead,
                            // carrying the view intent, title and icon as extras.
                            val shortcutIntent2 = Intent().apply {
                                putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                                putExtra(Intent.EXTRA_SHORTCUT_NAME, title)
                                putExtra(Intent.EXTRA_SHORTCUT_ICON, cleanIcon)
                                action = "com.android.launcher.action.INSTALL_SHORTCUT"
                            }
                            activity.sendBroadcast(shortcutIntent2)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the block above shows a short error snackbar instead of
                    // escaping the coroutine.
                    SnackBarFactory.error(
                        activity,
                        activity.getString(R.string.cannotAddShortcut),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }.show()
    }

    /**
     * Handles url selected/clicked by user either from suggestions or url bar
     *
     * @return true if url wasn't an url and it was handled, false otherwise
     */
    @JvmStatic
    fun handleClickedUrl(webView: WebView, url: String): Boolean {
        // The return value tells the caller whether the URL was consumed here; false means this
        // method did nothing with it.
        if (TextUtils.isEmpty(url))
            return false
        // Assumes the WebView lives in MainActivity; any other host makes this cast throw.
        val activity = webView.context as MainActivity
        // When the preference is on, an app that claims the URL takes precedence over all other
        // handling here.
        if (MyPrefMgr.getUseExternalAppIfPossible()) {
            if (MyIntentUtils.startActivityForUrl(webView, url))
                return true
        }
        // intent: URLs are always reported as handled, even when parsing fails or nothing can open
        // them, so they are never passed back to the caller.
        if (com.jp.commons.utils.MyUrlUtils.isIntent(url)) {
            try {
                val intent = parseBrowsableIntent(url)
                val context = webView.context
                if (intent != null) {
                    // An installed match goes through the confirmation step. Otherwise the
                    // intent's browser_fallback_url is tried: as another intent if it is one, or
                    // loaded in this WebView if it is http(s). Any other form is ignored.
                    if (context.packageManager.resolveActivity(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                        != null
                    ) showBlockedOpeningExternalApp(webView, intent)
                    else {
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            if (com.jp.commons.utils.MyUrlUtils.isIntent(fallbackUrl)) {
                                val newIntent = parseBrowsableIntent(fallbackUrl)
                                if (context.packageManager.resolveActivity(
                                        newIntent,
                                        PackageManager.MATCH_DEFAULT_ONLY
                                    )
                                    != null
                                ) showBlockedOpeningExternalApp(webView, newIntent)
                            } else if (URLUtil.isNetworkUrl(fallbackUrl))
                                com.jp.commons.utils.MyUrlUtils.continueLoadUrlWithHeaders(webView, fallbackUrl)
                        }
                    }
                    return true
                }
            } catch (e: Exception) {
                Log.e("inte", "Can't resolve intent://", e)
            }
            return true
        } else if (url.startsWith("file:///android_asset/")) {
            var relativePath: String
            try {
                relativePath = Uri.decode(url.substring(22))
            } catch (e: Exception) {
                relativePath = EMPTY_STRING
            }
            return com.jp.commons.utils.MyUrlUtils.continueLoadUrlWithHeaders(
                webView,
                smartUrlFilter(relativePath, true)
            )
        }
        return false
    }

    /**
     * Parses an intent: URI and narrows it. The BROWSABLE category limits matches to activities
     * that accept links from a browser, and clearing component and selector drops any explicit
     * target named in the URI. The mask removes the read, write, persistable and prefix URI-grant
     * flags. Malformed input throws URISyntaxException, which handleClickedUrl catches.
     */
    private fun parseBrowsableIntent(uri: String): Intent {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    /**
     * Shows the app chooser from MyDownloadUtils, then gives the chosen app an explicit
     * ACTION_VIEW intent for the URL, but only if its package passes isValidPackage. A null choice
     * and any exception do nothing.
     */
    @JvmStatic
    fun openUrlUsingOtherApp(ctx: Context, url: String?) {
        if (TextUtils.isEmpty(url)) return
        MyDownloadUtils.showChooseDownloadManager(ctx, url!!) { info: AppInfo? ->
            if (info != null) {
                try {
                    val packageId = info.pkgId
                    if (MyPackageUtils.isValidPackage(ctx, packageId)) {
                        val i: Intent = Intent(Intent.ACTION_VIEW).setDataAndNormalize(Uri.parse(url))
                            .setClassName(packageId!!, info.activityName!!)
                        com.jp.commons.utils.MyUrlUtils.safeLaunchIntent(ctx, i)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * True only for a non-empty URL exactly equal, case included, to MyTabMgr's current home page.
     */
    @JvmStatic
    fun isHomePageUrl(urlToCheck: String?): Boolean {
        return if (!TextUtils.isEmpty(urlToCheck)) {
            urlToCheck == MyTabMgr.getCurrentHomePage()
        } else false
    }

    /**
     * For each non-null model with a tab, isBlankTab reports through a callback, and the tab is
     * removed for good only when it is blank. Exceptions are caught per model, so one failing
     * check does not stop the rest.
     */
    private fun removeIfEmpty(myTabMgr: MyTabMgr, vararg myTabModels: MyTabModel?) {
        myTabModels.forEach { model: MyTabModel? ->
            if (model != null) {
                val tab: MyTab? = model.myTab
                if (tab != null) {
                    try {
                        WebViewUtils.isBlankTab(tab) { blank: Boolean ->
                            if (blank) {
                                myTabMgr.permRemoveTab(model, false, false)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    @JvmStatic
    fun safeLaunchActivityForResult(
        activity: AppCompatActivity,
        intent: Intent,
        requestCode: Int
    ) {
        try {
            // Resolving first lets a missing handler show an info snackbar instead of depending on
            // ActivityNotFoundException. Any other exception shows its text in a long error
            // snackbar.
            if (intent.resolveActivity(activity.getPackageManager()) != null)
                activity.startActivityForResult(intent, requestCode)
            else
                SnackBarFactory.info(
                    activity,
                    activity.getString(R.string.no_activity_found)
                ).show()
        } catch (e: Exception) {
            SnackBarFactory.error(activity, e.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Open intent [android.content.Intent.ACTION_VIEW]
     */
    @JvmStatic
    fun safeLaunchUri(ctx: Context, uri: Uri) {
        // The MIME type comes from the content resolver and can be null for URIs it cannot type.
        // setDataAndTypeAndNormalize lowercases the scheme and MIME type before launch.
        val i: Intent = Intent(Intent.ACTION_VIEW)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .setDataAndTypeAndNormalize(
                uri,
                ctx.getContentResolver().getType(uri)
            )
        com.jp.commons.utils.MyUrlUtils.safeLaunchIntent(ctx, i)
    }

    /**
     * Share url with view option
     */
    @JvmStatic
    fun shareUrlWithViewOption(ctx: Context, url: String?, linkTitle: String?) {
        if (!TextUtils.isEmpty(url)) {
            // Builds a plain-text share with the URL, adding the subject only when a title is
            // given; a null or empty URL does nothing.
            val sendIntent: Intent = Intent(Intent.ACTION_SEND)
                .setTypeAndNormalize("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url)
            if (linkTitle != null)
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, linkTitle)

            val openInIntent: Intent = Intent(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse(url))

            // Open in chooser
            val shareIntent: Intent = Intent.createChooser(sendIntent, EMPTY_STRING)
            // EXTRA_INITIAL_INTENTS adds the ACTION_VIEW intent as an extra entry in the chooser,
            // so the URL can be opened in another app from the same sheet as the share targets.
            shareIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf<Parcelable>(openInIntent)
            )
            com.jp.commons.utils.MyUrlUtils.safeLaunchIntent(ctx, shareIntent)
        }
    }

    @JvmStatic
    fun showBlockedOpeningExternalApp(webView: WebView, intent: Intent) {
        val ctx = webView.context
        // With confirmation on, the intent launches only when the user taps Allow on the snackbar,
        // and the cast here needs a MainActivity host. With it off, the intent launches at once.
        if (MyPrefMgr.isConfirmBeforeOpenExternalApp()) {
            val activity = ctx as MainActivity
            MySnackBar.show(activity.snackBarContainer,activity.getString(R.string.requesting_to_launch_external_app), R.drawable.ic_open_tinted, activity.getString(
                R.string.allow), object : MySnackBarInterface.OnClickListener {
                override fun onClick() {
                    com.jp.commons.utils.MyUrlUtils.safeLaunchIntent(ctx, intent)
                }
            }, null)
        } else {
            com.jp.commons.utils.MyUrlUtils.safeLaunchIntent(ctx, intent)
        }
    }

    /**
     * Trim and process input url to be ready to load for search/url
     */
    @JvmStatic
    fun smartUrlFilter(string: String, canBeSearch: Boolean): String {
        // Any exception falls back to the original, untrimmed input.
        try {
            // trim string
            var i = 0
            var j = string.length - 1
            var k = 0
            while (i <= j) {
                val value = if (k == 0) string[i] <= ' ' else string[j] <= ' '
                if (k == 0) {
                    if (!value) k = 1
                    else i++
                } else {
                    if (!value) break
                    else j--
                }
            }
            val trimmedString = string.subSequence(i, j + 1).toString()
            // Spaces are checked after trimming, so only inner spaces count. They rule out the
            // bare-domain branch and send the text to search.
            val containsSpace = trimmedString.indexOf(' ') > -1
            val temp = trimmedString
            val matcher = ACCEPTED_URI_SCHEMA.matcher(temp)
            return if (matcher.matches()) {
                //URL string
                val scheme = matcher.group(1)
                val lcScheme = scheme.lowercase(Locale.ROOT)
                val result = if (lcScheme != scheme) (lcScheme + matcher.group(2)) else temp
                // Ensure proper encoding of any spaces in the URL
                if (!containsSpace || !Patterns.WEB_URL.matcher(result).matches()) result
                else result.replace(" ", "%20")
            } else if (!containsSpace && Patterns.WEB_URL.matcher(temp).matches()) {
                // Can't determine if uri. Could be either a search term or a domain.
                URLUtil.guessUrl(temp)
            } else if (canBeSearch) {
                // Search term
                val url = SearchEngines.getSearchUrl(MyPrefMgr.getSearchEngine())
                // "%s" in the engine url is replaced by the encoded query. "cats and
                // dogs" has spaces, so it always lands here when canBeSearch is set.
                URLUtil.composeSearchUrl(temp, url, QUERY_PLACE_HOLDER)
            } else
                string
        } catch (ignored: Exception) {
        }
        return string
    }
}
