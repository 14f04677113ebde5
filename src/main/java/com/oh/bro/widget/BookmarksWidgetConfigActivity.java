/*
 * Configuration screen for a bookmarks widget. onCreate accepts only a widget id whose provider is
 * BookmarksWidget, stores it, and sets RESULT_OK with that id before launching a background task
 * in the activity's lifecycle scope. finish starts a job for BookmarksWidget whenever a checked id
 * was stored, then closes.
 */
package com.oh.bro.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import com.jp.adblock.obfuscated.ActiveRegistry;
import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.BackgroundTask;
import com.jp.adblock.obfuscated.ObjectUtils;
import com.jp.adblock.obfuscated.AtomicHelper;
import com.jp.adblock.obfuscated.Preconditions2;

import java.util.concurrent.ConcurrentHashMap;

public final class BookmarksWidgetConfigActivity extends AppCompatActivity {

	/**
	 * Defaults to 0, which equals INVALID_APPWIDGET_ID, so finish skips the job until onCreate
	 * stores a checked id.
	 */
	public int appWidgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// reset the delegate's night mode to follow the system, reapplying it once attached
		getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
		super.onCreate(savedInstanceState);

		int validate = getIntent().getIntExtra(
			AppWidgetManager.EXTRA_APPWIDGET_ID,
			AppWidgetManager.INVALID_APPWIDGET_ID);

		AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(validate);
		// A missing id gives INVALID_APPWIDGET_ID and null info. That case, and an id owned by
		// another provider, both finish without a result, so the host sees the setup as canceled.
		if (!ObjectUtils.areEqual(info != null ? info.provider : null,
								  new ComponentName(this, BookmarksWidget.class))) {
			finish();
			return;
		}

		appWidgetId = validate;

		Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// The result is set before the background work starts, so the widget counts as accepted
		// even if the activity closes early.
		setResult(RESULT_OK, result);

		AnalyticsLogger.launch(
			Preconditions2.lifecycleScope(this),
				null,
			new BackgroundTask(this, null, (byte) 0),
			3);
	}

	@Override
	public void finish() {
		// The job runs only for an id that passed the provider check in onCreate.
		if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			ConcurrentHashMap widgetSnapshot = ActiveRegistry.REGISTRY;
			AtomicHelper.startJobFor(
				this,
				BookmarksWidget.class);
		}
		super.finish();
	}
}
