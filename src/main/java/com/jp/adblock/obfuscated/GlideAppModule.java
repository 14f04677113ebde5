package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.bumptech.glide.module.AppGlideModule;
import com.oh.bro.R;

/**
 * The base of the app's Glide module: Glide builds the module the manifest names and lets it add
 * its model loaders to the registry when Glide starts. It also hands a widget's list rows to its
 * RemoteViews.
 */
public abstract class GlideAppModule extends AppGlideModule {

    /**
     * Puts the rows of params into the widget_list of views (API 31 and up hold the rows in the
     * RemoteViews themselves; older releases keep the list empty and show its empty view).
     */
    public static void applyRemoteViews(Context context, RemoteViews views, int appWidgetId, SnapshotParams params) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        RemoteViews.RemoteCollectionItems.Builder builder = new RemoteViews.RemoteCollectionItems.Builder()
                .setHasStableIds(params.hasStableIds)
                .setViewTypeCount(params.viewTypeCount);
        for (int i = 0; i < params.ids.length; i++) {
            builder.addItem(params.ids[i], params.views[i]);
        }
        views.setRemoteAdapter(R.id.widget_list, builder.build());
    }
}
