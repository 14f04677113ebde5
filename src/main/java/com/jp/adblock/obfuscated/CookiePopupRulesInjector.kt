/*
 * Builds the autoconsent init message for one frame and hands it to the page. It loads the cookie
 * rules, skips the frame when the URL has no host or its host matches the rules, and filters the
 * compact rules for this frame. It then embeds them in a fixed opt-out config that carries the
 * disabled CMP list as JSON. Failures while the message is built are only logged, and nothing is
 * sent. The finished message goes to BackupTask on the main thread, together with the callback and
 * the web view.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CookiePopupRulesInjector(
    private val context: Context,
    private val url: String,
    private val frameId: String,
    private val isTopFrame: Boolean,
    private val callback: JsCallback,
    private val webView: TabWebView
) {
    /** Starts [invoke] in scope on dispatcher. */
    fun launchIn(scope: CoroutineScope, dispatcher: CoroutineContext): Job = scope.launch(dispatcher) { invoke() }

    suspend operator fun invoke() {
        val rulesMessage = try {
            val cookieRules = CookiePopups.loadCookieRules(context) ?: return
            // Missing rules or a missing matcher ends the call quietly, and the page gets no
            // message.
            val cookieRule = cookieRules.matcher ?: return
            val domain = Uri.parse(url).host
            // A host that matchesHost accepts is excluded from injection, the opposite of a normal
            // match. A URL without a host is skipped too.
            if (domain == null || cookieRules.matchesHost(domain)) return
            val filteredCookieRule = cookieRule.filterCss(frameId, isTopFrame)
            val disabledCmps = Gson().toJson(cookieRules.disabledCmps)
            // Only disabledCmps changes between calls. Gson output is inserted raw, so it must
            // stay valid JSON.
            val config =
                "{\"enabled\":true,\"autoAction\":\"optOut\",\"enablePrehide\":true,\"prehideTimeout\":2000," +
                    "\"enableCosmeticRules\":true,\"enableGeneratedRules\":true,\"enableHeuristicDetection\":false," +
                    "\"heuristicMode\":\"off\",\"enablePopupMutationObserver\":false,\"detectRetries\":20," +
                    "\"isMainWorld\":true,\"visualTest\":false,\"performanceLoggingEnabled\":false," +
                    "\"logs\":{\"lifecycle\":false,\"rulesteps\":false,\"detectionsteps\":false,\"evals\":false," +
                    "\"errors\":false,\"messages\":false,\"waits\":false},\"disabledCmps\":$disabledCmps}"
            "{\"type\":\"initResp\",\"config\":$config,\"rules\":" +
                "{\"autoconsent\":[],\"compact\":$filteredCookieRule}}"
        } catch (e: Exception) {
            // Only failures while the message is built land here. The withContext call sits
            // outside the try, so exceptions from BackupTask propagate.
            Log.w("CookiePopups", "no rules for a frame", e)
            return
        }

        // The rules are handed to the page on the main thread.
        withContext(Dispatchers.Main) {
            BackupTask(callback, rulesMessage, webView, url, null, 2).invokeSuspend(Unit)
        }
    }
}
