/*
 * Widget provider for a logo-only widget: each update makes the frame and the logo open
 * MainActivity with a launch-from-widget action, applying one layout to every given id.
 */
package com.oh.bro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

public final class WidgetLogoOnly extends AppWidgetProvider {

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Throws NullPointerException at once when any argument is null.
		context.getClass();
		appWidgetManager.getClass();
		appWidgetIds.getClass();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_logo_only);

		Intent intent = new Intent(context, MainActivity.class)
			.setAction("oh.intent.action.launch_from_widget");
        // Request code 0 and an intent without extras give every instance the same PendingIntent;
        // FLAG_IMMUTABLE stops the sender from being filled in by others.
        PendingIntent logoPI = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((Object) logoPI).getClass();
        views.setOnClickPendingIntent(R.id.widget_outer_frame, logoPI);
        views.setOnClickPendingIntent(R.id.widget_logo, logoPI);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
