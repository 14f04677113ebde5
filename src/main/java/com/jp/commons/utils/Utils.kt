/*
 * Static helpers for closing connections and streams without throwing, reading the default WebView
 * user agent, turning a Boolean into 1 or 0, checking the debuggable flag and the installing
 * store, and building a send-email Intent; each method stands alone and only the two constants are
 * shared.
 */
package com.jp.commons.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.webkit.WebView
import java.io.Closeable
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

object Utils {
    private const val TAG = "Utils"
    private const val PLAY_STORE_APP_ID = "com.android.vending"

    /**
     * Safely closes any given object, no matter if it is the implementations of
     * HttpsURLConnection, HttpURLConnection or any Closeable
     */
    @JvmStatic
    fun safeClose(vararg objects: Any?) {
        for (clazz in objects) {
            // Null entries are skipped, and objects that are neither a connection nor Closeable
            // are ignored.
            if (clazz == null) {
                continue
            }

            // Connections are released with disconnect rather than close, and only the Closeable
            // branch swallows exceptions.
            if (clazz is HttpsURLConnection) {
                clazz.disconnect()
            }
            else if (clazz is HttpURLConnection) {
                clazz.disconnect()
            }
            else if (clazz is Closeable) {
                try {
                    // An exception from one close is dropped so the remaining objects are still
                    // processed.
                    clazz.close()
                } catch (e: Exception) {

                }
            }
        }
    }

    @JvmStatic
    fun safeGetUserAgent(ctx: Context): String {
        return try {
            // A null user agent fails the !! and, like a failed WebView construction, is caught
            // and returned as an empty string.
            WebView(ctx@ctx).settings.userAgentString!!
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun toInt(b: Boolean): Int {
        return if (b) 1 else 0
    }

    fun isInDebugMode(context: Context): Boolean {
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    fun isInstalledFromPlayStore(context: Context): Boolean {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        // A null installer name, as for an app installed outside a store, gives false; otherwise a
        // prefix match is used.
        return installerPackageName != null && installerPackageName.startsWith(PLAY_STORE_APP_ID)
    }

    fun newEmailIntent(address: String, subject: String?, body: String?, cc: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The CC extra becomes a one-element array only when cc is non-null; otherwise the extra
        // is null.
        intent.putExtra(Intent.EXTRA_CC, cc?.let { arrayOf(it) })
        intent.type = "message/rfc822"
        return intent
    }
}
