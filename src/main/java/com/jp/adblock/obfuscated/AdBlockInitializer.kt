/*
 * Sets up ad blocking. initialize posts an ActionCallback2 with 0 when the filter state isn't
 * ready. initializeFilters downloads enabled filter lists that are missing, reloads the controller
 * on success or posts an ActionCallback2 with 1 on failure. Both end by calling
 * completeAdBlockSetup.
 */
package com.jp.adblock.obfuscated

import android.content.Context

import com.jp.adblock.AdBlockController
import com.jp.adblock.service.AdFiltersUpdater
import com.oh.bro.app.MyApp

class AdBlockInitializer(private val context: Context) {

    suspend fun initialize() {
        if (!MyApp.getFilterState(context).isReady()) {
            MyApp.post(context, ActionCallback2(context, 0))
        }
        MyApp.completeAdBlockSetup(context)
    }

    suspend fun initializeFilters() {
        val activeLists = MyApp.enabledFilterLists(context)
        val missingLists = AdFiltersUpdater.missingLists(context, activeLists, false)
        if (missingLists.isNotEmpty()) {
            if (AdFiltersUpdater.updateAll(context, missingLists)) {
                // The enabled lists are read again here instead of reusing activeLists.
                AdBlockController.initAndLoad(context, MyApp.enabledFilterLists(context))
            } else {
                MyApp.post(context, ActionCallback2(context, 1))
            }
        }
        MyApp.completeAdBlockSetup(context)
    }
}
