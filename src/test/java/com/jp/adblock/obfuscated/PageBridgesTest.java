/*
 * Robolectric tests for what each tab registers with its WebView, and for how pages talk to it:
 * the cosmetic filtering JavaScript interface, theme colour, the Global Privacy Control script and
 * header, print and share, and site notifications. setUp initialises MyPrefMgr, installs the
 * SupportLibReflectionUtil glue and builds MainActivity without creating it. tearDown uninstalls
 * the glue, so WebView feature support exists only between those two calls. Tests build tabs with
 * TabModel.createWebView, read the document-start scripts the glue recorded, and post messages
 * with an origin and a main-frame flag, collecting the replies in a list. Notification tests open
 * the published ObjectBox store, and most of them put a hand-built TabManager on the activity
 * through showOnScreen. Each one clears SiteNotifications.appContext and closes the store in
 * finally.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.Button;
import android.widget.CheckBox;

import com.jp.adblock.AdBlockController;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.MyD.MyMainLayout;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.objectbox.BoxStore;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * What pages ask of the browser through the objects each tab registers where the WebView offers
 * web message listeners and document-start scripts (the test's WebView glue offers both):
 * element hiding, theme colour, print and share, site notifications. Messages come in as the
 * WebView hands them to the registered objects. MainActivity is only constructed: its layout is
 * hidden behind np.NPFog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageBridgesTest {

    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyPrefMgr.init(app);
        // Installed before any tab is made, so createWebView finds the listener and script
        // features. tearDown removes it again after every test.
        SupportLibReflectionUtil.install();
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @After
    public void tearDown() {
        SupportLibReflectionUtil.uninstall();
    }

    /**
     * Makes one WebView with its own TabModel for each call. incognito selects the private-tab
     * setup.
     */
    private TabWebView tab(String url, boolean incognito) {
        return new TabModel(activity, url, incognito).createWebView();
    }

    @Test
    public void elementHidingAnswersThePageItsCss() throws Exception {
        // Ad blocking is turned on and one list file is written where AppStorage keeps that list.
        // It is then loaded, and the wait ensures its rules are parsed before a tab queries them.
        MyPrefMgr.setAdBlock(true);
        FilterInfo list = new FilterInfo(1, 0, "https://lists.example/ads.txt", "Ads");
        Files.write(AppStorage.fileFor(AppStorage.filterDir(app), list).toPath(),
                "shop.example##.sponsor-box\n##.ad-slot\n".getBytes(StandardCharsets.UTF_8));
        AdBlockController.initAndLoad(app, Collections.singletonList(list));
        TestSupport.awaitFilterLoading();

        TabWebView tab = tab("https://shop.example/item", false);
        assertTrue(SupportLibReflectionUtil.scripts(tab).contains(TabWebView.COSMETIC_SCRIPT));
        // The page script's calls, as the WebView makes them on its JavaScript object.
        ScrollCosmeticBridge csNative = (ScrollCosmeticBridge) shadowOf(tab).getJavascriptInterface("CSNative");
        // The CSNative object is a shared static, the same instance for every normal tab, not one
        // per tab.
        assertSame(AppUtils2.disabledToggle, csNative);
        // The site rule answers only for its own host. The other host gets null or CSS without it.
        assertTrue(csNative.getCosmeticCss("https://shop.example/item").contains(".sponsor-box"));
        String other = csNative.getCosmeticCss("https://news.example/");
        assertTrue(other == null || !other.contains(".sponsor-box"));
        // The generic rule is returned when the class list the page sends holds the rule's class:
        // story ad-slot contains ad-slot.
        assertTrue(csNative.getGenericCss("https://news.example/", "story ad-slot", "main").contains(".ad-slot"));
        // A private tab's object reads the sites' private settings.
        TabWebView privateTab = tab("https://shop.example/item", true);
        // A private tab gets the other shared object, enabledToggle.
        assertSame(AppUtils2.enabledToggle, shadowOf(privateTab).getJavascriptInterface("CSNative"));
    }

    @Test
    public void themeColourFromTheMainFrameIsAppliedToTheTab() {
        TabWebView tab = tab("https://shop.example/", false);
        assertTrue(SupportLibReflectionUtil.scripts(tab).contains(TabWebView.THEME_COLOR_SCRIPT));
        List<String> replies = new ArrayList<>();
        // Each message carries an origin, a main-frame flag and a body. The first comes from a
        // subframe of another origin and is ignored, so the colour stays 0.
        SupportLibReflectionUtil.postMessage(tab, "TCNative", "https://ads.example", false, "1,2,3,meta", replies);
        assertEquals(0, tab.getThemeColor());
        // From the main frame the body 12,34,56,meta becomes Color.rgb(12, 34, 56).
        SupportLibReflectionUtil.postMessage(tab, "TCNative", "https://shop.example", true, "12,34,56,meta", replies);
        assertEquals(Color.rgb(12, 34, 56), tab.getThemeColor());
        SupportLibReflectionUtil.postMessage(tab, "TCNative", "https://shop.example", true, "none", replies);
        // none stores -1, which is kept apart from the 0 of a colour never set.
        assertEquals(-1, tab.getThemeColor());
    }

    /** Global Privacy Control turned on in the settings reaches a tab that is already open. */
    @Test
    public void globalPrivacyControlTurnedOnReachesAnOpenTab() {
        TabWebView tab = tab("https://shop.example/", false);
        // The settings checkbox listener, with the selector this test uses; checking it must add
        // the GPC script to a tab that is already open.
        new CheckBoxListener((byte) 16).onCheckedChanged(new CheckBox(activity), true);
        assertTrue(SupportLibReflectionUtil.scripts(tab).stream().anyMatch(s -> s.contains("globalPrivacyControl")));
    }

    /**
     * Global Privacy Control left on: after a start (no header written yet in the new process) the
     * first tab sends the Sec-GPC header, as it tells its pages through navigator.globalPrivacyControl.
     */
    @Test
    public void globalPrivacyControlLeftOnIsSentFromTheFirstTabAfterAStart() {
        MyPrefMgr.setGlobalPrivacyControl(true);
        // An empty header map for the Default profile, and no remembered GPC state, match a fresh
        // process. The first tab must then write Sec-GPC itself.
        SupportLibReflectionUtil.profileHeaders = new HashMap<>(Collections.singletonMap("Default", new HashMap<>()));
        // profileGpcStates remembers what was written for each profile. Clearing it forces the tab
        // to write the header.
        PrivacyHeaders.profileGpcStates.clear();
        TabWebView tab = tab("https://shop.example/", false);
        assertTrue(SupportLibReflectionUtil.scripts(tab).stream().anyMatch(s -> s.contains("globalPrivacyControl")));
        assertEquals("1", SupportLibReflectionUtil.profileHeaders.get("Default").get("Sec-GPC"));
    }

    /**
     * A page may print or share only while it is shown in the resumed activity; MainActivity
     * can't be resumed here (its onCreate stops at the NPFog-hidden layout), so both are refused.
     * A shown page's share would stop at the chooser's title, an NPFog-hidden string.
     */
    @Test
    public void printAndShareFromAPageNotShownAreRefused() {
        TabWebView tab = tab("https://shop.example/item", false);
        assertTrue(SupportLibReflectionUtil.scripts(tab).contains(TabWebView.WEB_SHARE_SCRIPT));
        List<String> replies = new ArrayList<>();
        SupportLibReflectionUtil.postMessage(tab, "WSNative", "https://shop.example", true, "print", replies);
        SupportLibReflectionUtil.postMessage(tab, "WSNative", "https://shop.example", true,
                "share:1:{\"title\":\"Item\",\"text\":\"Look\",\"url\":\"https://shop.example/item\"}", replies);
        // Both requests get replies at once: print answers printDone, and share answers with its
        // id 1 and NotAllowedError. printStates still holds an entry for the tab.
        assertEquals(List.of("printDone", "share:1:NotAllowedError"), replies);
        assertTrue(WebShareBridge.printStates.containsKey(tab));
    }

    /**
     * The page script goes in with the sites' state between its markers, a page of an allowed
     * site is granted, and its notification is answered. It is not shown: only the current tab
     * may show one, and TabManager is built only after MainActivity's NPFog-hidden layout.
     */
    @Test
    public void siteNotificationsScriptHasTheStateAndThePageIsAnswered() throws Exception {
        // The store that SitePrefsStore reads and writes here. finally closes it after the test.
        BoxStore store = TestSupport.openPublishedStore();
        try {
            SiteNotifications.appContext = app;
            String site = "https://chat.example/";
            SitePrefs prefs = SitePrefsStore.getPrefs(site, false);
            // applyTo returns the site's prefs with the notification permission set to ON, and
            // those prefs are stored for the site.
            SitePrefsStore.setPrefs(site, PermissionSetting.NOTIFICATIONS.applyTo(prefs, SitePrefs.ON), false);

            TabWebView tab = tab("https://chat.example/room", false);
            assertTrue(SupportLibReflectionUtil.scripts(tab).stream()
                    .anyMatch(script -> script.contains("/*STATE*/{\"g\":[\"https:\\/\\/chat.example\\/\"],")));
            List<String> replies = new ArrayList<>();
            SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true,
                    "{\"t\":\"ask\",\"id\":1}", replies);
            SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true,
                    "{\"t\":\"show\",\"id\":2,\"title\":\"New message\",\"body\":\"Hi\"}", replies);
            SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true,
                    "{\"t\":\"close\",\"id\":2}", replies);
            // ask is answered granted. show fails with error because the tab is not current, and
            // close still answers closed for id 2.
            assertEquals(List.of("{\"t\":\"perm\",\"id\":1,\"p\":\"granted\"}", "{\"t\":\"error\",\"id\":2}",
                    "{\"t\":\"closed\",\"id\":2}"), replies);
            // The page's object says hello on each load; its reply channel is kept once.
            SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true, "{\"t\":\"hello\"}", replies);
            SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true, "{\"t\":\"hello\"}", replies);
            // Two hellos leave one listener for the tab, so a state change is sent once and not
            // once per load.
            assertEquals(1, SiteNotificationsBridge.tabStateListeners.get(tab).size());
            // A private tab has no notification object.
            assertFalse(SupportLibReflectionUtil.scripts(tab("https://chat.example/room", true)).stream()
                    .anyMatch(script -> script.contains("SNNative")));
        } finally {
            SiteNotifications.appContext = null;
            TestSupport.closePublishedStore(store);
        }
    }

    /**
     * Notifications blocked for a site in its settings (stored as the site settings store them)
     * reach its open page at once: SitePrefsChangeHandler resyncs, and the page hears the new state.
     */
    @Test
    public void blockingASitesNotificationsTellsItsOpenPage() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        try {
            SiteNotifications.appContext = app;
            String site = "https://chat.example/";
            SitePrefsStore.setPrefs(site, PermissionSetting.NOTIFICATIONS.applyTo(SitePrefsStore.getPrefs(site, false), SitePrefs.ON), false);
            TabWebView tab = tab("https://chat.example/room", false);
            List<String> replies = new ArrayList<>();
            // hello registers the reply channel. Its replies are dropped so that only the resync
            // message is left.
            SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true, "{\"t\":\"hello\"}", replies);
            replies.clear();

            // Storing OFF reaches the open page before setPrefs returns: the site moves from g to
            // d and ask becomes true.
            SitePrefsStore.setPrefs(site, PermissionSetting.NOTIFICATIONS.applyTo(SitePrefsStore.getPrefs(site, false), SitePrefs.OFF), false);
            assertEquals(List.of("{\"g\":[],\"d\":[\"https:\\/\\/chat.example\\/\"],\"ask\":true,\"t\":\"state\"}"), replies);
        } finally {
            SiteNotifications.appContext = null;
            TestSupport.closePublishedStore(store);
        }
    }

    /**
     * A page of an allowed site in the tab on screen shows a notification, titled with the site
     * when the page gives no title, and the page's close removes it.
     */
    @Test
    public void aPageInTheTabOnScreenShowsANotificationAndClosesIt() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        try {
            TabWebView tab = tab("https://chat.example/room", false);
            // The title is empty, so the notification takes the site's host as its title.
            List<String> replies = showOnScreen(tab, "{\"t\":\"show\",\"id\":2,\"title\":\"\",\"body\":\"Hi\"}");
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(List.of("{\"t\":\"shown\",\"id\":2}"), replies);
            ShadowNotificationManager notifications = shadowOf(manager);
            assertEquals("chat.example", notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

            SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true, "{\"t\":\"close\",\"id\":2}", replies);
            // close cancels the posted notification, and none is left.
            assertEquals(0, notifications.size());
        } finally {
            SiteNotifications.appContext = null;
            TestSupport.closePublishedStore(store);
        }
    }

    /**
     * A tap on a shown notification, its content intent as MainActivity takes it in and hands it
     * on, goes to the notification's tab and tells the page of the click.
     */
    @Test
    public void tappingAShownNotificationTellsItsPage() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        try {
            TabWebView tab = tab("https://chat.example/room", false);
            List<String> replies = showOnScreen(tab, "{\"t\":\"show\",\"id\":4,\"title\":\"New message\"}");
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

            // The content intent the notification carries, taken from its PendingIntent's shadow.
            Intent click = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
            // processIntentExtras keeps the extras. PreviewSaveCallback then finds the
            // notification's tab and posts click, and pendingNotificationExtras is cleared
            // afterwards.
            activity.processIntentExtras(click);
            new PreviewSaveCallback((byte) 3, activity, click, false).run();
            assertEquals(List.of("{\"t\":\"shown\",\"id\":4}", "{\"t\":\"click\",\"id\":4}"), replies);
            assertNull(activity.pendingNotificationExtras);
        } finally {
            SiteNotifications.appContext = null;
            TestSupport.closePublishedStore(store);
        }
    }

    /** A tap on a shown notification whose tab was closed since opens its site in a new tab. */
    @Test
    public void tappingANotificationOfAClosedTabOpensItsSite() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        try {
            TabWebView tab = tab("https://chat.example/room", false);
            showOnScreen(tab, "{\"t\":\"show\",\"id\":6,\"title\":\"New message\"}");
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The tab is closed; another one is left.
            activity.tabsManager.normalTabs.set(0, new TabModel(activity, "https://other.example/", false));
            activity.tabsManager.privateTabIndex = -1;
            activity.isLaunchingIntent = true;

            Intent click = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
            activity.processIntentExtras(click);
            try {
                // The tab is not found, so a tab for the site is added at index 1 before the view
                // switch throws.
                new PreviewSaveCallback((byte) 3, activity, click, false).run();
            } catch (NullPointerException belowTheViews) {
                // The new tab is then shown through the tab switcher's views, which this manager lacks.
            }
            // The new tab opens the site's root, not the page that showed the notification.
            assertEquals("https://chat.example/", ((TabModel) activity.tabsManager.normalTabs.get(1)).url);
        } finally {
            SiteNotifications.appContext = null;
            TestSupport.closePublishedStore(store);
        }
    }

    /**
     * On Android 11 a page's silent notification is shown without Notification.Builder.setSilent,
     * which came with Android 12 (an older system throws NoSuchMethodError on it); the Android 12
     * call groups it as "silent".
     */
    @Test
    public void aSilentNotificationOnAndroid11IsBuiltWithoutTheAndroid12Call() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        // Saved so that finally can put the real SDK level back.
        int sdk = Build.VERSION.SDK_INT;
        try {
            TabWebView tab = tab("https://chat.example/room", false);
            // Level 30 is in force only around the show call. finally restores it even if an
            // assert fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
            List<String> replies = showOnScreen(tab, "{\"t\":\"show\",\"id\":5,\"title\":\"Quiet\",\"silent\":true}");
            assertEquals(List.of("{\"t\":\"shown\",\"id\":5}"), replies);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // No group means the notification was built without the level 31 silent call.
            assertNull(shadowOf(manager).getAllNotifications().get(0).getGroup());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            SiteNotifications.appContext = null;
            TestSupport.closePublishedStore(store);
        }
    }

    /**
     * Allows notifications for chat.example, puts tab on screen and has its page show a
     * notification (show, a message as the page script sends it); the replies so far are returned.
     */
    private List<String> showOnScreen(TabWebView tab, String show) throws Exception {
        SiteNotifications.appContext = app;
        String site = "https://chat.example/";
        SitePrefsStore.setPrefs(site, PermissionSetting.NOTIFICATIONS.applyTo(SitePrefsStore.getPrefs(site, false), SitePrefs.ON), false);
        // A manager whose current tab is this one, which is what allows showing a notification.
        activity.tabsManager = managerShowing(tab.getMyTabModel());
        // The site's channel is made here: the name of the group createSiteChannel puts it in is NPFog-hidden.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is site: followed by the site key, the channel the notification is posted
        // to.
        manager.createNotificationChannel(new NotificationChannel("site:" + site, "chat.example", NotificationManager.IMPORTANCE_DEFAULT));
        // Copy-on-write because a reply may come from another thread. waitFor blocks until the
        // first reply arrives.
        List<String> replies = new CopyOnWriteArrayList<>();
        SupportLibReflectionUtil.postMessage(tab, "SNNative", "https://chat.example", true, show, replies);
        TestSupport.waitFor(() -> !replies.isEmpty());
        return replies;
    }

    /**
     * A TabManager whose current tab is tab, on screen in its main layout, made without its
     * constructor (it stops at NPFog-hidden views).
     */
    private TabManager managerShowing(TabModel tab) throws Exception {
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        // allocateInstance makes a TabManager without running its constructor or field
        // initialisers. Every field the notification path touches must therefore be set by hand
        // below.
        TabManager manager = (TabManager) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, TabManager.class);
        ArrayList<TabModel> tabs = new ArrayList<>(List.of(tab));
        MyMainLayout mainLayout = new MyMainLayout(activity);
        // Adding the WebView to the main layout puts the tab on screen.
        mainLayout.addView(tab.webView);
        // Name and value pairs. normalTabs and currentTabList are the same list, so the current
        // list always agrees with the normal tabs.
        Object[] fields = {"normalTabs", tabs, "currentTabList", tabs, "privateTabs", new ArrayList<>(),
                "activity", activity, "floatingTabController", new FloatingTabController(activity, manager),
                "mainLayout", mainLayout, "splitViewController", new TabStripController(activity, manager, mainLayout),
                "tabCountButton", new Button(activity)};
        // Steps over the pairs two at a time. getDeclaredField throws NoSuchFieldException if a
        // name no longer matches a TabManager field.
        for (int i = 0; i < fields.length; i += 2) {
            Field field = TabManager.class.getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(manager, fields[i + 1]);
        }
        // Index 0 makes tab the current tab.
        manager.normalTabIndex = 0;
        return manager;
    }
}
