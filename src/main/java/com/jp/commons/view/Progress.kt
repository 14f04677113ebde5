/*
 * Holds a page-progress snapshot type and one shared progress tracker for the current WebView.
 */
package com.jp.commons.view

import com.jp.adblock.obfuscated.WebViewProgressTracker

object Progress {

    data class ProgressInfo(
        val newProgress: Int,
        val url: String?,
        val title: String?,
        val canGoBack: Boolean,
        val canGoForward: Boolean,
        val isSecureConnection: Boolean
    )

    /**
     * A single instance is created when the object first loads.
     */
    val currentWebViewProgress: WebViewProgressTracker = WebViewProgressTracker()
}
