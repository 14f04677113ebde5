/*
 * Serves many callback interfaces from one class, with type choosing what some callbacks do and
 * activity supplying the context they act on. Results and button presses are routed to purchases,
 * subscription messages, ad-filter setup, tab saving, app settings and the downloads list, while
 * setEnabled, onItemSelected and onDismiss do the same work for every type. Methods that touch
 * activity expect it to be non-null, so an instance built without an activity should only get
 * calls that return without using it, such as onResult with types other than 2 and 15.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jp.commons.IAPHelper;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.Arrays;

import np.NPFog;

public final class ResultHandler implements ActivityResultListener, DialogDismissListener, BooleanCallback, BooleanListener, DialogButtonListener2, MarkerInterface4, ListConsumer2, SettingsListener, PurchaseListenerImpl, MessageListener {

    /**
     * Chooses branches in onResult and onButtonClick; the other callbacks ignore it.
     */
    public final byte type;
    public final MainActivity activity;

    public ResultHandler(MainActivity mainActivity, byte b) {
        this.type = b;
        this.activity = mainActivity;
    }

    /**
     * Types 0 and 1 without an activity take the download service's replies to pause and
     * remove requests.
     */
    public ResultHandler(byte b) {
        this(null, b);
    }

    @Override
    public final String resolveErrorMessage(char[] password) {
        Context context = this.activity;
        // Throws NullPointerException when the handler was built without an activity.
        context.getClass();
        try {
            // The password is encrypted, then decrypted again to check the round trip before
            // anything is written.
            String encryptPassword = AppUtils.encryptPassword(password);
            char[] decryptPassword = AppUtils.decryptPassword(encryptPassword);
            // Only keep the sealed password if it decrypts back to the original
            boolean verified = decryptPassword != null && Arrays.equals(decryptPassword, password);
            if (decryptPassword != null) {
                // The decrypted copy is zeroed whether or not it matched; the caller's array is
                // left as it is.
                Arrays.fill(decryptPassword, 0, decryptPassword.length, '\0');
            }
            // commit writes synchronously and returns false on failure, which falls through to the
            // error message just like a failed check; null means the password was stored.
            if (verified && context.getApplicationContext().getSharedPreferences("backup_encryption", 0).edit().putString("sealed_password", encryptPassword).commit()) {
                return null;
            }
        } catch (Exception e) {
            Log.e("BackupPassword", "Couldn't store the backup password", e);
        }
        // Reached on a mismatch, a failed write or any exception; the returned text is the error
        // to show.
        return context.getString(NPFog.d(2139269862));
    }

    @Override
    public final void onPurchaseResult(PurchaseResult purchaseResult) {
        showSubscriptionStatus(purchaseResult);
    }

    public final void showSubscriptionStatus(PurchaseResult purchaseResult) {
        // Ordinals 0 and 3 break out of the switch to the shared code below, 2 shows nothing, and
        // 1, 4 and 5 each show one message with the level passed first to showMessage.
        switch (purchaseResult.ordinal()) {
            case 0:
                break;
            case 1:
                String string = this.activity.getString(NPFog.d(2139270037));
                string.getClass();
                AnalyticsLogger.showMessage(1, this.activity, string);
                return;
            case 2:
                return;
            case 3:
                break;
            case 4:
                String string2 = this.activity.getString(NPFog.d(2139269571));
                string2.getClass();
                AnalyticsLogger.showMessage(2, this.activity, string2);
                return;
            case 5:
                String string3 = this.activity.getString(NPFog.d(2139270904));
                string3.getClass();
                AnalyticsLogger.showMessage(1, this.activity, string3);
                return;
            default:
                Assertions2.noWhenBranchMatched();
                return;
        }
        String string4 = this.activity.getString(NPFog.d(2139270083));
        string4.getClass();
        AnalyticsLogger.showMessage(4, this.activity, string4);
        // A subscribed and renewing user gets MainActivityTask 16 run on the UI thread; otherwise
        // the purchase is launched only while the subscription status is unknown, so a known but
        // inactive status stops after the message.
        if (MyPrefMgr.isSubscribed() && MyPrefMgr.isSubscriptionRenewing()) {
            this.activity.runOnUiThread(new MainActivityTask(this.activity, (byte) 16));
            return;
        }
        if (!MyPrefMgr.isSubscriptionStatusKnown()) {
            BillingManager.launchPurchase(this.activity, ProductIds.PREMIUM_SUBSCRIPTION, new MainActivityCallback(this.activity, (byte) 6));
        }
    }

    @Override
    public final void onResult(Object obj) {
        Uri uri = null;
        MainActivity mainActivity = this.activity;
        // Type 2 opens the returned Uri externally.
        switch (this.type) {
            case 2: {
                ActivityResultData result = (ActivityResultData) obj;
                result.getClass();
                Intent data = result.data;
                if (data != null) {
                    uri = data.getData();
                }
                // A result code of -1 is Activity.RESULT_OK; a cancelled result or a reply without
                // a Uri does nothing, and popups close only when the Uri was opened.
                if (result.resultCode == -1 && uri != null && AppUtils2.openUriExternally(mainActivity, uri)) {
                    PopupHelper.dismissAll(mainActivity);
                }
                return;
            }
            // Type 15 shows a saved file added to the downloads in the downloads list; a failure
            // leaves the list as it is.
            case 15:
                if (obj instanceof DownloadItem) {
                    onDownloadEvent(obj);
                }
                return;
            // Types 0 and 1 without an activity take the download service's replies; the
            // downloads list follows the change through its own listener, so they need no work.
            default:
                return;
        }
    }

    /* Dialog callbacks report -1 for the positive button */
    @Override
    public final void onButtonClick(int which) {
        switch (this.type) {
            case 7:
                if (which == -1) {
                    IAPHelper.launchPurchaseFlow(this.activity, ProductIds.PREMIUM);
                    return;
                }
                return;
            case 8:
                if (which == -1) {
                    // Turns ad blocking on and schedules a filter update with the application
                    // context, then reloads the focused tab so its page is loaded again under the
                    // new setting; a missing tab manager, no focused tab or an empty url skips the
                    // reload.
                    MyPrefMgr.setAdBlock(true);
                    Context applicationContext = this.activity.getApplicationContext();
                    applicationContext.getClass();
                    AppLogger.scheduleAdFilterUpdate(applicationContext);
                    TabManager tabManager = this.activity.tabsManager;
                    if (tabManager != null) {
                        WebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
                        if (currentFocusedTab != null) {
                            if (TextUtils.isEmpty(currentFocusedTab.getUrl())) {
                                currentFocusedTab = null;
                            }
                            if (currentFocusedTab != null) {
                                currentFocusedTab.reload();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                if (which == -1) {
                    this.activity.openSubscriptionManagement();
                    return;
                }
                return;
            case 12:
                MainActivity mainActivity = this.activity;
                // Type 12 acts on every button: positive starts the purchase flow and any other
                // opens subscription management.
                if (which == -1) {
                    IAPHelper.launchPurchaseFlow(mainActivity, ProductIds.PREMIUM);
                    return;
                } else {
                    mainActivity.openSubscriptionManagement();
                    return;
                }
            case 14:
                if (which == -1) {
                    MainActivity mainActivity2 = this.activity;
                    mainActivity2.getClass();
                    TabManager tabManager2 = mainActivity2.tabsManager;
                    if (tabManager2 != null) {
                        // Tabs are saved and cookies flushed on this thread before
                        // MainActivityTask 0 is launched on the single-thread dispatcher, so both
                        // are done before that task starts.
                        tabManager2.saveTabsIfNeeded();
                    }
                    CookieManager.getInstance().flush();
                    AppDispatchers.launchWithContext(AppDispatchers.singleThread, new MainActivityTask(mainActivity2, (byte) 0));
                    return;
                }
                return;
            default:
                // Every other type opens the app settings whichever button was pressed.
                SitePermissionManager.openAppSettings(this.activity);
                return;
        }
    }

    @Override
    public final void setEnabled(boolean b) {
        // All three branches call postRefresh with the same flag, so type does not change the
        // result.
        switch (this.type) {
            case 3:
                MainActivity mainActivity = this.activity;
                mainActivity.postRefresh(b);
                return;
            case 4:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.postRefresh(b);
                return;
            default:
                this.activity.postRefresh(b);
                return;
        }
    }

    public final void showSubscriptionMessage(SubscriptionResult subscriptionResult) {
        showSubscriptionResult(subscriptionResult);
    }

    public final void showSubscriptionResult(SubscriptionResult subscriptionResult) {
        // Unlike showSubscriptionStatus, ordinal 2 here launches the subscription purchase with no
        // callback, and ordinal 0 only shows the message.
        switch (subscriptionResult.ordinal()) {
            case 0:
                String string = this.activity.getString(NPFog.d(2139270083));
                string.getClass();
                AnalyticsLogger.showMessage(4, this.activity, string);
                return;
            case 1:
                String string2 = this.activity.getString(NPFog.d(2139270037));
                string2.getClass();
                AnalyticsLogger.showMessage(1, this.activity, string2);
                return;
            case 2:
                BillingManager.launchPurchase(this.activity, ProductIds.PREMIUM_SUBSCRIPTION, null);
                return;
            case 3:
                String string3 = this.activity.getString(NPFog.d(2139270670));
                string3.getClass();
                AnalyticsLogger.showMessage(2, this.activity, string3);
                return;
            case 4:
                String string4 = this.activity.getString(NPFog.d(2139270904));
                string4.getClass();
                AnalyticsLogger.showMessage(1, this.activity, string4);
                return;
            default:
                Assertions2.noWhenBranchMatched();
                return;
        }
    }

    @Override
    public final boolean onItemSelected(int i) {
        // i indexes StatusBarColorOptions.options; the pair's first value is stored as the color
        // mode, and refreshTheme then applies it.
        MyPrefMgr.setStatusBarColorMode(((Number) ((ObjectPair) StatusBarColorOptions.options.get(i)).first).intValue());
        this.activity.refreshTheme();
        return true;
    }

    @Override
    public final void onDismiss() {
        BrowserUtils2.hideSoftKeyboard(this.activity);
    }

    public final void onDownloadEvent(Object obj) {
        DownloadItem downloadItem = (DownloadItem) obj;
        downloadItem.getClass();
        MainMenuManager tabHelper = this.activity.mainMenu;
        // Nothing happens when the main menu or its downloads adapter has not been created, so the
        // item is dropped rather than queued.
        if (tabHelper != null) {
            DownloadListAdapter downloadListAdapter = tabHelper.downloadListAdapter;
            if (downloadListAdapter != null) {
                downloadListAdapter.updateItem(downloadItem);
            }
        }
    }
}
