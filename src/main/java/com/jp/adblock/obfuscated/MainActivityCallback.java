/*
 * Serves as a one-argument callback for MainActivity, with the kind byte choosing the behaviour.
 * Kinds 0 and 1 show a success or error toast for an operation's outcome. Kind 2 logs and shows a
 * clear-data failure, and kind 3 forwards page progress to the tab manager. Kind 4 applies an
 * inline URL suggestion, kind 5 tells whether an adapter is the speed dial or bookmarks adapter,
 * and kind 6 reacts to subscription state. Kind 7 turns a permission setting into its label, and
 * any other kind reopens the most recent closed tab group. Kind 5 returns a Boolean, kind 7 a
 * String, and the rest Unit.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.InlineAutocompleteEditText;

import java.util.List;

import np.NPFog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainActivityCallback implements Function1 {

    public final byte kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object res) {
        byte kind = this.kind;
        String errorText;
        Unit unit;

        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                AbstractBase2 result = (AbstractBase2) res;
                result.getClass();
                // Result types other than the two checked here show no toast.
                if (result instanceof SelectedItemsResult) {
                    errorText = activity.getString(NPFog.d(2139269560));
                    errorText.getClass();
                    BrowserUtils2.makeSuccessToast(12, activity, errorText).show();
                }
                else if (result instanceof FailureOutcome) {
                    errorText = activity.getString(NPFog.d(2139270037));
                    errorText.getClass();
                    BrowserUtils2.makeErrorToastText(activity, errorText, 0, 12).show();
                }
                unit = Unit.INSTANCE;
                return unit;

            case 1:
                BackupOutcome outcome = (BackupOutcome) res;
                outcome.getClass();

                if (outcome instanceof UriResult) {
                    errorText = activity.getString(NPFog.d(2139269778));
                    errorText.getClass();
                    BrowserUtils2.makeSuccessToast(12, activity, errorText).show();

                } else if (outcome instanceof ErrorResult) {
                    errorText = activity.getString(NPFog.d(2139269876));
                    errorText.getClass();
                    BrowserUtils2.makeErrorToastText(activity, errorText, 0, 12).show();
                }

                unit = Unit.INSTANCE;
                return unit;

            case 2:
                Throwable th = (Throwable) res;
                th.getClass();

                Log.e("ClearRecentHistory", "Clear browsing data failed", th);
                // toString gives the class name plus the message, and that text is shown as it is
                // in the toast.
                String message = th.toString();

                BrowserUtils2.makeErrorToastText(activity, message, 0, 12).show();

                unit = Unit.INSTANCE;
                return unit;

            case 3:
                ProgressInfo progressInfo = (ProgressInfo) res;
                TabManager tabsManager = activity.tabsManager;

                if (tabsManager != null) {
                    int newProgress = progressInfo.newProgress;
                    String url = progressInfo.url;
                    String title = progressInfo.title;
                    boolean canGoBack = progressInfo.canGoBack;
                    boolean canGoForward = progressInfo.canGoForward;
                    boolean isSecureConnection = progressInfo.isSecureConnection;
                    // The title and progress update is posted to the tab container's queue, so it
                    // runs after the current work on that thread. The arrows below are updated
                    // directly, and only when the preference is on.
                    tabsManager.tabContainer.post(
                            new ProgressUpdateTask(tabsManager, url, newProgress, isSecureConnection, title));
                    if (MyPrefMgr.isShowNavigationArrows()) {
                        tabsManager.updateNavigationArrows(newProgress, canGoBack, canGoForward);
                    }
                }

                unit = Unit.INSTANCE;
                return unit;

            case 4:
                String query = (String) res;
                int DEBUG = MainActivity.DEBUG;
                query.getClass();

                try {
                    // An empty query gives no suggestion.
                    if (query.length() == 0) return Unit.INSTANCE;

                    InlineAutocompleteEditText urlEditText = activity.urlEditText;

                    Object tag = null;
                    if (urlEditText != null) tag = urlEditText.getTag();
                    // Any non-null tag on the URL field stops the suggestion.
                    if (tag != null) return Unit.INSTANCE;

                    String suggestion = RecentHosts.findRecentHost(query);
                    // A non-empty recent host replaces the typed query as the suggestion text.
                    if (!TextUtils.isEmpty(suggestion)) query = suggestion;

                    InlineAutocompleteEditText urlEditText2 = activity.urlEditText;
                    if (urlEditText2 != null) {
                        urlEditText2.applySuggestion(new InlineSuggestion(query));
                    }

                } catch (Exception ignore) {}

                return Unit.INSTANCE;

            case 5:
                androidx.recyclerview.widget.RecyclerView.Adapter adapterRaw = (androidx.recyclerview.widget.RecyclerView.Adapter) res;
                int DEBUG2 = MainActivity.DEBUG;
                adapterRaw.getClass();

                // This compares identity, not equals, and the boolean is boxed as the return
                // value.
                return adapterRaw == activity.speedDialAdapter ||
                        adapterRaw == activity.bookmarksAdapter;

            case 6:
                SubscriptionState state = (SubscriptionState) res;
                int DEBUG3 = MainActivity.DEBUG;
                state.getClass();

                // Both preference flags must be true. The state argument is only null-checked,
                // never read.
                if (MyPrefMgr.isSubscribed() && MyPrefMgr.isSubscriptionRenewing()) {
                    activity.runOnUiThread(new MainActivityTask(activity, (byte) 16));
                }

                return Unit.INSTANCE;

            case 7:
                PermissionSetting setting = (PermissionSetting) res;
                setting.getClass();

                errorText = activity.getString(setting.labelRes);
                errorText.getClass();
                return errorText;

            default:
                List<ClosedTabGroup> closedTabs = (List<ClosedTabGroup>) res;
                closedTabs.getClass();
                // The pending flag is cleared before the finishing check, so it is reset even when
                // the activity is going away.
                Coroutines.restorePending = false;

                if (activity.isFinishing() || activity.isDestroyed()) {
                    return Unit.INSTANCE;
                }

                // Only the first group is reopened and then discarded, and any later groups stay.
                // With no tab manager, nothing is reopened and the group is kept.
                ClosedTabGroup firstTabs = (ClosedTabGroup) CollectionUtils2.firstOrNull(closedTabs);

                if (firstTabs == null) {
                    BrowserUtils2.makeInfoToastFromRes(activity, R.string.no_recently_closed_tabs, 12).show();

                } else {
                    TabManager tabManager = activity.tabsManager;
                    if (tabManager != null) {
                        tabManager.reopenTabs(firstTabs.tabs, false);
                        RecentlyClosedTabs.discardTab(firstTabs.id);
                    }
                }

                return Unit.INSTANCE;
        }
    }
}
