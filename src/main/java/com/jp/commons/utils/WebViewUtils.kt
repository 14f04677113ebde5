/*
 * Wraps common WebView tasks: a blank-page check that answers through a callback, back and forward
 * navigation that reports whether it moved, dark-mode switching through androidx.webkit feature
 * checks, and reading the current WebView package version. isBlankTab answers immediately when
 * there is no URL, but otherwise answers later from the evaluateJavascript callback. toggleDark
 * posts its work to the view's queue, so the settings change after the call returns.
 */
package com.jp.commons.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.jp.commons.utils.callback_interfaces.ValueCallbackBoolean
import com.jp.commons.utils.cryption.MyTextCrypter

object WebViewUtils {

    /**
     * Script run by isBlankTab, built once at object initialization by passing a fixed string to
     * MyTextCrypter.reverse.
     */
    val CHECK_FOR_BLANK = MyTextCrypter.reverse(";)()}};'' nruter {)e(hctac};htgnel.sedoNdlihc.ydob.tnemucod nruter{ yrt{)(noitcnuf(:tpircsavaj")

    /**
     * Check if the URL of a tab is empty or whether the page in the tab has no content
     *
     * @param webView - The WebView to check
     * @param valueCallbackBoolean - the ValueCallbackBoolean object to get the return value
     */
    @JvmStatic
    fun isBlankTab(webView: WebView, valueCallbackBoolean: ValueCallbackBoolean) {
        // Covers both a null and an empty URL, answering synchronously.
        if (TextUtils.isEmpty(webView.url)) {
            valueCallbackBoolean.onReceiveValue(true)
        }
        else {
            webView.evaluateJavascript(CHECK_FOR_BLANK) { value ->
                valueCallbackBoolean.onReceiveValue(value == null || TextUtils.isEmpty(value.trim { it <= ' ' }.replace("\"".toRegex(), "")))
            }
        }
    }

    /**
     * Cancels going backwards if not possible
     */
    @JvmStatic
    fun safeGoBackwardWebView(webView: WebView): Boolean {
        // The Boolean tells the caller whether a navigation was actually started.
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        }
        else {
            false
        }
    }

    /**
     * Cancels going forwards if not possible
     */
    @JvmStatic
    fun safeGoForwardWebView(webView: WebView): Boolean {
        return if (webView.canGoForward()) {
            webView.goForward()
            true
        }
        else {
            false
        }
    }

    @JvmStatic
    fun toggleDark(webView: WebView?, toDarkMode: Boolean) {
        if (webView == null) {
            return
        }

        // Posting runs the settings changes later on the view's message queue rather than in the
        // caller's frame.
        webView.post {
            try {
                // Each feature is checked separately because WebSettingsCompat setters throw on a
                // WebView that does not support them.
                if (WebViewFeature.isFeatureSupported(
                        WebViewFeature.ALGORITHMIC_DARKENING
                    )
                ) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        webView.settings,
                        toDarkMode
                    )
                }

                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(
                        webView.settings, if (toDarkMode) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
                    )
                }

                // Runs whether or not either feature is supported.
                webView.setBackgroundColor(if (toDarkMode) Color.BLACK else Color.WHITE)
            } catch (e: Exception) {
                //ignore
            }
        }
    }

    fun getWebViewVersionName(ctx: Context): String {
        // Yields an empty string when no current WebView package is reported.
        return WebViewCompat.getCurrentWebViewPackage(ctx)?.versionName ?: ""
    }
}
