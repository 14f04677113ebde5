/*
 * Hosts the browser's main screen. onCreate sets up window insets and cutout handling and waits
 * for the database latch. It then builds the TabManager, the main menu, the home page and the URL
 * editor with its suggestions, and wires ObjectBox query subscriptions that feed the bookmark,
 * speed-dial and feeds adapters. The home sections are child adapters of one homeAdapter on a
 * four-span grid: rebuildSections orders them from the saved section order, and refreshSections
 * toggles their headers and gaps. Incoming intents pass through processIntentExtras, which
 * captures shortcut and notification actions, then handleIntent, which opens shared URLs in an
 * origin tab, the quick view or a new tab, queuing them through openTab until onTabsRestored marks
 * the startup restore done. Lifecycle callbacks resume and pause tab WebViews, pause page media,
 * save tabs on stop, apply the secure-window flag and privacy overlay, and on destroy cancel
 * subscriptions, jobs and pending permission requests.
 */
package com.oh.bro.activity;

import androidx.lifecycle.Lifecycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.activity;
import com.google.android.material.appbar.AppBarLayout;
import com.jp.adblock.obfuscated.ActivityCallback;
import com.jp.adblock.obfuscated.AdapterProvider;
import com.jp.adblock.obfuscated.AdapterSyncer;
import com.jp.adblock.obfuscated.AppBarOffsetListener;
import com.jp.adblock.obfuscated.AppDispatchers;
import com.jp.adblock.obfuscated.AppLockGate;
import com.jp.adblock.obfuscated.BackPressAction;
import com.jp.adblock.obfuscated.BackdropCleanupTask;
import com.jp.adblock.obfuscated.Backdrop;
import com.jp.adblock.obfuscated.BackgroundWorker;
import com.jp.adblock.obfuscated.BackupNotifyRunnable;
import com.jp.adblock.obfuscated.BackupStatusBadge;
import com.jp.adblock.obfuscated.Timestamp;
import com.jp.adblock.obfuscated.BarStyle;
import com.jp.adblock.obfuscated.BarStyleResolver;
import com.jp.adblock.obfuscated.BillingManager;
import com.jp.adblock.obfuscated.BillingPeriods;
import com.jp.adblock.obfuscated.MethodRef;
import com.jp.adblock.obfuscated.BitmapCache;
import com.jp.adblock.obfuscated.BookmarksResultHandler;
import com.jp.adblock.obfuscated.BooleanHolder;
import com.jp.adblock.obfuscated.BoundObserver;
import com.jp.adblock.obfuscated.BrowserUtils;
import com.jp.adblock.obfuscated.BrowserUtils2;
import com.jp.adblock.obfuscated.TabWebView;
import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.ChangeListener2;
import com.jp.adblock.obfuscated.ScreenState;
import com.jp.adblock.obfuscated.SuggestionPopup;
import com.jp.adblock.obfuscated.AppUtils2;
import com.jp.adblock.obfuscated.Checks;
import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.ClickHandler;
import com.jp.adblock.obfuscated.CollectionSizes;
import com.jp.adblock.obfuscated.CollectionUtils;
import com.jp.adblock.obfuscated.ColorMath;
import com.jp.adblock.obfuscated.ColorUtils;
import com.jp.adblock.obfuscated.ConfigSupplier;
import com.jp.adblock.obfuscated.ContentInsets;
import com.jp.adblock.obfuscated.CoroutineDispatchers;
import com.jp.adblock.obfuscated.CutoutPolicyApi30;
import com.jp.adblock.obfuscated.CutoutPolicyApi35;
import com.jp.adblock.obfuscated.CutoutPolicyBase;
import com.jp.adblock.obfuscated.DarkModeTask;
import com.jp.adblock.obfuscated.Database;
import com.jp.adblock.obfuscated.DefaultSupplierFactory;
import com.jp.adblock.obfuscated.DelayedRunnable;
import com.jp.adblock.obfuscated.DialogBuilder;
import com.jp.adblock.obfuscated.DialogLayout;
import com.jp.adblock.obfuscated.DialogParams;
import com.jp.commons.view.drag_adapter.common.LayoutStyle;
import com.jp.adblock.obfuscated.EmptyMapHolder;
import com.jp.adblock.obfuscated.EmptySectionAdapter;
import com.jp.adblock.obfuscated.EntityStore;
import com.jp.adblock.obfuscated.Errors;
import com.jp.adblock.obfuscated.EventObserver;
import com.jp.adblock.obfuscated.FailureResult;
import com.jp.adblock.obfuscated.Failures;
import com.jp.adblock.obfuscated.FeedReadTracker;
import com.jp.adblock.obfuscated.FeedsAdapter;
import com.jp.adblock.obfuscated.FeedsResultHandler;
import com.jp.adblock.obfuscated.FeedsHomeView;
import com.jp.adblock.obfuscated.FileCleaner;
import com.jp.adblock.obfuscated.FileNameUtils;
import com.jp.adblock.obfuscated.FloatingTabController;
import com.jp.adblock.obfuscated.FrequentlyVisitedAdapter;
import com.jp.adblock.obfuscated.FrequentlyVisitedCache;
import com.jp.adblock.obfuscated.ContinuationContext;
import com.jp.adblock.obfuscated.GlobalState;
import com.jp.adblock.obfuscated.HomeBackdropTinter;
import com.jp.adblock.obfuscated.HomeDataObserver;
import com.jp.adblock.obfuscated.HomeHeaderAligner;
import com.jp.adblock.obfuscated.ListItemAnimator;
import com.jp.adblock.obfuscated.LinkAdapter;
import com.jp.adblock.obfuscated.HomeLayoutListener;
import com.jp.adblock.obfuscated.HomeSection;
import com.jp.adblock.obfuscated.HomeSpanResolver;
import com.jp.adblock.obfuscated.HomeTabCallback;
import com.jp.adblock.obfuscated.IconComparatorHolder;
import com.jp.adblock.obfuscated.ImageStyle;
import com.jp.adblock.obfuscated.InsetsApplier;
import com.jp.adblock.obfuscated.InsetsTriggerView;
import com.jp.adblock.obfuscated.IntentDispatchRunnable;
import com.jp.adblock.obfuscated.IntentHelper;
import com.jp.adblock.obfuscated.ItemTypeProvider;
import com.jp.adblock.obfuscated.JsCallback;
import com.jp.adblock.obfuscated.LayoutChangeDispatcher;
import kotlin.LazyThreadSafetyMode;
import com.jp.adblock.obfuscated.LazyValue;
import com.jp.adblock.obfuscated.LifecycleScope;
import com.jp.adblock.obfuscated.ListUtils;
import com.jp.adblock.obfuscated.LocalNetworkSnackBars;
import com.jp.adblock.obfuscated.LongClickHandler;
import com.jp.adblock.obfuscated.LongPressController;
import com.jp.adblock.obfuscated.MainActivityAction;
import com.jp.adblock.obfuscated.MainActivityActionRunnable;
import com.jp.adblock.obfuscated.MainActivityCallback;
import com.jp.adblock.obfuscated.MainActivityErrorHandler;
import com.jp.adblock.obfuscated.MainActivityRunnable;
import com.jp.adblock.obfuscated.MainActivityTask;
import com.jp.adblock.obfuscated.MainMenuManager;
import com.jp.adblock.obfuscated.MainThreadScheduler;
import com.jp.adblock.obfuscated.MapFactory;
import com.jp.adblock.obfuscated.MultiActionListener;
import com.jp.adblock.obfuscated.NetworkStateTracker;
import com.jp.adblock.obfuscated.ObjectBundle;
import com.jp.adblock.obfuscated.ObjectHolder;
import com.jp.adblock.obfuscated.ObjectPair;
import com.jp.adblock.obfuscated.ObservableEvent;
import com.jp.adblock.obfuscated.ObserverEntry;
import com.jp.adblock.obfuscated.OffsetBehavior;
import com.jp.adblock.obfuscated.AtomicHelper;
import com.jp.adblock.obfuscated.PendingPrompt;
import com.jp.adblock.obfuscated.RecentLoadTimes;
import com.jp.adblock.obfuscated.Platform;
import com.jp.adblock.obfuscated.PrefChangeListener;
import com.jp.adblock.obfuscated.PrefHelper;
import com.jp.adblock.obfuscated.PreviewSaveCallback;
import com.jp.adblock.obfuscated.PrintAdapterWrapper;
import com.jp.adblock.obfuscated.PrintDoneTask;
import com.jp.adblock.obfuscated.ProductIds;
import com.jp.adblock.obfuscated.QueryResultObserver;
import com.jp.adblock.obfuscated.QuerySubscriptions;
import com.jp.adblock.obfuscated.QuickGuide;
import com.jp.adblock.obfuscated.RecentSearches;
import com.jp.adblock.obfuscated.RecyclerPoolLimiter;
import com.jp.adblock.obfuscated.RequestStatus;
import com.jp.adblock.obfuscated.ResultContract;
import androidx.activity.result.ActivityResultLauncher;
import com.jp.adblock.obfuscated.RootInsets;
import com.jp.adblock.obfuscated.SearchEngineChoiceListener;
import com.jp.adblock.obfuscated.SectionHeaderAdapter;
import com.jp.adblock.obfuscated.SeeThroughWindowHelper;
import com.jp.adblock.obfuscated.SessionState;
import com.jp.adblock.obfuscated.ShadowStyler;
import com.jp.adblock.obfuscated.ShortcutActions;
import com.jp.adblock.obfuscated.SitePermissionManager;
import com.jp.adblock.obfuscated.PermissionRequest2;
import com.jp.adblock.obfuscated.SiteNotificationsBridge;
import com.jp.adblock.obfuscated.SitePrefsStore;
import com.jp.adblock.obfuscated.SpacingItemDecoration;
import com.jp.adblock.obfuscated.SpeedDialResultHandler;
import com.jp.adblock.obfuscated.SpeedDialTransformer;
import com.jp.adblock.obfuscated.StartupCoroutine;
import com.jp.adblock.obfuscated.StillWantedPredicate;
import com.jp.adblock.obfuscated.StringUtils;
import com.jp.adblock.obfuscated.SubscriptionOffer;
import com.jp.adblock.obfuscated.SubscriptionRef;
import com.jp.adblock.obfuscated.SubscriptionTask;
import com.jp.adblock.obfuscated.SuggestionsController;
import com.jp.adblock.obfuscated.SuspendReason;
import com.jp.adblock.obfuscated.TabCoverView;
import com.jp.adblock.obfuscated.TabManager;
import com.jp.adblock.obfuscated.TabStripController2;
import com.jp.adblock.obfuscated.TabManagerTask;
import com.jp.adblock.obfuscated.TabModel;
import com.jp.adblock.obfuscated.TabReadyCallback;
import com.jp.adblock.obfuscated.TabRestoreTask;
import com.jp.adblock.obfuscated.TabStripController;
import com.jp.adblock.obfuscated.TaggedHolder;
import com.jp.adblock.obfuscated.BookmarkObserver;
import com.jp.adblock.obfuscated.TaskDispatcher;
import com.jp.adblock.obfuscated.ThemeChangeListener;
import com.jp.adblock.obfuscated.ThemeColors;
import com.jp.adblock.obfuscated.ThemePalette;
import com.jp.adblock.obfuscated.ThemeTinter;
import com.jp.adblock.obfuscated.TimePeriod;
import com.jp.adblock.obfuscated.UiHelpers;
import com.jp.adblock.obfuscated.UiTask;
import com.jp.adblock.obfuscated.UrlBarButtons;
import com.jp.adblock.obfuscated.UrlBarVisibilityListener;
import com.jp.adblock.obfuscated.UrlNavigationHelper;
import com.jp.adblock.obfuscated.UrlTextWatcher;
import com.jp.adblock.obfuscated.ViewCallbackRunnable;
import com.jp.adblock.obfuscated.ViewHierarchyListener;
import com.jp.adblock.obfuscated.ViewTreeUtils;
import com.jp.adblock.obfuscated.ViewWrapper;
import com.jp.adblock.obfuscated.WebSearchMenuListener;
import com.jp.adblock.obfuscated.UrlUtils;
import com.jp.adblock.obfuscated.WindowCutoutPolicy;
import com.jp.adblock.obfuscated.WindowInsetsHolder;
import com.jp.adblock.obfuscated.WindowInsetsUtils;
import com.jp.commons.IAPHelper;
import com.jp.commons.MyScreen;
import com.jp.commons.activity.MyActivityResult;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.MyHeader;
import com.jp.commons.view.Progress;
import com.jp.commons.view.recyclerView.NpaGridLayoutManager;
import com.oh.bro.data.objectbox.BookmarkEntity_;
import com.oh.bro.data.objectbox.SpeedDialEntity_;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.InlineAutocompleteEditText;
import com.oh.bro.view.MaxHeightRecyclerView;
import com.oh.bro.view.MyEditText.MyInlinerEditText;
import com.oh.bro.view.SeeThroughFrameLayout;
import com.oh.bro.widget.FeedsWidget;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataSubscription;
import io.objectbox.reactive.SubscriptionBuilder;
import kotlinx.coroutines.Job;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;
import np.NPFog;

/**
 * Almost all state lives in public fields that the helper classes this activity hands itself to
 * (TabManager, MainMenuManager and the kind-tagged runnables and callbacks) read and write
 * directly. onCreate assigns most view and manager fields only after the database latch opens, and
 * it returns early with them unset when the bookmark store is missing. That is why many methods
 * below check a field for null before using it.
 */
public final class MainActivity extends MyActivityResult {
    /**
     * Offset handed to computeHomeScrollOffset by updateAppBarScroll. It is clamped there to the
     * app bar's scroll range, so any int value is accepted and the result stays between minus the
     * total scroll range and 0.
     */
    public static int scrollOffsetOverride;
    /** Debug level read by the activity's callbacks; 0 in release builds. */
    public static int DEBUG;
    /** Back-key entries (PageStartListener kind 0) of the shown DialogLayouts, in the order shown. */
    public static final TaggedHolder sharedHolder = new TaggedHolder((byte) 1);
    /** Posted each time the bottom bar is laid out again, so alerts can follow its gravity. */
    public static final com.jp.commons.eventbus.EventBus<kotlin.Unit> bottomBarGravityChanged =
            new com.jp.commons.eventbus.EventBus<>();
    public int topInset;
    public int bottomInset;
    /** The window insets last dispatched to the root layout. */
    public WindowInsetsHolder insetsState;
    /**
     * Content adapter of the frequently-visited section (ordinal 0). Its item count decides
     * hasSectionContent for that section, and refreshTheme posts a TaskDispatcher of kind 20 on
     * its handler rather than retinting it directly.
     */
    public FrequentlyVisitedAdapter frequentlyVisitedAdapter;
    /**
     * Root of the inflated home_page layout. onCreate looks up every home view inside it (app bar,
     * lists, logo, spacer, section views) and passes it to the TabCoverView kept in coverView.
     */
    public ViewGroup homePageView;
    /**
     * Places the home page over one tab at a time. getCovered names that tab, and isTabCovered,
     * getVisibleTab, refreshHomeCover and getStatusBarColor all compare against it.
     */
    public TabCoverView coverView;
    /**
     * List-style adapter of the bookmarks section, fed by the bookmark query subscription set up
     * in onCreate. With no items at folder uid "0" the section counts as empty.
     */
    public LinkAdapter bookmarksAdapter;
    public RecyclerView bookmarksList;
    public RecyclerView homeRecycler;
    public ObjectBundle homeHeaderHolder;
    /**
     * Section order last read from PrefHelper by rebuildSections. refreshSections walks it to give
     * a top gap to every section after the first one that has content.
     */
    public List realSections;
    public CoordinatorLayout coordinatorLayout;
    public HomeBackdropTinter homeBackdropTinter;
    /**
     * Guards openTab so that the restore job is submitted only once. While it is set, later
     * openTab calls just queue their tab in tabsAfterRestore, and canShowUi returns false.
     */
    public boolean isRestoringTabs;
    /** Tabs handed to openTab before the startup restore is done; TabManager.finishRestore adds them. */
    public final ArrayList tabsAfterRestore = new ArrayList<>();
    /**
     * Shortcut, download-list or site-notification action captured by processIntentExtras. While
     * non-null, canShowUi returns false; at launch it also makes isFreshLaunch false.
     */
    public String pendingAction;
    /**
     * The four site-notification extras, in the fixed order tab, site, key, token. Any entry is
     * null when the intent lacked that extra.
     */
    public List pendingNotificationExtras;
    /**
     * Trimmed shared text paired with pendingAction for the new-private-tab shortcut. It is set to
     * null whenever processIntentExtras captures any other action.
     */
    public String pendingSearchText;
    public boolean tabsRestored;
    /**
     * Set by handleIntent when it sends a shared URL to the quick view through openTabInOverview
     * instead of opening a normal tab.
     */
    public boolean isOnTheFlyOpen;
    public boolean homeVisible;
    /**
     * True only during the handleIntent call that handleNewIntent makes while the activity is not
     * stopped. While it is true, handleIntent skips setting up the see-through window for the
     * quick view.
     */
    public boolean isWarmStart;
    /**
     * Last URL handleIntent acted on, with its wall-clock time in lastIntentTime. The same URL
     * arriving again within 1000 ms is dropped.
     */
    public String lastIntentUrl;
    public long lastIntentTime;
    public View homeLogoView;
    public AppBarLayout appBarLayout;
    public FrameLayout snackBarAnchor;
    public FeedsHomeView feedsSection;
    public TabManager tabsManager;
    public View darkModeOverlay;
    public MainMenuManager mainMenu;
    public View pipOverlay;
    /**
     * Holds a SharedPreferences listener in its third slot. onResume calls refresh on the bundle,
     * and onDestroy unregisters that listener from MyPrefMgr's preferences.
     */
    public ObjectBundle prefsListener;
    public boolean homeLaidOut;
    public FrameLayout bottomBar;
    /**
     * Reset to 0 by dispatchTouchEvent on every ACTION_DOWN.
     */
    public long lastTouchTime;
    /** Set while the app bar still has to be aligned with the home page; cleared once done. */
    public boolean homeAlignPending;
    public MyInlinerEditText urlEditText;
    public ViewGroup snackBarContainer;
    public boolean isUnlockPending;
    public View closeSearchButton;
    public boolean hasResumedBefore;
    public SuggestionsController suggestions;
    /**
     * Set by openSubscriptionManagement before it opens the store's subscription page. The next
     * onResume clears it and starts a purchase flow for ProductIds.subscriptionId.
     */
    public boolean isAwaitingSubscriptionReturn;
    public ViewGroup suggestionsPopup;
    public ActionMode actionMode;
    /**
     * True only for a plain launch: no saved state, no external action or data, no captured
     * pendingAction and no APP_RESTART extra. onTabsRestored then applies the startup new-tab and
     * keyboard prefs.
     */
    public boolean isFreshLaunch;
    public LinkAdapter speedDialAdapter;
    public boolean isLoadPending;
    public boolean isSearchActive;
    /**
     * When set, flushPendingState cancels the posted flushRunnable and runs TabManagerTask kind 12
     * on the io executor instead. The flag is cleared first, so each setting leads to one flush.
     */
    public boolean hasPendingFlush;
    public boolean isTabReady;
    /**
     * Set when the launch or a new intent carries a non-MAIN action or any data. canShowUi returns
     * false while it is set, and onStop clears it.
     */
    public boolean hasExternalIntent;
    public boolean isInBackground;
    /**
     * Wall-clock time of the last onPause. onResume compares the time since then against
     * resumeTimeoutMs.
     */
    public long pauseTimestamp;
    public long lastActionTime;
    public boolean isPaused;
    /**
     * Makes initTabsOnce call TabManager.restoreTabs only once for this activity instance.
     */
    public boolean hasInitializedTabs;
    /**
     * Set by onTabsRestored once the saved tabs are back. Until then handleIntent queues new tabs
     * through openTab, refreshTheme skips the system bar colours and canShowUi returns false.
     */
    public boolean isLaunchingIntent;
    /** Full screen asked for by this activity, kept besides the full-screen pref. */
    public boolean fullScreenRequested;
    /** Set while nothing may put the activity back into full screen. */
    public boolean fullScreenSuppressed;
    /** Set once the session ends through closing an intent's tab; back presses are then ignored. */
    public boolean isResumed;
    /** A bar above the page, when the layout has one; the toolbar's offsets are kept below it. */
    public View topBar;
    /** Set while a text selection's action mode is shown, so swipes leave the toolbar as it is. */
    public boolean toolbarLocked;
    /**
     * The launchers are field initializers because AndroidX requires registerForActivityResult to
     * be called before the activity is started. Each result is routed to an ActivityCallback of
     * its own kind.
     */
    public final ActivityResultLauncher voiceSearchLauncher = registerForActivityResult(new ResultContract((byte) 5),
            new ActivityCallback(this, (byte) 5));
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(new ResultContract((byte) 1),
            new ActivityCallback(this, (byte) 6));
    /** Picks the backup file a restore reads (see ActivityCallback kind 7). */
    public final ActivityResultLauncher pickFileLauncher = registerForActivityResult(new ResultContract((byte) 2),
            new ActivityCallback(this, (byte) 7));
    /**
     * Its second slot, when set, is another ObjectBundle whose first slot is a popup tab.
     * getCurrentTab prefers that tab over the focused tab.
     */
    public final ObjectBundle popupTabHolder = new ObjectBundle(this, (byte) 7);
    public final ThemeChangeListener themeListener = new ThemeChangeListener(this, (byte) 1);
    public final MainActivityTask startupTask = new MainActivityTask(this, (byte) 5);
    /**
     * Restore jobs submitted by openTab. onDestroy cancels each non-null entry.
     */
    public final ArrayList jobs = new ArrayList<>();
    /**
     * Parent adapter set on homeRecycler. rebuildSections keeps its list of child adapters equal
     * to the wanted header and section order.
     */
    public final AdapterProvider homeAdapter = new AdapterProvider(new DefaultSupplierFactory((byte) 19));
    public Map sectionViews;
    /**
     * Both maps start as the same empty map until onCreate replaces them, so refreshSections and
     * rebuildSections find no sections before the home page is built.
     */
    public Map sectionHolders = sectionViews = EmptyMapHolder.INSTANCE;
    /**
     * Posted on snackBarAnchor 60 s after window focus is lost in private mode, and removed again
     * when focus returns.
     */
    public final MainActivityRunnable privacyTimeoutRunnable = new MainActivityRunnable(this, (byte) 0);
    /**
     * Created on first use through getSeeThroughHelper by MainActivityAction kind 2, since it
     * needs the window and views that exist only after onCreate.
     */
    public final LazyValue seeThroughHelper;
    public final AppLockGate appLock;
    /**
     * Starts true. onResume clears it and onStop sets it again; onNewIntent passes its negation to
     * handleNewIntent as the warm-start flag.
     */
    public boolean isStopped;
    /** Whether the soft keyboard (window insets type 8) is showing; kept by the insets listener. */
    public boolean isSnackBarShowing;
    /**
     * Removes child adapters from homeAdapter during rebuildSections, through the activity
     * reference it holds.
     */
    public final AdapterSyncer adapterSyncer;
    /**
     * Posted on homeRecycler by scheduleRefresh, with any earlier post removed first so that at
     * most one run is pending.
     */
    public final MainActivityTask refreshRunnable;
    public final MainActivityTask flushRunnable;
    /**
     * Registered with the back-press dispatcher in onCreate, tied to this activity's lifecycle.
     */
    public final BackPressAction backPressedCallback;
    /**
     * 1,200,000 ms is 20 minutes. A pause longer than that makes onResume detect dark mode again.
     */
    public final int resumeTimeoutMs;

    /**
     * Builds only the objects that need neither a window nor views; the views come in onCreate.
     * isStopped starts true, so an intent delivered before the first onResume is handled as not
     * warm.
     */
    public MainActivity() {
        MainActivityAction seeThroughFactory = new MainActivityAction(this, (byte) 2);
        seeThroughHelper = new LazyValue(seeThroughFactory);
        appLock = new AppLockGate(this, new MainActivityAction(this, (byte) 3));
        isStopped = true;
        adapterSyncer = new AdapterSyncer(this, (byte) 1);
        refreshRunnable = new MainActivityTask(this, (byte) 6);
        flushRunnable = new MainActivityTask(this, (byte) 7);
        backPressedCallback = new BackPressAction(this, (byte) 2);
        resumeTimeoutMs = 1200000;
    }

    /**
     * Returns null for null, and the colour unchanged in light mode. In dark mode the colour is
     * made opaque and scaled by a factor chosen so that its luminance stays at most 0.02.
     */
    public static final Integer adjustColorForDarkMode(Integer color) {
        if (color != null) {
            int value = color.intValue();
            if (MyPrefMgr.isInDarkMode()) {
                int opaque = value | 0xff000000;
                float low = 0.35F;
                // The lowest factor, 0.35, is tried first. If it already meets the 0.02 limit it
                // is used outright and no search runs.
                if (ColorUtils.luminance(ColorMath.scale(opaque, 0.35F)) <= 0.02) {
                    value = ColorMath.scale(opaque, 0.35F);
                } else {
                    // The search keeps high on the side whose luminance is at most 0.02 and low on
                    // the other. Twelve halvings of the 0.65-wide interval leave it about 0.00016
                    // wide, and high is the factor applied. If no tested factor meets the limit,
                    // high stays 1.0.
                    float high = 1.0F;
                    // binary search over the scale factor against the luminance limit
                    for (int step = 0; step < 12; step++) {
                        float mid = (low + high) / 2.0F;
                        if (ColorUtils.luminance(ColorMath.scale(opaque, mid)) <= 0.02) {
                            high = mid;
                        } else {
                            low = mid;
                        }
                    }
                    value = ColorMath.scale(opaque, high);
                }
            }
            return value;
        }
        return null;
    }

    /**
     * Maps section ordinals to prefs: 0 reads the frequently-visited pref, 1 the speed-dial pref,
     * 3 the bookmarks pref, and 2 (feeds) is always visible. Any other ordinal reports no match
     * and yields false.
     */
    public static boolean isSectionVisible(HomeSection section) {
        int ordinal = section.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return MyPrefMgr.isShowSpeedDialInHomePage();
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return MyPrefMgr.isShowBookmarksInHomePage();
                }
                Errors.noWhenBranchMatched();
                return false;
            }
        } else if (!MyPrefMgr.isShowFrequentlyVisitedSitesInHome()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the find-on-page bar was present and removed. Clearing matches and
     * the find listener ends the highlights and result callbacks on the WebView. Any exception
     * yields false.
     */
    public static boolean removeFindOnPageBar(WebView webView, ViewGroup parentView) {
        try {
            ViewGroup findBar = (ViewGroup) parentView.findViewById(com.oh.bro.R.id.find_on_page_layout);
            if (findBar != null) {
                parentView.removeView(findBar);
                webView.clearMatches();
                webView.setFindListener(null);
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Removes the text-zoom bar and persists the zoom it left. In reader mode the zoom becomes the
     * reader text scale; otherwise it is saved for the page's site key in the incognito-aware site
     * prefs store. Returns false when no bar was shown.
     */
    public static boolean removeTextZoomBar(TabWebView webView, ViewGroup parentView) {
        ViewGroup textZoomBar = (ViewGroup) parentView.findViewById(NPFog.d(2140909413));
        if (textZoomBar != null) {
            parentView.removeView(textZoomBar);
            if (webView.inReaderMode) {
                MyPrefMgr.INSTANCE.saveReaderTextScale(webView.getSettings().getTextZoom());
            } else {
                String key = UrlUtils.siteKey(webView.getUrl());
                int textZoom = webView.getSettings().getTextZoom();
                boolean incognito = webView.incognito;
                // -1 keeps the site on the global text scale
                int scale = MyPrefMgr.getGlobalTextScale() == textZoom ? -1 : textZoom;
                SitePrefs prefs = SitePrefsStore.getPrefs(key, incognito);
                // The copy mask 32766 has every bit set except the lowest, so only the first
                // field, the text scale, is replaced and the fourteen others keep their stored
                // values.
                SitePrefsStore.setPrefs(key, SitePrefs.copy$default(prefs, scale, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32766),
                        incognito);
            }
            return true;
        }
        return false;
    }

    /**
     * Ends the offer-loading phase and shows the unlock choices. The shared BooleanRef lets the
     * body run once per flow; the load job is cancelled and the progress dialog dismissed,
     * ignoring errors. Unless the activity is finishing or destroyed, it shows a plain message
     * when there are no offers, or else a dialog with one radio option per sorted offer plus a
     * lifetime option.
     */
    public static final void showUnlockOptions(kotlin.jvm.internal.Ref.BooleanRef handled, MainActivity activity, kotlin.jvm.internal.Ref.ObjectRef loadJob,
            kotlin.jvm.internal.Ref.ObjectRef offersRef, kotlin.jvm.internal.Ref.ObjectRef lifetimePriceRef, DialogLayout progressDialog) {
        if (!handled.element) {
            handled.element = true;
            activity.isUnlockPending = false;
            Job job = (Job) loadJob.element;
            if (job != null) {
                job.cancel(null);
            }
            try {
                progressDialog.dismiss(false);
            } catch (Throwable e) {}
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                List offers = (List) offersRef.element;
                String lifetimePrice = (String) lifetimePriceRef.element;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (offers.isEmpty()) {
                        DialogLayout message = AppUtils2.createSimpleDialog(activity, activity.getString(NPFog.d(2139270895)),
                                com.oh.bro.R.drawable.ic_play_store,
                                activity.getString(com.oh.bro.R.string.getTheFullVersion),
                                new MultiActionListener(activity, activity));
                        // Not cancelable: a touch outside leaves the message open.
                        message.closeOnTouch = false;
                        message.show(false);
                    } else {
                        // Offers are ordered by IconComparatorHolder kind 25 before radio ids are
                        // assigned, so ids follow this sorted order and not the order they were
                        // loaded in.
                        List sorted = CollectionUtils.sortedWith(offers, new IconComparatorHolder((byte) 25));
                        View view = LayoutInflater.from(activity)
                                .inflate(com.oh.bro.R.layout.dialog_unlock_options, null);
                        RadioGroup unlockOptions = (RadioGroup) view.findViewById(NPFog.d(2140909349));
                        int optionId;
                        // Radio ids are 1-based: the offer at sorted index i gets id i + 1, and
                        // the lifetime option gets size + 1. check(1) below therefore selects the
                        // first sorted offer.
                        for (int index = 0; index < sorted.size(); index = optionId) {
                            optionId = index + 1;
                            SubscriptionOffer offer = (SubscriptionOffer) sorted.get(index);
                            String trialPeriod = offer.freeTrialPeriod;
                            int introCycles = offer.introCycleCount;
                            String introPeriod = offer.introPeriod;
                            String price = offer.formattedPrice;
                            String period = offer.billingPeriod;
                            String introPrice = offer.introPrice;
                            boolean hasTrial = trialPeriod != null;
                            boolean hasIntro = introPrice != null;
                            String option;
                            if (!hasTrial && !hasIntro) {
                                // A plain offer's period is turned into text by unit ordinal: 0
                                // days, 1 weeks, 2 months and any other years, as the plural
                                // resources used show. Count 1 uses a single-period string. For
                                // example, amount 3 with ordinal 2 gives the every-n-months plural
                                // for 3. A period that does not parse is shown as the raw string.
                                TimePeriod billingPeriod = BillingPeriods.parse(period);
                                if (billingPeriod != null) {
                                    int count = billingPeriod.amount;
                                    int ordinal = billingPeriod.unit.ordinal();
                                    if (ordinal != 0) {
                                        if (ordinal != 1) {
                                            if (ordinal != 2) {
                                                if (count == 1) {
                                                    period = activity.getString(NPFog.d(2139269791));
                                                } else {
                                                    period = activity.getResources()
                                                            .getQuantityString(com.oh.bro.R.plurals.billing_period_every_n_years,
                                                            count, Integer.valueOf(count));
                                                }
                                            } else if (count == 1) {
                                                period = activity.getString(NPFog.d(2139269777));
                                            } else {
                                                period = activity.getResources()
                                                        .getQuantityString(com.oh.bro.R.plurals.billing_period_every_n_months,
                                                        count, Integer.valueOf(count));
                                            }
                                        } else if (count == 1) {
                                            period = activity.getString(NPFog.d(2139269790));
                                        } else {
                                            period = activity.getResources()
                                                    .getQuantityString(com.oh.bro.R.plurals.billing_period_every_n_weeks,
                                                    count, Integer.valueOf(count));
                                        }
                                    } else if (count == 1) {
                                        period = activity.getString(NPFog.d(2139269776));
                                    } else {
                                        period = activity.getResources()
                                                .getQuantityString(com.oh.bro.R.plurals.billing_period_every_n_days, count,
                                                Integer.valueOf(count));
                                    }
                                }
                                Object[] formatArgs = {period, price};
                                option = activity.getString(NPFog.d(2139270668), formatArgs);
                            } else {
                                // Offers with a trial or intro price show the recurring price with
                                // its period, followed by the trial and intro durations in one of
                                // three templates.
                                String recurring = MainMenuManager.formatPriceWithPeriod(activity, price, period);
                                String trial;
                                if (hasTrial) {
                                    String freeTrialPeriod = offer.freeTrialPeriod;
                                    trial = MainMenuManager.formatDuration(offer.freeTrialCycleCount, activity, freeTrialPeriod);
                                } else {
                                    trial = null;
                                }
                                String intro;
                                if (hasIntro) {
                                    intro = MainMenuManager.formatDuration(introCycles, activity, introPeriod);
                                } else {
                                    intro = null;
                                }
                                // The intro price gets its own period appended only when the intro
                                // lasts more than one cycle. With one cycle the duration text
                                // alone describes it.
                                if (hasIntro && introCycles > 1) {
                                    introPrice = MainMenuManager.formatPriceWithPeriod(activity, introPrice, introPeriod);
                                }
                                option = hasTrial
                                        ? hasIntro
                                        ? activity.getString(com.oh.bro.R.string.subscription_plan_trial_then_intro,
                                        trial, introPrice, intro, recurring)
                                        : activity.getString(com.oh.bro.R.string.subscription_plan_trial, trial, recurring)
                                        : activity.getString(com.oh.bro.R.string.subscription_plan_intro, introPrice, intro,
                                        recurring);
                            }
                            MainMenuManager.addRadioOption(activity, unlockOptions, optionId, option);
                        }
                        // The lifetime option always comes last. Its label includes the lifetime
                        // price when one was loaded, or uses a priceless string otherwise.
                        int lifetimeId = sorted.size() + 1;
                        MainMenuManager.addRadioOption(activity, unlockOptions, lifetimeId,
                                lifetimePrice != null
                                ? activity.getString(com.oh.bro.R.string.unlock_option_lifetime, lifetimePrice)
                                : activity.getString(NPFog.d(2139270894)));
                        unlockOptions.check(1);
                        // Subscribers see an extra line above the features text.
                        if (MyPrefMgr.isSubscribed()) {
                            TextView features = (TextView) view.findViewById(NPFog.d(2140909348));
                            features.setText(activity.getString(NPFog.d(2139270893)) + "\n\n" + features.getText());
                        }
                        DialogBuilder builder = new DialogBuilder(activity);
                        DialogParams params = (DialogParams) builder.params;
                        params.title = params.context.getText(com.oh.bro.R.string.getTheFullVersion);
                        params.view = view;
                        Context context = params.context;
                        // The positive-button listener gets the radio group, lifetimeId and the
                        // sorted offers, so it can map the checked id back to an offer or to the
                        // lifetime purchase.
                        SearchEngineChoiceListener listener = new SearchEngineChoiceListener(unlockOptions, lifetimeId, activity, sorted);
                        params.positiveButtonText = context.getText(com.oh.bro.R.string.unlock_continue);
                        params.positiveButtonListener = listener;
                        params.negativeButtonText = context.getText(com.oh.bro.R.string.cancel);
                        Dialog dialog = builder.create();
                        dialog.show();
                        // Tracked in DialogLayout.instances together with the app's own dialog
                        // layouts.
                        DialogLayout.instances.add(dialog);
                    }
                }
            }
        }
    }

    /**
     * Posts MainActivityActionRunnable kind 0 on the bottom bar, so it runs after layouts already
     * pending on that view.
     */
    public static void refreshBottomBar(MainActivity activity) {
        View bottomBar = activity.bottomBar;
        bottomBar.post(new MainActivityActionRunnable(activity, null, (byte) 0));
    }

    /**
     * The chrome colour of the current theme palette. refreshTheme compares it with the tab
     * strip's stored value to decide whether to redraw.
     */
    public final int getPaletteAccentColor() {
        return getThemeRefresher().getPalette().chrome;
    }

    /**
     * Opens a URL shared or sent to the app. Returns true when the intent was consumed, including
     * a duplicate within one second and an origin-tab intent whose tab no longer exists. Returns
     * false for no intent, MAIN, the two widget-launch actions, or empty shared text. After the
     * duplicate check, consumed intents are cleared with setIntent(null).
     */
    public final boolean handleIntent(Intent intent) {
        int index = 0;
        if (intent != null && intent.getAction() != null
                && !Checks.areEqual(intent.getAction(), "android.intent.action.MAIN")
                && !Checks.areEqual(intent.getAction(), "oh.intent.action.launch_from_widget")
                && !Checks.areEqual(intent.getAction(), "oh.intent.action.launch_from_widget_voice_search")) {
            String url = IntentHelper.getSharedText(intent);
            if (!TextUtils.isEmpty(url)) {
                long currentTimeMillis = System.currentTimeMillis();
                boolean sameUrl = Checks.areEqual(url, lastIntentUrl);
                TabWebView originTab = null;
                // the same url delivered twice within a second is handled once
                if (sameUrl && currentTimeMillis - lastIntentTime < 1000L) {
                    // Clearing the intent stops openTab, which calls handleIntent(getIntent()),
                    // from acting on the same intent again.
                    setIntent(null);
                    return true;
                }
                lastIntentUrl = url;
                lastIntentTime = currentTimeMillis;
                if (Checks.areEqual(intent.getAction(), "oh.intent.action.open_url_from_widget")) {
                    Object feedItem;
                    try {
                        feedItem = intent.getBooleanExtra("oh.extra.feed_item", false);
                    } catch (Throwable e) {
                        feedItem = new kotlin.Result.Failure(e);
                    }
                    // A throwing extra read becomes a Result.Failure and is treated as false, so a
                    // malformed widget intent still opens its URL without marking a feed item
                    // read.
                    Boolean fallback = Boolean.FALSE;
                    // Only widget intents flagged as feed items mark the URL read, and then the
                    // FeedsWidget job is started so the widget can refresh.
                    if ((Boolean) (feedItem instanceof kotlin.Result.Failure ? fallback : feedItem)) {
                        FeedReadTracker tracker = FeedReadTracker.INSTANCE;
                        tracker.init(this);
                        tracker.markRead(java.util.Collections.singleton(url));
                        AtomicHelper.startJobFor(this, FeedsWidget.class);
                    }
                }
                setIntent(null);
                View editText = this.urlEditText;
                // An open URL editor is closed first, along with the keyboard and suggestions, so
                // that the incoming page is not hidden behind it.
                if (editText != null && editText.getVisibility() == 0) {
                    BrowserUtils2.hideKeyboard(this);
                    hideSuggestions();
                }
                int originHash;
                if (intent.getExtras() != null) {
                    BaseBundle extras = intent.getExtras();
                    originHash = extras.getInt("URL_INTENT_ORIGIN", 0);
                } else {
                    originHash = 0;
                }
                // A non-zero origin is the hashCode of a TabWebView. Normal, private and extra
                // tabs are searched in that order, and the URL loads in the first match using that
                // tab's incognito setting. With no match the URL is dropped and true is still
                // returned.
                if (originHash != 0) {
                    TabManager manager = this.tabsManager;
                    ArrayList tabs = new ArrayList<>();
                    tabs.addAll(manager.normalTabs);
                    tabs.addAll(manager.privateTabs);
                    manager.collectExtraTabs(tabs);
                    int size = tabs.size();
                    while (index < size) {
                        Object o = tabs.get(index);
                        index++;
                        TabWebView webView = ((TabModel) o).webView;
                        if (webView != null && webView.hashCode() == originHash) {
                            originTab = webView;
                            break;
                        }
                    }
                    if (originTab != null) {
                        originTab.loadUrl(UrlNavigationHelper.normalizeUrl(url, true, originTab.incognito));
                    }
                    return true;
                }
                quickView: {
                    // The quick view is used for any action except the widget URL action, when
                    // on-the-fly mode is enabled or the quick view is already showing. Otherwise
                    // the labelled block is left and a normal tab is opened.
                    if (!Checks.areEqual(intent.getAction(), "oh.intent.action.open_url_from_widget")) {
                        if (!MyPrefMgr.isEnabledOnTheFlyMode()) {
                            if (!ClampUtils.isQuickViewShowing(this)) {
                                break quickView;
                            }
                        }
                        isOnTheFlyOpen = true;
                        if (!isWarmStart && MyPrefMgr.isSeeThroughPreview()) {
                            SeeThroughWindowHelper helper = getSeeThroughHelper();
                            MainActivity owner = helper.activity;
                            if (!helper.active) {
                                FrameLayout main = owner.snackBarAnchor;
                                SeeThroughFrameLayout layout;
                                if (main instanceof SeeThroughFrameLayout) {
                                    layout = (SeeThroughFrameLayout) main;
                                } else {
                                    layout = null;
                                }
                                // Requires a SeeThroughFrameLayout root, API 30 or later and a
                                // successful setTranslucent call. A RuntimeException from
                                // setTranslucent is logged and leaves the window opaque.
                                if (layout != null && Build.VERSION.SDK_INT >= 30) {
                                    boolean translucent;
                                    try {
                                        translucent = owner.setTranslucent(true);
                                    } catch (RuntimeException e) {
                                        Log.w("SeeThroughWindow", "Couldn't make the window translucent", e);
                                        translucent = false;
                                    }
                                    if (translucent) {
                                        helper.active = true;
                                        Window window = owner.getWindow();
                                        helper.savedBackground = window.getDecorView().getBackground();
                                        helper.savedFormat = window.getAttributes().format;
                                        // Format -3 is PixelFormat.TRANSLUCENT. Together with the
                                        // transparent ColorDrawable it lets the content behind the
                                        // window show through. The previous background and format
                                        // were saved just above for restore.
                                        window.setFormat(-3);
                                        window.setBackgroundDrawable(helper.transparentBackground = new ColorDrawable(0));
                                        View snackBars = owner.findViewById(com.oh.bro.R.id.snack_bar_container);
                                        layout.makeSeeThrough(new ViewWrapper(snackBars, (byte) 23));
                                        List views = ListUtils.filterNotNull(new View[]{
                                                owner.findViewById(com.oh.bro.R.id.tab_flow),
                                                owner.findViewById(com.oh.bro.R.id.searchSuggestion), owner.urlEditText});
                                        int capacity = CollectionSizes.sizeOrDefault(views, 10);
                                        ArrayList savedVisibility = new ArrayList<>(capacity);
                                        ArrayList viewList = (ArrayList) views;
                                        int size = viewList.size();
                                        // index is advanced only in the origin-tab branch, which
                                        // returns, so this loop starts from 0. Each view's current
                                        // visibility is saved in savedVisibility for the helper to
                                        // put back later.
                                        while (index < size) {
                                            Object o = viewList.get(index);
                                            index++;
                                            View view = (View) o;
                                            Integer visibility = view.getVisibility();
                                            savedVisibility.add(new ObjectPair(view, visibility));
                                        }
                                        helper.savedVisibility = savedVisibility;
                                        layout.getViewTreeObserver().addOnPreDrawListener(helper.preDrawListener);
                                    }
                                }
                            }
                        }
                        MainMenuManager menu = mainMenu;
                        menu.openTabInOverview(null, url, true);
                        refreshTheme();
                        return true;
                    }
                }
                // A new tab is always normalized as non-incognito and marked as created by a
                // third-party intent, unless it came from the widget.
                String normalized = UrlNavigationHelper.normalizeUrl(url, true, false);
                TabModel tab = new TabModel(this, normalized, false);
                tab.createWebView();
                boolean fromWidget = Checks.areEqual(intent.getAction(), "oh.intent.action.open_url_from_widget");
                TabWebView webView = tab.webView;
                webView.setCreatedByThirdPartyIntent(!fromWidget);
                // After startup an existing tab with the same URL is reused: the switcher is
                // closed and that tab selected. Otherwise the new tab is added and selected.
                // Before startup is done, openTab queues the tab for the restore.
                if (isLaunchingIntent) {
                    TabModel existing = this.tabsManager.findTabByUrl(tab.getUrl());
                    if (existing != null) {
                        existing.createWebView();
                        if (!fromWidget) {
                            TabWebView existingView = existing.webView;
                            existingView.setCreatedByThirdPartyIntent(true);
                        }
                        this.tabsManager.exitTabSwitcher();
                        this.tabsManager.selectTab(existing, false);
                    } else {
                        this.tabsManager.addTab(tab, true);
                    }
                } else {
                    openTab(tab);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the close-search button, the suggestions popup and the URL editor. It does not dismiss
     * the keyboard, which callers such as handleIntent and hideSearchBar do themselves.
     */
    public final void hideSuggestions() {
        closeSearchButton.setVisibility(8);
        getSuggestionsPopup().setVisibility(8);
        urlEditText.setVisibility(8);
    }

    /**
     * True only when the tab is under the home cover, the bookmarks section header is visible and
     * the bookmarks adapter reports it is showing.
     */
    public final boolean isBookmarksShownFor(TabWebView tab) {
        if (tab != null && isTabCovered(tab)) {
            SectionHeaderAdapter holder = (SectionHeaderAdapter) sectionHolders.get(HomeSection.BOOKMARKS);
            if (holder != null && holder.visible) {
                LinkAdapter adapter = bookmarksAdapter;
                if (adapter != null && adapter.isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the tab that should carry the home cover. There is none when a custom home page is
     * set. Otherwise the menu's previous tab is used if it is on a whitelisted URL, then the
     * current tab when includeCurrent is true, then a whitelisted secondary split-view tab that
     * differs from current.
     */
    public final TabWebView findHomeTab(boolean includeCurrent, TabWebView current) {
        if (MyPrefMgr.isCustomHomePage()) {
            return null;
        }
        MainMenuManager menu = mainMenu;
        if (menu != null) {
            TabWebView quickViewTab = menu.getPreviousTab();
            if (quickViewTab != null) {
                if (!UrlNavigationHelper.isWhitelisted(quickViewTab.getUrl())) {
                    quickViewTab = null;
                }
                if (quickViewTab != null) {
                    return quickViewTab;
                }
            }
        }
        TabWebView candidate;
        if (current != null && includeCurrent) {
            candidate = current;
        } else {
            candidate = null;
        }
        if (candidate == null) {
            TabManager manager = this.tabsManager;
            if (manager != null) {
                TabStripController splitView = manager.splitViewController;
                if (splitView != null) {
                    TabWebView secondary = splitView.getSecondaryTab();
                    if (secondary != null && current != null && secondary != current
                            && UrlNavigationHelper.isWhitelisted(secondary.getUrl())) {
                        return secondary;
                    }
                }
            }
            return null;
        }
        return candidate;
    }

    /**
     * Returns 0 for an empty list. It returns null while any item is not laid out or a child has
     * no adapter position, and otherwise the pixel span from the smallest G value to the largest A
     * value across the children.
     */
    public final Integer getHomeContentHeight() {
        RecyclerView recycler = homeRecycler;
        if (recycler != null) {
            RecyclerView.Adapter adapter = recycler.getAdapter();
            int zero = 0;
            int itemCount;
            if (adapter != null) {
                itemCount = adapter.getItemCount();
            } else {
                itemCount = 0;
            }
            if (itemCount == 0) {
                return 0;
            }
            if (recycler.getChildCount() != 0 && recycler.getLayoutManager() != null) {
                int childCount = recycler.getChildCount();
                int firstPosition = Integer.MAX_VALUE;
                int lastPosition = -1;
                int bottom = Integer.MIN_VALUE;
                int top = Integer.MAX_VALUE;
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childAt = recycler.getChildAt(childIndex);
                    int childAdapterPosition = recycler.getChildAdapterPosition(childAt);
                    if (childAdapterPosition == -1) {
                        return null;
                    }
                    firstPosition = Math.min(firstPosition, childAdapterPosition);
                    lastPosition = Math.max(lastPosition, childAdapterPosition);
                    top = Math.min(top, RecyclerView.LayoutManager.G(childAt));
                    bottom = Math.max(bottom, RecyclerView.LayoutManager.A(childAt));
                }
                // only measurable while every item is laid out
                if (firstPosition == 0 && lastPosition == --itemCount) {
                    int height = bottom - top;
                    return height >= 0 ? height : zero;
                }
            }
        }
        return null;
    }

    /**
     * Suggestions may pop up only when canShowUi passes, the window has focus, the activity is not
     * paused, no search or guide is showing, the quick view is closed, no snack bar is shown and
     * the current tab is visibly on the home page.
     */
    public final boolean canShowSuggestionsPopup() {
        if (canShowUi(false) && hasWindowFocus() && !isPaused && !isSearchActive && !UiHelpers.isGuideShowing()) {
            if (UiHelpers.quickGuide != null) {
                return false;
            }
            if (!ClampUtils.isQuickViewShowing(this) && getSnackBarContainer().getChildCount() <= 0) {
                return isCurrentTabVisible();
            }
        }
        return false;
    }

    /**
     * Gate for unprompted UI. The activity must be resumed and unlocked, not in
     * picture-in-picture, past startup and not restoring. It also needs no captured action, no
     * open dialog or quick view, a hidden tab flow, no find or text-zoom bar in the bottom bar,
     * and no external intent.
     */
    public final boolean canShowUi(boolean allowEmptyUrlBar) {
        if (!isFinishing() && !isDestroyed() && !appLock.isLocked()
                && ((LifecycleRegistry) getLifecycle()).getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0
                && !isInPictureInPictureMode() && this.isLaunchingIntent && !isRestoringTabs) {
            boolean emptyUrlBar;
            // With allowEmptyUrlBar, an open but empty URL editor after showTab does not block.
            // The editor and the close-search button are then treated as closed.
            if (allowEmptyUrlBar && isLoadPending) {
                MyInlinerEditText editText = this.urlEditText;
                if (editText != null && editText.getVisibility() == 0) {
                    CharSequence text = editText.getText();
                    emptyUrlBar = text == null || text.length() == 0;
                } else {
                    emptyUrlBar = false;
                }
            } else {
                emptyUrlBar = false;
            }
            if (pendingAction == null) {
                View editText = this.urlEditText;
                if ((editText == null || editText.getVisibility() != 0 || emptyUrlBar)
                        && DialogLayout.openCount.get() <= 0 && !ClampUtils.isQuickViewShowing(this)) {
                    View tabFlow = findViewById(com.oh.bro.R.id.tab_flow);
                    if (tabFlow == null || tabFlow.getVisibility() != 0) {
                        View closeButton = this.closeSearchButton;
                        if (closeButton == null || closeButton.getVisibility() != 0 || emptyUrlBar) {
                            View bar = this.bottomBar;
                            if (bar != null && bar.findViewById(NPFog.d(2140908473)) == null
                                    && bar.findViewById(com.oh.bro.R.id.text_zoom_view) == null) {
                                return !hasExternalIntent;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whether a visible section has something to show. Frequently visited and speed dial need at
     * least one item, feeds need a visible container, and bookmarks are empty only with no items
     * at the root folder "0". An empty subfolder still counts as content.
     */
    public final boolean hasSectionContent(HomeSection section) {
        if (isSectionVisible(section)) {
            int ordinal = section.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            Errors.noWhenBranchMatched();
                            return false;
                        }
                        LinkAdapter bookmarks = bookmarksAdapter;
                        if (bookmarks == null || bookmarks.items.size() <= 0 && "0".equals(bookmarks.currentFolderUid)) {
                            return false;
                        }
                    } else {
                        FeedsHomeView feeds = this.feedsSection;
                        if (feeds == null || feeds.container.getVisibility() != 0) {
                            return false;
                        }
                    }
                } else {
                    LinkAdapter speedDials = this.speedDialAdapter;
                    if ((speedDials != null ? speedDials.items.size() : 0) <= 0) {
                        return false;
                    }
                }
            } else {
                FrequentlyVisitedAdapter frequent = frequentlyVisitedAdapter;
                if ((frequent != null ? ((ArrayList) frequent.items).size() : 0) <= 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Whether the raw screen point lies on the shown home page but on none of its list items (home
     * sections and bookmarks), so a long press there means the empty page.
     */
    public final boolean isHomeEmptyAt(float rawX, float rawY) {
        View homePage = homePageView;
        if (homePage == null || !homePage.isShown() || !isInsideOnScreen(homePage, rawX, rawY)) {
            return false;
        }
        // Every visible child of either list counts, section headers included, so only gaps
        // between, beside and below the items count as empty.
        for (RecyclerView list : new RecyclerView[]{homeRecycler, bookmarksList}) {
            if (list == null || !list.isShown()) {
                continue;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && isInsideOnScreen(child, rawX, rawY)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Right and bottom edges are exclusive. For example, a 100 px wide view at screen x 50
     * contains raw x from 50 up to, but not including, 150.
     */
    private static boolean isInsideOnScreen(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }

    /**
     * The attachment check keeps a detached tab that is still named by the cover from counting as
     * covered.
     */
    public final boolean isTabCovered(TabWebView tab) {
        TabCoverView cover = coverView;
        if (cover != null) {
            if (cover.getCovered() == tab && tab.isAttachedToWindow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the focused tab is normal (not incognito, not reader mode), on a whitelisted URL
     * and under the home cover. In overview mode it must also be attached; otherwise it must still
     * be focused while the tab switcher is hidden.
     */
    public final boolean isCurrentTabVisible() {
        TabManager manager = this.tabsManager;
        if (manager != null) {
            TabWebView currentFocusedTab = manager.mainLayout.getCurrentFocusedTab();
            if (currentFocusedTab != null && !currentFocusedTab.incognito && !currentFocusedTab.inReaderMode
                    && UrlNavigationHelper.isWhitelisted(currentFocusedTab.getUrl()) && isTabCovered(currentFocusedTab)) {
                boolean visible;
                if (currentFocusedTab.inOverviewMode) {
                    visible = currentFocusedTab.isAttachedToWindow();
                } else {
                    TabManager current = this.tabsManager;
                    visible = current != null && current.mainLayout.getCurrentFocusedTab() == currentFocusedTab
                            && current.tabSwitcherContainer.getVisibility() != 0;
                }
                if (visible) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the store's subscription page for this package, first in the com.android.vending app
     * and then with any app that handles the link. A toast is shown when both launches throw. The
     * return flag is set before either launch.
     */
    public final void openSubscriptionManagement() {
        String packageName = getPackageName();
        String productId = ProductIds.subscriptionId;
        String deepLink = "https://play.google.com/store/account/subscriptions?sku=" + productId + "&package=" + packageName;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink)).setPackage("com.android.vending");
        isAwaitingSubscriptionReturn = true;
        try {
            startActivity(intent);
            return;
        } catch (Exception playStoreException) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)));
            } catch (Exception fallbackException) {
                String message = getString(com.oh.bro.R.string.try_after_some_time);
                AnalyticsLogger.showToast(1, this, message);
            }
            return;
        }
    }

    /**
     * Does nothing until the TabManager exists. An empty or null URL opens the home page, and the
     * tab is added with a MultiActionListener of kind 14 holding the original URL.
     */
    public final void loadNewTab(String url) {
        TabManager manager = this.tabsManager;
        if (manager == null) {
            return;
        }
        String target = url != null && url.length() != 0 ? UrlNavigationHelper.normalizeUrl(url, true, false)
                : TabManager.getHomePageUrl();
        TabModel tab = new TabModel(this, target, false);
        tab.createWebView();
        manager.addTabThen(tab, new MultiActionListener(url, manager, (byte) 14));
    }

    /**
     * Opens the tab switcher on the given tab only when the activity is alive and no dialog is
     * open. isLoadPending lets canShowUi ignore an empty URL editor afterwards.
     */
    public final void showTab(TabWebView tab) {
        if (!isFinishing() && !isDestroyed()) {
            if (DialogLayout.openCount.get() <= 0) {
                isLoadPending = true;
                TabManager manager = this.tabsManager;
                if (manager != null) {
                    manager.openTabSwitcher(false, tab);
                }
            }
        }
    }

    /**
     * Prints the tab through the PrintManager of the primary base activity, naming the job from
     * the page title and URL. With onDone the adapter is wrapped so that the task runs when
     * printing ends. On any exception an error toast is shown and onDone runs at once.
     */
    public final void printPage(TabWebView tab, PrintDoneTask onDone) {
        try {
            Context primaryBaseActivity = getPrimaryBaseActivity();
            Object systemService;
            if (primaryBaseActivity != null) {
                systemService = primaryBaseActivity.getSystemService("print");
            } else {
                systemService = null;
            }
            PrintManager manager = (PrintManager) systemService;
            PrintDocumentAdapter adapter = tab.createPrintDocumentAdapter(
                    FileNameUtils.buildFileName(tab.getTitle(), tab.getUrl(), ""));
            manager.print("OH_Print_Job", onDone != null ? new PrintAdapterWrapper(adapter, onDone) : adapter,
                    new PrintAttributes.Builder().build());
            return;
        } catch (Exception e) {
            BrowserUtils2.makeErrorToastText(this, e.toString(), 0, 12).show();
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
    }

    /**
     * Calls updateHomeOverlay only when the cover's current tab differs from the one findHomeTab
     * picks for the focused tab, avoiding needless posts.
     */
    public final void refreshHomeCover() {
        TabManager manager = this.tabsManager;
        TabWebView none = null;
        TabWebView currentFocusedTab;
        if (manager != null) {
            currentFocusedTab = manager.mainLayout.getCurrentFocusedTab();
        } else {
            currentFocusedTab = null;
        }
        boolean onHomePage = currentFocusedTab != null && UrlNavigationHelper.isWhitelisted(currentFocusedTab.getUrl());
        TabCoverView cover = coverView;
        if ((cover != null ? cover.getCovered() : none) != findHomeTab(onHomePage, currentFocusedTab)) {
            updateHomeOverlay(onHomePage, currentFocusedTab);
        }
    }

    /**
     * Brings section headers and gaps in line with the current content, then realigns the header.
     */
    public final void refreshSections() {
        RecyclerView recycler = homeRecycler;
        // RecyclerView rejects adapter notifications while it computes a layout, so in that case
        // the work is posted for later.
        if (recycler != null && recycler.isComputingLayout()) {
            scheduleRefresh();
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) sectionHolders.entrySet()) {
            HomeSection section = (HomeSection) entry.getKey();
            SectionHeaderAdapter holder = (SectionHeaderAdapter) entry.getValue();
            // feeds keep their header even while empty
            boolean shouldShow = isSectionVisible(section) && (section == HomeSection.FEEDS || hasSectionContent(section));
            if (holder.visible != shouldShow) {
                holder.visible = shouldShow;
                if (shouldShow) {
                    holder.notifyItemInserted(0);
                    continue;
                }
                holder.notifyItemRemoved(0);
            }
        }
        // The gap is 32 dp. For example, at density 2.75 each section after the first one with
        // content gets 88 px of top padding, and the first gets 0.
        int sectionGap = (int) (32.0F * getResources().getDisplayMetrics().density);
        List order = realSections;
        if (order != null) {
            boolean afterFirst = false;
            for (HomeSection section : (List<HomeSection>) order) {
                View sectionView = (View) sectionViews.get(section);
                if (sectionView != null && hasSectionContent(section)) {
                    int paddingTop;
                    if (afterFirst) {
                        paddingTop = sectionGap;
                    } else {
                        paddingTop = 0;
                    }
                    if (sectionView.getPaddingTop() != paddingTop) {
                        sectionView.setPadding(sectionView.getPaddingLeft(), paddingTop, sectionView.getPaddingRight(),
                                sectionView.getPaddingBottom());
                    }
                    afterFirst = true;
                }
            }
        }
        updateHomeHeaderAlignment();
    }

    /**
     * Removing before posting collapses several calls within one frame into a single pending
     * refresh.
     */
    public final void scheduleRefresh() {
        View recycler = homeRecycler;
        if (recycler == null) {
            return;
        }
        MainActivityTask refresh = this.refreshRunnable;
        recycler.removeCallbacks(refresh);
        recycler.post(refresh);
    }

    /** The feeds section changed: the home sections are synced again, outside any layout pass. */
    public final void refreshCurrentPage() {
        scheduleRefresh();
    }

    /**
     * Pads the sides of the home list by the left and right window insets last dispatched, so its
     * items stay clear of side cutouts and rounded corners. Without insets there is no gutter.
     */
    public final void refreshHomeCornerGutters() {
        RecyclerView recycler = homeRecycler;
        if (recycler == null) {
            return;
        }
        WindowInsetsHolder insets = insetsState;
        int left = insets != null ? insets.getLeftInset() : 0;
        int right = insets != null ? insets.getRightInset() : 0;
        // Padding is set only when it differs, since setPadding requests a new layout.
        if (recycler.getPaddingLeft() != left || recycler.getPaddingRight() != right) {
            recycler.setPadding(left, recycler.getPaddingTop(), right, recycler.getPaddingBottom());
        }
    }

    /** Updates the tab count and tab list of the tab manager. */
    public final void refreshTabs() {
        TabManager manager = this.tabsManager;
        if (manager != null) {
            manager.updateTabCounter();
            manager.refreshUi();
        }
    }

    /** Vertical scroll position of the current tab's page, 0 without a tab. */
    public final int getScrollY() {
        TabWebView tab = getCurrentTab();
        return tab != null ? tab.getScrollY() : 0;
    }

    /** Steps back in the tab's history; false when it has no earlier page. */
    public final boolean navigateBack(TabWebView tab) {
        if (tab.canGoBack()) {
            tab.goBack();
            return true;
        }
        return false;
    }

    /**
     * Reapplies the theme colour to the theme tinter, the home backdrop, the system bars after
     * startup, the bottom bar and popup backgrounds, the tab strip, the tab switcher buttons and
     * the link adapters.
     */
    public final void refreshTheme() {
        int themeColor = computeThemeColor();
        getThemeRefresher().updateTheme(themeColor, ThemeColors.getThemeBackdrop(isPrivateMode()), MyPrefMgr.isInDarkMode());
        HomeBackdropTinter tinter = homeBackdropTinter;
        if (tinter != null) {
            // The home backdrop is dropped in coloured private mode. Otherwise a backdrop change
            // held in ClampUtils takes precedence over the saved pref.
            Backdrop homeBackdrop = isPrivateMode() && MyPrefMgr.isPrivateModeColored() ? null
                    : ClampUtils.homeBackdropChanged ? ClampUtils.homeBackdropValue : MyPrefMgr.getHomeBackdrop();
            boolean inDarkMode = MyPrefMgr.isInDarkMode();
            tinter.backdrop = homeBackdrop;
            tinter.darkMode = inDarkMode;
            tinter.apply(tinter.themeRefresher.getPalette());
        }
        if (this.isLaunchingIntent) {
            FrameLayout main = this.snackBarAnchor;
            MyScreen.setSystemBarsColor(main, getStatusBarColor(), computeThemeColor());
        }
        FrameLayout bar = this.bottomBar;
        bar.setBackgroundResource(MyPrefMgr.isFullWidthToolbar() ? com.oh.bro.R.drawable.border_fixed_bottom_bar
                : com.oh.bro.R.drawable.border_overflow_menu);
        getSuggestionsPopup().setBackgroundResource(com.oh.bro.R.drawable.border_overflow_menu);
        ThemeTinter themeRefresher = getThemeRefresher();
        themeRefresher.reapplyTints(this.bottomBar, false);
        ThemeTinter popupRefresher = getThemeRefresher();
        ViewGroup popup = getSuggestionsPopup();
        popupRefresher.reapplyTints(popup, false);
        TabManager manager = this.tabsManager;
        // The tab switcher's private-mode toggle.
        ImageButton privateButton = manager.closeTabButton;
        TabStripController2 strip = manager.bottomBarController;
        // A hidden tab strip only records needsUpdate, while a visible one redraws now. The item
        // decorations are invalidated either way.
        if (strip != null) {
            int accent = strip.activity.getPaletteAccentColor();
            if (accent != strip.tabCount) {
                strip.tabCount = accent;
                if (strip.container.getVisibility() == 0) {
                    strip.refreshItems();
                } else {
                    strip.needsUpdate = true;
                }
                strip.recyclerView.invalidateItemDecorations();
            }
        }
        if (manager.tabSwitcherContainer != null) {
            boolean privateMode = manager.isPrivateMode();
            // The tab-count button shows the private icon above its text only in private mode. The
            // private toggle uses the private colour unless private mode is coloured.
            manager.tabCountButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    privateMode ? TabManager.privateIcon : null, null, null);
            privateButton.setActivated(privateMode);
            ThemePalette palette = manager.activity.getThemeRefresher().getPalette();
            privateButton.setColorFilter(privateMode && !MyPrefMgr.isPrivateModeColored() ? MyPrefMgr.getPrivateModeColor() : palette.icon);
        }
        LinkAdapter speedDials = this.speedDialAdapter;
        if (speedDials != null) {
            speedDials.refreshTheme();
        }
        LinkAdapter bookmarks = bookmarksAdapter;
        if (bookmarks != null) {
            bookmarks.refreshTheme();
        }
        FrequentlyVisitedAdapter frequent = frequentlyVisitedAdapter;
        if (frequent != null) {
            ((Handler) frequent.handler).post(new TaskDispatcher(frequent, (byte) 20));
        }
    }

    /**
     * Starts the one-time tab restore. It does nothing if the current intent was handled or
     * startup is already done. The optional tab is queued in tabsAfterRestore; later calls during
     * the restore only queue. The job runs TabRestoreTask kind 1 on the io executor and reports to
     * MainActivityTask kind 11 or the error handler on the main executor.
     */
    public final void openTab(TabModel tab) {
        if (!handleIntent(getIntent()) && !isLaunchingIntent) {
            if (tab != null) {
                tabsAfterRestore.add(tab);
            }
            if (isRestoringTabs) {
                return;
            }
            isRestoringTabs = true;
            View bar = this.bottomBar;
            bar.setVisibility(0);
            ArrayList pendingJobs = jobs;
            TabManager manager = this.tabsManager;
            MainActivityTask onDone = new MainActivityTask(this, (byte) 11);
            MainActivityErrorHandler onError = new MainActivityErrorHandler(this, (byte) 0);
            Job handle;
            // Submission happens while holding the TabManager's monitor, so it does not interleave
            // with other code synchronized on the manager.
            synchronized (manager) {
                handle = AppDispatchers.submit(AppDispatchers.io, AppDispatchers.main,
                        new TabRestoreTask(manager, this, tab, (byte) 1), onDone, onError);
            }
            pendingJobs.add(handle);
            return;
        }
    }

    /**
     * Runs a pending flush at once instead of waiting for the posted flushRunnable. onStop calls
     * it before saving.
     */
    public final void flushPendingState() {
        if (hasPendingFlush) {
            hasPendingFlush = false;
            View bar = this.bottomBar;
            if (bar != null) {
                bar.removeCallbacks(flushRunnable);
            }
            TabManager manager = this.tabsManager;
            if (manager != null) {
                AppDispatchers.execute(AppDispatchers.io, new TabManagerTask(manager, (byte) 12));
            }
        }
    }

    /**
     * With preferExisting, the current whitelisted, unpaired tab is revealed, or else the
     * home-page tab is found or created and moved next to the current tab. Without it, a home tab
     * is created only when there are no normal tabs, and the current tab is revealed otherwise.
     * showSwitcher also opens the switcher on the tab.
     */
    public final void openHomeTab(boolean preferExisting, boolean showSwitcher) {
        TabManager manager = this.tabsManager;
        ArrayList normalTabs = manager.normalTabs;
        TabStripController splitView = manager.splitViewController;
        if (preferExisting) {
            if (normalTabs.size() > 0) {
                TabModel current = manager.getCurrentTab();
                if (current != null && UrlNavigationHelper.isWhitelisted(current.getUrl())
                        && splitView.pairedTabOf(manager.getCurrentTab()) == null) {
                    manager.revealCurrentTab(false);
                    if (showSwitcher) {
                        showTab(null);
                        return;
                    }
                    return;
                }
            }
            TabModel homeTab = manager.findTabByUrl(TabManager.getHomePageUrl());
            // A home tab paired in split view does not count, so a new one is created instead.
            if (homeTab == null || splitView.pairedTabOf(homeTab) != null) {
                homeTab = null;
            }
            if (homeTab == null) {
                manager.addTabThen(new TabModel(this, TabManager.getHomePageUrl(), false),
                        new HomeTabCallback(this, showSwitcher));
                return;
            }
            int indexOf = normalTabs.indexOf(homeTab);
            if (indexOf >= 0) {
                TabModel current = manager.getCurrentTab();
                // The tab is moved only when it is neither current nor paired with the current
                // tab. After the move, the tab list is notified, saved and recounted.
                if (current != homeTab && (current == null || splitView.pairedTabOf(current) != homeTab)) {
                    // move the home tab next to the current one
                    normalTabs.remove(indexOf);
                    homeTab.parentTab = null;
                    int currentIndex;
                    if (current == null) {
                        currentIndex = -1;
                    } else {
                        currentIndex = normalTabs.indexOf(current);
                    }
                    // insertionIndex places the home tab relative to the current tab's index. For
                    // example, with current at index 2 the manager's normal index is set to 2, and
                    // the position comes from insertionIndex.
                    normalTabs.add(manager.insertionIndex(normalTabs, currentIndex), homeTab);
                    manager.normalTabIndex = currentIndex;
                    manager.notifyTabsChanged();
                    manager.saveTabs();
                    manager.updateTabCount();
                }
            }
            homeTab.createWebView();
            manager.selectTab(homeTab, false);
            if (showSwitcher) {
                showTab(homeTab.webView);
            }
            return;
        }
        int size = this.tabsManager.normalTabs.size();
        TabManager current = this.tabsManager;
        if (size == 0) {
            // Once the new home tab is added it is revealed, as an existing one is below.
            current.addTabThen(new TabModel(this, TabManager.getHomePageUrl(), false), new TabReadyCallback(() -> {
                current.revealCurrentTab(false);
                return kotlin.Unit.INSTANCE;
            }, (byte) 17));
            return;
        }
        current.revealCurrentTab(false);
    }

    /**
     * Posting defers the cover change until after the current frame's work on snackBarAnchor.
     */
    public final void updateHomeOverlay(boolean onHomePage, TabWebView tab) {
        View main = this.snackBarAnchor;
        main.post(new PreviewSaveCallback(this, onHomePage, tab, (byte) 2));
    }

    /**
     * Starts free-form speech recognition through voiceSearchLauncher. A warning toast appears
     * when no activity handles the intent, and an error toast if launching throws.
     */
    public final void startVoiceSearch() {
        ActivityResultLauncher launcher = this.voiceSearchLauncher;
        try {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            if (intent.resolveActivity(getPackageManager()) != null) {
                launcher.launch(intent, null);
                return;
            }
            BrowserUtils2.makeWarningToastFromRes(this, com.oh.bro.R.string.no_activity_found).show();
            return;
        } catch (Exception e) {
            BrowserUtils2.makeErrorToastText(this, e.toString(), 0, 12).show();
            return;
        }
    }

    /**
     * Rebuilds the home adapter list: the header first, then, for each visible section in saved
     * order, its header holder and its content adapter. Speed dial and frequently visited add
     * their adapters, feeds adds its FeedsAdapter, and bookmarks adds only its holder.
     */
    public final void rebuildSections() {
        List order = realSections = PrefHelper.getHomeSections();
        ArrayList adapters = new ArrayList<>();
        ObjectBundle header = homeHeaderHolder;
        if (header != null) {
            adapters.add((SectionHeaderAdapter) header.third);
        }
        for (HomeSection section : (List<HomeSection>) order) {
            if (isSectionVisible(section)) {
                SectionHeaderAdapter holder = (SectionHeaderAdapter) sectionHolders.get(section);
                if (holder != null) {
                    adapters.add(holder);
                }
                int ordinal = section.ordinal();
                RecyclerView.Adapter content = null;
                RecyclerView.Adapter candidate;
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        candidate = this.speedDialAdapter;
                        if (candidate != null) {
                            content = candidate;
                        }
                    }
                } else {
                    candidate = frequentlyVisitedAdapter;
                    if (candidate != null) {
                        content = candidate;
                    }
                }
                if (content != null) {
                    adapters.add(content);
                }
                if (section == HomeSection.FEEDS) {
                    FeedsHomeView feeds = this.feedsSection;
                    if (feeds != null) {
                        FeedsAdapter feedsAdapter = feeds.adapter;
                        if (feedsAdapter != null) {
                            adapters.add(feedsAdapter);
                        }
                    }
                }
            }
        }
        AdapterSyncer syncer = this.adapterSyncer;
        MainActivity owner = syncer.activity;
        // Each adapter may appear only once. With a duplicate the sync is skipped and an
        // illegal-state failure is raised.
        if (adapters.size() == CollectionUtils.toSet(adapters).size()) {
            List attachedAdapters = owner.homeAdapter.getAdapters();
            Iterator iterator = CollectionUtils.toList(attachedAdapters).iterator();
            int position;
            // drop adapters that are no longer wanted
            removal: while (true) {
                boolean hasNext = iterator.hasNext();
                // position is reset to 0 on every pass, so the insertion loop below starts at
                // position 0.
                position = 0;
                if (!hasNext) {
                    break;
                }
                Object attached = iterator.next();
                if (!adapters.isEmpty()) {
                    int size = adapters.size();
                    while (position < size) {
                        Object wanted = adapters.get(position);
                        position++;
                        if (wanted == attached) {
                            continue removal;
                        }
                    }
                }
                syncer.remove(attached);
            }
            // insert or move the wanted ones into place
            Iterator wantedIterator = adapters.iterator();
            while (wantedIterator.hasNext()) {
                int nextPosition = position + 1;
                Object wanted = wantedIterator.next();
                List current = owner.homeAdapter.getAdapters();
                // Example: attached [H, A, B] and wanted [H, B, A]. H matches at 0. At 1, B is
                // wanted but A is there, so B is removed and added at 1, giving [H, B, A]. A then
                // matches at 2.
                if (position >= current.size() || current.get(position) != wanted) {
                    detach: {
                        if (!current.isEmpty()) {
                            Iterator currentIterator = current.iterator();
                            do {
                                if (!currentIterator.hasNext()) {
                                    break detach;
                                }
                            } while (currentIterator.next() != wanted);
                            syncer.remove(wanted);
                        }
                    }
                    RecyclerView.Adapter adapter = (RecyclerView.Adapter) wanted;
                    owner.homeAdapter.controller.addAdapter(position, adapter);
                }
                position = nextPosition;
            }
            refreshSections();
            return;
        }
        Failures.illegalState("an adapter may appear only once");
    }

    /**
     * Records the touch-down x in BrowserUtils and keeps the floating tab's
     * collapse-on-outside-tap state. A down outside sets pendingCollapse, an up still outside
     * collapses the tab, and a cancel clears the flag. The event is always passed on to the
     * activity.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == 0) {
            lastTouchTime = 0L;
            BrowserUtils.lastTouchX = (int) event.getX();
            event.getY();
        }
        TabManager manager = this.tabsManager;
        if (manager != null) {
            FloatingTabController floating = manager.floatingTabController;
            if (floating != null) {
                boolean expanded = floating.focused;
                boolean outside = false;
                if (!expanded) {
                    floating.pendingCollapse = false;
                } else {
                    int actionMasked = event.getActionMasked();
                    if (actionMasked != 0) {
                        if (actionMasked != 1) {
                            if (actionMasked == 3) {
                                floating.pendingCollapse = false;
                            }
                        } else {
                            if (floating.pendingCollapse && !floating.isTouchInside(event.getRawX(), event.getRawY())) {
                                floating.updateFocus(false);
                            }
                            floating.pendingCollapse = false;
                        }
                    } else {
                        // The window's type-16 insets mark the side gesture areas. A down within
                        // those insets plus a 12 dp slop is not outside. For example, with a 48 px
                        // left inset at density 3 the slop is 36 px, so x below 84 is ignored.
                        if (!floating.isTouchInside(event.getRawX(), event.getRawY())) {
                            float rawX = event.getRawX();
                            MainActivity owner = floating.activity;
                            Window window = owner.getWindow();
                            // touches in the system gesture areas don't count as outside taps
                            if (window != null) {
                                View decorView = window.getDecorView();
                                if (decorView != null) {
                                    WindowInsetsHolder insets = RootInsets.get(decorView);
                                    if (insets != null) {
                                        ContentInsets gestureInsets = insets.impl.getInsets(16);
                                        if (gestureInsets != null) {
                                            int left = gestureInsets.left;
                                            int right = gestureInsets.right;
                                            if (left != 0 || right != 0) {
                                                float slop = owner.getResources().getDisplayMetrics().density * 12.0F;
                                                int[] location = new int[2];
                                                decorView.getLocationOnScreen(location);
                                                float x = rawX - location[0];
                                                if ((left <= 0 || !(x < left + slop))
                                                        && (right <= 0 || !(x > decorView.getWidth() - right - slop))) {
                                                    outside = true;
                                                }
                                            } else {
                                                outside = true;
                                            }
                                        } else {
                                            outside = true;
                                        }
                                    } else {
                                        outside = true;
                                    }
                                } else {
                                    outside = true;
                                }
                            } else {
                                outside = true;
                            }
                        }
                        floating.pendingCollapse = outside;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Captures actions from the intent that the tab system acts on later. A site-notification
     * click stores its four extras and clears them from the intent. Shortcut and download-list
     * actions are stored as they are. A SEND intent is kept only for the new-private-tab shortcut
     * with non-blank text.
     */
    public final void processIntentExtras(Intent intent) {
        if (intent != null) {
            boolean isSend = Checks.areEqual(intent.getAction(), "android.intent.action.SEND");
            String sharedText = null;
            if (!isSend) {
                if (Checks.areEqual(intent.getAction(), "com.oh.bro.action.SITE_NOTIFICATION_CLICK")) {
                    pendingNotificationExtras = ListUtils.listOf(new String[]{
                            intent.getStringExtra("com.oh.bro.extra.SITE_NOTIFICATION_TAB"),
                            intent.getStringExtra("com.oh.bro.extra.SITE_NOTIFICATION_SITE"),
                            intent.getStringExtra("com.oh.bro.extra.SITE_NOTIFICATION_KEY"),
                            intent.getStringExtra("com.oh.bro.extra.SITE_NOTIFICATION_TOKEN")});
                    // Removing the extras keeps the notification data from being read again from
                    // the same intent.
                    intent.replaceExtras((Bundle) null);
                } else {
                    String action = intent.getAction();
                    if (!CollectionUtils.contains(ShortcutActions.ACTIONS, action)
                            && !Checks.areEqual(intent.getAction(), "KEY_ACTION_SHOW_DOWNLOADS_LIST")) {
                        return;
                    }
                }
                pendingAction = intent.getAction();
                pendingSearchText = null;
                // Rewriting the action to MAIN makes handleIntent and the external-intent checks
                // skip this intent afterwards.
                intent.setAction("android.intent.action.MAIN");
                return;
            }
            String shortcutId = intent.getStringExtra("android.intent.extra.shortcut.ID");
            // The shortcut ID survives only when it equals the new-private-tab ID and is also
            // listed in ShortcutActions.ACTIONS.
            if (shortcutId == null || !shortcutId.equals("oh.intent.action.shortcut_new_private_tab")
                    || !CollectionUtils.contains(ShortcutActions.ACTIONS, shortcutId)) {
                shortcutId = null;
            }
            if (shortcutId != null) {
                String text = IntentHelper.getSharedText(intent);
                if (text != null) {
                    sharedText = StringUtils.trim(text).toString();
                }
                if (sharedText != null && sharedText.length() != 0) {
                    pendingAction = shortcutId;
                    pendingSearchText = sharedText;
                    intent.setAction("android.intent.action.MAIN");
                    return;
                }
            }
        }
    }

    /**
     * Posts DarkModeTask kind 1 to the main looper, so the refresh runs after the current call
     * stack finishes.
     */
    public final void postRefresh(boolean refresh) {
        new Handler(getMainLooper()).post(new DarkModeTask(refresh, this, (byte) 1));
    }

    /** Stores the dark mode choice and applies it to the open tabs and the activity's theme. */
    public final void setDarkMode(boolean enabled) {
        MyPrefMgr.setDarkMode(enabled);
        tabsManager.applyDarkMode();
        postRefresh(enabled);
    }

    public final void updateDarkModeOverlay() {
        View overlay = this.darkModeOverlay;
        // The dimming overlay is shown only in dark mode without full contrast.
        overlay.setVisibility(MyPrefMgr.isInDarkMode() && !MyPrefMgr.isFullContrastInDarkMode() ? 0 : 8);
    }

    /**
     * The pro badge needs both a paid premium and the badge pref. When the logo becomes hidden,
     * the spacer's space reserved below is reset to 0 so no empty area is left.
     */
    public final void updateHomeLogo() {
        View logoView = this.homeLogoView;
        if (logoView != null) {
            logoView.findViewById(com.oh.bro.R.id.home_brand_pro)
                    .setVisibility(MyPrefMgr.isPaidPremium() && MyPrefMgr.isShowProBadge() ? 0 : 8);
            int visibility;
            if (MyPrefMgr.isShowHomeLogo()) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            if (logoView.getVisibility() != visibility) {
                logoView.setVisibility(visibility);
                if (visibility == 8) {
                    View homePage = homePageView;
                    if (homePage != null) {
                        MyHeader spacer = (MyHeader) homePage.findViewById(com.oh.bro.R.id.home_spacer);
                        if (spacer != null) {
                            spacer.setReservedBelowPx(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Aligns the header once the coordinator has a height. Before it is measured, the aligner is
     * posted on the coordinator and runs after that layout pass.
     */
    public final void updateHomeHeaderAlignment() {
        View homePage = homePageView;
        if (homePage != null) {
            View collapsing = homePage.findViewById(com.oh.bro.R.id.home_collapsing);
            if (collapsing != null) {
                View page = homePageView;
                if (page != null) {
                    View topHeader = page.findViewById(com.oh.bro.R.id.home_top_header);
                    if (topHeader != null) {
                        RecyclerView recycler = homeRecycler;
                        if (recycler != null) {
                            HomeHeaderAligner aligner = new HomeHeaderAligner(this, recycler, topHeader, collapsing);
                            View coordinator = coordinatorLayout;
                            if ((coordinator != null ? coordinator.getHeight() : 0) > 0) {
                                aligner.apply();
                                return;
                            }
                            // wait until the coordinator has been measured
                            View laterCoordinator = coordinatorLayout;
                            if (laterCoordinator != null) {
                                laterCoordinator.post(new TaskDispatcher(aligner, (byte) 24));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the trimmed editor text into the current tab, normalized with the tab's incognito
     * setting, then hides the editor. Text that is not a web URL is added to recent searches
     * unless the tab is incognito. Empty text or no tab loads nothing.
     */
    public final void submitUrlFromInput() {
        try {
            BrowserUtils2.hideKeyboard(this);
            getSuggestionsPopup().setVisibility(8);
            TabWebView currentTab = getCurrentTab();
            InlineAutocompleteEditText editText = this.urlEditText;
            String searchText = editText.getText().toString();
            int end = searchText.length() - 1;
            boolean isUrl = false;
            int start = 0;
            boolean startFound = false;
            // trim whitespace and control characters from both ends
            while (start <= end) {
                // Every char up to ' ', tab and newline included, counts as blank. For example, "
                // news \n" is trimmed to "news".
                boolean blank = searchText.charAt(!startFound ? start : end) <= ' ';
                if (!startFound) {
                    if (!blank) {
                        startFound = true;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!blank) {
                    break;
                }
                end--;
            }
            String trimmed = searchText.subSequence(start, end + 1).toString();
            if (currentTab != null) {
                boolean incognito = currentTab.incognito;
                if (!TextUtils.isEmpty(trimmed)) {
                    String url = UrlNavigationHelper.normalizeUrl(trimmed, true, incognito);
                    currentTab.loadUrl(url);
                    try {
                        isUrl = Patterns.WEB_URL.matcher(trimmed).matches();
                    } catch (Exception e) {}
                    if (!isUrl && !incognito) {
                        RecentSearches.add(trimmed);
                    }
                }
            }
            MyInlinerEditText urlBar = this.urlEditText;
            urlBar.setVisibility(8);
            return;
        } catch (Exception e) {}
    }

    /**
     * An intent with a non-MAIN action or with data counts as external and dismisses the quick
     * guide. Extras are captured before handleIntent. If handleIntent declines,
     * PreviewSaveCallback kind 3 is posted on the URL bar to handle the intent instead.
     */
    public final void handleNewIntent(Intent intent, boolean isWarmStart) {
        String action = intent.getAction();
        if (action != null && !action.equals("android.intent.action.MAIN") || intent.getData() != null) {
            hasExternalIntent = true;
            QuickGuide quickGuide = UiHelpers.quickGuide;
            if (quickGuide != null) {
                quickGuide.dismiss(false);
            }
        }
        processIntentExtras(intent);
        this.isWarmStart = isWarmStart;
        boolean handled = handleIntent(intent);
        this.isWarmStart = false;
        if (!handled) {
            TabManager manager = this.tabsManager;
            manager.urlBarView.post(new PreviewSaveCallback((byte) 3, this, intent, false));
        }
    }

    /**
     * Clamps offset to the app bar's range and may push it further up. When the space below the
     * spacer cannot show min(content height, 160 dp), the offset is at least that shortfall. For
     * example, height 600, spacer bottom 300, cap 480 at density 3: limit -180, so offset 0 with
     * range 250 becomes -180.
     */
    public final int computeHomeScrollOffset(int offset) {
        AppBarLayout appBar = this.appBarLayout;
        int zero = 0;
        if (appBar == null) {
            return 0;
        }
        View coordinator = coordinatorLayout;
        int height;
        if (coordinator != null) {
            height = coordinator.getHeight();
        } else {
            height = 0;
        }
        View homePage = homePageView;
        View spacer;
        int spacerBottom;
        if (homePage != null && (spacer = homePage.findViewById(com.oh.bro.R.id.home_spacer)) != null) {
            spacerBottom = spacer.getBottom();
        } else {
            spacerBottom = 0;
        }
        int headerOverflow = appBar.getHeight() - spacerBottom;
        int headerExtra = headerOverflow < 0 ? 0 : headerOverflow;
        Integer contentHeight = getHomeContentHeight();
        // An unknown content height counts as a very large height, so the 160 dp cap decides the
        // limit.
        int total = headerExtra + (contentHeight != null ? contentHeight.intValue() : 1073741823);
        int clamped = ClampUtils.clamp(offset, -appBar.getTotalScrollRange(), 0);
        if (height > 0 && total > 0) {
            int limit = height - spacerBottom - Math.min(total, (int) (160.0F * getResources().getDisplayMetrics().density));
            int min = Math.min(clamped, limit <= 0 ? limit : zero);
            int maxScroll = -appBar.getTotalScrollRange();
            if (min < maxScroll) {
                return maxScroll;
            }
            return min;
        }
        return clamped;
    }

    /**
     * Runs the action at once when any normal or private tab exists. Otherwise a home-page tab is
     * added first and the action runs through TabReadyCallback kind 19.
     */
    public final void ensureTabThen(Function0 action) {
        TabManager manager = this.tabsManager;
        if (manager == null) {
            return;
        }
        int size = manager.normalTabs.size();
        if (manager.privateTabs.size() + size > 0) {
            action.invoke();
            return;
        }
        manager.addTabThen(new TabModel(this, TabManager.getHomePageUrl(), false), new TabReadyCallback(action, (byte) 19));
    }

    /**
     * Sets the app bar behavior's offset to the value computed for scrollOffsetOverride, only when
     * it differs. Layout params or a behavior of another type are ignored.
     */
    public final void updateAppBarScroll() {
        View appBar = this.appBarLayout;
        if (appBar != null) {
            ViewGroup.LayoutParams layoutParams = appBar.getLayoutParams();
            OffsetBehavior behavior = null;
            CoordinatorLayout.LayoutParams params;
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                params = (CoordinatorLayout.LayoutParams) layoutParams;
            } else {
                params = null;
            }
            CoordinatorLayout.Behavior attached;
            if (params != null) {
                attached = params.behavior;
            } else {
                attached = null;
            }
            if (attached instanceof AppBarLayout.Behavior) {
                behavior = (AppBarLayout.Behavior) attached;
            }
            if (behavior != null) {
                int target = computeHomeScrollOffset(scrollOffsetOverride);
                if (behavior.getTopAndBottomOffset() != target) {
                    // Before the first layout the behavior keeps the offset as pending.
                    behavior.setTopAndBottomOffset(target);
                }
            }
        }
    }

    /**
     * Marks startup done once the saved tabs are restored and shown (read by isLaunchingIntent
     * checks). On a fresh launch, "Open new tab on start" then brings up a home tab, and "Open
     * keyboard on start" opens the address editor over it.
     */
    public final void onTabsRestored() {
        isLaunchingIntent = true;
        // openHomeTab(true, false) reuses a current or existing home tab where possible and does
        // not open the switcher.
        if (isFreshLaunch && MyPrefMgr.isStartupNewTab()) {
            openHomeTab(true, false);
            if (MyPrefMgr.isStartupOpenKeyboard()) {
                tabsManager.scheduleEditorShow(false, null);
            }
        }
    }

    /** The view the tab container is added to (see TabManager). */
    public final ViewGroup getContentContainer() {
        return snackBarAnchor;
    }

    /**
     * The toolbar may hide on a swipe over the tab only while the tab is not under the home cover
     * and the URL editor is closed.
     */
    public final boolean canAutoHideToolbar(TabWebView tab) {
        MyInlinerEditText editor = urlEditText;
        return !isTabCovered(tab) && (editor == null || editor.getVisibility() != View.VISIBLE);
    }

    /**
     * Guards against a second restoreTabs call, for example when several callers reach it during
     * startup.
     */
    public final void initTabsOnce() {
        if (hasInitializedTabs) {
            return;
        }
        hasInitializedTabs = true;
        TabManager manager = this.tabsManager;
        manager.restoreTabs();
    }

    /**
     * Caps the bookmarks list at the coordinator height minus the home list's vertical padding,
     * but no lower than a third of the height. For example, height 1800 with padding 200 and 100
     * gives 1500, with a floor of 600. The change is posted on the list.
     */
    public final void updateMaxHeight() {
        RecyclerView list = bookmarksList;
        MaxHeightRecyclerView maxHeightList;
        if (list instanceof MaxHeightRecyclerView) {
            maxHeightList = (MaxHeightRecyclerView) list;
        } else {
            maxHeightList = null;
        }
        if (maxHeightList != null) {
            View coordinator = coordinatorLayout;
            if (coordinator != null) {
                int height = coordinator.getHeight();
                View recycler = homeRecycler;
                if (recycler != null && height > 0) {
                    int maxHeight = height - recycler.getPaddingTop() - recycler.getPaddingBottom();
                    int minHeight = height / 3;
                    if (maxHeight < minHeight) {
                        maxHeight = minHeight;
                    }
                    if (maxHeightList.getMaxHeightPx() != maxHeight) {
                        maxHeightList.post(new DelayedRunnable(maxHeightList, maxHeight, (byte) 2));
                    }
                }
            }
        }
    }

    /**
     * Only the tracked mode clears the state, so a different mode ending leaves the toolbar
     * locked.
     */
    @Override
    public final void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        if (actionMode == mode) {
            actionMode = null;
            toolbarLocked = false;
        }
    }

    /**
     * Tracks the mode and locks the toolbar. A fourth menu item titled exactly "Web search" gets
     * this activity's own click listener. Menu errors are ignored.
     */
    @Override
    public final void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        this.actionMode = mode;
        toolbarLocked = true;
        try {
            if (mode.getMenu().size() >= 4) {
                MenuItem item = mode.getMenu().getItem(3);
                if (item != null && Checks.areEqual(item.getTitle(), "Web search")) {
                    item.setOnMenuItemClickListener(new WebSearchMenuListener(this, mode, (byte) 0));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * A quick guide laid out for another orientation, layout direction or locale is reopened at
     * the same page. Then the bottom bar, split view, dark-mode detection and theme are refreshed.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        QuickGuide quickGuide = UiHelpers.quickGuide;
        if (quickGuide != null) {
            Configuration current = getResources().getConfiguration();
            int orientation = current.orientation;
            Configuration shown = quickGuide.initialConfig;
            // the guide is laid out for one configuration; show it again for the new one
            if (orientation != shown.orientation || current.getLayoutDirection() != shown.getLayoutDirection()
                    || !Checks.areEqual(current.getLocales(), shown.getLocales())) {
                int step = quickGuide.currentPage;
                quickGuide.dismiss(false);
                UiHelpers.showQuickGuide(this, step);
            }
        }
        refreshBottomBar(this);
        TabManager manager = this.tabsManager;
        manager.splitViewController.relayout();
        UiHelpers.detectDarkMode(this, new ActivityCallback(this, (byte) 4));
        refreshTheme();
    }

    /**
     * Sets up the window before super.onCreate, normalizes the launch intent, then builds
     * everything once the database is ready. If the bookmark store is missing, it shows the
     * startup error and finishes, leaving the managers unset.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        activity.onCreate(this);
        HomeSection feeds = HomeSection.FEEDS;
        BarStyleResolver statusResolver = new BarStyleResolver((byte) 27);
        BarStyle statusBarStyle = new BarStyle(0, 0, statusResolver);
        BarStyleResolver navigationResolver = new BarStyleResolver((byte) 27);
        BarStyle navigationBarStyle = new BarStyle(-419430401, -2145707237, navigationResolver);
        View decorView = getWindow().getDecorView();
        // The cutout policy is chosen once per process by API level (35+, 30+ or base) and cached
        // in Platform.
        CutoutPolicyBase policy = Platform.cutoutPolicy;
        if (policy == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                policy = new CutoutPolicyApi35();
            } else if (sdk >= 30) {
                policy = new CutoutPolicyApi30();
            } else {
                policy = new CutoutPolicyBase();
            }
            Platform.cutoutPolicy = policy;
        }
        WindowCutoutPolicy cutoutPolicy = policy;
        InsetsApplier insetsApplier = new InsetsApplier(cutoutPolicy, statusBarStyle, navigationBarStyle, this, decorView,
                (byte) 0);
        ViewGroup decorGroup = (ViewGroup) decorView;
        int childIndex = 0;
        // a hidden tagged child re-applies the bar styles; add it only once
        while (true) {
            if (childIndex >= decorGroup.getChildCount()) {
                Context context = decorGroup.getContext();
                View trigger = new InsetsTriggerView(insetsApplier, context);
                trigger.setTag(cutoutPolicy);
                trigger.setVisibility(8);
                trigger.setWillNotDraw(true);
                decorGroup.addView(trigger);
                break;
            }
            int nextIndex = childIndex + 1;
            View childAt = decorGroup.getChildAt(childIndex);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            // A decor child tagged with a cutout policy means the trigger view was already added,
            // for example by an earlier instance sharing this window, so no second one is added.
            if (childAt.getTag() instanceof WindowCutoutPolicy) {
                break;
            }
            childIndex = nextIndex;
        }
        // Applying the bar styles and cutout mode before super.onCreate means the first frame
        // already has them.
        insetsApplier.run();
        Window window = getWindow();
        cutoutPolicy.enableCutoutMode(window);
        super.onCreate(bundle);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        Intent intent = getIntent();
        // relaunched from history or restored: continue as a plain launcher start
        if ((intent.getFlags() & 0x100000) != 0 || bundle != null) {
            // 0x100000 is Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY. The new intent keeps flags,
            // component and package but has no data or extras, so a relaunch from recents or a
            // restore does not reopen the original URL.
            intent = new Intent("android.intent.action.MAIN").setFlags(intent.getFlags())
                    .addCategory("android.intent.category.LAUNCHER").setComponent(intent.getComponent())
                    .setPackage(intent.getPackage());
        }
        setIntent(intent);
        Intent launchIntent = getIntent();
        boolean external;
        if (launchIntent != null) {
            String action = launchIntent.getAction();
            if (action != null && !action.equals("android.intent.action.MAIN") || launchIntent.getData() != null) {
                external = true;
            } else {
                external = false;
            }
        } else {
            external = false;
        }
        hasExternalIntent = external;
        processIntentExtras(getIntent());
        isFreshLaunch = bundle == null && !hasExternalIntent && pendingAction == null
                && !getIntent().getBooleanExtra("com.oh.bro.extra.APP_RESTART", false);
        Trace.beginSection("MainActivity.onCreate:preContentView");
        UiHelpers.detectDarkMode(this, new Errors((byte) 16));
        java.util.concurrent.Executor io = AppDispatchers.io;
        AppDispatchers.execute(io, new MainActivityTask(this, (byte) 19));
        File cacheDir = getCacheDir();
        AppDispatchers.execute(io, new FileCleaner(cacheDir, (byte) 1));
        if (MyPrefMgr.isSecureScreen()) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE. It blocks screenshots and screen
            // recording of the window when the secure-screen pref is on.
            getWindow().setFlags(8192, 8192);
        }
        Trace.endSection();
        getThemeRefresher().updateTheme(computeThemeColor(), ThemeColors.getThemeBackdrop(isPrivateMode()),
                MyPrefMgr.isInDarkMode());
        ArrayList backdrops = (ArrayList) ListUtils.filterNotNull(
                new Backdrop[]{MyPrefMgr.getThemeBackdrop(), MyPrefMgr.getHomeBackdrop()});
        int backdropCount = backdrops.size();
        int backdropIndex = 0;
        while (backdropIndex < backdropCount) {
            Object o = backdrops.get(backdropIndex);
            backdropIndex++;
            Backdrop backdrop = (Backdrop) o;
            if (backdrop instanceof ImageStyle) {
                ImageStyle image = (ImageStyle) backdrop;
                // Backdrop images for the theme and home page are preloaded into the bitmap cache
                // before the content view is set.
                BitmapCache.preload(this, image.file, image.blur, null);
            }
        }
        Context applicationContext = getApplicationContext();
        long currentTimeMillis = System.currentTimeMillis();
        Set<String> backdropFiles = MyPrefMgr.getBackdropFiles();
        LifecycleScope scope = LifecycleScope.of(this);
        AnalyticsLogger.launch(scope, CoroutineDispatchers.io,
                new BackdropCleanupTask(applicationContext, backdropFiles, currentTimeMillis, null), 2);
        setContentView(NPFog.d(2140711496));
        appLock.checkLock();
        MyPrefMgr mgr = MyPrefMgr.INSTANCE;
        // Purchase ownership and subscription status are routed into MyPrefMgr's apply methods
        // through method references.
        IAPHelper.setOwnershipSink(new ContinuationContext(1, mgr, MyPrefMgr.class, "applyPurchaseOwnership",
                "applyPurchaseOwnership(Lcom/jp/commons/OwnershipStatus;)V", 0, (byte) 4));
        BillingManager.stateListener = new ContinuationContext(1, mgr, MyPrefMgr.class, "applySubscriptionStatus",
                "applySubscriptionStatus(Lcom/jp/commons/SubscriptionStatus;)V", 0, (byte) 5);
        AnalyticsLogger.launch(LifecycleScope.of(this), null, new StartupCoroutine(this, null, (byte) 2), 3);
        AnalyticsLogger.launch(LifecycleScope.of(this), null, new StartupCoroutine(this, null, (byte) 3), 3);
        this.snackBarAnchor = (FrameLayout) findViewById(NPFog.d(2140907832));
        darkModeOverlay = findViewById(NPFog.d(2140908510));
        pipOverlay = findViewById(NPFog.d(2140907527));
        MyScreen.setFullScreen(this, false);
        FrameLayout main = this.snackBarAnchor;
        if (main != null) {
            MultiActionListener insetsListener = new MultiActionListener(this, main, (byte) 12);
            WindowInsetsUtils.setInsetsListener(main, insetsListener);
        }
        View closeButton = findViewById(NPFog.d(2140908227));
        this.closeSearchButton = closeButton;
        if (closeButton != null) {
            closeButton.setOnClickListener(new ClickHandler(this, (byte) 8));
        }
        // -1 is BRIGHTNESS_OVERRIDE_NONE, so the window follows the system brightness.
        getWindow().getAttributes().screenBrightness = -1.0F;
        View popup = findViewById(NPFog.d(2140909162));
        suggestionsPopup = (ViewGroup) popup;
        View snackBars = findViewById(NPFog.d(2140909285));
        this.snackBarContainer = (ViewGroup) snackBars;
        this.bottomBar = (FrameLayout) findViewById(NPFog.d(2140908186));
        updateNavigationArrows();
        View bottomBarVersion = findViewById(NPFog.d(2140907745));
        ViewGroup bar = this.bottomBar;
        if (bar != null) {
            bar.setOnHierarchyChangeListener(new ViewHierarchyListener(bottomBarVersion, this));
        }
        this.urlEditText = (MyInlinerEditText) findViewById(NPFog.d(2140909371));
        ImageButton tabSwitcherButton = (ImageButton) findViewById(NPFog.d(2140908143));
        // The holder is filled with UrlBarButtons further down. The BookmarkObserver given to
        // TabStripController reads it through this holder, since the buttons need views created
        // later.
        ObjectHolder urlBarButtonsRef = new ObjectHolder();
        MyInlinerEditText editText = this.urlEditText;
        BookmarkObserver buttonsListener = new BookmarkObserver(urlBarButtonsRef, (byte) 11);
        TabStripController tabStripController = new TabStripController(this, editText, tabSwitcherButton, buttonsListener);
        boolean interrupted = false;
        // Blocks until the database latch opens. An interrupt retries the wait and is restored on
        // the thread after the latch opens.
        while (true) {
            try {
                Database.readyLatch.await();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            if (ClampUtils.bookmarkStore != null) {
                this.tabsManager = new TabManager(this);
                ObservableEvent purchaseEvents = Progress.INSTANCE.getCurrentWebViewProgress();
                MainActivityCallback purchaseCallback = new MainActivityCallback(this, (byte) 3);
                EventObserver observer = new EventObserver(purchaseCallback);
                ObservableEvent.assertMainThread("observe");
                if (((LifecycleRegistry) getLifecycle()).getCurrentState() != Lifecycle.State.DESTROYED) {
                    BoundObserver bound = new BoundObserver(purchaseEvents, this, observer);
                    // putIfAbsent keeps one binding per observer. The same observer already bound
                    // to another lifecycle is rejected, and the lifecycle observer is added only
                    // for a new binding.
                    ObserverEntry existing = (ObserverEntry) purchaseEvents.observers.putIfAbsent(observer, bound);
                    if (existing != null) {
                        if (!existing.isAttachedTo(this)) {
                            Failures.illegalState("Cannot add the same observer with different lifecycles");
                            return;
                        }
                    } else {
                        getLifecycle().addObserver(bound);
                    }
                }
                mainMenu = new MainMenuManager(this);
                prefsListener = new ObjectBundle(this, (byte) 15);
                AdapterProvider homeAdapter = this.homeAdapter;
                View homePage = getLayoutInflater().inflate(com.oh.bro.R.layout.home_page, null);
                homePageView = (ViewGroup) homePage;
                ViewGroup homeGroup = homePageView;
                TabCoverView cover = new TabCoverView(Objects.requireNonNull(homeGroup), this);
                cover.setStillWanted(new StillWantedPredicate((byte) 12));
                coverView = cover;
                this.appBarLayout = (AppBarLayout) homePageView.findViewById(NPFog.d(2140907533));
                this.speedDialAdapter = new LinkAdapter(this, com.oh.bro.R.layout.item_grid_style, LayoutStyle.GRID_STYLE);
                frequentlyVisitedAdapter = new FrequentlyVisitedAdapter(this);
                RecyclerView list = (RecyclerView) homePageView.findViewById(NPFog.d(2140907619));
                bookmarksList = list;
                if (list != null) {
                    list.setHasFixedSize(false);
                }
                RecyclerView listForLayout = bookmarksList;
                if (listForLayout != null) {
                    listForLayout.setLayoutManager(new LinearLayoutManager(this));
                }
                LinkAdapter bookmarks = bookmarksAdapter = new LinkAdapter(this, com.oh.bro.R.layout.item_bookmark,
                        LayoutStyle.LIST_STYLE);
                RecyclerView listForAdapter = bookmarksList;
                if (listForAdapter != null) {
                    listForAdapter.setAdapter(bookmarks);
                }
                coordinatorLayout = (CoordinatorLayout) homePageView.findViewById(NPFog.d(2140907570));
                RecyclerView bottomSpacer = (RecyclerView) homePageView.findViewById(NPFog.d(2140907553));
                if (bottomSpacer != null) {
                    bottomSpacer.setAdapter(new EmptySectionAdapter());
                }
                ViewGroup touchRoot = homePageView;
                // Long presses on the home page are treated as presses on the empty page only
                // where isHomeEmptyAt, called through this reference, reports no item.
                MethodRef emptyCheck = new MethodRef(2, this, MainActivity.class, "isHomeEmptyAt",
                        "isHomeEmptyAt(FF)Z", 0, (byte) 0);
                MainActivityAction longPressAction = new MainActivityAction(this, (byte) 4);
                LongPressController longPressController = new LongPressController(this, touchRoot, emptyCheck,
                        longPressAction);
                coverView.setTouchObserver(new ContinuationContext(1, longPressController, LongPressController.class, "onTouch",
                        "onTouch(Landroid/view/MotionEvent;)V", 0, (byte) 6));
                LongClickHandler longClickHandler = new LongClickHandler(this, (byte) 1);
                View spacer = (MyHeader) homePageView.findViewById(NPFog.d(2140907554));
                spacer.setOnLongClickListener(longClickHandler);
                View logo = homePageView.findViewById(NPFog.d(2140907575));
                logo.setOnLongClickListener(longClickHandler);
                logo.setContentDescription(getString(NPFog.d(2139269467)));
                logo.addOnLayoutChangeListener(new LayoutChangeDispatcher(spacer, (byte) 5));
                this.homeLogoView = logo;
                updateHomeLogo();
                TextView sectionsTitle = (TextView) homePageView.findViewById(NPFog.d(2140907646));
                TextView bookmarkBarHint = (TextView) homePageView.findViewById(NPFog.d(2140907574));
                TextView sectionsLock = (TextView) homePageView.findViewById(NPFog.d(2140909291));
                RecyclerView recycler = (RecyclerView) homePageView.findViewById(NPFog.d(2140907557));
                homeRecycler = recycler;
                if (recycler != null) {
                    ListItemAnimator animator = new ListItemAnimator();
                    animator.supportsChangeAnimations = false;
                    recycler.setItemAnimator(animator);
                }
                MainActivityCallback spanCallback = new MainActivityCallback(this, (byte) 5);
                HomeSpanResolver spanResolver = new HomeSpanResolver(homeAdapter, spanCallback);
                RecyclerView grid = homeRecycler;
                int dimensionPixelSize = getResources()
                        .getDimensionPixelSize(com.oh.bro.R.dimen.padding_home_page_recyclerview);
                Context context = grid.getContext();
                // Four spans per row. The ItemTypeProvider caches span and group indices, and
                // HomeSpanResolver decides each item's span from homeAdapter.
                GridLayoutManager manager = new NpaGridLayoutManager(context, 4);
                GridLayoutManager.SpanSizeLookup spanLookup = new ItemTypeProvider(spanResolver);
                spanLookup.cacheSpanIndices = true;
                spanLookup.cacheSpanGroupIndices = true;
                manager.mSpanSizeLookup = spanLookup;
                grid.setLayoutManager(manager);
                grid.setRecycledViewPool(new RecyclerPoolLimiter());
                grid.addItemDecoration(new SpacingItemDecoration(dimensionPixelSize));
                // Fixed section-to-view pairs. sectionViews keeps this order, and so do the
                // LinkedHashMap of header holders built from it below.
                ObjectPair[] sections = new ObjectPair[4];
                sections[0] = new ObjectPair(HomeSection.FREQUENTLY_VISITED, homePageView.findViewById(NPFog.d(2140907528)));
                sections[1] = new ObjectPair(HomeSection.SPEED_DIAL, homePageView.findViewById(NPFog.d(2140907529)));
                sections[2] = new ObjectPair(feeds, homePageView.findViewById(NPFog.d(2140907531)));
                sections[3] = new ObjectPair(HomeSection.BOOKMARKS, homePageView.findViewById(NPFog.d(2140907530)));
                sectionViews = MapFactory.mapOf(sections);
                // The container's children are removed and it is taken out of the home page.
                // Section views now appear only as header items of homeRecycler.
                ViewGroup contentContainer = (ViewGroup) homePageView.findViewById(NPFog.d(2140907580));
                if (contentContainer != null) {
                    contentContainer.removeAllViews();
                    homePageView.removeView(contentContainer);
                }
                Map views = sectionViews;
                int capacity = MapFactory.mapCapacity(views.size());
                Map holders = new LinkedHashMap<>(capacity);
                for (Map.Entry entry : (Set<Map.Entry>) views.entrySet()) {
                    Object key = entry.getKey();
                    View value = (View) entry.getValue();
                    holders.put(key, new SectionHeaderAdapter(value));
                }
                sectionHolders = holders;
                CoordinatorLayout layout = coordinatorLayout;
                ThemeTinter themeRefresher = getThemeRefresher();
                List surfaces = CollectionUtils.toList(sectionViews.values());
                List recyclers = ListUtils.filterNotNull(new RecyclerView[]{homeRecycler, bookmarksList});
                ShadowStyler styler = new ShadowStyler(surfaces, recyclers);
                HomeBackdropTinter tinter = new HomeBackdropTinter(layout, themeRefresher, styler);
                Backdrop homeBackdrop = isPrivateMode() && MyPrefMgr.isPrivateModeColored() ? null
                        : ClampUtils.homeBackdropChanged ? ClampUtils.homeBackdropValue : MyPrefMgr.getHomeBackdrop();
                boolean inDarkMode = MyPrefMgr.isInDarkMode();
                tinter.backdrop = homeBackdrop;
                tinter.darkMode = inDarkMode;
                tinter.apply(themeRefresher.getPalette());
                homeBackdropTinter = tinter;
                LayoutInflater layoutInflater = getLayoutInflater();
                RecyclerView headerRecycler = homeRecycler;
                MainActivityAction headerAction = new MainActivityAction(this, (byte) 5);
                homeHeaderHolder = new ObjectBundle(layoutInflater, headerRecycler, headerAction);
                View feedsView = (View) MapFactory.getValue(sectionViews, feeds);
                RecyclerView feedsRecycler = homeRecycler;
                MainActivityAction feedsAction = new MainActivityAction(this, (byte) 6);
                feedsSection = new FeedsHomeView(this, feedsView, feedsRecycler, feedsAction);
                RecyclerView adapterTarget = homeRecycler;
                if (adapterTarget != null) {
                    adapterTarget.setAdapter(homeAdapter);
                }
                // Must come after every adapter and the header and feeds holders exist, since it
                // reads them all.
                rebuildSections();
                HomeDataObserver dataObserver = new HomeDataObserver(this, (byte) 0);
                for (Object o : ListUtils.listOf(this.speedDialAdapter, frequentlyVisitedAdapter, bookmarksAdapter)) {
                    RecyclerView.Adapter adapter;
                    if (o instanceof RecyclerView.Adapter) {
                        adapter = (RecyclerView.Adapter) o;
                    } else {
                        adapter = null;
                    }
                    if (adapter != null) {
                        adapter.registerAdapterDataObserver(dataObserver);
                    }
                }
                View recyclerForLayout = homeRecycler;
                if (recyclerForLayout != null) {
                    recyclerForLayout.addOnLayoutChangeListener(new HomeLayoutListener(this, (byte) 3));
                }
                View appBarView = this.appBarLayout;
                if (appBarView != null) {
                    appBarView.addOnLayoutChangeListener(new HomeLayoutListener(this, (byte) 4));
                }
                AppBarLayout appBar = this.appBarLayout;
                if (appBar != null) {
                    appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this, (byte) 0));
                }
                View homeRoot = homePageView;
                homeRoot.addOnLayoutChangeListener(new HomeLayoutListener(this, (byte) 0));
                View coordinator = coordinatorLayout;
                if (coordinator != null) {
                    coordinator.addOnLayoutChangeListener(new HomeLayoutListener(this, (byte) 1));
                }
                View recyclerForRows = homeRecycler;
                if (recyclerForRows != null) {
                    recyclerForRows.addOnLayoutChangeListener(new HomeLayoutListener(this, (byte) 2));
                }
                LinkAdapter bookmarkItems = bookmarksAdapter;
                LinkAdapter speedDialItems = this.speedDialAdapter;
                MainActivityAction bookmarksLoaded = new MainActivityAction(this, (byte) 1);
                ArrayList subscriptions = QuerySubscriptions.active;
                EntityStore bookmarkStore = Database.bookmarks();
                BookmarksResultHandler bookmarksHandler = new BookmarksResultHandler(bookmarkItems, bookmarksLoaded, (byte) 2);
                QueryBuilder bookmarkBuilder = bookmarkStore.box.query();
                // ObjectBox order flag 1 is DESCENDING, so bookmarks are sorted by position
                // ascending and then by newest creation first.
                bookmarkBuilder.order(BookmarkEntity_.position, 0);
                bookmarkBuilder.order(BookmarkEntity_.created, 1);
                Query bookmarkQuery = bookmarkBuilder.build();
                SubscriptionBuilder bookmarkSubscription = bookmarkQuery.subscribe();
                bookmarkSubscription.transform(new Errors((byte) 27));
                bookmarkSubscription.on(MainThreadScheduler.get());
                bookmarkSubscription.onError(new Errors((byte) 28));
                DataSubscription bookmarkHandle = bookmarkSubscription.observer(
                        new QueryResultObserver(bookmarksHandler, (byte) 0));
                // Each subscription is kept in QuerySubscriptions.active so that onDestroy can
                // cancel it.
                subscriptions.add(new SubscriptionRef(bookmarkHandle));
                EntityStore speedDialStore = Database.speedDials();
                SpeedDialResultHandler speedDialHandler = new SpeedDialResultHandler(speedDialItems, (byte) 0);
                QueryBuilder speedDialBuilder = speedDialStore.box.query();
                speedDialBuilder.order(SpeedDialEntity_.position, 0);
                Query speedDialQuery = speedDialBuilder.build();
                SubscriptionBuilder speedDialSubscription = speedDialQuery.subscribe();
                speedDialSubscription.transform(new SpeedDialTransformer((byte) 0));
                speedDialSubscription.on(MainThreadScheduler.get());
                speedDialSubscription.onError(new Errors((byte) 28));
                DataSubscription speedDialHandle = speedDialSubscription.observer(
                        new QueryResultObserver(speedDialHandler, (byte) 4));
                subscriptions.add(new SubscriptionRef(speedDialHandle));
                FeedsResultHandler feedsHandler = new FeedsResultHandler((byte) 14);
                EntityStore feedsStore = Database.feeds();
                Query feedsQuery = feedsStore.box.query().build();
                SubscriptionBuilder feedsSubscription = feedsQuery.subscribe();
                feedsSubscription.transform(new Errors(feedsStore, (byte) 29));
                feedsSubscription.on(MainThreadScheduler.get());
                feedsSubscription.onError(new Errors((byte) 28));
                DataSubscription feedsHandle = feedsSubscription.observer(new QueryResultObserver(feedsHandler, (byte) 3));
                subscriptions.add(new SubscriptionRef(feedsHandle));
                AppDispatchers.execute(AppDispatchers.lowPriority, new BackupNotifyRunnable((byte) 3));
                MainActivityCallback urlBarCallback = new MainActivityCallback(this, (byte) 4);
                ViewGroup suggestionsPopup = getSuggestionsPopup();
                View suggestionList = getSuggestionsPopup().findViewById(NPFog.d(2140909246));
                RecyclerView suggestionRecycler = (RecyclerView) suggestionList;
                MyInlinerEditText suggestionInput = this.urlEditText;
                this.suggestions = new SuggestionsController(this, suggestionsPopup, suggestionRecycler, suggestionInput);
                getThemeRefresher().registerListener(this.themeListener);
                TextView watchedText = this.urlEditText;
                watchedText.addTextChangedListener(new UrlTextWatcher(this, (byte) 3));
                getSuggestions().suggestionJob = new BookmarkObserver(tabStripController, (byte) 12);
                MyInlinerEditText buttonsInput = this.urlEditText;
                View clearButtonView = findViewById(NPFog.d(2140908443));
                ImageButton clearButton = (ImageButton) clearButtonView;
                List hiddenViews = ListUtils.listOf(new View[]{(ImageButton) tabStripController.container,
                        (View) tabStripController.items});
                UrlBarButtons urlBarButtons = (UrlBarButtons) (urlBarButtonsRef.value = new UrlBarButtons(this, buttonsInput,
                        clearButton, hiddenViews));
                MyInlinerEditText visibilityInput = this.urlEditText;
                if (visibilityInput != null) {
                    visibilityInput.setMyEditTextVisibilityChangeListener(new UrlBarVisibilityListener(tabStripController,
                            urlBarButtons, this, bottomBarVersion, urlBarCallback));
                }
                InlineAutocompleteEditText commitInput = this.urlEditText;
                if (commitInput != null) {
                    commitInput.setOnCommitListener(new MainActivityAction(this, (byte) 7));
                }
                // A stored private-mode password hash of -1 makes the password prompt run before
                // the first draw.
                if (MyPrefMgr.getPrivateModePasswordHash() == -1) {
                    ConfigSupplier passwordPrompt = new ConfigSupplier((byte) 15);
                    View decor = getWindow().getDecorView();
                    ViewTreeUtils.doOnPreDraw(decor, new ViewCallbackRunnable(decor, passwordPrompt, (byte) 9));
                }
                MainActivityAction afterLayout = new MainActivityAction(this, (byte) 8);
                View decor = getWindow().getDecorView();
                ViewTreeUtils.doOnPreDraw(decor, new ViewCallbackRunnable(decor, afterLayout, (byte) 9));
                TabManager tabs = this.tabsManager;
                // Applies the clear-on-exit prefs at startup; MainActivityTask kind 18 runs when
                // done, and errors go to the error handler of kind 1.
                tabs.clearBrowsingData(MyPrefMgr.isClearHistoryWhenExit(), MyPrefMgr.isClearCacheWhenExit(),
                        MyPrefMgr.isClearCookiesWhenExit(), MyPrefMgr.isClearCompletedDownloadsWhenExit(),
                        MyPrefMgr.isClearAllDownloadsWhenExit(), false, new MainActivityTask(this, (byte) 18),
                        new MainActivityErrorHandler(this, (byte) 1));
                if (MyPrefMgr.isAutoRotate()) {
                    // 4 is SCREEN_ORIENTATION_SENSOR, so the screen follows the device sensor
                    // whatever the system rotation lock says.
                    setRequestedOrientation(4);
                }
                return;
            }
            Checks.showError(this, ClampUtils.startupError);
            finish();
            return;
        }
    }

    /**
     * Releases shared state tied to this activity: open permission requests are denied, its tabs'
     * permission states and the menu's download listener are removed, and the pref listener,
     * pending pause task, query subscriptions and restore jobs are cleared or cancelled. The
     * billing client is disconnected only if it belongs to this activity.
     */
    @Override
    public final void onDestroy() {
        WeakHashMap tabStates = SitePermissionManager.tabStates;
        List emptyList = kotlin.collections.EmptyList.INSTANCE;
        RecentLoadTimes pendingRequests = SitePermissionManager.pendingRequests;
        List queued = CollectionUtils.toList(pendingRequests);
        PendingPrompt prompt = SitePermissionManager.pendingPrompt;
        // Queued requests, the prompt's requests and the active ones are gathered into one list
        // before the shared fields are reset.
        ArrayList requests = CollectionUtils.plus(
                CollectionUtils.plus(queued, prompt != null ? (ArrayList) prompt.requests : emptyList),
                SitePermissionManager.activePermissions);
        pendingRequests.clear();
        SitePermissionManager.pendingPrompt = null;
        SitePermissionManager.activePermissions = emptyList;
        SitePermissionManager.requestToken = null;
        SitePermissionManager.requestState = RequestStatus.IDLE;
        int requestCount = requests.size();
        int requestIndex = 0;
        while (requestIndex < requestCount) {
            Object o = requests.get(requestIndex);
            requestIndex++;
            // A request still open when the activity goes is answered with a denial.
            ((PermissionRequest2) o).deny();
        }
        Iterable tabs = tabStates.keySet();
        // Matching tabs are collected first, then removed, since removing keys while iterating the
        // WeakHashMap's key set would throw ConcurrentModificationException.
        ArrayList ownTabs = new ArrayList<>();
        for (Object o : tabs) {
            if (((TabWebView) o).getContext() == this) {
                ownTabs.add(o);
            }
        }
        int ownCount = ownTabs.size();
        int ownIndex = 0;
        while (ownIndex < ownCount) {
            Object o = ownTabs.get(ownIndex);
            ownIndex++;
            tabStates.remove((TabWebView) o);
        }
        MainMenuManager menu = mainMenu;
        if (menu != null) {
            // The download listener the menu added to the fetch instance is removed, the way
            // SuggestionPopup.addListener added it.
            SuggestionPopup fetch = ScreenState.getFetchInstance();
            ChangeListener2 downloadListener = menu.suggestionListener;
            synchronized (fetch.titleView) {
                ((BackgroundWorker) fetch.executor).post(new SubscriptionTask(fetch, downloadListener, (byte) 1));
            }
        }
        ObjectBundle listener = this.prefsListener;
        if (listener != null) {
            SharedPreferences mPrefs = MyPrefMgr.INSTANCE.getMPrefs();
            if (mPrefs != null) {
                mPrefs.unregisterOnSharedPreferenceChangeListener((PrefChangeListener) listener.third);
            }
        }
        UiTask pendingPause = GlobalState.pendingPause;
        if (pendingPause != null) {
            GlobalState.handler.removeCallbacks(pendingPause);
        }
        GlobalState.pendingPause = null;
        ArrayList subscriptions = QuerySubscriptions.active;
        int subscriptionCount = subscriptions.size();
        int subscriptionIndex = 0;
        while (subscriptionIndex < subscriptionCount) {
            Object o = subscriptions.get(subscriptionIndex);
            subscriptionIndex++;
            ((SubscriptionRef) o).subscription.cancel();
        }
        subscriptions.clear();
        List jobList = (new List[]{jobs})[0];
        Iterator iterator = (jobList != null ? jobList : emptyList).iterator();
        while (iterator.hasNext()) {
            Job job = (new Job[]{(Job) iterator.next()})[0];
            if (job != null) {
                job.cancel(null);
            }
        }
        Job extraJob = (new Job[]{null})[0];
        if (extraJob != null) {
            extraJob.cancel(null);
        }
        super.onDestroy();
        IAPHelper.cleanup(this);
        // The billing fields are read and cleared on the main thread. Off it, the same work is
        // posted to BillingManager's main handler as MainActivityRunnable kind 1.
        if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            Reference activityRef = BillingManager.activityRef;
            if ((activityRef != null ? (Activity) activityRef.get() : null) == this) {
                BillingManager.disconnect();
                BillingManager.statusListener = null;
                BillingManager.activityRef = null;
            }
            return;
        }
        BillingManager.mainHandler.post(new MainActivityRunnable(this, (byte) 1));
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. A long back press goes to the tab manager and is consumed.
        if (keyCode == 4) {
            TabManager manager = this.tabsManager;
            manager.handleBackLongPress(true, null);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        TabManager manager = this.tabsManager;
        if (manager != null) {
            // 80 is TRIM_MEMORY_COMPLETE, the highest trim level, so tabs are trimmed as hard as
            // onTrimMemory allows.
            manager.trimMemory(80);
        }
        BitmapCache.handler.post(new BackupNotifyRunnable((byte) 1));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLockGate lock = appLock;
        // While locked, the intent is held in the lock's heldActions and dispatched later. An
        // unlocked activity handles it as a warm start unless it is stopped.
        if (lock.isLocked()) {
            IntentDispatchRunnable dispatch = new IntentDispatchRunnable(this, intent);
            if (!lock.isLocked()) {
                dispatch.run();
                return;
            }
            lock.heldActions.add(dispatch);
            return;
        }
        handleNewIntent(intent, !isStopped);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // With the built-in home page showing frequently visited sites, the list is reloaded on
        // every pause.
        if (!MyPrefMgr.isCustomHomePage() && MyPrefMgr.isShowFrequentlyVisitedSitesInHome()) {
            FrequentlyVisitedCache.load(new ConfigSupplier((byte) 9));
        }
        pauseTimestamp = System.currentTimeMillis();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        // Entering picture-in-picture hides the privacy overlay. The floating tab is suspended for
        // as long as the mode lasts.
        if (isInPictureInPictureMode) {
            View overlay = this.pipOverlay;
            if (overlay != null) {
                overlay.setVisibility(8);
            }
        }
        TabManager manager = this.tabsManager;
        if (manager != null) {
            FloatingTabController floating = manager.floatingTabController;
            if (floating != null) {
                floating.setSuspended(SuspendReason.SYSTEM_PIP, isInPictureInPictureMode);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow();
        isStopped = false;
        // After more than 20 minutes away, dark mode is detected again, since the system setting
        // may have changed meanwhile.
        if (System.currentTimeMillis() - pauseTimestamp > resumeTimeoutMs) {
            UiHelpers.detectDarkMode(this, new ActivityCallback(this, (byte) 3));
        }
        TabManager manager = this.tabsManager;
        WebView currentFocusedTab = manager.mainLayout.getCurrentFocusedTab();
        if (currentFocusedTab != null) {
            currentFocusedTab.resumeTimers();
            // Resuming timers on the focused WebView resumes them for every WebView in the
            // process, so the pending flag is cleared here.
            TabManager.resumeTimersPending = false;
            currentFocusedTab.onResume();
            TabManager splitManager = this.tabsManager;
            WebView secondary = splitManager.splitViewController.getSecondaryTab();
            if (secondary != null) {
                secondary.onResume();
            }
        }
        TabManager floatingManager = this.tabsManager;
        if (floatingManager != null) {
            FloatingTabController floating = floatingManager.floatingTabController;
            if (floating != null) {
                // Messages queued for the floating tab while paused are copied, cleared, and
                // replayed in a post on snackBarAnchor.
                LinkedHashSet pendingTabs = floating.pendingMessages;
                try {
                    TabModel tab = floating.currentTab;
                    if (tab != null) {
                        WebView webView = tab.webView;
                        if (webView != null) {
                            webView.onResume();
                        }
                    }
                } catch (RuntimeException e) {}
                if (!pendingTabs.isEmpty()) {
                    List pending = CollectionUtils.toList(pendingTabs);
                    pendingTabs.clear();
                    View main = floating.activity.snackBarAnchor;
                    if (main != null) {
                        main.post(new ViewCallbackRunnable(pending, floating, (byte) 2));
                    }
                }
            }
        }
        MainMenuManager menu = mainMenu;
        if (menu != null) {
            menu.isDefaultBrowser = IntentHelper.isDefaultBrowser(menu.context);
        }
        // MainActivityTask kind 3 runs 2 s after each resume.
        new Handler(getMainLooper()).postDelayed(new MainActivityTask(this, (byte) 3), 2000L);
        View overflowButton = findViewById(com.oh.bro.R.id.btn_overflow_menu);
        if (overflowButton != null) {
            // move the badge overlay to the current overflow button
            if (BackupStatusBadge.anchor.get() != overflowButton) {
                View previous = (View) BackupStatusBadge.anchor.get();
                if (previous != null) {
                    ViewOverlay overlay = previous.getOverlay();
                    if (overlay != null) {
                        overlay.remove(BackupStatusBadge.drawable);
                    }
                }
                BackupStatusBadge.anchor = new WeakReference<>(overflowButton);
            }
            // The badge listener is added to Timestamp.listeners once per process.
            // BackupStatusBadge.listening stays set afterwards.
            if (!BackupStatusBadge.listening) {
                BackupStatusBadge.listening = true;
                BackupNotifyRunnable badgeListener = new BackupNotifyRunnable((byte) 9);
                Timestamp.listeners.add(badgeListener);
            }
            BackupStatusBadge.update(overflowButton);
        }
        ObjectBundle listener = this.prefsListener;
        if (listener != null) {
            listener.refresh();
        }
        // A guide already showing after startup gets MainActivityTask kind 4 posted 1.5 s later on
        // the bottom bar.
        if (isLaunchingIntent && UiHelpers.isGuideShowing()) {
            View bar = this.bottomBar;
            if (bar != null) {
                bar.postDelayed(new MainActivityTask(this, (byte) 4), 1500L);
            }
        }
        // Pages held back for local-network access are reloaded once the permission is granted.
        if (!LocalNetworkSnackBars.pendingUrls.isEmpty() && LocalNetworkSnackBars.hasLocalNetworkPermission(this)) {
            LocalNetworkSnackBars.reloadPendingPages();
        }
        if (!SiteNotificationsBridge.tabs.isEmpty()) {
            // Site notifications are synced only when their built state text differs from the last
            // synced one.
            if (!Checks.areEqual(SiteNotificationsBridge.buildState().toString(), SiteNotificationsBridge.lastState)) {
                SiteNotificationsBridge.syncNotifications();
            }
        }
        if (!NetworkStateTracker.listeners.isEmpty()) {
            if (NetworkStateTracker.isConnected(this)) {
                NetworkStateTracker.notifyConnected();
            } else {
                NetworkStateTracker.notifyDisconnected();
            }
        }
        // Ownership is checked again only on later resumes, when verification is due.
        if (hasResumedBefore && MyPrefMgr.isPurchaseVerificationDue()) {
            IAPHelper.verifyOwnership(this);
        }
        hasResumedBefore = true;
        if (isAwaitingSubscriptionReturn) {
            isAwaitingSubscriptionReturn = false;
            BillingManager.launchPurchase(this, ProductIds.subscriptionId, null);
        }
    }

    /**
     * Cancels a delayed save left by onStop. If tabs were paused, each tracked tab is refreshed
     * from a copy of the list, then the app lock is checked.
     */
    @Override
    public final void onStart() {
        super.onStart();
        UiTask pendingPause = GlobalState.pendingPause;
        if (pendingPause != null) {
            GlobalState.handler.removeCallbacks(pendingPause);
        }
        GlobalState.pendingPause = null;
        if (GlobalState.paused) {
            GlobalState.paused = false;
            Iterator iterator = CollectionUtils.toList(GlobalState.tabs).iterator();
            while (iterator.hasNext()) {
                GlobalState.refresh((TabWebView) iterator.next());
            }
        }
        appLock.checkLock();
    }

    /**
     * Flushes pending state, updates the lock, clears per-visit flags, restores the see-through
     * window unless overview tabs are open, pauses media players in tracked tabs, then saves tabs
     * with TabManagerTask kind 0.
     */
    @Override
    public final void onStop() {
        super.onStop();
        flushPendingState();
        // The lock is told whether the stop comes from a configuration change.
        appLock.onStopped(isChangingConfigurations());
        boolean pausedMedia = false;
        hasExternalIntent = false;
        isLoadPending = false;
        isStopped = true;
        if (getSeeThroughHelper().active) {
            MainMenuManager menu = mainMenu;
            if (menu == null || menu.overviewTabs.isEmpty()) {
                getSeeThroughHelper().restore();
            }
        }
        TabManager manager = this.tabsManager;
        TabManagerTask saveTask = new TabManagerTask(manager, (byte) 0);
        GlobalState.paused = true;
        UiTask pendingPause = GlobalState.pendingPause;
        if (pendingPause != null) {
            GlobalState.handler.removeCallbacks(pendingPause);
        }
        GlobalState.pendingPause = null;
        // A copy of GlobalState.tabs is iterated, since refresh may change that collection. A
        // player that throws is skipped.
        for (TabWebView tab : (List<TabWebView>) CollectionUtils.toList(GlobalState.tabs)) {
            SessionState session = (SessionState) GlobalState.sessions.get(tab);
            if (session != null) {
                Iterable players = session.params.values();
                if (players != null) {
                    for (JsCallback player : (Iterable<JsCallback>) players) {
                        try {
                            player.postMessage("pause");
                            pausedMedia = true;
                        } catch (RuntimeException e) {}
                    }
                }
            }
            GlobalState.refresh(tab);
        }
        // give paused media a moment before saving
        if (!pausedMedia) {
            saveTask.run();
        } else {
            // With media paused, the save is delayed 500 ms and kept in GlobalState.pendingPause,
            // so that onStart or another onStop can cancel it.
            UiTask delayed = GlobalState.pendingPause = new UiTask(saveTask, (byte) 19);
            GlobalState.handler.postDelayed(delayed, 500L);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TabManager manager = this.tabsManager;
        if (manager != null) {
            manager.trimMemory(level);
        }
        // 40 is TRIM_MEMORY_BACKGROUND. At that level and above, a BackupNotifyRunnable of kind 1
        // is also posted on the bitmap cache's handler.
        if (level >= 40) {
            BitmapCache.handler.post(new BackupNotifyRunnable((byte) 1));
        }
    }

    /**
     * Does nothing beyond the lock without a focused tab. With one, it handles the privacy
     * timeout, full screen on regaining focus, FLAG_SECURE in private or secure mode, and shows
     * the privacy overlay when losing focus outside picture-in-picture.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        appLock.onWindowFocusChanged(hasFocus);
        TabManager manager = this.tabsManager;
        TabWebView currentFocusedTab = manager.mainLayout.getCurrentFocusedTab();
        if (currentFocusedTab != null) {
            MainActivityRunnable privacyTimeout = privacyTimeoutRunnable;
            if (hasFocus) {
                View main = this.snackBarAnchor;
                main.removeCallbacks(privacyTimeout);
                // Full screen is restored on regaining focus for a custom view, such as page
                // video, or the full-screen pref.
                if (currentFocusedTab.isShowingCustomView() || MyPrefMgr.isInFullScreenMode()) {
                    MyScreen.setFullScreen(this, true);
                }
            } else {
                TabManager privateCheck = this.tabsManager;
                if (privateCheck.isPrivateMode()) {
                    View main = this.snackBarAnchor;
                    main.postDelayed(privacyTimeout, 60000L);
                }
            }
            TabManager secureCheck = this.tabsManager;
            // 8192 is FLAG_SECURE. It is cleared only when the tab manager is in normal mode and
            // the secure-screen pref is off.
            if (!secureCheck.isPrivateMode() && !MyPrefMgr.isSecureScreen()) {
                if (!MyPrefMgr.isSecureScreen()) {
                    getWindow().clearFlags(8192);
                }
            } else {
                getWindow().setFlags(8192, 8192);
            }
            if (hasFocus) {
                View overlay = this.pipOverlay;
                if (overlay != null) {
                    overlay.setVisibility(8);
                    return;
                }
            } else {
                TabManager overlayCheck = this.tabsManager;
                if ((overlayCheck.isPrivateMode() || MyPrefMgr.isSecureScreen()) && !isInPictureInPictureMode()) {
                    View overlay = this.pipOverlay;
                    if (overlay != null) {
                        overlay.setVisibility(0);
                    }
                }
            }
        }
    }

    /**
     * Forward and back buttons share one visibility: 0 (VISIBLE) with the arrows pref on, 8 (GONE)
     * otherwise.
     */
    public final void updateNavigationArrows() {
        int visibility;
        if (MyPrefMgr.isShowNavigationArrows()) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        View bar = this.bottomBar;
        bar.findViewById(com.oh.bro.R.id.bottombar_btn_go_forward).setVisibility(visibility);
        View backBar = this.bottomBar;
        backBar.findViewById(com.oh.bro.R.id.bottombar_btn_go_backward).setVisibility(visibility);
    }

    /**
     * Closes the keyboard, suggestions and URL editor, drops the editing tab, and hides the quick
     * view. Any exception on the way is swallowed.
     */
    public final void hideSearchBar() {
        try {
            BrowserUtils2.hideKeyboard(this);
            getSuggestionsPopup().setVisibility(8);
            MyInlinerEditText editText = this.urlEditText;
            editText.setVisibility(8);
            TabManager manager = this.tabsManager;
            manager.setEditingTab(null);
            hideSuggestions();
            ClampUtils.setQuickViewShowing(this, false);
        } catch (Exception e) {}
    }

    /**
     * The popup tab, when one is set in popupTabHolder, takes precedence over the focused tab.
     * Null before the tab manager exists.
     */
    public final TabWebView getCurrentTab() {
        ObjectBundle popupHolder = (ObjectBundle) popupTabHolder.second;
        TabWebView popupTab;
        if (popupHolder != null) {
            popupTab = (TabWebView) popupHolder.first;
        } else {
            popupTab = null;
        }
        if (popupTab == null) {
            TabManager manager = this.tabsManager;
            if (manager != null) {
                return manager.mainLayout.getCurrentFocusedTab();
            }
            return null;
        }
        return popupTab;
    }

    /**
     * The tab under the home cover takes precedence over the focused tab.
     */
    public final TabWebView getVisibleTab() {
        TabCoverView cover = coverView;
        if (cover != null) {
            TabWebView covered = cover.getCovered();
            if (covered != null) {
                return covered;
            }
        }
        TabManager manager = this.tabsManager;
        if (manager != null) {
            return manager.mainLayout.getCurrentFocusedTab();
        }
        return null;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Only launches that expect a result mark the lock as backgrounded. startActivity reaches
        // this method with requestCode -1 and leaves the flag unset.
        if (requestCode >= 0) {
            appLock.backgrounded = true;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public final SeeThroughWindowHelper getSeeThroughHelper() {
        return (SeeThroughWindowHelper) seeThroughHelper.getValue();
    }

    public final boolean isPrivateMode() {
        TabManager manager = this.tabsManager;
        return manager != null && manager.isPrivateMode();
    }

    /**
     * Throws the uninitialized-property error when read before onCreate sets the container. The
     * same holds for the two getters below.
     */
    public final ViewGroup getSnackBarContainer() {
        ViewGroup container = this.snackBarContainer;
        if (container == null) {
            Checks.throwUninitialized("snackBarContainer");
            throw null;
        }
        return container;
    }

    public final SuggestionsController getSuggestions() {
        SuggestionsController controller = this.suggestions;
        if (controller == null) {
            Checks.throwUninitialized("suggestions");
            throw null;
        }
        return controller;
    }

    public final ViewGroup getSuggestionsPopup() {
        ViewGroup popup = this.suggestionsPopup;
        if (popup == null) {
            Checks.throwUninitialized("suggestionsPopup");
            throw null;
        }
        return popup;
    }

    /**
     * With a theme backdrop, the colour is the backdrop colour composited with a content colour
     * from the dark or light theme attributes. Otherwise it is the private colour in coloured
     * private mode, or the default theme colour.
     */
    public final int computeThemeColor() {
        Backdrop backdrop = ThemeColors.getThemeBackdrop(isPrivateMode());
        if (backdrop != null) {
            ThemeTinter themeRefresher = getThemeRefresher();
            boolean inDarkMode = MyPrefMgr.isInDarkMode();
            TypedValue typedValue = themeRefresher.typedValue;
            // A backdrop with no colour of its own falls back to black (-16777216) when its colour
            // is too dark, or white (-1) otherwise.
            Backdrop resolved = backdrop.withFallbackColor(MyScreen.isTooDark(backdrop.getColor()) ? -16777216 : -1);
            int fallbackColor = 0;
            boolean dark;
            if (!inDarkMode && !MyScreen.isTooDark(resolved.getColor())) {
                dark = false;
            } else {
                dark = true;
            }
            // One Theme per dark flag is built once and cached in the tinter, so repeated calls do
            // not apply the style again.
            HashMap themeCache = themeRefresher.themeCache;
            Boolean key = dark;
            Object cached = themeCache.get(key);
            if (cached == null) {
                Resources.Theme theme = themeRefresher.activity.getResources().newTheme();
                cached = theme;
                theme.applyStyle(dark ? com.oh.bro.R.style.MyDarkTheme : com.oh.bro.R.style.MyLightTheme, true);
                themeCache.put(key, cached);
            }
            Resources.Theme theme = (Resources.Theme) cached;
            int contentColor = ColorMath.scrimFor(resolved, dark,
                    theme.resolveAttribute(com.oh.bro.R.attr.myTextColor, typedValue, true) ? typedValue.data : 0,
                    theme.resolveAttribute(com.oh.bro.R.attr.myIconColor, typedValue, true) ? typedValue.data : fallbackColor,
                    inDarkMode);
            return ColorMath.compositeOver(resolved.getColor(), contentColor);
        }
        if (isPrivateMode() && MyPrefMgr.isPrivateModeColored()) {
            return ThemeColors.getPrivateColor();
        }
        return ThemeColors.getDefaultColor(this);
    }

    /**
     * Coloured private mode uses the private colour. Otherwise the status-bar colour mode decides:
     * 1 samples the home backdrop or the palette panel, 2 uses the page's theme colour in light
     * mode, and any other mode samples the home backdrop under the cover. Each falls back to black
     * in dark mode or white in light mode, and mode 1 finally to the theme colour.
     */
    public final int getStatusBarColor() {
        boolean privateMode = isPrivateMode();
        Integer none = null;
        Number privateColor;
        if (privateMode && MyPrefMgr.isPrivateModeColored()) {
            privateColor = ThemeColors.getPrivateColor();
        } else {
            privateColor = null;
        }
        if (privateColor != null) {
            return privateColor.intValue();
        }
        TabManager manager = this.tabsManager;
        TabWebView currentFocusedTab;
        if (manager != null) {
            currentFocusedTab = manager.mainLayout.getCurrentFocusedTab();
        } else {
            currentFocusedTab = null;
        }
        boolean covered = currentFocusedTab != null && isTabCovered(currentFocusedTab);
        int statusBarColorMode = MyPrefMgr.getStatusBarColorMode();
        if (statusBarColorMode != 1) {
            if (statusBarColorMode != 2) {
                Integer homeColor = none;
                if (covered) {
                    HomeBackdropTinter tinter = homeBackdropTinter;
                    if (tinter != null) {
                        homeColor = tinter.sampleColor(true);
                    }
                }
                Integer adjusted = adjustColorForDarkMode(homeColor);
                if (adjusted != null) {
                    return adjusted;
                }
                if (MyPrefMgr.isInDarkMode()) {
                    return -16777216;
                }
                return -1;
            }
            Integer themeColor = none;
            if (!MyPrefMgr.isInDarkMode() && currentFocusedTab != null) {
                themeColor = currentFocusedTab.getThemeColor();
            }
            if (themeColor != null) {
                return themeColor;
            }
            if (MyPrefMgr.isInDarkMode()) {
                return -16777216;
            }
            return -1;
        }
        HomeBackdropTinter tinter;
        Integer sampled;
        // Sampling happens only while the focused tab is covered. Both the sample and the panel
        // colour pass through adjustColorForDarkMode, so in dark mode they are dimmed.
        if (covered && (tinter = homeBackdropTinter) != null) {
            sampled = tinter.sampleColor(false);
        } else {
            sampled = null;
        }
        Integer adjusted = adjustColorForDarkMode(sampled);
        if (adjusted == null) {
            ThemePalette palette = getThemeRefresher().getPalette();
            Backdrop panel = palette.panel;
            adjusted = adjustColorForDarkMode(panel != null
                    ? Integer.valueOf(ColorMath.compositeOver(panel.getSurfaceColor(), palette.panelScrim)) : none);
            if (adjusted == null) {
                return computeThemeColor();
            }
        }
        return adjusted;
    }
}
