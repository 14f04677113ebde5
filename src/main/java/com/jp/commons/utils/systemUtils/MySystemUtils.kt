/*
 * Gathers device and app facts for the host: app version, default-browser check, dark mode,
 * speech-recognition availability and WebView version. Each function reads from the Context,
 * Configuration or Build and keeps no state. getSystemInfo combines the app version, SDK level and
 * user agent into one text block.
 */
package com.jp.commons.utils.systemUtils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.speech.RecognizerIntent

import com.jp.adblock.obfuscated.WebViewPackageResolver
import com.jp.commons.utils.Utils

import kotlin.jvm.JvmStatic

object MySystemUtils {

    @JvmStatic
    fun getAppVersion(ctx: Context): String {
        // Any failure in the package lookup yields an empty string rather than an exception.
        return try {
            val pInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            "${pInfo.versionName} (${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode})"
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    private fun getDefaultBrowserPkgName(ctx: Context): String? {
        // Resolves which activity would handle a bare http VIEW intent; returns null when nothing
        // resolves.
        return ctx.packageManager.resolveActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName
    }

    @JvmStatic
    fun getSystemInfo(ctx: Context): String {
        // trimIndent strips the shared leading whitespace.
        return """
               OH: ${getAppVersion(ctx)}
               SDK: ${Build.VERSION.SDK_INT}
               WebEngine: ${Utils.safeGetUserAgent(ctx)}
               
               
               """.trimIndent()
    }

    @JvmStatic
    fun isMyAppDefaultBrowser(ctx: Context): Boolean = ctx.packageName.equals(
        getDefaultBrowserPkgName(ctx),
        ignoreCase = true
    )

    @JvmStatic
    fun isSystemInDarkMode(config: Configuration): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        config.isNightModeActive
    } else {
        (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun isVoiceRecognitionAvailable(ctx: Context): Boolean {
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(ctx.packageManager) != null
    }

    fun getWebViewVersionName(ctx: Context): String {
        // Returns "" when no WebView package info is found.
        return WebViewPackageResolver.getWebViewPackageInfo(ctx)?.versionName ?: ""
    }
}
