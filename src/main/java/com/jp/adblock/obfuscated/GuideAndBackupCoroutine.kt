/*
 * Runs one of two suspend jobs, picked by the constructor used: loading a quick guide page into a
 * WebView, or restoring a backup from a Uri. Each constructor sets type and fills only its own
 * group of fields, leaving the other group null, and the chosen branch asserts its fields with !!.
 * File reads and restore work run on Dispatchers.IO, while the WebView call stays on the caller's
 * context. Restores hold the restorer's mutex, so two restores through the same BackupEntries
 * never run at the same time.
 */
package com.jp.adblock.obfuscated

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Suspend block with two variants: type 0 loads a Quick guide page into a WebView,
 * type 1 restores a backup from a Uri.
 */
class GuideAndBackupCoroutine : suspend (CoroutineScope) -> Any? {

    /**
     * 0 selects the guide job and 1 the restore job; invoke treats any value other than 0 as a
     * restore.
     */
    private val type: Byte

    /**
     * The guide fields are non-null only after the guide constructor, and the restore fields below
     * only after the restore constructor.
     */
    private val guide: QuickGuide?
    private val guidePage: String?
    private val guideWebView: WebView?
    private val guideSection: GuideSection?
    private val guideSettings: GuideSettings?

    private val restoreUri: Uri?
    private val restoreSelection: BackupSelection?
    private val restorer: BackupEntries?
    private val restoreActivity: MainActivity?
    private val restorePassword: CharArray?

    constructor(
        uri: Uri,
        selection: BackupSelection,
        restorer: BackupEntries,
        activity: MainActivity,
        password: CharArray?
    ) {
        type = 1
        this.restorer = restorer
        restoreActivity = activity
        restoreUri = uri
        restoreSelection = selection
        restorePassword = password
        guide = null
        guidePage = null
        guideWebView = null
        guideSection = null
        guideSettings = null
    }

    constructor(
        guide: QuickGuide,
        page: String,
        webView: WebView,
        section: GuideSection,
        settings: GuideSettings
    ) {
        type = 0
        this.guide = guide
        guidePage = page
        guideWebView = webView
        guideSection = section
        guideSettings = settings
        restorer = null
        restoreActivity = null
        restoreUri = null
        restoreSelection = null
        restorePassword = null
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The guide branch yields Unit and the restore branch a Boolean, which is why the result
        // type is Any?.
        return (if (type.toInt() == 0) invokeSuspend_loadGuide() else invokeSuspend_restoreBackup())
    }

    /**
     * Detects the format on IO and restores to match. It returns false for an unknown format, for
     * an encrypted zip without a password, and when any step throws, because the exception is
     * logged and restored keeps its starting false.
     */
    private suspend fun invokeSuspend_restoreBackup(): Boolean {
        val restorer = restorer!!
        val activity = restoreActivity!!
        val uri = restoreUri!!
        val selection = restoreSelection!!
        val password = restorePassword
        // While one restore holds the mutex, a second one waits here until the first returns.
        return restorer.mutex.withLock {
            var restored = false
            try {
                restored = when (withContext(Dispatchers.IO) { BackupEntries.detectFormat(activity, uri) }) {
                    BackupFormat.NEW_ZIP -> {
                        withContext(
                            Dispatchers.IO,
                            { restoreZip(this, uri, selection, activity, null) }
                        ) as Boolean
                    }
                    BackupFormat.ENCRYPTED_ZIP -> {
                        // an encrypted archive can only be restored with a password
                        if (password != null) {
                            withContext(
                                Dispatchers.IO,
                                { restoreZip(this, uri, selection, activity, password) }
                            ) as Boolean
                        } else {
                            false
                        }
                    }
                    BackupFormat.LEGACY_HTML -> {
                        BackupManager.restoreLegacyHtmlBookmarks(activity, uri)
                    }
                    BackupFormat.UNKNOWN -> {
                        Log.e("BackupManager", "Unknown backup format")
                        false
                    }
                }
            } catch (e: Exception) {
                Log.e("BackupManager", "Restore failed", e)
            }
            restored
        }
    }

    /** Restores the zip backup at uri entry by entry through BackupRestorer2; true when it finished. */
    private suspend fun restoreZip(scope: CoroutineScope, uri: Uri, selection: BackupSelection, activity: MainActivity, password: CharArray?): Boolean =
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            BackupRestorer2(uri, null, selection, BackupEntries.getInstance(), activity, password).invoke(scope, continuation)
        } == true

    /**
     * Takes the page HTML and the animation details from the guide's caches, or reads them once on
     * IO and caches them, then renders the page unless the guide was destroyed in the meantime.
     */
    private suspend fun invokeSuspend_loadGuide() {
        val guide = guide!!
        val page = guidePage!!
        val webView = guideWebView!!
        val section = guideSection!!
        val settings = guideSettings!!
        val stage = "load"
        try {
            var html = guide.loadedPages[page]
            // A null read is not cached, so the next call tries the asset again.
            if (html == null) {
                html = withContext(Dispatchers.IO) { guide.readAsset(page) }
                if (html != null) {
                    guide.loadedPages[page] = html
                }
            }
            var details = guide.pageMap
            if (details == null) {
                details = withContext(Dispatchers.IO) { guide.readAnimations() }
                guide.pageMap = details
            }
            // The guide may be destroyed while the IO reads are suspended; in that case the
            // WebView is left untouched.
            if (!guide.destroyed) {
                // A missing page renders from an empty string, and the details entry is null when
                // the map has no key for the section.
                webView.loadDataWithBaseURL(
                    null,
                    guide.buildPageHtml(
                        html ?: "",
                        section,
                        details[section.key],
                        settings.active
                    ),
                    "text/html",
                    "utf-8",
                    null
                )
            }
        } catch (e: CancellationException) {
            // Rethrowing lets the coroutine cancel rather than count as a load failure that closes
            // the guide.
            throw e
        } catch (e: Exception) {
            Log.e("QuickGuide", "Quick guide failed in $stage; closing it", e)
            // On any other failure, the quick guide currently shown is dismissed; it need not be
            // the same object as guide.
            val current = UiHelpers.quickGuide
            if (current != null) {
                try {
                    current.dismiss(false)
                } catch (closeError: Exception) {
                    Log.e("QuickGuide", "Could not close the Quick guide", closeError)
                    // The reference is cleared only when dismissing it throws.
                    UiHelpers.quickGuide = null
                }
            }
        }
    }

}
