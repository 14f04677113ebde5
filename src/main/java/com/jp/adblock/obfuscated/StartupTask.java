/*
 * Runnable whose kind picks one startup or background job. Kind 0 hands stored app locales to the
 * system locale service on Android 13 and later, then sets LanguageManager.localesSynced. Kind 1
 * runs LanguageManager.syncLocales, and kind 2 shows a storage-full backup error toast. Kind 3
 * submits a kind 4 task to a new single-thread executor, and any other kind dispatches through
 * AnalyticsLogger.
 */
package com.jp.adblock.obfuscated;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.oh.bro.R;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final byte kind;
    public final Context context;

    public StartupTask(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        Context context = this.context;
        switch (b) {
            case 0:
                // On Android 13+, hand the stored app locales to the system once, then mark the holder service enabled
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The enabled state of the androidx holder component marks the one-time
                    // migration: 1 is COMPONENT_ENABLED_STATE_ENABLED, so once it is set, later
                    // runs skip the transfer.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleTags localeTags;
                        if (sdkInt >= 33) {
                            Object localeManager = LanguageManager.getLocaleManager();
                            if (localeManager != null) {
                                LocaleList localeList = LocaleManagerCalls.getApplicationLocales(localeManager);
                                localeTags = new LocaleTags(new LocaleListWrapper(localeList));
                            } else {
                                localeTags = LocaleTags.EMPTY;
                            }
                        } else {
                            localeTags = LanguageManager.storedLocales;
                            if (localeTags == null) {
                                localeTags = LocaleTags.EMPTY;
                            }
                        }
                        // Stored tags are pushed only when the system holds no app locales, so a
                        // choice already made in system settings is kept.
                        if (localeTags.locales.list.isEmpty()) {
                            String appLocales = BrowserUtils.loadAppLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerCalls.setApplicationLocales(systemService, LocaleList.forLanguageTags(appLocales));
                            }
                        }
                        // Enables the component with DONT_KILL_APP (flag 1), so recording the
                        // marker does not restart the app.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every SDK level, including below 33, where nothing above runs.
                LanguageManager.localesSynced = true;
                break;
            case 1:
                LanguageManager.syncLocales(context);
                break;
            case 2:
                try {
                    // Any exception from building or showing the toast is swallowed.
                    BrowserUtils2.makeErrorToastFromRes(context, R.string.backup_error_storage_full, 12).show();
                } catch (Exception unused) {
                }
                break;
            case 3:
                // With zero core threads, a single maximum and zero keep-alive, the executor
                // starts one worker for the task, and that worker exits as soon as the queue is
                // empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new StartupTask(context, (byte) 4));
                break;
            default:
                AnalyticsLogger.dispatch(context, new ActionHandler((byte) 1), AnalyticsLogger.defaultOptions, false);
                break;
        }
    }
}
