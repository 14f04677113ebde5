/*
 * Builds the home-screen bookmark list for one widget id. The folder id saved per widget in the
 * "home_screen_widgets" preferences picks the folder; it falls back to "0" when unset, null or no
 * longer a folder. The folder's children with state 0 and a non-blank URL are sorted and capped at
 * 200. Each becomes a row with a title, a host label, a favicon for the first 50 rows, and a
 * fill-in intent carrying the URL. The parent layout wires the header, folder button, empty view
 * and click template, and the rows go with it to GlideAppModule.applyRemoteViews. onDeleted
 * removes the saved folder ids.
 */
package com.oh.bro.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import com.jp.adblock.obfuscated.ActiveRegistry;
import com.jp.adblock.obfuscated.AppUtils;
import com.jp.adblock.obfuscated.BottomSheetSnapshot;
import com.jp.adblock.obfuscated.CollectionUtils2;
import com.jp.adblock.obfuscated.CollectionUtils3;
import com.jp.adblock.obfuscated.Database;
import com.jp.adblock.obfuscated.FaviconCache;
import com.jp.adblock.obfuscated.FaviconLoader2;
import com.jp.adblock.obfuscated.IconComparatorHolder;
import com.jp.adblock.obfuscated.PersistentLink;
import com.jp.adblock.obfuscated.GlideAppModule;
import com.jp.adblock.obfuscated.SortComparator;
import com.jp.adblock.obfuscated.StringUtils;
import com.jp.adblock.obfuscated.UiHelpers;
import com.jp.adblock.obfuscated.UrlUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

import np.NPFog;

public final class BookmarksWidget extends ActiveRegistry {

	public static final int INITIAL_STATE = 0;

	@Override
	public RemoteViews getRemoteViews(Context context, int appWidgetId) {
		// Throws NullPointerException at once when context is null.
		context.getClass();

		ArrayList<PersistentLink> allBookmarks = Database.getInstance().getAllBookmarks();

		String folderId = context
			.getSharedPreferences("home_screen_widgets", Context.MODE_PRIVATE)
			.getString("bookmarks_folder_" + appWidgetId, FOLDER_NONE);

		// Guards against a null from getString by falling back to the "0" folder.
		if (folderId == null) {
			folderId = FOLDER_NONE;
		}

		if (!folderId.equals(FOLDER_NONE)) {
			// keep the stored folder only if it still exists as a folder entry (state 1)
			PersistentLink folder = AppUtils.findFolderById(folderId, allBookmarks);
			if (folder == null || folder.state != 1) {
				folderId = FOLDER_NONE;
			}
		}

		ArrayList<PersistentLink> rawFolder = AppUtils.findChildren(folderId, allBookmarks);

		ArrayList<PersistentLink> links = new ArrayList<>();
		for (PersistentLink link : rawFolder) {
			// Only state 0 entries become rows, so nested folders (state 1) and any other state
			// are skipped.
			if (link.state != 0) continue;
			String url = link.url;
			// Null, empty or whitespace-only URLs are left out.
			if (url != null && !StringUtils.isBlank(url)) {
				links.add(link);
			}
		}
		// Sort the links and keep at most 200 rows.
		IconComparatorHolder comparator = new IconComparatorHolder((byte) 2);
		@SuppressWarnings("unchecked")
		Comparator<? super PersistentLink> frecency =
			(Comparator<? super PersistentLink>) new SortComparator(comparator, (byte) 0);
		// Sorting happens before the cap, so the 200 rows kept are the first 200 in comparator
		// order.
		Iterable<PersistentLink> sorted = CollectionUtils2.sortWith(links, frecency);
		Iterable<PersistentLink> capped = CollectionUtils2.take(sorted, 200);
		// Gathers row ids and row views in two parallel lists, one entry each per row.
		BottomSheetSnapshot header = new BottomSheetSnapshot();
		header.pending = true;
		int index = 0;
		for (PersistentLink link : capped) {
			int rowIndex = index;
			index += 1;
			// rowIndex can only go negative if the int counter wraps past Integer.MAX_VALUE.
			if (rowIndex < 0) CollectionUtils3.throwIndexOverflow();
			long linkId = link.id;
			// Only rows 0 to 49 try for a favicon, which bounds decoding at 50 icons; later rows
			// get the globe icon.
			boolean loadIcon = rowIndex < 50;
			String url = link.url;
			if (url == null) url = "";

			String fallbackLabel = UrlUtils.getHostOrPath(url);
			fallbackLabel = StringUtils.removePrefix(fallbackLabel, "www.");

			RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_bookmark_item);

			String title = link.title;
			String primary = (title != null
				&& !StringUtils.isBlank(title))
				? title : fallbackLabel;
			row.setTextViewText(R.id.widget_row_title, primary);
			row.setTextViewText(R.id.widget_row_subtitle, fallbackLabel);

			Bitmap favicon = null;
			if (loadIcon) {
				Context appCtx = context.getApplicationContext();
				appCtx.getClass();
				Application appContext = (Application) appCtx;
				// The icon fetch is queued for the URL, while this build uses whatever file the
				// cache already holds.
				FaviconLoader2.enqueue(appContext, url, false);
				File f = FaviconCache.findIconFile(appContext, url);
				if (f != null) {
					// decode the icon downscaled to at most 48x48
					try {
						BitmapFactory.Options bounds = new BitmapFactory.Options();
						// The first pass reads only the size. The sample then doubles while one
						// more halving still leaves both sides at least 48. A 200x200 icon passes
						// at 100 and 50 but fails at 25, so the sample is 4 and it decodes to
						// 50x50.
						bounds.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(f.getPath(), bounds);
						int sample = 1;
						while ((bounds.outWidth / (sample << 1)) >= 48
								&& (bounds.outHeight / (sample << 1)) >= 48) {
							sample <<= 1;
						}
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = sample;
						favicon = BitmapFactory.decodeFile(f.getPath(), opts);
						// Sampling leaves both sides at 48 or more, so any larger result is scaled
						// to exactly 48x48; a non-square icon is stretched.
						if (favicon != null && (favicon.getWidth() > 48 || favicon.getHeight() > 48)) {
							favicon = Bitmap.createScaledBitmap(favicon, 48, 48, true);
						}
					} catch (Exception ignored) {
						// Any decode failure falls back to the globe icon.
						favicon = null;
					}
				}
			}
			if (favicon != null) {
				row.setImageViewBitmap(R.id.widget_row_icon, favicon);
			} else {
				row.setImageViewResource(R.id.widget_row_icon, R.drawable.widget_ic_globe);
			}

			// The row's URL rides as intent data and is merged into the list's pending-intent
			// template when the row is tapped.
			Intent rowIntent = new Intent("oh.intent.action.open_url_from_widget",
										  Objects.requireNonNull(Uri.parse(url)));
			row.setOnClickFillInIntent(R.id.widget_row, rowIntent);

			((ArrayList) header.ids).add(linkId);
			((ArrayList) header.views).add(row);
		}

		Intent configIntent = new Intent(context, BookmarksWidgetConfigActivity.class)
			.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Using appWidgetId as the request code gives each widget its own PendingIntent, so
		// FLAG_UPDATE_CURRENT cannot overwrite another widget's id extra.
		PendingIntent configPending = PendingIntent.getActivity(
			context,
			appWidgetId,
			configIntent,
			PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((Object) configPending).getClass();

		RemoteViews parent = new RemoteViews(
			context.getPackageName(),
			R.layout.widget_list);
		parent.setImageViewResource(R.id.widget_header_icon, R.drawable.widget_ic_bookmark);
		parent.setTextViewText(R.id.widget_title,
							   AppUtils.getFolderTitle(context, folderId, allBookmarks));

		Intent headerIntent = new Intent(context, MainActivity.class)
			.setAction(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_LAUNCHER);
		// The header intent carries no widget id, so every widget shares one PendingIntent under
		// request code 0.
		PendingIntent headerPending = PendingIntent.getActivity(
			context, 0, headerIntent,
			PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		parent.setOnClickPendingIntent(R.id.widget_header, headerPending);

		parent.setImageViewResource(R.id.widget_action, R.drawable.widget_ic_folder);
		parent.setContentDescription(R.id.widget_action,
									 context.getString(NPFog.d(2139269974)));
		parent.setOnClickPendingIntent(R.id.widget_action, configPending);

		parent.setTextViewText(R.id.widget_empty, context.getString(NPFog.d(2139270799)));
		parent.setOnClickPendingIntent(R.id.widget_empty, configPending);
		// When the list has no rows, the empty view shows a message and opens folder configuration
		// when tapped.
		parent.setEmptyView(R.id.widget_list, R.id.widget_empty);

		PendingIntent template = UiHelpers.getMainPendingIntent(context);
		parent.setPendingIntentTemplate(R.id.widget_list, template);

		// The rows travel with the parent; the caller receives the parent to install.
		GlideAppModule.applyRemoteViews(context, parent, appWidgetId, header.buildParams());
		return parent;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		context.getClass();
		appWidgetIds.getClass();
		SharedPreferences prefs = context.getSharedPreferences(
			"home_screen_widgets",
			Context.MODE_PRIVATE);
		((Object) prefs).getClass();
		SharedPreferences.Editor editor = prefs.edit();
		((Object) editor).getClass();
		for (int id : appWidgetIds) {
			editor.remove("bookmarks_folder_" + id);
		}
		editor.apply();
	}

	/**
	 * Folder id meaning no particular folder, also used whenever the saved id is missing or stale.
	 */
	private static final String FOLDER_NONE = "0";
}
