/*
 * One Runnable class carries six different deferred jobs: kind selects the branch in run(), which
 * casts first and second to the types that branch expects and reads flag as that branch's switch.
 * Kind 3 hands the intent actions the activity kept to openPending, which either acts at once or
 * falls through to opening a new home tab with the address editor. Kinds 4 and 6 attach their view
 * only when it has no parent, so running the same instance again does not add it twice.
 */
package com.jp.adblock.obfuscated;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import java.util.List;

/**
 * Work run once, later (posted to a view or a dispatcher), picked by the kind given to the
 * constructor:
 * 1 after a tab's preview was saved: a saved preview gets a new version so views load it anew,
 * then the callback runs on the main thread;
 * 2 puts the home cover over the tab that should show the home page now;
 * 3 acts on an intent the activity did not consume: a launcher shortcut or the downloads
 * notification does what it names, a site notification's tap shows its tab and tells its page,
 * a widget launch opens the address editor (with voice search when asked), in a new home tab
 * when the app starts without tabs;
 * 4 shows a dialog in the activity's anchor; 5 runs a rewrapped "open in…" menu action;
 * 6 shows a snackbar at the bottom of its parent and hides it again after a while.
 */
public final class PreviewSaveCallback implements Runnable {
    /** How long a snackbar stays, as Material's short and long lengths. */
    private static final long SHORT_MS = 1500L;
    private static final long LONG_MS = 2750L;

    /**
     * Any value other than 1 to 5 runs the snackbar branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    /**
     * Its meaning depends on kind: 1 save succeeded, 2 passed to findHomeTab, 3 the app is
     * starting, 4 animate the dialog in, 6 use the long snackbar time.
     */
    public final boolean flag;

    public PreviewSaveCallback(byte kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Same fields in another argument order.
     */
    public PreviewSaveCallback(Object first, boolean flag, Object second, byte kind) {
        this(kind, first, second, flag);
    }

    /**
     * Kind 1 with the save result as flag, so a failed save leaves the old snapshotId in place.
     */
    public PreviewSaveCallback(boolean isSuccess, TabModel tab, Runnable callback) {
        this((byte) 1, tab, callback, isSuccess);
    }

    /**
     * Downloads open the library at its downloads; a new tab opens with the address editor; a
     * new private tab opens through the private-mode unlock, at the shared text when there is
     * one; paste-and-go opens the clipboard's text in a new tab; a site notification's tap shows
     * its tab and sends its page the click.
     */
    private static void openPending(MainActivity activity, String action, String text, Intent intent) {
        // manager is captured by the private-tab lambda, which may run only after the password
        // dialog closes.
        TabManager manager = activity.tabsManager;
        switch (action) {
            case "KEY_ACTION_SHOW_DOWNLOADS_LIST":
            case "oh.intent.action.shortcut_downloads":
                activity.mainMenu.openLibrary("DOWNLOADS");
                return;
            case "oh.intent.action.shortcut_new_private_tab":
                // No text kept with the action: the private tab opens at its default page.
                if (text == null) {
                    activity.mainMenu.openPrivateTab();
                } else {
                    String url = UrlNavigationHelper.normalizeUrl(text, true, true);
                    // Deferred so the tab is added only once private mode is unlocked or already
                    // on.
                    CompletionListener open = () -> manager.addTab(new TabModel(activity, url, true), true);
                    // As openPrivateTab: in private mode the tab opens at once, else past the password.
                    if (manager.isPrivateMode()) {
                        open.onComplete();
                    } else {
                        activity.mainMenu.showPrivateModePasswordDialog(-4, open);
                    }
                }
                return;
            case "oh.intent.action.shortcut_paste_and_go": {
                ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                // coerceToText turns a non-text clip item into text; an empty clipboard gives
                // null.
                CharSequence pasted = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).coerceToText(activity) : null;
                // Blank text is not opened: break falls through to the new home tab with the
                // address editor, as for the new-tab shortcut.
                if (pasted != null && pasted.toString().trim().length() != 0) {
                    manager.addTab(new TabModel(activity, UrlNavigationHelper.normalizeUrl(pasted.toString().trim(), true, false), false), true);
                    return;
                }
                break;
            }
            // Falls through to the home tab and editor opened after the switch.
            case "oh.intent.action.shortcut_new_tab":
                break;
            case "com.oh.bro.action.SITE_NOTIFICATION_CLICK": {
                // Tab, site, key and token; a notification of an earlier run has no page to tell.
                List extras = activity.pendingNotificationExtras;
                // Cleared before use so the same extras are never handled twice.
                activity.pendingNotificationExtras = null;
                // A token that differs from this run's session token gives no tab, so an old
                // notification is handled as one whose tab is gone.
                TabModel tab = extras != null && SiteNotifications.sessionToken.equals(extras.get(3)) ? manager.findTab((String) extras.get(0)) : null;
                if (tab != null) {
                    manager.showTab(tab, false);
                    // The tap took the notification away, as a dismissal does.
                    SiteNotificationEntry entry = (SiteNotificationEntry) SiteNotifications.activeNotifications.remove(extras.get(2));
                    if (entry != null) {
                        SiteNotificationsBridge.sendReply(entry.id, entry.callback, "click");
                    }
                } else if (extras != null && extras.get(1) != null) {
                    // The notification's tab is gone: its site opens in a new tab.
                    manager.addTab(new TabModel(activity, (String) extras.get(1), false), true);
                }
                return;
            }
            // Unknown actions do nothing.
            default:
                return;
        }
        // Reached only from the new-tab shortcut and an empty paste: the kind-13 listener runs
        // once the home tab is added, as in the widget branch.
        manager.addTabThen(new TabModel(activity, TabManager.getHomePageUrl(), false), new MultiActionListener(activity, intent, (byte) 13));
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                TabModel tab = (TabModel) this.first;
                if (this.flag) {
                    // A new snapshotId gives views a changed key, so they reload the saved preview
                    // instead of a cached one.
                    tab.snapshotId = System.currentTimeMillis();
                }
                Runnable callback = (Runnable) this.second;
                if (callback != null) {
                    // Posted even when already on the main thread, so the callback always runs
                    // after the current work.
                    new Handler(Looper.getMainLooper()).post(callback);
                }
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.first;
                TabCoverView cover = activity.coverView;
                if (cover != null) {
                    // covered must be set before attachOverCovered, which places the cover over
                    // that tab.
                    cover.covered = activity.findHomeTab(this.flag, (TabWebView) this.second);
                    cover.attachOverCovered();
                }
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.first;
                Intent intent = (Intent) this.second;
                // A shortcut, downloads- or site-notification action, kept by processIntentExtras.
                String pending = activity.pendingAction;
                // A kept action wins; the widget check below is skipped for it.
                if (pending != null) {
                    String text = activity.pendingSearchText;
                    // Cleared before openPending so a second run cannot repeat the action.
                    activity.pendingAction = null;
                    activity.pendingSearchText = null;
                    openPending(activity, pending, text, intent);
                    return;
                }
                String action = intent != null ? intent.getAction() : null;
                if (!"oh.intent.action.launch_from_widget".equals(action)
                        && !"oh.intent.action.launch_from_widget_voice_search".equals(action)) {
                    return;
                }
                TabManager manager = activity.tabsManager;
                MultiActionListener openEditor = new MultiActionListener(activity, intent, (byte) 13);
                // Only at start-up with no normal tabs is a home tab made first; otherwise the
                // editor opens over the current tab.
                if (this.flag && manager.normalTabs.isEmpty()) {
                    manager.addTabThen(new TabModel(activity, TabManager.getHomePageUrl(), false), openEditor);
                } else {
                    openEditor.onComplete();
                }
                return;
            }
            case 4: {
                DialogLayout dialog = (DialogLayout) this.first;
                ViewGroup anchor = (ViewGroup) this.second;
                // addView throws for a child that already has a parent, so an attached dialog is
                // only laid out again.
                if (dialog.getParent() == null) {
                    // -1, -1 is MATCH_PARENT in both directions, covering the anchor.
                    anchor.addView(dialog, new FrameLayout.LayoutParams(-1, -1));
                }
                dialog.layoutContent();
                if (this.flag) {
                    // The animation starts after layoutContent, so it runs on the laid-out
                    // content.
                    dialog.contentView.startAnimation(AnimationUtils.loadAnimation(dialog.activity, dialog.showAnimRes));
                }
                // From here the dialog follows the activity's lifecycle events.
                dialog.activity.getLifecycle().addObserver(dialog);
                // Each show action is a Kotlin Function0, run in list order.
                for (Object action : dialog.showActions) {
                    ((kotlin.jvm.functions.Function0) action).invoke();
                }
                return;
            }
            case 5:
                ((MenuItem2) this.first).action.run();
                return;
            default: {
                SnackBar bar = (SnackBar) this.first;
                ViewGroup parent = (ViewGroup) this.second;
                // A snackbar dismissed before this ran is not shown.
                if (bar.dismissed) {
                    return;
                }
                if (bar.getParent() == null) {
                    if (parent instanceof FrameLayout) {
                        // -1, -2 is full width and wrapped height, pinned to the bottom; other
                        // parents get their default layout params.
                        parent.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
                    } else {
                        parent.addView(bar);
                    }
                }
                // The reverse of the hide animation in SnackBar.dismiss.
                bar.setScaleY(0f);
                bar.setAlpha(0f);
                bar.setVisibility(View.VISIBLE);
                bar.animate().scaleY(1f).alpha(1f);
                // Example: flag true hides the bar after 2750 ms, false after 1500 ms.
                bar.postDelayed(bar.dismissRunnable, this.flag ? LONG_MS : SHORT_MS);
                return;
            }
        }
    }
}
