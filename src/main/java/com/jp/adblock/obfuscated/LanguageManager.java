/*
 * Holds process-wide state shared by every delegate: the night-mode default, the weak list of live
 * delegates with its lock, and the app languages. setApplicationLocales goes one of two ways. On
 * Android 13 and later it hands the list to LocaleManager. On earlier versions it stores the list
 * in storedLocales, persists it to LOCALES_FILE and applies it to the process. syncLocales must
 * run early in each process on older versions, because it is what reads the file back and applies
 * it. The persisted list is an XML element whose application_locales attribute holds the language
 * tags.
 */
package com.jp.adblock.obfuscated;

import android.app.AppGlobals;
import android.app.Application;
import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.util.Locale;

/**
 * The app's language choice and night-mode default, process wide. From Android 13 the language
 * goes to the system's LocaleManager, which keeps it per app. Before that it is kept in memory
 * (storedLocales) and in the file LOCALES_FILE, and applied to the process's default locale and
 * the application's resources; syncLocales reads the file back at startup.
 */
public abstract class LanguageManager {
    /** Name of the file keeping the app languages before Android 13 (read by BrowserUtils too). */
    public static final String LOCALES_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    /** Default night mode of the app's activities; -100 until the app sets one. */
    public static int nightMode = -100;
    /**
     * Monitor that code touching delegates synchronizes on, since delegates come and go from
     * several places.
     */
    public static final Object delegatesLock = new Object();
    /** Weak references to the live delegates, guarded by delegatesLock. */
    public static final WeakRefList delegates = new WeakRefList();
    /** The app languages before Android 13; null until set or read back from LOCALES_FILE. */
    public static LocaleTags storedLocales;
    /** Set once the stored languages have been handed to the system (Android 13+). */
    public static boolean localesSynced;

    /**
     * Applies the current night mode (nightMode, or the delegate's own) to this delegate's
     * activity, recreating it when allowed and needed; true when the configuration changed.
     */
    public abstract boolean applyNightMode(boolean allowRecreation, boolean isLocalNightModeChange);

    /** Sets the app languages; EMPTY follows the system languages. */
    public static void setApplicationLocales(LocaleTags locales) {
        // Fails with NullPointerException on a null argument before any state changes.
        locales.getClass();
        Object localeManager = getLocaleManager();
        // On Android 13 and later the system keeps and applies the list itself, so neither
        // storedLocales nor the file is touched.
        if (localeManager != null) {
            ((LocaleManager) localeManager).setApplicationLocales(locales.locales.list);
            return;
        }
        // Skips the write and the re-apply when the languages equal those already kept in memory.
        if (locales.equals(storedLocales)) {
            return;
        }
        storedLocales = locales;
        Application app = AppGlobals.getInitialApplication();
        if (app != null) {
            // The file is written before the list is applied to the running process.
            persist(app, locales);
            apply(app, locales);
        }
    }

    /** The system's LocaleManager from Android 13 on, else null. */
    public static Object getLocaleManager() {
        // SDK level 33 is Android 13, the first level that has LocaleManager.
        if (Build.VERSION.SDK_INT < 33) {
            return null;
        }
        Application app = AppGlobals.getInitialApplication();
        return app == null ? null : app.getSystemService(LocaleManager.class);
    }

    /** Before Android 13, reads the kept languages back and applies them, once per process. */
    public static void syncLocales(Context context) {
        // Returns at once on Android 13 and later, and once storedLocales is set by an earlier
        // sync or by setApplicationLocales, so the file is read at most once per process.
        if (Build.VERSION.SDK_INT >= 33 || storedLocales != null) {
            return;
        }
        LocaleTags locales = LocaleTags.forLanguageTags(BrowserUtils.loadAppLocales(context));
        storedLocales = locales;
        // Applies the list to the application context, so the app's resources change even when an
        // activity was passed in.
        apply(context.getApplicationContext(), locales);
    }

    /** Writes the languages as &lt;locales application_locales="..."/&gt;; EMPTY deletes the file. */
    public static void persist(Context context, LocaleTags locales) {
        // An empty list means follow the system, and it is kept as the absence of the file rather
        // than as an empty attribute.
        if (locales.isEmpty()) {
            context.deleteFile(LOCALES_FILE);
            return;
        }
        // MODE_PRIVATE replaces any earlier content, and try-with-resources closes the stream even
        // when serializing fails.
        try (FileOutputStream out = context.openFileOutput(LOCALES_FILE, Context.MODE_PRIVATE)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "locales");
            serializer.attribute(null, "application_locales", locales.toLanguageTags());
            serializer.endTag(null, "locales");
            serializer.endDocument();
        } catch (Exception e) {
            // Failures are only logged, so storedLocales may hold languages that the file does
            // not.
            Log.w("AppLocalesStorageHelper", "Storing app Locales : Unable to write " + LOCALES_FILE, e);
        }
    }

    /** Makes the first language (or the system's with EMPTY) the process's and the app's own. */
    public static void apply(Context context, LocaleTags locales) {
        // With EMPTY the system configuration's locales stand in, so the device languages come
        // back; get(0) below needs the list to be non-empty.
        LocaleList list = locales.isEmpty() ? Resources.getSystem().getConfiguration().getLocales() : locales.locales.list;
        Locale.setDefault(list.get(0));
        LocaleList.setDefault(list);
        Resources resources = context.getResources();
        // Changes a copy of the current configuration and pushes it back, so the application's
        // resources resolve in the new language and keep all other settings.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocales(list);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
