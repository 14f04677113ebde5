/*
 * Widget provider for a full search bar. Each update builds one layout, points the frame and the
 * logo at one pending intent, and shows a voice-search button only when some activity handles
 * speech recognition. It then applies that layout to every given widget id.
 */
package com.oh.bro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.jp.adblock.obfuscated.UiHelpers;
import com.oh.bro.R;

public final class WidgetFullSearchBar extends AppWidgetProvider {

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Throws NullPointerException at once when any argument is null.
		context.getClass();
		appWidgetManager.getClass();
		appWidgetIds.getClass();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_search_bar_full);

        // The same PendingIntent serves both the outer frame and the logo.
        PendingIntent smallCardAction = UiHelpers.getWidgetPendingIntent(context, false);
        views.setOnClickPendingIntent(R.id.widget_outer_frame, smallCardAction);
        views.setOnClickPendingIntent(R.id.widget_logo, smallCardAction);

        // resolveActivity returns null when no installed activity handles RECOGNIZE_SPEECH; the
        // button is then GONE and gets no click target.
        boolean voiceKeyVisible = new Intent("android.speech.action.RECOGNIZE_SPEECH")
            .resolveActivity(context.getPackageManager()) != null;
        views.setViewVisibility(R.id.widget_voice_search, voiceKeyVisible ? View.VISIBLE : View.GONE);
        if (voiceKeyVisible) {
            views.setOnClickPendingIntent(R.id.widget_voice_search,
                UiHelpers.getWidgetPendingIntent(context, true));
        }

		// One call applies the shared layout to every id in the array.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
