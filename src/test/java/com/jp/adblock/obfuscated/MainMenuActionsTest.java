/*
 * Runs main menu items through CommitListener on one TabWebView and checks what each leaves behind
 * through Robolectric shadows: reloads, requested orientation, started intents, pinned shortcuts,
 * loaded URLs and per-site preferences. setUp builds a new activity, menu, tab and tap handler for
 * each test. The activity's onCreate never runs, so the tests add its back callback, window and
 * anchor by hand where they need them. Further tests cover the quick guide, the downloads
 * notification intent, Back reaching in-page dialogs, the first-tap menu style dialog and the
 * split view switch.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.common.LayoutStyle;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.pagemedia.PageMediaActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main menu's items as a tap runs them (CommitListener.handle, then
 * MainMenuManager.handleTabAction by the item's key), on one tab. MainActivity is created but not
 * started, since its onCreate stops at the NPFog-hidden layout; so only the items that need
 * neither the tab manager nor the activity's hidden views run here. The quick guide is opened as
 * the settings screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActionsTest {

    private MainActivity activity;
    private MainMenuManager menu;
    private TabWebView tab;
    private CommitListener tap;

    /**
     * Runs once for the class, before any activity is built.
     */
    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        TestSupport.keepCrashesInsteadOfExiting();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).get();
        menu = new MainMenuManager(activity);
        tab = new TabModel(activity, "https://example.org/a", false).createWebView();
        tap = new CommitListener(menu, new DialogLayout[]{new DialogLayout(new View(activity))}, tab, (byte) 0);
    }

    private void pick(String key) {
        tap.handle(new MenuItem3(key, 0, 0, false, true));
    }

    @Test
    public void eachItemRunsItsAction() {
        pick("refresh_stop");
        assertEquals(1, shadowOf(tab).getReloadInvocations());

        // The toggle flips whatever value the preferences hold, so the test reads that value first
        // instead of assuming it.
        boolean rotating = MyPrefMgr.isAutoRotate();
        pick("auto_rotate");
        assertEquals(!rotating, MyPrefMgr.isAutoRotate());
        // The expected orientation is one of two constants, chosen by the value before the toggle.
        assertEquals(rotating ? 13 : 4, activity.getRequestedOrientation());

        // The system's share sheet answers the chooser.
        ResolveInfo shareSheet = new ResolveInfo();
        shareSheet.activityInfo = new ActivityInfo();
        shareSheet.activityInfo.packageName = "android";
        shareSheet.activityInfo.name = "ChooserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), shareSheet);
        pick("share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, and that intent's text is the tab's
        // URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/a", send.getStringExtra(Intent.EXTRA_TEXT));

        // Site preferences are keyed by host. Toggling twice checks both directions and leaves the
        // setting as it was found.
        String site = UrlUtils.getHost(tab.getUrl());
        boolean allowed = SitePrefsStore.getPrefs(site, false).allowAds;
        pick("allow_ads");
        assertEquals(!allowed, SitePrefsStore.getPrefs(site, false).allowAds);
        pick("allow_ads");
        assertEquals(allowed, SitePrefsStore.getPrefs(site, false).allowAds);

        pick("page_media");
        assertEquals(PageMediaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The page's script finds no icon: the shortcut opens the page in the app with its icon.
        pick("add_to_launcher");
        // Answers the page script with a JSON-encoded empty string, which is the case where no
        // icon is found.
        shadowOf(tab).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // The shortcut is pinned asynchronously: up to 250 rounds of draining the main looper and
        // sleeping 20 ms, about five seconds, before the count is checked.
        for (int i = 0; i < 250 && shortcuts.getPinnedShortcuts().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The shortcut id is "page:" followed by the page URL, so pinning the same page again
        // gives the same id.
        assertEquals("page:https://example.org/a", pinned.get(0).getId());
        assertEquals("https://example.org/a", pinned.get(0).getIntent().getDataString());
        assertEquals(MainActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());

        pick("translate");
        // The page is expected at its host with dots turned to dashes under translate.goog, with
        // its path kept and auto as the source language and en as the target.
        assertEquals("https://example-org.translate.goog/a?_x_tr_sl=auto&_x_tr_tl=en&_x_tr_hl=en",
                shadowOf(tab).getLastLoadedUrl());
    }

    @Test
    public void quickGuideHasAPagePerToolbarPartAndCanBeOpenedAgainAfterAFailure() {
        // With the hand icon off the guide has three pages in toolbar order; with it on, a
        // hand-icon page comes first.
        MyPrefMgr.setShowHandIcon(false);
        List<?> pages = UiHelpers.buildQuickGuidePages();
        assertEquals(List.of("address-bar", "tab-counter", "menu-button"),
                pages.stream().map(page -> ((GuideSection) page).key).collect(java.util.stream.Collectors.toList()));
        MyPrefMgr.setShowHandIcon(true);
        assertEquals("hand-icon", ((GuideSection) UiHelpers.buildQuickGuidePages().get(0)).key);

        // The guide's own layout is hidden behind NPFog; the failed opening leaves no guide open,
        // so the next call tries again.
        UiHelpers.showQuickGuide(activity, 0);
        assertFalse(UiHelpers.isGuideShowing());
        UiHelpers.showQuickGuide(activity, 0);
        // One QuickGuide log entry per attempt shows that the second call tried again and was not
        // skipped as already showing.
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("QuickGuide").size());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it, so code further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Tapping the downloads notification opens the library at its downloads, up to the library's
     * layout, hidden behind NPFog (BookmarkHistoryDownloadPanel.java:60).
     */
    @Test
    public void downloadsNotificationOpensTheDownloadsList() {
        activity.mainMenu = menu;
        Intent click = new Intent(activity, MainActivity.class).setAction("KEY_ACTION_SHOW_DOWNLOADS_LIST");
        activity.processIntentExtras(click);
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                () -> new PreviewSaveCallback((byte) 3, activity, click, false).run());
        assertTrue(Arrays.stream(stop.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals(BookmarkHistoryDownloadPanel.class.getName())));
        // After the failed run no action is left pending, so it will not be replayed later.
        assertNull(activity.pendingAction);
    }

    /**
     * The Back key, through the activity's back callback (added as onCreate adds it), goes to the
     * shown in-page dialog: its onBackKeyListener first, and a press the listener leaves closes it.
     */
    @Test
    public void backGoesToTheShownDialogAndThenClosesIt() {
        // Asking for the decor view creates the window's view tree before the dialog and snackbar
        // anchor are used.
        activity.getWindow().getDecorView();
        activity.snackBarAnchor = new FrameLayout(activity);
        // Added by hand in the same way onCreate adds it, since onCreate never ran.
        activity.getOnBackPressedDispatcher().addCallback(activity, activity.backPressedCallback);
        // Back is handled once start-up has restored the tabs.
        activity.onTabsRestored();
        DialogLayout dialog = new DialogLayout(new View(activity));
        int[] asked = {0};
        // The listener returns true only on its first call, which keeps the dialog open; the
        // second press gets false and the dialog is dismissed.
        dialog.onBackKeyListener = () -> ++asked[0] == 1;
        dialog.show(false);
        activity.onBackPressed();
        assertEquals(1, asked[0]);
        assertFalse(dialog.dismissed);
        activity.onBackPressed();
        assertEquals(2, asked[0]);
        assertTrue(dialog.dismissed);
    }

    /**
     * A dialog still shown when its window is destroyed (as the system restarts it for the language
     * picked in the settings sheet) goes with it: Back in the next window does not reach it.
     */
    @Test
    public void aDialogOfADestroyedWindowDoesNotTakeTheNextWindowsBack() {
        activity.getWindow().getDecorView();
        activity.snackBarAnchor = new FrameLayout(activity);
        DialogLayout dialog = new DialogLayout(new View(activity));
        int[] asked = {0};
        dialog.onBackKeyListener = () -> ++asked[0] > 0;
        ((LifecycleRegistry) activity.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        dialog.show(false);
        ((LifecycleRegistry) activity.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        MainActivity next = Robolectric.buildActivity(MainActivity.class).get();
        next.getOnBackPressedDispatcher().addCallback(next, next.backPressedCallback);
        next.onTabsRestored();
        next.onBackPressed();
        // The listener was never asked, so the destroyed window's dialog did not take the new
        // activity's Back.
        assertEquals(0, asked[0]);
    }

    /**
     * The first menu tap asks for a menu style; the dialog's OK saves the style and marks it chosen,
     * so the next tap opens the menu instead of asking again.
     */
    @Test
    public void menuStyleDialogsOkLetsTheNextTapOpenTheMenu() {
        // Clearing the flag puts the preferences in the state of a first tap.
        MyPrefMgr.setAskedForMenuStyle(false);
        RadioButton grid = new RadioButton(activity);
        grid.setChecked(true);
        DialogLayout dialog = new DialogLayout(new View(activity));
        // The OK listener with the grid button checked and the other unchecked.
        new BackupConfirmListener(grid, new RadioButton(activity), activity, dialog).onClick(null);
        assertEquals("main_menu_style_grid", MyPrefMgr.getMainMenuStyle());
        assertTrue(MyPrefMgr.isAskedForMenuStyle());
    }

    /** The menu's split view switch shows whether the tabs are split, not whether they are private. */
    @Test
    public void splitViewSwitchIsNotTickedByPrivateMode() throws Exception {
        // The activity gets a tab manager and both lists, so that building the menu state finds
        // them.
        TabManager manager = TabsJobsTest.managerWithoutViews(activity);
        activity.tabsManager = manager;
        activity.bookmarksAdapter = new LinkAdapter(activity, com.oh.bro.R.layout.item_bookmark, LayoutStyle.LIST_STYLE);
        activity.speedDialAdapter = new LinkAdapter(activity, com.oh.bro.R.layout.item_grid_style, LayoutStyle.GRID_STYLE);
        // The private tabs become the current list; the split view switch must still be unticked.
        manager.currentTabList = manager.privateTabs;
        MenuItem3 splitView = (MenuItem3) MenuItems.buildItemMap(menu.buildMenuState(tab)).get("split_view");
        assertFalse(splitView.checked);
    }
}
