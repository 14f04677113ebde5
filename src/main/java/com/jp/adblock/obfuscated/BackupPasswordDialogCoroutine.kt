package com.jp.adblock.obfuscated

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.jp.commons.utils.MyKeyboardUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import java.util.ArrayList
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

/**
 * Despite its name, the coroutine that adds a feed source from the feeds dialog: fetches the feed
 * at url, and when it parses, saves it enabled under its title and refreshes the dialog. Started
 * by ActionClickListener (mode 0) as a Function2 block (scope, continuation).
 */
class BackupPasswordDialogCoroutine(
    private val url: String,
    private val addButton: ImageButton,
    private val progressBar: ProgressBar,
    private val input: EditText,
    private val activity: MainActivity,
    private val feeds: ArrayList<FeedSource>,
    private val dismissOnSave: Ref.BooleanRef,
    private val dismisser: UpdateCallback,
    private val feedsChanged: Ref.BooleanRef,
    private val dialogView: LinearLayout,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    /** Runs the add with completion as its continuation; returns the result or COROUTINE_SUSPENDED. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend {
            onSubmitResult(url, progressBar, addButton, input, feeds, dismissOnSave, dismisser, feedsChanged, dialogView)
        }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    /**
     * Fetches the feed at password (its url) and, when it gives a title, saves it as an enabled
     * feed in place of any saved source with that url.
     */
    suspend fun onSubmitResult(
        password: String,
        progressBar: ProgressBar,
        delete: ImageButton,
        passwordInput: EditText,
        pwdList: ArrayList<FeedSource>,
        dismissOnSave: Ref.BooleanRef,
        dismisser: UpdateCallback,
        passwordSaved: Ref.BooleanRef,
        dialogView: LinearLayout,
    ) {
        // The fetch runs on Dispatchers.IO, and a null result means it failed.
        val newPassword = withContext(Dispatchers.IO) {
            hashPassword(password)
        }
        // The spinner is hidden and the add button is shown whether or not the fetch succeeded.
        delete.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        // On failure the error is shown on the input and the stored list is left unchanged.
        if (newPassword == null) {
            passwordInput.error = activity.getString(NPFog.d(2139269245))
        } else {
            // Save to the feed list
            val updatedList = pwdList.filterNot { it.url == password }
            val additional = FeedSource(password, newPassword, true)
            ClampUtils.saveFeeds(
                updatedList + additional
            )
            // When the dialog closes on save, the input reset, toast and view refresh are skipped.
            if (dismissOnSave.element) {
                dismisser.invoke()
                return
            }
            // The flag is set before populateFeedList, which is passed it.
            passwordSaved.element = true
            passwordInput.setText("")
            MyKeyboardUtils.hideKeyboardFrom(activity)
            BrowserUtils2.makeSuccessToastFromRes(activity, R.string.done)
                .show()
            AppUtils2.populateFeedList(
                dialogView,
                activity,
                passwordSaved
            )
        }
    }

    /**
     * Fetches the feed at url with the feed request and parser the home feeds use; gives its
     * title ("" when it names none), or null when the fetch fails, the body is over 3 MiB or no
     * item parses.
     */
    private fun hashPassword(url: String): String? = try {
        FeedCache.getClient().newCall(FeedCache.buildRequest(url, null)).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null || body.contentLength() > 3145728L) {
                null
            } else {
                val items = body.byteStream().use { FeedParser.parseFeed(it, url, "") }
                // An item's source is the feed title, unless the item names its own (then via is).
                val first = items.firstOrNull() as FeedItem?
                first?.let { it.via ?: it.source ?: "" }
            }
        }
    } catch (e: Exception) {
        Log.e("BackupPasswordDialog", "Feed fetch failed", e)
        null
    }
}
