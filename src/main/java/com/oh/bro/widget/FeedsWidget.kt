/*
 * Builds and refreshes a home-screen widget that lists feed items. createRemoteViews loads the
 * feed cache and read tracker, gathers items, keeps only unread ones when the unread filter is
 * active, and turns up to 40 of them into rows under a header with launch and refresh actions.
 * updateWidgets runs the fetch on the IO dispatcher with the shared isRefreshing flag set around
 * it, so views rebuilt meanwhile show a loading message, and then passes this provider's widget
 * ids to refreshWidgetIds. onReceive handles the refresh button by dimming it and starting a
 * forced update, and onUpdate starts an unforced one.
 */
package com.oh.bro.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import android.widget.RemoteViews
import com.jp.adblock.obfuscated.ActiveRegistry
import com.jp.adblock.obfuscated.BottomSheetSnapshot
import com.jp.adblock.obfuscated.ClampUtils
import com.jp.adblock.obfuscated.FeedCache
import com.jp.adblock.obfuscated.FeedFilter
import com.jp.adblock.obfuscated.FeedItem
import com.jp.adblock.obfuscated.FeedSource
import com.jp.adblock.obfuscated.FeedReadTracker
import com.jp.adblock.obfuscated.GlideAppModule
import com.jp.adblock.obfuscated.PruneFiltersCoroutine
import com.jp.adblock.obfuscated.ReaderModeHelper
import com.jp.adblock.obfuscated.UiHelpers
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

class FeedsWidget : ActiveRegistry() {

    /**
     * Marked volatile because updateWidgets writes it inside a coroutine while createRemoteViews
     * reads it when views are rebuilt.
     */
    companion object {
        /** True while feeds are being fetched for the widgets. */
        @Volatile var isRefreshing = false
    }

    override fun createRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        // The cache and tracker are loaded before gatherItems and isRead are used; updateWidgets
        // repeats both calls.
        FeedCache.load(context.cacheDir)
        FeedReadTracker.INSTANCE.init(context)

        val all = ClampUtils.loadItems()
        @Suppress("UNCHECKED_CAST")
        val gathered = FeedCache.gatherItems(all) as List<FeedItem>
        val canFilter = ReaderModeHelper.currentFeedFilter() == FeedFilter.UNREAD
        // Example: with the unread filter on, 100 gathered items and 30 of them read leave 70, and
        // only the first 40 become rows.
        val itemsToShow = (if (canFilter) gathered.filter { !FeedReadTracker.INSTANCE.isRead(it.link) } else gathered).take(40)

        /*
        * Build Snapshot
        *
        * */
        val snapshot = BottomSheetSnapshot().apply { pending = true }
        for (item in itemsToShow) {
            // The same link gives the same id on every rebuild, so the ids stay stable while the
            // list is refreshed.
            val stableId = item.link.hashCode().toLong() // url hash serves as stable identity
            val row = RemoteViews(context.packageName, R.layout.widget_feed_item)
            row.setTextViewText(R.id.widget_row_title, item.title)

            // The subtitle joins the source, the feed_via text and the formatted publish time with
            // a middle dot. The via part is dropped when it is null or equals the source, and the
            // time is dropped when published is 0 or less.
            val subtitleParts = arrayListOf(item.source)
            val sourceLabel = item.via?.takeIf { it != item.source }
            if (sourceLabel != null) subtitleParts.add(context.getString(R.string.feed_via, sourceLabel))
            if (item.published > 0L) subtitleParts.add(
                DateUtils.formatSameDayTime(item.published, System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.SHORT).toString()
            )
            row.setTextViewText(R.id.widget_row_subtitle, subtitleParts.joinToString(" · "))

            // Fill-in intent: merges with the collection template PendingIntent.
            val fillIn = Intent("oh.intent.action.open_url_from_widget", Uri.parse(item.link))
                .putExtra("oh.extra.feed_item", true)
            // This intent is merged into the template that setPendingIntentTemplate sets on
            // widget_list, so each row opens its own link.
            row.setOnClickFillInIntent(R.id.widget_row, fillIn)

            // Ids and views are appended in the same order, so index i in both lists refers to the
            // same item.
            @Suppress("UNCHECKED_CAST") (snapshot.ids as ArrayList<Any?>).add(stableId)
            @Suppress("UNCHECKED_CAST") (snapshot.views as ArrayList<Any?>).add(row)
        }

        // The order matters: having no items at all outranks the loading message. All-caught-up is
        // chosen only when filtering removed every gathered item; for example, 12 gathered items
        // that are all read leave no rows.
        val emptyTextRes = when {
            all.isEmpty()  -> R.string.widget_feeds_empty
            isRefreshing   -> R.string.feeds_loading
            canFilter && gathered.isNotEmpty() -> R.string.feeds_all_caught_up
            else           -> R.string.feeds_unavailable
        }
        val launchIntent = Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        val launchPI = PendingIntent.getActivity(context, 0, launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val row = RemoteViews(context.packageName, R.layout.widget_list)
        row.setImageViewResource(R.id.widget_header_icon, R.drawable.widget_ic_feed)
        row.setTextViewText(R.id.widget_title, context.getString(NPFog.d(2139270016)))
        row.setOnClickPendingIntent(R.id.widget_header, launchPI)

        row.setImageViewResource(R.id.widget_action, R.drawable.widget_ic_refresh)
        row.setContentDescription(R.id.widget_action, context.getString(NPFog.d(2139269610)))
        val refreshIntent = Intent(context, FeedsWidget::class.java)
            .setAction("com.oh.bro.widget.action.REFRESH_FEEDS")
        row.setOnClickPendingIntent(
            R.id.widget_action,
            PendingIntent.getBroadcast(context, 0, refreshIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
        )
        // Re-enabling the button at full alpha undoes the dimming that onReceive applies when
        // refresh is tapped.
        row.setBoolean(R.id.widget_action, "setEnabled", true)
        row.setInt(R.id.widget_action, "setImageAlpha", 255)

        row.setTextViewText(R.id.widget_empty, context.getString(emptyTextRes))
        row.setOnClickPendingIntent(R.id.widget_empty, launchPI)
        row.setEmptyView(R.id.widget_list, R.id.widget_empty)
        row.setPendingIntentTemplate(R.id.widget_list, UiHelpers.getMainPendingIntent(context))

        GlideAppModule.applyRemoteViews(context, row, appWidgetId, snapshot.buildParams())
        return row
    }

    /**
     * Fetches feeds on [Dispatchers.IO] and updates homescreen widgets.
     *
     * @param context   Context.
     * @param force     When `false`, the widgets are redrawn before fetching; also passed to the fetch.
     */
    suspend fun updateWidgets(context: Context, force: Boolean) {
        FeedCache.load(context.cacheDir)
        FeedReadTracker.INSTANCE.init(context)
        val allItems = ClampUtils.loadItems()
        val cn = ComponentName(context, FeedsWidget::class.java)
        val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(cn)
        // With no items, the fetch and the flag are skipped, and the widgets are only redrawn to
        // show the empty message.
        if (allItems.isEmpty()) {
            refreshWidgetIds(context, widgetIds)
            return
        }
        isRefreshing = true
        // On an unforced update the widgets are redrawn first, so they show the loading state
        // during the fetch.
        if (!force) refreshWidgetIds(context, widgetIds)
        try {
            withContext(Dispatchers.IO, @Suppress("UNCHECKED_CAST") PruneFiltersCoroutine(allItems as ArrayList<FeedSource>, force, null))
        } finally {
            // Clearing the flag in finally ensures it does not stay set if the fetch throws or is
            // cancelled.
            isRefreshing = false
        }

        // This final redraw is skipped if the fetch throws, because the exception propagates after
        // finally runs.
        refreshWidgetIds(context, widgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {

        if (intent.action == "com.oh.bro.widget.action.REFRESH_FEEDS") {
            val manager = AppWidgetManager.getInstance(context)
            val cn = ComponentName(context, FeedsWidget::class.java)
            val ids = manager.getAppWidgetIds(cn)
            // The partial update touches only the action button, disabling it and lowering its
            // alpha to 102 of 255 while the forced fetch runs.
            val row = RemoteViews(context.packageName, R.layout.widget_list).apply {
                setBoolean(R.id.widget_action, "setEnabled", false)
                setInt(R.id.widget_action, "setImageAlpha", 102)
            }
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(ids, row)
            // Returning here keeps the refresh action away from super.onReceive.
            launch { updateWidgets(context, true) }
            return
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context        : Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds   : IntArray,
    ) {
        // The given ids and manager are not used, because updateWidgets looks up this provider's
        // widget ids itself.
        launch { updateWidgets(context, false) }
    }
}
