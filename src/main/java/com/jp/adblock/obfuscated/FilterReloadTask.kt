package com.jp.adblock.obfuscated

import android.content.Context
import com.oh.bro.app.MyApp
import kotlin.coroutines.Continuation

/**
 * Reloads the ad filters after the user's custom filters changed: compiles the custom rules when
 * [rulesChanged], drops unselected lists, loads the rest, downloads lists not stored yet, and,
 * when [listsChanged], reports the lists that failed. The completion argument of the callers'
 * calling form is not used.
 */
class FilterReloadTask(
    private val context: Context,
    private val rulesChanged: Boolean,
    private val listsChanged: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        MyApp.filterStore.refreshFilters(context, rulesChanged, listsChanged)
        return Unit
    }
}
