/*
 * Sets up the app's process-wide state when a process starts, and branches on the process name
 * suffix. A ":phoenix" process stops right after recording that fact. ":recovery" and ":media"
 * processes only load preferences and locales; the media process also separates its WebView data
 * and queues a cache cleanup. The main process opens the database on its own thread and installs
 * proxy handling, the downloader configuration, cleanup tasks and a crash handler. It then
 * restores a saved custom proxy and loads ad filters. updateLocales keeps the static currentLocale
 * and supportedLocales in step, and onConfigurationChanged reloads filters only when a locale
 * change alters the active filter lists.
 */
package com.oh.bro.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.webkit.WebView;

import com.jp.adblock.AdBlockController;
import com.jp.adblock.obfuscated.AppLogger;
import com.jp.adblock.obfuscated.AndroidCompat;
import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.AppDispatchers;
import com.jp.adblock.obfuscated.AuthenticatorStub;
import com.jp.adblock.obfuscated.BackdropDownloadTask;
import com.jp.adblock.obfuscated.BackgroundTaskThread;
import com.jp.adblock.obfuscated.BackupCrypto;
import com.jp.adblock.obfuscated.CacheCleanupTask;
import com.jp.adblock.obfuscated.ClientBuilder;
import com.jp.adblock.obfuscated.ActionModeOwner;
import com.jp.adblock.obfuscated.CommonUtils;
import com.jp.adblock.obfuscated.CookiePopupRules;
import com.jp.adblock.obfuscated.CrashLogHandler;
import com.jp.adblock.obfuscated.CustomProxyManager;
import com.jp.adblock.obfuscated.DatabaseOpener;
import com.jp.adblock.obfuscated.DefaultDispatchers;
import com.jp.adblock.obfuscated.DownloaderFactoryRef;
import com.jp.adblock.obfuscated.ExclusionProxySelector;
import com.jp.adblock.obfuscated.FetchConfigHolder;
import com.jp.adblock.obfuscated.FetchConfiguration;
import com.jp.adblock.obfuscated.FetchDefaults;
import com.jp.adblock.obfuscated.FetchNamespaceConfig;
import com.jp.adblock.obfuscated.FileCleaner;
import com.jp.adblock.obfuscated.FilterInfo;
import com.jp.adblock.obfuscated.GlobalAppScope;
import com.jp.adblock.obfuscated.HttpCacheStore;
import com.jp.adblock.obfuscated.InsetsUtils;
import com.jp.adblock.obfuscated.IoDispatcher;
import com.jp.adblock.obfuscated.LanguageManager;
import com.jp.adblock.obfuscated.LazyValue;
import com.jp.adblock.obfuscated.ListenerIterator;
import com.jp.adblock.obfuscated.LoadThemeAction;
import com.jp.adblock.obfuscated.LocaleTags;
import com.jp.adblock.obfuscated.ProxyLoginGuardHolder;
import com.jp.adblock.obfuscated.ProxySettings;
import com.jp.adblock.obfuscated.ReaderModeHelper;
import com.jp.adblock.obfuscated.ReadabilityScripts;
import com.jp.adblock.obfuscated.RecentSearches;
import com.jp.adblock.obfuscated.RefreshTask;
import com.jp.adblock.obfuscated.ScreenState;
import com.jp.adblock.obfuscated.SortOrder;
import com.jp.adblock.obfuscated.StringExtensionsKt;
import com.jp.adblock.obfuscated.TaskDispatcher;
import com.jp.adblock.obfuscated.WeakRefList;
import com.jp.adblock.service.AdFiltersUpdater;
import com.jp.commons.preference.MyPrefMgr;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.Authenticator;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Deferred;
import okhttp3.OkHttpClient;

public final class MyApp extends Application {
    public static final AppLogger filterStore = new AppLogger((byte) 6);
    /**
     * Always the first entry of supportedLocales: the static block sets both fields from the
     * device default, and updateLocales replaces them together.
     */
    public static Locale currentLocale;
    /**
     * Volatile, and replaced with a new list rather than changed in place, so other threads see
     * either the old list or the whole new one.
     */
    public static volatile List<Locale> supportedLocales;
    /**
     * Created unlocked, since Mutex(false) starts without an owner.
     */
    public static final kotlinx.coroutines.sync.Mutex signalHolder;
    /**
     * Set in onCreate from the process name; when true, onConfigurationChanged does nothing beyond
     * the superclass call.
     */
    public boolean isPhoenixProcess;
    public static final AtomicBoolean fetchReady;
    public static final AtomicBoolean adBlockReady;
    /** The running filter load started by AppLogger.getOrCreateInstance, or null. */
    public static volatile Deferred filterLoadJob;
    /** Set once the default-network callback is registered in this process. */
    public static final AtomicBoolean networkCallbackRegistered = new AtomicBoolean(false);

    /**
     * On API 33 and above the locale list comes from the system LocaleManager rather than from the
     * passed configuration. The list is copied entry by entry, so it must hold at least one locale
     * for index 0 to exist.
     */
    public final void updateLocales(final Configuration config) {
        LocaleList lcList;
        if (Build.VERSION.SDK_INT >= 33) {
            lcList = AndroidCompat.getSystemLocales(AndroidCompat.castLocaleManager(getSystemService(AndroidCompat.localeManagerClass())));
        } else {
            lcList = config.getLocales();
        }
        int size = lcList.size();
        ArrayList arrayList = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            arrayList.add(lcList.get(i));
        }
        supportedLocales = arrayList;
        currentLocale = (Locale) supportedLocales.get(0);
    }

    /**
     * The downloader's HTTP client, made on first use through the bound reference onCreate hands
     * to HttpCacheStore. Like the app's other clients it waits for the proxy password at startup
     * and answers a proxy's login request with it.
     */
    public final OkHttpClient buildDownloaderClient() {
        final ClientBuilder builder = BackupCrypto.newClientBuilder();
        // Application interceptors run once per call, while the cookie store below is a network
        // interceptor and sees every network request, redirects included.
        builder.interceptors.add(ProxyLoginGuardHolder.instance);
        builder.networkInterceptors.add(ClientBuilder.COOKIE_STORE);
        builder.proxyAuthenticator(ReaderModeHelper.PROXY_AUTHENTICATOR);
        return builder.build();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The phoenix process set up no preferences or filters, so there is nothing to refresh
        // here.
        if (this.isPhoenixProcess) {
            return;
        }
        try {
            // Before API 30 the night bit is read by hand: uiMode & 48 keeps the night-mode bits,
            // and 32 means night. For example, uiMode 0x21 gives 0x20, which is 32, so it counts
            // as dark. Any exception is swallowed, which leaves the stored flag unchanged.
            MyPrefMgr.setDeviceInDarkMode((Build.VERSION.SDK_INT >= 30) ? InsetsUtils.isNightModeActive(newConfig) : (newConfig.uiMode & 48) == 32);
        } catch (final Exception e) {
        }
        // The active filter lists are read before and after the locale update. Filters are
        // reloaded and an update is scheduled only when the two lists differ by equals.
        final List<FilterInfo> lists = AppLogger.getActiveLists(this);
        this.updateLocales(newConfig);
        final List<FilterInfo> activeLists = AppLogger.getActiveLists(this);
        if (!activeLists.equals(lists)) {
            AdBlockController.INSTANCE.initAndLoad(this, activeLists);
            AppLogger.scheduleAdFilterUpdate(this);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        final String processName = Application.getProcessName();
        // The flag is stored before returning so that onConfigurationChanged can also skip work in
        // this process.
        if (this.isPhoenixProcess = StringExtensionsKt.endsWith(processName, ":phoenix", false)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 34) {
            final File codeCacheDir = this.getCodeCacheDir();
            // The result of setReadOnly is ignored.
            codeCacheDir.setReadOnly();
        }
        // Switch the default night mode to 1 and reapply it to every live delegate
        if (LanguageManager.nightMode != 1) {
            LanguageManager.nightMode = 1;
            final Object lock = LanguageManager.delegatesLock;
            synchronized (lock) {
                final WeakRefList delegates = LanguageManager.delegates;
                final ListenerIterator iterator = new ListenerIterator(delegates);
                // Entries whose delegate has been collected give null and are skipped; the loop
                // runs under delegatesLock.
                while (iterator.hasNext()) {
                    final LanguageManager languageManager = (LanguageManager) ((WeakReference) iterator.next()).get();
                    if (languageManager != null) {
                        languageManager.applyNightMode(true, true);
                    }
                }
            }
        }
        final String processName2 = Application.getProcessName();
        // A recovery process only needs preferences and locales. MyPrefMgr.init must come before
        // isUseEnglish is read.
        if (StringExtensionsKt.endsWith(processName2, ":recovery", false)) {
            MyPrefMgr.INSTANCE.init(this);
            final Configuration configuration = this.getResources().getConfiguration();
            this.updateLocales(configuration);
            // English is forced when the preference is set; otherwise the empty tag list is
            // applied.
            LanguageManager.setApplicationLocales(MyPrefMgr.isUseEnglish() ? LocaleTags.forLanguageTags(Locale.ENGLISH.toLanguageTag()) : LocaleTags.EMPTY);
            return;
        }
        final String processName3 = Application.getProcessName();
        if (StringExtensionsKt.endsWith(processName3, ":media", false)) {
            try {
                // Android requires each process to use its own WebView data directory, and the
                // suffix must be set before any WebView is created in the process. A Throwable,
                // such as one thrown when WebView is already in use, is ignored.
                WebView.setDataDirectorySuffix("media");
            }
            catch (final Throwable t) {}
            MyPrefMgr.INSTANCE.init(this);
            final Configuration configuration2 = this.getResources().getConfiguration();
            this.updateLocales(configuration2);
            LanguageManager.setApplicationLocales(MyPrefMgr.isUseEnglish() ? LocaleTags.forLanguageTags(Locale.ENGLISH.toLanguageTag()) : LocaleTags.EMPTY);
            // Cleanup variant 0 runs only in the media process; the main process queues variants 1
            // and 2.
            AppDispatchers.launchWithContext(AppDispatchers.singleThread, new CacheCleanupTask(this, (byte) 0));
            return;
        }
        final DatabaseOpener databaseOpener = new DatabaseOpener(this, (byte) 1);
        // Opens the database on a named background thread while the rest of onCreate continues.
        final Thread databaseThread = new BackgroundTaskThread(databaseOpener);
        databaseThread.setName("Database-open");
        databaseThread.start();
        MyPrefMgr.INSTANCE.init(this);
        // Install the process-wide proxy selector and authenticator only once
        if (!CustomProxyManager.defaultsInstalled) {
            CustomProxyManager.defaultsInstalled = true;
            ProxySelector.setDefault(new ExclusionProxySelector(ProxySelector.getDefault()));
            Authenticator.setDefault(AuthenticatorStub.INSTANCE);
        }
        // The filter updater gets the same proxy authenticator and login guard as the downloader
        // client.
        AdFiltersUpdater.setProxyAuthenticator(ReaderModeHelper.PROXY_AUTHENTICATOR);
        AdFiltersUpdater.setProxyLoginGuard(ProxyLoginGuardHolder.loginGuard);
        final ArrayList recentSearches = RecentSearches.searches;
        // Read after MyPrefMgr.init, which the preference getters need.
        RecentSearches.searches = MyPrefMgr.getRecentSearches();
        final Configuration configuration3 = this.getResources().getConfiguration();
        this.updateLocales(configuration3);
        LanguageManager.setApplicationLocales(MyPrefMgr.isUseEnglish() ? LocaleTags.forLanguageTags(Locale.ENGLISH.toLanguageTag()) : LocaleTags.EMPTY);
        final Context applicationContext = this.getApplicationContext();
        final FetchNamespaceConfig fetchNamespaceConfig = FetchDefaults.defaultGlobalState;
        final FetchConfigHolder fetchConfigHolder = FetchDefaults.defaultFetchConfig;
        // Temporary download files go to _fetchData/temp under the app's files directory.
        final ActionModeOwner fileTaskScheduler = new ActionModeOwner(Objects.requireNonNull(applicationContext),
                applicationContext.getFilesDir().getAbsoluteFile() + "/_fetchData/temp");
        final SortOrder defaultSortOrder = FetchDefaults.defaultSortOrder;
        String namespace = null;
        // The bound reference points at buildDownloaderClient, so the downloader's client is not
        // built here.
        HttpCacheStore httpClientProvider = new HttpCacheStore(new DownloaderFactoryRef(0, this, MyApp.class, "buildDownloaderClient", "buildDownloaderClient()Lokhttp3/OkHttpClient;", 0, (byte) 5));
        if (fetchConfigHolder != null) {
            namespace = fetchConfigHolder.namespace;
            // A namespace of "fetch2" becomes "LibGlobalFetchLib"; any other value is written back
            // unchanged.
            if (namespace.equals("fetch2")) {
                namespace = "LibGlobalFetchLib";
            }
            fetchConfigHolder.namespace = namespace;
        } else {
            fetchConfigHolder.getClass();
        }
        final FetchConfiguration fetchConfiguration = new FetchConfiguration(applicationContext, httpClientProvider, fetchNamespaceConfig, fetchConfigHolder, fileTaskScheduler, defaultSortOrder);
        final Object objectRef = ScreenState.lock;
        // The finished configuration is published under ScreenState.lock.
        synchronized (objectRef) {
            ScreenState.fetchConfig = fetchConfiguration;
        }
        final Executor singleThread = AppDispatchers.singleThread;
        // All three cleanups go to the same executor the media process uses.
        AppDispatchers.launchWithContext(singleThread, new CacheCleanupTask(this, (byte) 1));
        AppDispatchers.launchWithContext(singleThread, new CacheCleanupTask(this, (byte) 2));
        final File cacheDir = this.getApplicationContext().getCacheDir();
        AppDispatchers.launchWithContext(singleThread, new FileCleaner(cacheDir, (byte) 2));
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler receives the previous default handler as well as this application.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, defaultUncaughtExceptionHandler));
        final Configuration configuration4 = this.getResources().getConfiguration();
        // Same dark-mode test as in onConfigurationChanged, applied to the startup configuration.
        MyPrefMgr.setDeviceInDarkMode((Build.VERSION.SDK_INT >= 30) ? InsetsUtils.isNightModeActive(configuration4) : ((configuration4.uiMode & 48) == 32));
        if (MyPrefMgr.isCustomProxyOn()) {
            final List<String> bypassRules = ProxySettings.bypassRules;
            final ProxySettings parseBlockList = CommonUtils.parseBlockList(MyPrefMgr.getCustomProxy());
            // A non-null result from validate means the saved proxy cannot be used. The proxy is
            // then switched off and a notice flag is set instead.
            if (parseBlockList.validate() != null) {
                if (MyPrefMgr.isCustomProxyOn()) {
                    MyPrefMgr.setCustomProxyOn(false);
                    MyPrefMgr.setCustomProxyTurnedOffNotice(true);
                }
            }
            else {
                // A valid proxy becomes active and all four flags are set before any login starts.
                CustomProxyManager.activeProxy = parseBlockList;
                CustomProxyManager.proxyEnabled = true;
                CustomProxyManager.proxyChanged = true;
                CustomProxyManager.proxyApplied = true;
                if (parseBlockList.hasCredentials()) {
                    // Released once the proxy login finishes, or by the delayed task after 5 seconds
                    final CountDownLatch loginLatch = new CountDownLatch(1);
                    CustomProxyManager.loginLatch = loginLatch;
                    // Marked as pending before the login task launches, so code checking this flag
                    // will find the latch already set.
                    CustomProxyManager.waitingForLogin = true;
                    AnalyticsLogger.launch(AppDispatchers.scope, null, new BackdropDownloadTask(loginLatch, this, parseBlockList, null, (byte) 3), 3);
                    // Posted on the main handler with a 5000 ms delay.
                    CustomProxyManager.mainHandler.postDelayed(new TaskDispatcher(loginLatch, (byte) 9), 5000L);
                }
            }
        }
        final AdBlockController instance = AdBlockController.INSTANCE;
        // The failure callback is set before initAndLoad, so a failure in this first load already
        // reaches it.
        instance.setOnLoadFailed(new DatabaseOpener(this, (byte) 0));
        instance.initAndLoad(this, AppLogger.getActiveLists(this));
        AppLogger.scheduleAdFilterUpdate(this);
        // The reader-mode script is read through the application context.
        ReadabilityScripts.appContext = this.getApplicationContext();
        // The reader-mode script is refreshed when its last update is more than 30 days old. For
        // example, 31 days gives 31 > 30 and launches the refresh, while exactly 30 days does not.
        if (BackupCrypto.daysBetween(MyPrefMgr.getReadabilityJsLastUpdated(), System.currentTimeMillis()) > 30L) {
            final GlobalAppScope scope = GlobalAppScope.INSTANCE;
            final CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
            AnalyticsLogger.launch(scope, IoDispatcher.INSTANCE, new LoadThemeAction(this, null, (byte) 13), 2);
        }
        final Context applicationContext2 = this.getApplicationContext();
        final GlobalAppScope scope = GlobalAppScope.INSTANCE;
        final CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
        // Unlike the script refresh above, this task is launched on the IO dispatcher at every
        // main-process start.
        AnalyticsLogger.launch(scope, IoDispatcher.INSTANCE, new RefreshTask(applicationContext2, null, (byte) 3), 2);
        // Scheduling the cookie-popup rules update is the last step of main-process startup.
        CookiePopupRules.scheduleRulesUpdate(this);
    }

    static {
        // Both locale fields start from the device default, so they hold a value before
        // updateLocales first runs.
        Locale currentLocale2 = Locale.getDefault();
        MyApp.currentLocale = currentLocale2;
        supportedLocales = AnalyticsLogger.listOf(Locale.getDefault());
        signalHolder = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        // Both flags start false.
        fetchReady = new AtomicBoolean(false);
        adBlockReady = new AtomicBoolean(false);
    }
}
