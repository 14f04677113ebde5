/*
 * Bundles many one-off MainActivity actions into one Function0, selected by the byte passed at
 * construction. Each invoke() runs only the branch for that id against the stored activity:
 * opening settings screens, updating the home overlay, hiding dialogs, pasting from the clipboard,
 * launching background work or dialogs. Any id not matched by a case falls through to the
 * rating-prompt action.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.ActionMode;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.MyClipboardUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one activity action chosen by actionId. Every case returns Unit.INSTANCE except case 2, which
 * returns a helper, and case 3, which returns a runnable or null.
 */
public final class MainActivityAction implements Function0 {

    public final byte actionId;
    public final MainActivity activity;

    public MainActivityAction(MainActivity main, byte id) {
        this.actionId = id;
        this.activity = main;
    }

    @Override
    public final Object invoke() {
        byte actionId = this.actionId;
        Unit value = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (actionId) {

            // Opens the system app-details screen for this package; if no activity resolves or
            // permission is refused, nothing happens.
            case 0: {
                try {
                    Intent settingsIntent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(settingsIntent);
                } catch (ActivityNotFoundException | SecurityException unused) {
                }
                return value;
            }
            // Shows the home overlay only when a focused tab exists, its URL passes isWhitelisted,
            // bookmarks-on-home is enabled, and the bookmarks panel is missing or not visible.
            case 1: {
                TabManager tabsManager = activity.tabsManager;
                TabWebView currentFocusedTab = tabsManager.mainLayout.getCurrentFocusedTab();
                if (currentFocusedTab != null
                        && UrlNavigationHelper.isWhitelisted(currentFocusedTab.getUrl())) {
                    if (MyPrefMgr.isShowBookmarksInHomePage()) {
                        SectionHeaderAdapter panel = (SectionHeaderAdapter) activity.sectionHolders
                                .get(HomeSection.BOOKMARKS);
                        if (panel == null || !panel.visible) {
                            activity.updateHomeOverlay(true, currentFocusedTab);
                        }
                    }
                }
                return value;
            }
            case 2: {
                int scrollOffset =
                        MainActivity.scrollOffsetOverride;
                // A new helper is built on every call.
                return new SeeThroughWindowHelper(activity);
            }
            // Finishes any action mode, then hides every DialogLayout instance that is showing. It
            // returns a DispatchRunnable2 holding the hidden dialogs, or null when none were
            // showing.
            case 3: {
                ActionMode actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                AtomicInteger openCount = DialogLayout.openCount;
                ArrayList hiddenDialogs = new ArrayList();
                for (Object item : (Set) DialogLayout.instances) {
                    Dialog dialog = (Dialog) (item);
                    if (dialog.isShowing()) {
                        dialog.hide();
                        hiddenDialogs.add(dialog);
                    }
                }
                return !hiddenDialogs.isEmpty() ?
                        new DispatchRunnable2(
                    activity, hiddenDialogs, (byte) 8) : null;
            }
            case 4: {
                int scrollOffset = MainActivity.scrollOffsetOverride;
                // Opens the backdrop editor for the home page with no extra argument.
                BackdropEditor.open(activity, PageTarget.HOME, null);
                return value;
            }
            case 5: {
                // Unlike case 1, the tab manager may be null here, and the overlay is then updated
                // with a null tab.
                TabManager mainActivityViewHelper = activity.tabsManager;
                TabWebView tabWebView = null;
                if (mainActivityViewHelper != null) {
                    tabWebView =
                            mainActivityViewHelper.mainLayout.getCurrentFocusedTab();
                }
                activity.updateHomeOverlay(true, tabWebView);
                return value;
            }
            case 6: {
                int scrollOffset = MainActivity.scrollOffsetOverride;
                activity.refreshCurrentPage();
                return value;
            }
            case 7: {
                int scrollOffset = MainActivity.scrollOffsetOverride;
                activity.submitUrlFromInput();
                return value;
            }

            case 8: {
                int scrollOffset = MainActivity.scrollOffsetOverride;
                MainActivityTask task = new MainActivityTask(activity, (byte) 8);
                // The task is launched on the single-thread dispatcher rather than run inline.
                AppDispatchers.launchWithContext(AppDispatchers.singleThread, task);
                return value;
            }
            case 9: {
                int scrollOffset = MainActivity.scrollOffsetOverride;
                Application application = activity.getApplication();
                String str1 = null;
                // Clipboard text is trimmed first; when it is missing or empty a "nothing to
                // paste" toast is shown, and loadNewTab is still called with that value, possibly
                // null.
                String clipboardText = MyClipboardUtils.getTextFromClipboard(application);
                if (clipboardText != null) {
                    str1 = StringUtils.trim(clipboardText)
                            .toString();
                }
                if (str1 == null || str1.length() == 0) {
                    BrowserUtils2.makeInfoToastFromRes(activity, R.string.nothing_to_paste, 12).show();
                }
                activity.loadNewTab(str1);
                return value;
            }
            case 10: {
                int scrollOffset = MainActivity.scrollOffsetOverride;
                // The panel is constructed for "DOWNLOADS" and the reference is not kept.
                new BookmarkHistoryDownloadPanel(
                        activity, "DOWNLOADS");
                return value;
            }
            case 11: {
                final int scrollOffset = MainActivity.scrollOffsetOverride;
                activity.updateAppBarScroll();
                // The pending home-alignment flag is cleared after the app bar scroll is updated.
                activity.homeAlignPending = false;
                return value;
            }
            case 12: {
                String[] stringArray = new String[]{
                        "android.settings.panel.action.INTERNET_CONNECTIVITY",
                        "android.settings.WIRELESS_SETTINGS"
                };
                // The connectivity panel is tried first and wireless settings second; the first
                // activity that starts ends the loop. A missing activity is skipped silently, and
                // a SecurityException is logged before the next intent is tried.
                for (String intent : stringArray) {
                    try {
                        activity.startActivity(new Intent(intent));
                        return value;
                    } catch (ActivityNotFoundException unused) {
                    } catch (SecurityException e) {
                        Log.w("OfflinePages", "Can't open " + intent, e);
                    }
                }
                return value;
            }
            case 13: {
                BrowserUtils.showCustomProxyDialog(activity, null);
                return value;
            }
            default: { // RatingPrompt
                // The prompt is marked done before the store page is opened.
                MyPrefMgr.INSTANCE.setRatingPromptDone(true);
                AdFilterStore.openPlayStorePage(activity);
                return value;
            }
        }
    }
}
