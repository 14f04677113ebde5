/*
 * Drives one browser tab's WebView. It notes page starts and finishes, writes history, applies
 * per-site text zoom, blocks ad and mining requests, and shows dialogs for SSL errors, HTTP auth
 * and form resubmission. The fields urlStarted and urlFinished skip repeated callbacks for the
 * same URL. urlStarted also serves as the page context when intercepted requests are checked for
 * blocking. onReceivedSslError sets an error flag, onPageStarted clears it for a different URL,
 * and onPageFinished uses it with the certificate to compute isSecureConnection.
 */
package com.oh.bro.view.tab

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView

import com.jp.adblock.AdBlockController
import com.jp.adblock.filter.mining.MiningProtector
import com.jp.adblock.getContentRequest
import com.jp.commons.async.Async
import com.jp.commons.eventbus.EventBus
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyKeyboardUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.autocomplete_domains.AutoCompleteDomainsProvider
import com.oh.bro.db.Db
import com.oh.bro.db.domain_settings.SiteSetting
import com.oh.bro.db.domain_settings.SiteSettingsManager
import com.oh.bro.globals.constants.MyJS
import com.oh.bro.utils.url.MyUrlUtils
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert
import com.oh.bro.view.dialog.custom_alert.MyAlert

import kotlinx.coroutines.launch

@SuppressLint("StringFormatInvalid")
class MyWebViewClient(ctx: Context) : WebViewClient() {

    /**
     * Notified by both shouldOverrideUrlLoading overloads with the requested URL, before that URL
     * is handled.
     */
    var onPageStartedListener: OnPageStartedListener? = null
    /**
     * The constructor's Context must be a MainActivity; otherwise this cast throws
     * ClassCastException during construction.
     */
    private val mainActivity = ctx as MainActivity
    /**
     * Set true only in onPageFinished, when no SSL error was flagged and the view has a
     * certificate. onPageStarted forces it false on a new host or the home page.
     */
    var isSecureConnection = false
        private set
    /**
     * Last URL accepted by onPageStarted; a repeat start for it returns early.
     */
    private var urlStarted = ""
    /**
     * Last URL processed by onPageFinished; a repeat finish for it is ignored.
     */
    private var urlFinished = ""
    private var siteSetting: SiteSetting? = null
    var isRememberLoginForThisDomain = false
    /**
     * Set by onReceivedSslError together with sslErrorUrl. onPageStarted keeps the flag only when
     * the new start is for the URL the error was reported on.
     */
    private var isSslErrorOccurred = false
    private var sslErrorUrl: String? = null
    /**
     * Read once when the client is built; later uses dereference it with !!, so it must be
     * non-null by then.
     */
    private val myTabMgr = mainActivity.myTabMgr


    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        val url = view.url
        val context = view.context
        // The user's choice decides which of the two messages is sent: the positive button sends
        // resend, any other button sends dontResend.
        MyTwoButtonAlert.build(
            context,
            """
     $url
     ${context.getString(R.string.resendData)}
     """.trimIndent(),
            R.drawable.ic_resend,
            context.getString(R.string.resend),
            R.drawable.ic_cancel_black_24dp,
            context.getString(R.string.no)
        ) { which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Exceptions from sending are swallowed, so the dialog callback does not propagate
                // them.
                try {
                    resend.sendToTarget()
                } catch (e: Exception) {
                }
            } else {
                try {
                    dontResend.sendToTarget()
                } catch (e: Exception) {
                }

            }
        }
            .show()
    }

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
        // Runs for every resource the page loads. The script is injected again each time while the
        // tab's user agent equals the configured desktop one.
        if (MyPrefMgr.getDesktopUa().contentEquals(view.settings.userAgentString)) {
            view.evaluateJavascript(MyJS.FORCE_DESKTOP_MODE, null)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        // Skips empty URLs and any second finish for the same URL.
        if (url.isNotEmpty() && urlFinished != url) {
            urlFinished = url
            val tab: MyTab = view as MyTab
            // For example, an SSL error flagged for this URL gives false even when the view has a
            // certificate; no error and a non-null certificate gives true.
            isSecureConnection = !isSslErrorOccurred && view.certificate != null
            // History and autocomplete domains are not recorded for private tabs, the home page or
            // reader mode.
            if (!tab.isPrivateTab && !MyUrlUtils.isHomePageUrl(url) && !tab.isInReaderMode) {
                // The title is read here, outside the coroutine, because WebView methods belong to
                // its own thread.
                val title = view.title
                Async.scope.launch(Async.worker) {
                     try {
                        // A null or empty title is stored as "".
                        val t = title?.takeIf { it.isNotEmpty() } ?: ""
                        Db.smartPutHistory(t, url)
                        AutoCompleteDomainsProvider.addAllFromUrl(url)
                    } catch (e: Exception) {
                        // record history errors ignored but logged for debugging
                        Log.e("MyWebViewClient", "Failed to record history for $url", e)
                    }
                }
            }
            // A page that finishes loading in a background tab has its media stopped.
            if (!tab.isCurrentVisibleTab) tab.evaluateJavascript(MyJS.STOP_MEDIA, null)
            myTabMgr!!.saveTabs()
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Posted on every call, before the duplicate check below, so subscribers also see repeated
        // starts.
        pageStarted.post(Unit)
        //onPageStarted called... interesting scenarios:
        // a) main frame request
        // b) page button some button e.x: back button when in reader mode in order to go to real page instead of destroying the viewve
        // b) AJAX request
        // c) If found that new host was statrting to load
        // d) When page programmatically called like from a YouTube video in youtube
        //    website as the user click a video, the current view will stop laoding and re navigate toward
        //    the new user's desired video.
        if (url.isEmpty() || urlStarted == url) return  //ignore reasons B and C and D
        urlStarted = url // a

        mainActivity.removeFindOnPage(view) // we don't use it before page startd..

        //handle dropped intents
        if (com.jp.commons.utils.MyUrlUtils.isIntent(url)) {
            // Intent URLs go to the click handler and skip the rest. urlStarted has already been
            // set, so a repeat of this URL is ignored.
            MyUrlUtils.handleClickedUrl(view, url)
            return
        }
        val tab = view as MyTab
        //finish reader mode
        if (tab.isInReaderMode) tab.setInReaderMode(false, false)
        //check if user going toward new host
        val isHomePage = MyUrlUtils.isHomePageUrl(url)
        val host = com.jp.commons.utils.MyUrlUtils.safeGetHost(url)
        val oldHost = tab.oldHost
        // False on a tab's first load because oldHost is still null. Example: oldHost "a.com" and
        // host "b.com" gives true.
        val isNewHost = oldHost != null && oldHost != host
        // Reset on each distinct start, unless the error was reported for this same URL, so an
        // earlier page's SSL error does not mark this one insecure.
        if (sslErrorUrl != url) isSslErrorOccurred = false
        // On a new host or the home page, the toolbars are shown for the visible tab and the
        // secure flag is cleared until the next finish.
        if (isNewHost || isHomePage) {
            if (tab.isCurrentVisibleTab) myTabMgr!!.swipeRefreshLayout.requestShowToolbars(true)
            isSecureConnection = false
        }
        // Per-domain zoom: a saved zoom of 120 gives textZoom 120, while a zoom of 0 or no saved
        // setting falls back to the global text scale.
        siteSetting = SiteSettingsManager.get(com.jp.commons.utils.MyUrlUtils.safeGetFullDomain(url))
        if (siteSetting != null) {
            view.settings.textZoom =
                siteSetting?.let { if (it.zoom > 0) it.zoom else MyPrefMgr.getGlobalTextScale() }
                    ?: MyPrefMgr.getGlobalTextScale()
        } else {
            view.settings.textZoom = MyPrefMgr.getGlobalTextScale()
        }
        // Stored so the next start can compare hosts.
        tab.oldHost = host
        tab.myTabModel.lastModified = System.currentTimeMillis()
        // The home view is toggled only for the visible tab outside tab overview.
        if (!tab.isInOverViewMode && tab.isCurrentVisibleTab) mainActivity.showHome(isHomePage, tab)
        myTabMgr!!.saveTabs()
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        val inflate = mainActivity.layoutInflater.inflate(R.layout.http_auth, null)
        (inflate.findViewById<View>(R.id.http_auth_host) as TextView).text = host
        (inflate.findViewById<View>(R.id.http_auth_realm) as TextView).text = realm
        val userEditText = inflate.findViewById<EditText>(R.id.http_auth_username_edittext)
        val passEditText = inflate.findViewById<EditText>(R.id.http_auth_password_edittext)

        // The flag is OR-ed in so existing IME options remain. It is applied only on API 26+ and
        // only while the tab manager is in private mode.
        if (Build.VERSION.SDK_INT >= 26) { //disable personalized keyboard learning in private mode
            if (myTabMgr!!.isInPrivateMode) {
                userEditText.imeOptions = userEditText.imeOptions or 16777216
                passEditText.imeOptions = passEditText.imeOptions or 16777216
            }
        }

        // Cancelling the dialog cancels the auth request, so the WebView is not left waiting.
        val alert = MyAlert(inflate).setHeight(-2).setOnShowListener {
            MyKeyboardUtils.showKeyboardFor(mainActivity, userEditText)
        }.setOnCancelListener {
            handler.cancel()
        }
        // Only the password field's OK action submits; the listener returns true and consumes
        // every editor action, submitting or not.
        inflate.findViewById<EditText>(R.id.http_auth_password_edittext)
            .setOnEditorActionListener { _, actionId, event ->
                if (MyKeyboardUtils.isActionOk(actionId, event)) {
                    MyKeyboardUtils.hideKeyboardFrom(mainActivity)
                    alert.dismiss()
                    try {
                        // Both fields are read when submitted; exceptions from proceed are
                        // swallowed.
                        handler.proceed(userEditText.text.toString(), passEditText.text.toString())
                    } catch (e: Exception) {
                    }
                }
                true
            }
        alert.show()
    }


    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The flag stays set until onPageStarted sees a different URL, so onPageFinished reports
        // this page as insecure.
        isSslErrorOccurred = true
        sslErrorUrl = error.url
        val ctx = view.context as MainActivity
        val errors = StringBuilder()
        com.jp.commons.utils.MyUrlUtils.getAllSslErrorMessageCodes(error).forEach {
            errors.append(" - ").append(ctx.getString(it)).append('\n')
        }

        var url = view.url
        // Long URLs are shortened to their first 100 characters plus "...". A 150-character URL
        // becomes 103 characters.
        if (!url.isNullOrEmpty() && url.length > 100) {
            url = url.substring(0, 100) + "..."
        }
        // The message stacks the warning title, the URL, one line per SSL error and the
        // insecure-connection text.
        val msg = ctx.run {
            val mssg = """
             $url
             $errors
             ${getString(R.string.message_insecure_connection)}
             """.trimIndent()
            """
     ${getString(R.string.title_warning)}
     $mssg
     """.trimIndent()
        }
        // The dialog is posted to the view's queue rather than built inside the callback.
        view.post {
            MyTwoButtonAlert.build(
                ctx,
                msg,
                R.drawable.ic_arrow_forward_black_24dp,
                ctx.getString(R.string.proceed),
                R.drawable.ic_cancel_black_24dp,
                ctx.getString(R.string.abort),
                { which ->
                    try{
                        // Proceed accepts the certificate; any other button cancels and stops
                        // loading.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            handler.proceed()
                        } else {
                            handler.cancel()
                            view.stopLoading()
                        }
                    }catch(e:Exception){}
                },
                {
                    // The second callback also cancels and stops loading. Touching outside is
                    // disabled, so the dialog stays until the user chooses.
                    try{
                        handler.cancel()
                        view.stopLoading()
                    }catch(e:Exception){}
                }
            ).setDismissWhenTouchOutside(false).show()
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url.toString()
        // Requests to this prefix are never intercepted, even when ad blocking is on. The check is
        // case-insensitive.
        if (url.startsWith("https://www.googleadservices.com/",true))  return null
        // With ad blocking off, null lets the WebView load every request normally.
        if (!MyPrefMgr.isAdBlocked()) return null

        //check blackist urls
        val uri = Uri.parse(urlStarted)
        if (uri.host != null) {
            AdBlockController.isBlock(request.getContentRequest(uri))?.let {
                // A blocked main-frame request gets a page built with the matched pattern; a
                // blocked subresource gets a plain dummy response.
                return if (request.isForMainFrame) {
                    AdBlockController.createMainFrameDummy(mainActivity, request.url, it.pattern)
                } else {
                    AdBlockController.createDummy(request.url)
                }
            }
        }

        //block mining script if enabled
        if (MiningProtector.isBlock(request.getContentRequest(uri))) {
            return MiningProtector.dummy
        }
        return null
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
            // The listener hears the URL first. The returned value comes from the click handler,
            // and true keeps the WebView from loading the URL itself.
            onPageStartedListener?.onPageStarted(request.url.toString())
            return MyUrlUtils.handleClickedUrl(
                view,
                request.url.toString()
            )
    }

    /**
     * Give the application the opportunity to take over the loading
     * of this view.
     *
     * @param view The WebView that is initiating the callback.
     * @param url  The url to be loaded.
     * @return True if the host application wants to leave the current WebView
     * and handle loading the URL or false otherwise.
     *
     */
    @Deprecated(
        "Use {@link #shouldOverrideUrlLoading(WebView, WebResourceRequest)\n" +
                "     * shouldOverrideUrlLoading(WebView, WebResourceRequest)} instead."
    )
    /**
     * Older callback form with the same behavior as the request-based overload above.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                onPageStartedListener?.onPageStarted(url)
                return MyUrlUtils.handleClickedUrl(view, url)
    }

    /**
     * Implemented by whoever sets onPageStartedListener; called with each URL passed to
     * shouldOverrideUrlLoading.
     */
    interface OnPageStartedListener {
        fun onPageStarted(url: String)
    }

    /**
     * The event bus lives in the companion, so every client instance posts to the same pageStarted
     * stream.
     */
    companion object {
        @JvmField
        val pageStarted = EventBus<Unit>()
    }
}
