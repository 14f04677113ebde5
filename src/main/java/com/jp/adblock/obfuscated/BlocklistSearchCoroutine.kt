/*
 * A hand-written suspend lambda that runs a blocklist filter query off the main thread and then
 * shows its results. The first invokeSuspend call hands a MyFilterRequest to the default
 * dispatcher, with this object as its continuation. When that call returns COROUTINE_SUSPENDED, a
 * later resume passes the FilterSearchResult back into invokeSuspend, and the started flag skips a
 * second request. The result and a flattened item list are stored in the two FocusBox holders, and
 * both holders are then passed to ConfirmDialogs.renderResults.
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oh.bro.activity.MainActivity
import java.util.ArrayList
import java.util.Locale

class BlocklistSearchCoroutine(
    val state: Ref.BooleanRef,
    val resultHolder: FocusBox,
    val itemsHolder: FocusBox,
    val progressBar: ProgressBar,
    val locale: Locale,
    val query: String,
    val domains: List<*>,
    val rules: ArrayList<*>,
    val controller: TabsAdapter,
    val searchField: EditText,
    val recyclerView: RecyclerView,
    val statusView: TextView,
    val activity: MainActivity,
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion),
    Function2<kotlinx.coroutines.CoroutineScope, Continuation<Unit>?, Any?> {

    /**
     * Set once the filter request has been sent, so a resumed call treats its argument as the
     * search result instead of starting the query again.
     */
    var started = false

    /**
     * Only the fresh copy built by create runs, so each invoke starts with started still false.
     */
    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: Continuation<Unit>?): Any? =
        (create(p2, p1) as BlocklistSearchCoroutine).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<Unit> =
        BlocklistSearchCoroutine(
            state, resultHolder, itemsHolder, progressBar, locale, query, domains, rules,
            controller, searchField, recyclerView, statusView, activity, completion as Continuation<Unit>?,
        )

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        BrowserUtils2.throwOnFailure(value)
        if (!started) {
            started = true
            value = AppUtils.withContext(
                DispatchersHolder.defaultDispatcher,
                MyFilterRequest(locale, query, domains, rules, null),
                this,
            )
            if (value === COROUTINE_SUSPENDED) return value
        }
        val filterResult = value as FilterSearchResult
        // The search was cancelled meanwhile; leave the UI untouched
        if (state.element) return Unit
        resultHolder.value = filterResult

        // Items keep the order of the first, second, third and fourth groups; an empty group adds
        // nothing.
        val flat = ArrayList<Any?>().apply {
            addAll(filterResult.firstGroup)
            addAll(filterResult.secondGroup)
            addAll(filterResult.thirdGroup)
            addAll(filterResult.fourthGroup)
        }
        itemsHolder.value = flat

        progressBar.visibility = View.GONE

        ConfirmDialogs.renderResults(
            controller, searchField, recyclerView, statusView, resultHolder, itemsHolder, activity,
        )
        return Unit
    }
}
