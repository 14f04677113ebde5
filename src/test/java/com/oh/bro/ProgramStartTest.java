/*
 * Starts the app under Robolectric with its real manifest and MyApp, then drives each declared
 * component the way Android would: MainActivity and its intent filters, the content providers, the
 * activities, the download service, a broadcast receiver and the home-screen widgets. Several
 * components stop at resources named only through np.NPFog, so the tests check where they stop,
 * using the classes in the NotFoundException's stack. Background crashes are collected in the
 * static crashes list by a handler installed before any test starts MyApp, and later checks poll
 * that list.
 */
package com.oh.bro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jp.adblock.obfuscated.AtomicHelper;
import com.jp.adblock.obfuscated.BackgroundTask;
import com.jp.adblock.obfuscated.FaviconInfo;
import com.jp.adblock.obfuscated.JsCallback;
import com.jp.adblock.obfuscated.LocalPagesUtils;
import com.jp.adblock.obfuscated.ReaderModeHelper;
import com.jp.adblock.obfuscated.ReadabilityScripts;
import com.jp.adblock.obfuscated.SiteNotificationEntry;
import com.jp.adblock.obfuscated.SiteNotifications;
import com.jp.adblock.obfuscated.TestSupport;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;
import com.oh.bro.downloads.OHDownloadService;
import com.oh.bro.pagemedia.PageMediaActivity;
import com.oh.bro.pagemedia.PageMediaProvider;
import com.oh.bro.recovery.DataRecoveryActivity;
import com.oh.bro.sitenotifications.SiteNotificationDismissReceiver;
import com.oh.bro.view.tab.LocalPageProvider;
import com.oh.bro.widget.BookmarksWidget;
import com.oh.bro.widget.BookmarksWidgetConfigActivity;
import com.oh.bro.widget.FeedsWidget;
import com.oh.bro.widget.WidgetFullSearchBar;
import com.oh.bro.widget.WidgetLogoOnly;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as Android does: MyApp, then MainActivity with the launcher intent
 * (`mvn -B test -Dtest=ProgramStartTest`, the README's start command). MainActivity's layout is
 * named only through np.NPFog, so its creation stops at setContentView: that is the limit of what
 * the code shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /** Crashes on the app's own threads; MyApp's crash handler hands them on to this one. */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        // Installed once for the class, before the first test starts MyApp; MyApp's crash handler
        // passes crashes on to this one.
        TestSupport.keepCrashesInsteadOfExiting((thread, crash) -> crashes.add(crash));
    }

    @Test
    public void appStartsThenMainActivityRunsUpToItsHiddenLayout() throws Exception {
        // No @Config application is given, so Robolectric starts the application class the
        // manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertNotNull(ReadabilityScripts.appContext);

        // Shared and selected text and web searches reach MainActivity, which opens them.
        for (Intent shared : new Intent[] {new Intent(Intent.ACTION_SEND).setType("text/plain"),
                new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), new Intent(Intent.ACTION_WEB_SEARCH)}) {
            // Each of the three intents resolves to MainActivity through the manifest's intent
            // filters.
            assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(shared, 0).activityInfo.name);
        }
        // One instance: what comes while it runs (links, shares, widget and shortcut taps) goes to
        // its onNewIntent, not to a second browser.
        ActivityInfo browser = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, browser.launchMode);
        // A rotation or a dark mode switch goes to its onConfigurationChanged; the open tabs stay.
        int handled = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE | ActivityInfo.CONFIG_UI_MODE;
        // Masking with handled ignores any other flags in the manifest; only these three must be
        // present.
        assertEquals(handled, browser.configChanges & handled);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // setup runs onCreate through onResume, and onCreate is expected to throw.
            Robolectric.buildActivity(MainActivity.class, launcher).setup();
            fail("MainActivity's layout id is hidden behind NPFog and can't be found");
        } catch (Resources.NotFoundException hiddenLayout) {
            boolean inSetContentView = false;
            // The stop must come from setContentView, not from some other missing resource.
            for (StackTraceElement frame : hiddenLayout.getStackTrace()) {
                inSetContentView |= frame.getMethodName().equals("setContentView");
            }
            assertTrue(inSetContentView);
        }

        // The reader-mode script loads from the bundled asset in the background.
        for (int i = 0; i < 100 && ReaderModeHelper.readabilityScript == null; i++) {
            // Up to 100 rounds of 50 ms, about 5 s, while the script loads in the background.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ReaderModeHelper.readabilityScript.contains("function Readability("));
        // Classes are compared exactly, so any other exception type, even a subclass, fails the
        // test.
        for (Throwable crash : crashes) {
            // Only hidden resources may stop the app's background work.
            assertEquals(Resources.NotFoundException.class, crash.getClass());
        }
    }

    /**
     * Each other component the manifest declares, started as Android starts it. Five stop at
     * NPFog-hidden resources: DataRecoveryActivity's layout, OHDownloadService's notification text,
     * the folder picker's title, and the bookmarks and feeds widgets' header texts.
     */
    @Test
    public void everyOtherManifestComponentStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's Glide module is found through its manifest meta-data.
        assertFalse(Glide.get(app).getRegistry().getModelLoaders(new FaviconInfo(0, 0, "https://example.com/")).isEmpty());

        // Providers: an unknown media session answers 410; a local page wraps a shared file.
        Robolectric.setupContentProvider(PageMediaProvider.class, "com.oh.bro.pageMedia");
        Robolectric.setupContentProvider(LocalPageProvider.class, "com.oh.bro.localPages");
        Robolectric.setupContentProvider(FileProvider.class);
        Uri gone = AtomicHelper.buildPageMediaUri(app, "gone");
        try (ParcelFileDescriptor.AutoCloseInputStream answer = new ParcelFileDescriptor.AutoCloseInputStream(
                app.getContentResolver().openFileDescriptor(gone.buildUpon().appendPath("file").build(), "r"))) {
            // The provider answers with a first line of JSON, whose s field carries the status.
            assertEquals(410, new JSONObject(PageMediaActivity.readFirstLine(answer)).getInt("s"));
        }
        File page = new File(app.getCacheDir(), "page.html");
        Files.writeString(page.toPath(), "<html><title>Saved page</title></html>");
        // The file's own content URI; the local page URI built below carries it twice, once
        // encoded by LocalPagesUtils and once in Base64.
        String original = FileProvider.getUriForFile(app, "com.oh.bro.fileProvider", page).toString();
        Uri local = new Uri.Builder().scheme("content").authority("com.oh.bro.localPages")
                .appendPath(LocalPagesUtils.encodePath(app, original))
                .appendPath(Base64.encodeToString(original.getBytes(StandardCharsets.UTF_8), 11))
                .appendPath("page.html").build();
        assertEquals("text/html", app.getContentResolver().getType(local));
        try (InputStream in = app.getContentResolver().openInputStream(local)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Saved page"));
        }
        // Reading the page fills the title cache, keyed by the wrapped file's URI.
        assertEquals("Saved page", LocalPagesUtils.TITLE_CACHE.get(original));

        // Activities: the media sheet shows, then closes when its session won't attach.
        PageMediaActivity media = Robolectric.buildActivity(PageMediaActivity.class,
                new Intent(app, PageMediaActivity.class).putExtra("session", "gone")).setup().get();
        // The sheet exists right after setup, before the failed session attach finishes the
        // activity.
        assertNotNull(media.sheet);
        // Waits up to 100 × 20 ms, about 2 s, for the activity to finish.
        for (int i = 0; i < 100 && !media.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(media.isFinishing());
        Intent recovery = new Intent().setClassName(app, DataRecoveryActivity.class.getName()).putExtra("cause", "boom");
        // assertThrows returns the stop, which must have been raised in DataRecoveryActivity's own
        // code.
        assertTrue(stoppedIn(assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(DataRecoveryActivity.class, recovery).setup()), DataRecoveryActivity.class));

        // The download service, and the dismiss receiver with a site notification's delete intent.
        Intent resume = new Intent(app, OHDownloadService.class).setAction("KEY_ACTION_RESUME_INTERRUPTED");
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand; the service stops in
        // its own code.
        assertTrue(stoppedIn(assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildService(OHDownloadService.class, resume).create().startCommand(0, 1)), OHDownloadService.class));
        List<String> replies = new CopyOnWriteArrayList<>();
        // The entry is registered under the same key the dismiss intent carries; its id, 7, comes
        // back in the reply.
        SiteNotifications.activeNotifications.put("t|https://example.com|a", new SiteNotificationEntry("t|https://example.com|a",
                "a", "https://example.com", 7, new JsCallback(replies::add)));
        new SiteNotificationDismissReceiver().onReceive(app, new Intent(app, SiteNotificationDismissReceiver.class)
                .setAction("com.oh.bro.action.SITE_NOTIFICATION_DISMISS")
                .putExtra("com.oh.bro.extra.SITE_NOTIFICATION_KEY", "t|https://example.com|a"));
        // onReceive sends the reply before it returns, so the reply is checked at once.
        assertEquals(List.of("{\"t\":\"closed\",\"id\":7}"), replies);

        // Widgets: the launcher sends each provider APPWIDGET_UPDATE with its bound id.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        Class<?>[] providers = {WidgetFullSearchBar.class, WidgetLogoOnly.class, BookmarksWidget.class, FeedsWidget.class};
        // Ids start at 1 and id n is bound to providers[n - 1]: 1 is the full search bar, 2 the
        // logo, 3 the bookmarks widget and 4 the feeds widget.
        for (int id = 1; id <= providers.length; id++) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, providers[id - 1]);
            // Bound before onReceive, so the manager knows which provider owns the id when the
            // update asks for it.
            widgets.addBoundWidget(id, info);
            ((AppWidgetProvider) providers[id - 1].getDeclaredConstructor().newInstance()).onReceive(app,
                    new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        }
        // No speech recognizer is installed, so the search bar hides its voice button.
        assertEquals(View.GONE, widgets.getViewFor(1).findViewById(R.id.widget_voice_search).getVisibility());
        assertNotNull(widgets.getViewFor(2).findViewById(R.id.widget_logo));
        // The bookmarks widget's folder picker accepts its widget id.
        BookmarksWidgetConfigActivity picker = Robolectric.buildActivity(BookmarksWidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 3)).setup().get();
        // The picker accepts id 3, the bookmarks widget bound above.
        assertFalse(picker.isFinishing());
        // These stop in background work, so their stops show up in crashes instead of being thrown
        // here.
        Class<?>[] hidden = {BookmarksWidget.class, FeedsWidget.class, BackgroundTask.class}; // the picker's folder list
        for (Class<?> component : hidden) {
            // Polls for up to 100 × 20 ms per component for a crash raised in its code; crashes is
            // static, so stops collected by earlier tests in this class count too.
            for (int i = 0; i < 100 && crashes.stream().noneMatch(crash -> stoppedIn(crash, component)); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(component.getName(), crashes.stream().anyMatch(crash -> stoppedIn(crash, component)));
        }
    }

    /** Whether the hidden-resource stop was raised in the component's own code. */
    private static boolean stoppedIn(Throwable stop, Class<?> component) {
        // Class names are compared exactly, so a frame in a nested or lambda class of the
        // component has another name and doesn't count.
        return stop instanceof Resources.NotFoundException
                && Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(component.getName()));
    }
}
