/*
 * Provides the shared refresh path for widget providers. onUpdate moves the work onto a background
 * coroutine, which asks the subclass for each widget's RemoteViews and pushes them through
 * AppWidgetManager. updateWidgets and refresh are other names for the same redraw, and the
 * companion's map is reachable under four names that all refer to one object.
 */
package com.jp.adblock.obfuscated

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Base of the home-screen widget providers: each widget is drawn from the RemoteViews its
 * subclass builds for a widget id. Subclasses override either getRemoteViews or
 * createRemoteViews. The shared map holds the one running refresh job per provider class.
 */
abstract class ActiveRegistry : AppWidgetProvider() {

    companion object {
        /** The running refresh job of each provider class; a new one replaces and cancels the old. */
        @JvmField val jobs = ConcurrentHashMap<Class<*>, Any>()
        @JvmField val REGISTRY = jobs
        @JvmField val entries = jobs
        @JvmField val registry = jobs

        /**
         * SupervisorJob keeps one failed refresh from cancelling the others started on this scope.
         */
        @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    open fun getRemoteViews(context: Context, appWidgetId: Int): RemoteViews =
        createRemoteViews(context, appWidgetId)

    open fun createRemoteViews(context: Context, appWidgetId: Int): RemoteViews =
        getRemoteViews(context, appWidgetId)

    /** Redraws the given widgets of this provider. */
    fun refreshWidgetIds(context: Context, appWidgetIds: IntArray) {
        val manager = AppWidgetManager.getInstance(context)
        for (id in appWidgetIds) {
            manager.updateAppWidget(id, getRemoteViews(context, id))
        }
    }

    fun updateWidgets(context: Context, appWidgetIds: IntArray) = refreshWidgetIds(context, appWidgetIds)

    fun refresh(context: Context, appWidgetIds: IntArray) = refreshWidgetIds(context, appWidgetIds)

    /**
     * Runs block off the main thread. Called while a broadcast is handled, it keeps the broadcast
     * open until the block ends.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        // goAsync keeps the broadcast alive past onReceive. If it throws, pending stays null and
        // the block still runs, just without holding the broadcast open.
        val pending = try {
            goAsync()
        } catch (e: RuntimeException) {
            null
        }
        scope.launch {
            try {
                block()
            } finally {
                // Runs even when the block throws or is cancelled, so a held broadcast is always
                // finished.
                pending?.finish()
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The application context is kept because the block runs after onUpdate has returned.
        val appContext = context.applicationContext
        launch { refreshWidgetIds(appContext, appWidgetIds) }
    }
}
