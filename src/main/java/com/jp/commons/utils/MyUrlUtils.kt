/*
 * Utility helpers for URLs and content uris used by a browser-style app: parsing hosts and
 * domains, classifying urls, turning SSL errors into message resources, naming and opening
 * document uris, and launching view or share intents. Every member lives on a stateless object,
 * and the JvmStatic ones can be called from Java. Most helpers catch exceptions and fall back to
 * an empty string, false or null instead of throwing. Launch paths funnel through
 * safeLaunchIntent, which reports a failure with a snackbar instead of crashing.
 */
package com.jp.commons.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.media.RingtoneManager
import android.net.Uri
import android.net.http.SslError
import android.os.Environment
import android.text.TextUtils
import android.util.Patterns
import android.webkit.URLUtil
import android.webkit.WebView

import androidx.documentfile.provider.DocumentFile
import com.jp.adblock.obfuscated.SnackBarFactory
import com.jp.commons.R
import com.jp.commons.async.Async
import com.jp.commons.models.AppModal
import com.jp.commons.preference.MyPrefMgr

import java.net.URI
import java.util.LinkedHashSet
import java.util.Locale
import java.util.function.Consumer
import java.util.regex.Pattern

import kotlinx.coroutines.Job

object MyUrlUtils {
    /**
     * Group one captures the scheme prefix: http, https or file followed by "//", one of inline,
     * data, about or javascript followed by a colon, or any text holding a colon before an "@".
     * Group two captures the remainder.
     */
    private val ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)" +  // switch on case insensitive matching
                    "(" +  // begin group for schema
                    "(?:http|https|file)://" +
                    "|(?:inline|data|about|javascript):" +
                    "|(?:.*:.*@)" +
                    ")" +
                    "(.*)" // get the rest of it
    )

    private const val EMPTY_STRING = ""
    private const val QUERY_PLACE_HOLDER = "%s"
    private const val DOT = "."
    @JvmStatic
    fun continueLoadUrlWithHeaders(view: WebView?,     url: String) : Boolean{
        // Loads the url only when a view is given, yet true is returned in both cases.
        view?.loadUrl(url)
        return true
    }
    @JvmStatic
    fun getAllPossibleDomains(url: String?): Set<String?> {
        val domains = HashSet<String?>()
        var domain = safeGetDomain(url)
        if (!TextUtils.isEmpty(domain)) {
            domains.add(domain)
            var index: Int
            while (domain.indexOf(DOT).also { index = it } >= 0) {
                domain = domain.substring(index + 1)
                if (domain.contains(DOT)) {
                    domains.add(domain)
                }
            }
        }
        return removeNullAndEmpty(domains)
    }

    @JvmStatic
    fun getAllSslErrorMessageCodes(error: SslError): List<Int> {
        val errorMessageCodes: MutableList<Int> = ArrayList(1)
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            errorMessageCodes.add(R.string.message_certificate_not_yet_valid)
        }
        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            errorMessageCodes.add(R.string.message_certificate_date_invalid)
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            errorMessageCodes.add(R.string.message_certificate_expired)
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            errorMessageCodes.add(R.string.message_certificate_domain_mismatch)
        }
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            errorMessageCodes.add(R.string.message_certificate_untrusted)
        }
        if (error.hasError(SslError.SSL_INVALID)) {
            errorMessageCodes.add(R.string.message_certificate_invalid)
        }
        return errorMessageCodes
    }
    @JvmStatic
    @JvmOverloads
    fun getAvailableAppsForHandleUrl(ctx: Context, url : String?,
                                     onItem: Consumer<List<AppModal>>?=null,
                                     onError: Consumer<Throwable>? = null
    ): Job = Async.single(Async.io, Async.main, {
        val appList = LinkedHashSet<AppModal>()
        try {
            if (!TextUtils.isEmpty(url)) {
                // Resolving a generic web url as well lists the general browsers alongside any app
                // that claims the given url itself.
                val samplewebIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.example.com"))
                val realWebIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(url))

                val pm = ctx.packageManager
                val activities = ArrayList<ResolveInfo>()
                activities.addAll(pm.queryIntentActivities(samplewebIntent, 0))
                activities.addAll(pm.queryIntentActivities(realWebIntent, 0))
                for (activity in activities) {
                    val appModal = AppModal()
                    appModal.appName = activity.activityInfo.applicationInfo.loadLabel(pm).toString()
                    appModal.packageId = activity.activityInfo.packageName
                    appModal.appIcon = activity.activityInfo.applicationInfo.loadIcon(pm)
                    appList.add(appModal)
                }
            }
        } catch (e: Exception) {
        }
        ArrayList(appList)
    },
            onItem,
            onError)

    @JvmStatic
    fun getBetterTitle(ctx: Context, title: String?, url: String?): String? {
        // first check if url is the home url
        if (!TextUtils.isEmpty(url)
            &&  url.equals("file://"+MyPrefMgr.getHomeHtmlPath(),true)) {
            // The saved home page file counts as the home page, with the comparison ignoring case.
            return ctx.getString(R.string.home_page)
        }
        // check if title is empty
        if (TextUtils.isEmpty(title)) {
            // if title is empty, try to fetch url's domain
            var domain = safeGetDomain(url)
            // then capitalize the domain and return
            if (!TextUtils.isEmpty(domain)) domain = domain.substring(0, 1).uppercase(Locale.getDefault()) + domain.substring(1)
            return domain;
        }
        return title
    }
    @JvmStatic
    fun isIntent(url: String): Boolean {
        return (!url.startsWith("http")
                && !url.startsWith("file")
                && !url.startsWith("about")
                && !url.startsWith("content://")
                && !url.startsWith("blob")
                && !url.startsWith("data"))
    }
    @JvmStatic
    fun getNameFromFolderUri(ctx: Context, uri: Uri): String? {
        val documentFile = DocumentFile.fromTreeUri(ctx, uri)
        if (documentFile != null) {
            val name = documentFile.name
            // Falls back to the last path segment of the document uri when the provider reports no
            // display name.
            return if (TextUtils.isEmpty(name)) documentFile.uri.lastPathSegment else name
        }
        return null
    }

    @JvmStatic
    fun getNameFromSingleFileUri(ctx: Context, uriPathToSaveDownload: Uri): String {
        var uriFileNameTemp: String? = null
        val documentFile = DocumentFile.fromSingleUri(ctx, uriPathToSaveDownload)
        if (documentFile != null) {
            uriFileNameTemp = documentFile.name
            if (TextUtils.isEmpty(uriFileNameTemp)) uriFileNameTemp = documentFile.uri.lastPathSegment
        }
        // The fallback chain is display name, then last path segment, then "Unknown", so the
        // result is never empty or null.
        if (TextUtils.isEmpty(uriFileNameTemp)) uriFileNameTemp = "Unknown"
        return uriFileNameTemp!!
    }

    @JvmStatic
    fun isSecureUrl(url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            val loweredUrl = url!!.lowercase()
            return loweredUrl.startsWith("https://")
        }
        return false
    }

    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        return try {
            // The whole string must match Patterns.WEB_URL. A null url makes the matcher throw,
            // which is caught and gives false.
            Patterns.WEB_URL.matcher(url).matches();
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun releasePersistableUriPermission(ctx: Context, uri: Uri) {
        try {
            // Both read and write grants are released together, and a failure to release is
            // ignored.
            ctx.contentResolver.releasePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: Exception) {
        }
    }


    @JvmStatic
    fun safeGetDomain(url: String?): String {
        return try {
            val uri = Uri.parse(url)
            val domain = uri.host
            if (TextUtils.isEmpty(domain)) EMPTY_STRING else domain!!.replace("www.", "")
        } catch (e: Exception) {
            EMPTY_STRING
        }
    }

    @JvmStatic
    fun safeGetFullDomain(webUrl: String?): String {
        return try {
            val uri = Uri.parse(webUrl)
            uri.scheme + "://" + uri.host + "/"
        } catch (e: Exception) {
            ""
        }
    }

    fun oldSafeGetHost(url: String?): String {
        if (TextUtils.isEmpty(url)) return EMPTY_STRING
        try {
            if (URLUtil.isFileUrl(url)) {
                return if (url!!.contains("/")) url.substring(url.lastIndexOf("/")) else url
            }
            val uri = URI(url!!)
            return uri.host
        } catch (ignored: Exception) {
        }
        return EMPTY_STRING
    }



    fun removeNullAndEmpty(stringHashSet: HashSet<String?>): HashSet<String?> {
        stringHashSet.remove(null)
        stringHashSet.remove(EMPTY_STRING)
        return stringHashSet
    }

    @JvmStatic
    fun safeGetHost(url: String?): String {
        if (url == null) return ""
        try {
            if (URLUtil.isFileUrl(url) && url.contains("/")) {
                return url.substring(url.lastIndexOf("/"))
            }
            // Uri.parse is used here, and a missing host is mapped to an empty string.
            return Uri.parse(url).host ?: ""
        } catch (e: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun safeLaunchIntent(ctx: Context, intent: Intent): Boolean {
        try {
            // Resolving first lets a missing handler be reported with a snackbar instead of an
            // ActivityNotFoundException. True is returned only when an activity was started.
            if (intent.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(intent)
                return true
            } else {
                SnackBarFactory.createWithResource(ctx, R.string.no_activity_found).show()
            }
        } catch (e: Exception) {
            SnackBarFactory.createWithText(ctx, e.toString()).show()
        }
        return false
    }

    /** Opens a file or content uri in an app that views its type, granting it access to the uri. */
    @JvmStatic
    fun safeLaunchUri(ctx: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndTypeAndNormalize(uri, ctx.contentResolver.getType(uri))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        safeLaunchIntent(ctx, intent)
    }

    @JvmStatic
    fun shareUrl(ctx: Context, url: String?, linkTitle: String?) {
        if (!TextUtils.isEmpty(url)) {
            val i = Intent(Intent.ACTION_SEND)
                    .setTypeAndNormalize("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, url)
            // The subject extra is added only when a title is given, and an empty url shares
            // nothing.
            if (linkTitle != null) i.putExtra(Intent.EXTRA_SUBJECT, linkTitle)
            val intent = Intent.createChooser(i, ctx.getString(R.string.share))
            safeLaunchIntent(ctx, intent)
        }
    }

    fun getRealPathFromUriJP(ctx : Context,uri: Uri?): String {
        return try {
            var res= RingtoneManager.getRingtone(ctx,uri).getTitle(ctx)
            res = if (res.startsWith("primary:")) "file://" + Environment.getExternalStorageDirectory().path + "/" + res.substringAfter(":").replace(":","/")
                  else "file:///storage/"+res.replace(":","/")
            res
        } catch (e: java.lang.Exception) {
            ""
        }
    }
}
