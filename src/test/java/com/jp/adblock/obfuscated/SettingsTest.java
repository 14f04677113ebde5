/*
 * Each test drives one settings path and then checks what MyPrefMgr stored or what the system and
 * the network layer received. Most tests build MainActivity without starting it, or let its
 * creation fail where views are missing, and then call listeners, jobs and forms directly;
 * exceptions thrown at absent views are caught only where the stored result is reached before
 * them. Static fields of CustomProxyManager are set and reset in finally blocks so later tests see
 * no active proxy or password. TestSupport's hook, installed once for the class, keeps a crash
 * from ending the run.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocaleManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jp.adblock.service.AdFiltersUpdater;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings as the program stores and applies them, with MyApp started: dark mode (system, then
 * schedule), the prefer-English language switch, the custom proxy (validated, applied to the
 * WebView where it can be, and followed by the app's own HTTP clients), and the About sheet's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        TestSupport.keepCrashesInsteadOfExiting();
    }

    @Test
    @Config(qualifiers = "night")
    public void darkModeFollowsTheSystemThenTheSchedule() {
        // As MainActivity does before its layout: the decision is stored.
        UiHelpers.detectDarkMode(RuntimeEnvironment.getApplication(), new Errors((byte) 16));
        // The night qualifier on this test makes the system side dark, and the stored decision
        // follows it.
        assertTrue(MyPrefMgr.isInDarkMode());

        MyPrefMgr.setFollowSystemDarkMode(false);
        MyPrefMgr.setScheduledDarkModeEnabled(true);
        Calendar now = Calendar.getInstance();
        // Minutes since midnight now, from 0 to 1439; at 21:30 this is 1290.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        MyPrefMgr.setScheduledDarkModeStartMinutes((minute + 60) % 1440);
        // A window one to two hours ahead, wrapped with % 1440, so now lies outside it: at 1290 it
        // runs from 1350 to 1410, at 23:30 (1410) from 30 to 90.
        MyPrefMgr.setScheduledDarkModeEndMinutes((minute + 120) % 1440);
        UiHelpers.detectDarkMode(RuntimeEnvironment.getApplication(), new Errors((byte) 16));
        assertFalse(MyPrefMgr.isInDarkMode());

        // A window that wraps past midnight around now.
        MyPrefMgr.setScheduledDarkModeStartMinutes((minute + 1380) % 1440);
        // minute + 1380 is one hour before now, modulo a day, and the end is one hour after; at
        // 00:30 (30) the window runs from 1410 to 90, crossing midnight.
        MyPrefMgr.setScheduledDarkModeEndMinutes((minute + 60) % 1440);
        UiHelpers.detectDarkMode(RuntimeEnvironment.getApplication(), new Errors((byte) 16));
        assertTrue(MyPrefMgr.isInDarkMode());
    }

    /** Ticking "follow the system" on a light device ends a dark mode forced from the menu. */
    @Test
    public void followingTheSystemAgainEndsAForcedDarkMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MyPrefMgr.setDarkMode(true);
        // Dark mode is forced on first, then the listener receives a ticked box through a
        // throwaway CheckBox.
        new DarkModeCheckListener(new MainMenuManager(activity), () -> { }, (byte) 0).onCheckedChanged(new CheckBox(activity), true);
        try {
            // Idling the main looper runs work the listener posted, so the stored value is read
            // only after it.
            ShadowLooper.idleMainLooper();
        } catch (NullPointerException hiddenLayout) {
            // The views behind MainActivity's hidden layout are missing when the change is applied.
        }
        assertFalse(MyPrefMgr.isInDarkMode());
    }

    /** Resetting all settings on a device in dark mode leaves the app dark, as it follows the system. */
    @Test
    @Config(qualifiers = "night")
    public void resetAllSettingsDecidesDarkModeAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MyPrefMgr.setDarkMode(true);
        try {
            // runBlocking drives the suspend job to completion; the lambda just invokes it with
            // the continuation of the blocking coroutine.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2<Object, Continuation<? super Object>, Object>)
                    (scope, cont) -> new ResetAllSettingsJob(activity, () -> { }, false).invoke(cont));
        } catch (Resources.NotFoundException hiddenText) {
            // The closing dialog's text is hidden behind np.NPFog.
        }
        // The reset decides dark mode again from the system, and with the night qualifier that
        // gives dark.
        assertTrue(MyPrefMgr.isInDarkMode());
    }

    /** A reset keeps the custom proxy that is switched on, so the next start does not turn it off. */
    @Test
    public void resetAllSettingsKeepsTheProxyThatIsOn() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        // An HTTP proxy on loopback port 3128 with no site exceptions, stored as JSON and switched
        // on before the reset.
        MyPrefMgr.setCustomProxy(new ProxySettings(ProxyType.HTTP, "127.0.0.1", 3128, "", ProxyBypassMode.ALL_SITES, List.of()).toJson());
        MyPrefMgr.setCustomProxyOn(true);
        assertTrue(MyPrefMgr.resetSettings());
        // validate() returning null means a complete proxy is still stored after the reset.
        assertNull(CommonUtils.parseProxy(MyPrefMgr.getCustomProxy()).validate());
    }

    /** The main menu's search option, picked in settings, is what the menu's search bar reads. */
    @Test
    public void mainMenuSearchOptionIsStored() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        Spinner spinner = new Spinner(Robolectric.buildActivity(MainActivity.class).get());
        // The three options in order; selecting index 2 must store its value "off" through the
        // listener.
        Closeables.setupSpinnerWithListener(spinner, List.of("bar", "type", "off"), 0, false, new Errors((byte) 18));
        spinner.setSelection(2);
        // The selection callback arrives through the main looper, so it is idled before the
        // preference is read.
        ShadowLooper.idleMainLooper();
        assertEquals("off", MyPrefMgr.getMainMenuSearch());
    }

    /**
     * A menu's edited layout is one of the settings, as the grid menu's item order is: a backup of
     * the settings holds it, and resetting all settings (as ResetAllSettingsJob does) undoes it.
     */
    @Test
    public void editedMenuLayoutIsBackedUpAndReset() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MenuConfig config = MenuConfigFactory.createMenuConfig(MainMenuStyle.LINK);
        MultiPurposeHolder editor = new MultiPurposeHolder(config, MenuLayouts.load(config));
        // Moving item 1 to position 2 makes the layout differ from the default, so both the backup
        // and the reset have something to show.
        assertTrue(editor.moveItem(1, 2));
        MenuLayouts.save(MainMenuStyle.LINK, editor.toModel());
        // The preferences backup carries this menu's layout under its own key.
        assertTrue(BackupEntries.getPreferencesToBackup(EnumSet.of(BackupItemType.PREFERENCES)).containsKey("menu_layout_link"));
        assertTrue(MyPrefMgr.resetSettings());
        // After the reset the layout read back is the config's default again.
        assertEquals(config.defaultLayout, MenuLayouts.menuSpecFor(MainMenuStyle.LINK));
    }

    @Test
    public void preferEnglishIsStoredAndGivenToTheSystem() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            // setup runs create, start and resume; creation throws partway, but the activity
            // object still exists for the listener.
            controller.setup();
        } catch (Resources.NotFoundException hiddenLayout) {
            // MainActivity's layout is hidden behind np.NPFog; its creation stops there.
        }
        MainActivity activity = controller.get();
        SettingsCheckListener preferEnglish = new SettingsCheckListener(new MainMenuManager(activity), (byte) 4);
        LocaleManager locales = activity.getSystemService(LocaleManager.class);

        preferEnglish.onCheckedChanged(new CheckBox(activity), true);
        assertTrue(MyPrefMgr.isUseEnglish());
        // Ticking stores the flag and gives the system an application locale list of English only.
        assertEquals("en", locales.getApplicationLocales().toLanguageTags());

        preferEnglish.onCheckedChanged(new CheckBox(activity), false);
        assertFalse(MyPrefMgr.isUseEnglish());
        // Unticking empties the application locales, so the device language applies again.
        assertTrue(locales.getApplicationLocales().isEmpty());
    }

    @Test
    public void customProxyIsValidatedAppliedAndFollowedByTheAppsClients() throws Exception {
        // A default ProxySettings is refused for its missing host.
        assertSame(ProxyValidationError.NO_HOST, new ProxySettings().validate());
        // 65536 is one past the largest TCP port, 65535.
        assertSame(ProxyValidationError.BAD_PORT, new ProxySettings(ProxyType.HTTP, "proxy.example", 65536, "",
                ProxyBypassMode.ALL_SITES, List.of()).validate());
        // ONLY_LISTED with an empty list would send no site through the proxy, so it is refused.
        assertSame(ProxyValidationError.NO_SITES, new ProxySettings(ProxyType.HTTP, "proxy.example", 8080, "",
                ProxyBypassMode.ONLY_LISTED, List.of()).validate());
        // The proxy is the refusing local endpoint TestSupport set, and it takes every site but
        // the listed one: MyApp's start fetches, still running while it is active, end here.
        ProxySettings exceptExample = new ProxySettings(ProxyType.SOCKS5, "127.0.0.1",
                Integer.parseInt(System.getProperty("http.proxyPort")), "", ProxyBypassMode.EXCEPT_LISTED, List.of("example.com"));
        // A SOCKS5 proxy on the port held in the http.proxyPort system property, with example.com
        // excluded, passes validation.
        assertNull(exceptExample.validate());

        // This host's WebView can't take a proxy override: the setting is turned off again.
        MyPrefMgr.setCustomProxyOn(true);
        AtomicReference<Object> done = new AtomicReference<>();
        // applyProxy reports through this callback before it returns, so done is already set when
        // it is read below.
        CustomProxyManager.applyProxy(RuntimeEnvironment.getApplication(), exceptExample, "proxy", result -> {
            done.set(result);
            return Unit.INSTANCE;
        });
        assertEquals(Boolean.FALSE, done.get());
        // A failed apply also clears the stored on flag and leaves no active proxy.
        assertFalse(MyPrefMgr.isCustomProxyOn());
        assertNull(CustomProxyManager.activeProxy);

        // MyApp installs the selector the app's own HTTP clients use; with the proxy active, the
        // listed site and its subdomains, and loopback hosts, bypass it.
        assertTrue(ProxySelector.getDefault() instanceof ExclusionProxySelector);
        // Setting the active proxy by hand lets the selector's rules be checked without the
        // WebView.
        CustomProxyManager.activeProxy = exceptExample;
        try {
            assertEquals(Proxy.NO_PROXY, ProxySelector.getDefault().select(new URI("https://www.example.com/")).get(0));
            // A site that is not listed goes to the SOCKS5 proxy, which java.net reports as type
            // SOCKS.
            assertEquals(Proxy.Type.SOCKS, ProxySelector.getDefault().select(new URI("https://example.org/")).get(0).type());
            assertEquals(Proxy.NO_PROXY, ProxySelector.getDefault().select(new URI("http://localhost:8080/")).get(0));
        } finally {
            // Reset in finally so a failed assertion still leaves no active proxy for other tests.
            CustomProxyManager.activeProxy = null;
        }
    }

    /**
     * An HTTP proxy with a login: the app's own clients (the filter updater, with the proxy
     * authenticator MyApp hands it) answer the proxy's 407 with the user name and the password
     * the proxy dialog keeps for it.
     */
    @Test
    public void appsClientsLogInToTheCustomProxy() throws Exception {
        List<String> logins = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port, read back below.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Records each request's Proxy-Authorization header; without one it answers 407 with a
        // Basic challenge, with one it answers 204.
        proxy.createContext("/", exchange -> {
            String login = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
            logins.add(login);
            if (login == null) {
                exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
            }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(login == null ? 407 : 204, -1);
            exchange.close();
        });
        proxy.start();
        int port = proxy.getAddress().getPort();
        // The active proxy names the user alice; the password is held apart in
        // CustomProxyManager.password.
        CustomProxyManager.activeProxy = new ProxySettings(ProxyType.HTTP, "127.0.0.1", port, "alice", ProxyBypassMode.ALL_SITES, List.of());
        CustomProxyManager.password = "s3cret:pw";
        // The client is pointed at the test proxy explicitly, and the authenticator from
        // AdFiltersUpdater is what answers the 407.
        OkHttpClient client = new OkHttpClient.Builder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)))
                .proxyAuthenticator(AdFiltersUpdater.getProxyAuthenticator()).build();
        // The host of this url is never looked up: the request goes to the proxy, which answers
        // every path.
        try (Response response = client.newCall(new Request.Builder().url("http://lists.example/filters.txt").build()).execute()) {
            assertEquals(204, response.code());
        } finally {
            CustomProxyManager.activeProxy = null;
            CustomProxyManager.password = null;
            proxy.stop(0);
        }
        // Two requests reached the proxy: the first without credentials, the retry with Basic
        // credentials for alice and the password, colon included.
        assertEquals(Arrays.asList(null, Credentials.basic("alice", "s3cret:pw")), logins);
    }

    /**
     * The proxy dialog saved with the port typed after the host (and the proxy left off, so no
     * premium is needed): the host and the port are stored apart. The dialog's layout is hidden
     * behind np.NPFog, so its form is made without it and given plain fields.
     */
    @Test
    public void customProxyTypedWithItsPortIsSaved() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Unsafe.allocateInstance creates the form without running its constructor, so every field
        // starts as null, zero or false and the needed ones are set by reflection below.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        ProxyConfigForm form = (ProxyConfigForm) allocator.getClass().getMethod("allocateInstance", Class.class)
                .invoke(allocator, ProxyConfigForm.class);
        EditText host = new EditText(activity);
        // The host is typed with a scheme, mixed case, a port and a trailing slash, all in the
        // host field.
        host.setText("http://Proxy.Example:3128/");
        // Pairs of field name and value; the loop walks the even indices and sets each field.
        Object[] fields = {"activity", activity, "hostField", host, "portField", new EditText(activity),
                "proxyTypeGroup", new RadioGroup(activity), "usernameField", new EditText(activity),
                "passwordField", new EditText(activity), "sitesField", new EditText(activity),
                "enabledCheckBox", new CheckBox(activity), "errorText", new TextView(activity),
                "dialogBuilder", new DialogLayout(new View(activity)), "siteScope", ProxyBypassMode.ALL_SITES};
        for (int i = 0; i < fields.length; i += 2) {
            Field field = ProxyConfigForm.class.getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(form, fields[i + 1]);
        }
        // The dialog's save button, once the stored password is in.
        new ActionTask(form, (byte) 1).call();
        // The stored JSON is parsed back to check what the save wrote.
        ProxySettings saved = CommonUtils.parseProxy(MyPrefMgr.getCustomProxy());
        assertEquals("proxy.example", saved.host);
        // The port comes from the host text, since the port field was left empty.
        assertEquals(3128, saved.port);
        // The enabled box was never ticked, so the proxy stays off.
        assertFalse(MyPrefMgr.isCustomProxyOn());
    }

    /**
     * The About sheet's contributors, licenses and terms entries each open their page in a new
     * background tab (up to the bar that offers it, whose text np.NPFog hides); the page is one
     * the app holds. The tab manager is made without its constructor, which stops at hidden views.
     */
    @Test
    public void aboutSheetPagesOpenInATabFromTheAppsAssets() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.isLaunchingIntent = true;
        // The tab manager comes from TabsJobsTest, built without its constructor, and is installed
        // on the activity so the listener finds it.
        TabManager tabs = TabsJobsTest.managerWithoutViews(activity);
        activity.tabsManager = tabs;
        MainMenuManager menu = new MainMenuManager(activity);
        // Kinds 2, 3 and 4 of the listener each open one of the About pages.
        for (byte entry = 2; entry <= 4; entry++) {
            SettingsMenuListener listener = new SettingsMenuListener(menu, new DialogLayout(new View(activity)), entry);
            // Each click opens its tab and then throws when it reaches the bar's text, so the tab
            // is checked after the exception.
            assertThrows(Resources.NotFoundException.class, () -> listener.onClick(null));
            // With no current tab the new one goes first.
            String url = shadowOf(((TabModel) tabs.normalTabs.get(0)).webView).getLastLoadedUrl();
            // Every page is loaded from the app's bundled assets.
            assertTrue(url, url.startsWith("file:///android_asset/"));
            // AssetManager.open throws when the file is missing, so this proves the page is really
            // among the assets.
            activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
        // One new tab per entry, with none replaced.
        assertEquals(3, tabs.normalTabs.size());
    }

    /**
     * "Open new tab on start": a launch from the launcher (onCreate, up to its hidden layout) brings
     * up a home tab beside the restored one once the restore is done (MainActivityTask kind 11),
     * up to the tab switcher's views that show it, which the tab manager made without its
     * constructor lacks.
     */
    @Test
    public void openNewTabOnStartBringsUpAHomeTabAfterTheRestore() throws Exception {
        MyPrefMgr.setStartupNewTab(true);
        // An intent like a tap on the launcher icon, the kind of launch the start-up tab option
        // applies to.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // create() throws at the missing layout, but the activity remains for the steps below.
        assertThrows(Resources.NotFoundException.class, start::create);
        MainActivity activity = start.get();
        TabManager tabs = TabsJobsTest.managerWithoutViews(activity);
        activity.tabsManager = tabs;
        // A single tab, selected at index 0, stands for the restored session.
        tabs.normalTabs.add(new TabModel(activity, "https://a.example/", false));
        tabs.normalTabIndex = 0;
        try {
            // The step throws once it reaches the tab switcher's views, after the home tab has
            // been added.
            new MainActivityTask(activity, (byte) 11).run();
        } catch (RuntimeException belowTheViews) {
            // The view limit.
        }
        assertEquals(2, tabs.normalTabs.size());
        // The home tab is appended after the restored one, at index 1, and loads the home page
        // URL.
        assertEquals(TabManager.getHomePageUrl(), ((TabModel) tabs.normalTabs.get(1)).url);
    }
}
