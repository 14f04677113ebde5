/*
 * A single object that serves many callback interfaces, picking its behavior from the kind byte
 * and two untyped slots, first and second, which each branch casts to what it needs. Dialog
 * buttons, cancels, dismisses, text pairs, results, window insets, proxy authentication and
 * purchase responses all route through here to tabs, menus, downloads and settings. A branch works
 * only when the constructor filled the slots with the types it casts; otherwise it throws
 * ClassCastException. In each switch, the default branch catches every kind not listed.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.jp.commons.IAPHelper;
import com.jp.commons.activity.MyActivityResult;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.InlineAutocompleteEditText;
import com.oh.bro.view.MyEditText.WebCredentialEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.text.Charsets;
import np.NPFog;

public final class MultiActionListener implements DialogButtonListener2, SettingsListener, DialogDismissListener, CancelListener, ResultCallback4, TextPairListener, okhttp3.Authenticator, PurchaseCallback, BooleanCallback, ListConsumer2, MarkerInterface, ConfirmCallback, ErrorCallback, CompletionListener, InsetsListener {
    /**
     * Selects the branch in each multi-case callback; methods with a single path ignore it.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public MultiActionListener(byte kind, ScreenState appUtils3, MyLink myLink, MainActivity mainActivity) {
        this.kind = kind;
        // Stores the link in first and the activity in second under the given kind.
        this.first = myLink;
        this.second = mainActivity;
    }

    public MultiActionListener(Context context, MainActivity mainActivity) {
        // Fixed to kind 23, which makes onButtonClick open the premium prompt with this context
        // and activity.
        this.kind = (byte) 23;
        this.first = context;
        this.second = mainActivity;
    }

    public MultiActionListener(Object obj, Object obj2, byte b) {
        this.kind = b;
        // Note the order: the first argument lands in second and the second lands in first.
        this.second = obj;
        this.first = obj2;
    }

    @Override
    public void onTextPair(String label, String data) {
        byte b = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (b) {
            case 6:
                MyLink myLink = (MyLink) obj;
                MainActivity mainActivity2 = (MainActivity) obj2;
                // getClass() throws NullPointerException on a null label or URL before the link
                // changes.
                label.getClass();
                data.getClass();
                myLink.setTitle(label);
                myLink.setUrl(data);
                // Posts the edited link, then confirms with a saved toast.
                BrowserUtils2.postLinkAction(myLink);
                BrowserUtils2.makeSuccessToastRes(mainActivity2, R.string.saved).show();
                return;
            case 7:
                LinkItem linkItem2 = (LinkItem) obj;
                MainActivity mainActivity3 = (MainActivity) obj2;
                label.getClass();
                data.getClass();
                linkItem2.title = label;
                linkItem2.url = data;
                BrowserUtils2.postLinkAction(linkItem2);
                BrowserUtils2.makeSuccessToastRes(mainActivity3, R.string.saved).show();
                return;
            // Any kind except 6 and 7: the menu's link is updated without null checks, and the
            // toast uses the menu's activity.
            default:
                MainMenuManager mainMenuManager = (MainMenuManager) obj2;
                MyLink myLink2 = (MyLink) obj;
                myLink2.setTitle(label);
                myLink2.setUrl(data);
                BrowserUtils2.postLinkAction(myLink2);
                BrowserUtils2.makeSuccessToastFromRes(mainMenuManager.activity, R.string.saved).show();
                return;
        }
    }

    @Override
    public void onComplete() {
        byte b = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (b) {
            case 13:
                MainActivity mainActivity = (MainActivity) obj2;
                Intent intent = (Intent) obj;
                TabManager tabManager = mainActivity.tabsManager;
                tabManager.getClass();
                // The first argument is true only when the intent action equals the widget
                // voice-search action string.
                tabManager.scheduleEditorShow(StringHelper.textEquals(intent.getAction(), "oh.intent.action.launch_from_widget_voice_search"), null);
                return;
            default:
                String str = (String) obj2;
                TabManager tabManager2 = (TabManager) obj;
                int i = MainActivity.scrollOffsetOverride;
                // Only a null or empty string opens the editor; any other text returns without
                // action.
                if (str == null || str.length() == 0) {
                    tabManager2.scheduleEditorShow(false, null);
                    return;
                }
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 18: {
                // The new name typed in a download's edit popup: the file is renamed off the main
                // thread, then the list records the renamed download; a failure is told.
                DownloadListAdapter adapter = (DownloadListAdapter) this.second;
                DownloadItem[] items = (DownloadItem[]) this.first;
                // A null result is the only case that shows the failed toast; other results pass
                // silently.
                RenameCallback told = result -> {
                    if (result == null) {
                        BrowserUtils2.makeErrorToastFromRes(adapter.context, R.string.failed, 0).show();
                    }
                };
                // The rename runs on the single-thread dispatcher and receives the first item, the
                // new name, the callback and the whole array.
                AppDispatchers.launchWithContext(AppDispatchers.singleThread,
                        new ActionRunnable4(adapter.context, items[0], (String) obj, told, adapter, items, (byte) 3));
                return;
            }
            default:
                // Kind 16: the result of a one-off launcher from MyActivityResult.launchForResult.
                MyActivityResult.onLaunchForResult((Ref.ObjectRef) this.second, (BooleanCallback) this.first, obj);
                return;
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResponseCode billingResponseCode, ItemList itemList) {
        // Forwards the billing response and item list, along with the String held in first, to the
        // Function1 in second.
        IAPHelper.deliverProductResult((Function1) this.second, (String) this.first, billingResponseCode, itemList);
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowManager) {
        MainActivity mainActivity = (MainActivity) this.second;
        FrameLayout frameLayout = (FrameLayout) this.first;
        int i = MainActivity.scrollOffsetOverride;
        view.getClass();
        WindowInsetsBase rootWindowInsets = windowManager.impl;
        DisplayCutoutCompat displayCutout = rootWindowInsets.getDisplayCutout();
        // The top and bottom values are stored on the activity before any posted layout work runs.
        ContentInsets insets = rootWindowInsets.getInsetsIgnoringVisibility(519);
        insets.getClass();
        mainActivity.topInset = insets.top;
        mainActivity.bottomInset = insets.bottom;
        mainActivity.insetsState = windowManager;
        boolean prevSnackBar = mainActivity.isSnackBarShowing;
        mainActivity.isSnackBarShowing = rootWindowInsets.isVisible(8);
        // Autocomplete is refreshed only when the type 8 visibility changes from visible to
        // hidden, not on every pass.
        if (prevSnackBar && !mainActivity.isSnackBarShowing) {
            InlineAutocompleteEditText inlineAutocompleteEditText = mainActivity.urlEditText;
            if (inlineAutocompleteEditText != null) {
                inlineAutocompleteEditText.refreshAutocomplete(inlineAutocompleteEditText.getText());
            }
        }
        boolean isVisible = rootWindowInsets.isVisible(1);
        // True when type 1 or type 2 is visible; type 1 alone is also passed separately.
        boolean isVisible2 = isVisible || rootWindowInsets.isVisible(2);
        // Posted, so the layout work runs after the current insets dispatch finishes.
        frameLayout.post(new InsetsLayoutRunnable(mainActivity, frameLayout, isVisible2, view, insets, displayCutout, windowManager, isVisible));
        MainActivity.refreshBottomBar(mainActivity);
        return windowManager;
    }

    @Override
    public void onConfirm() {
        TabManager tabManager = (TabManager) this.second;
        TabModel tabModel = (TabModel) this.first;
        // The session save comes first; then the tab from first is shown with the flag false.
        tabManager.saveSessionIfNeeded();
        tabManager.showTab(tabModel, false);
    }

    @Override
    public void onError(Object obj) {
        DownloadItem downloadItem = (DownloadItem) this.second;
        BookmarkObserver dispatchTask = (BookmarkObserver) this.first;
        Result it = (Result) obj;
        it.getClass();
        // Recording the renamed file failed; the failure is only logged, not shown to the user.
        Log.w("MyDownloadsAdapter", "Couldn't record the renamed file of " + downloadItem.file + ": " + it);
        // The follow-up task is optional; without it, only the warning is logged.
        if (dispatchTask != null) {
            dispatchTask.invoke();
        }
    }

    @Override
    public void onButtonClick(int i) {
        byte b = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (b) {
            case 0:
                MainActivity activity = (MainActivity) obj2;
                Function0 valueSupplier = (Function0) obj;
                // -1 is the positive dialog button, which asks for the screen lock; any other
                // button starts setting a new PIN. Both paths carry the value supplier forward.
                if (i == -1) {
                    String string = activity.getString(NPFog.d(2139269683));
                    string.getClass();
                    Closeables.authenticateScreenLock(activity, string, new PostAction(valueSupplier, (byte) 1));
                    return;
                } else {
                    Closeables.showNewPinPrompt(activity, new PinSetupAction(activity, valueSupplier, (byte) 1));
                    return;
                }
            // Any kind other than 0, 15, 19, 20, 23 and 26 lands here and launches the
            // reset-all-settings job in the activity's lifecycle scope.
            default:
                MainActivity activity2 = (MainActivity) obj2;
                ResetSettingsAction resetSettingsAction = (ResetSettingsAction) obj;
                // screenLockPending is set before the job launches, so repeated clicks while it is
                // set start no second reset.
                if (!Closeables.screenLockPending) {
                    Closeables.screenLockPending = true;
                    boolean prefServer = MyPrefMgr.isUseEnglish();
                    ResetAllSettingsJob job = new ResetAllSettingsJob(activity2, resetSettingsAction, prefServer);
                    AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity2), null,
                            (Function2) (scope, continuation) -> job.invoke((Continuation) continuation), 3);
                    return;
                }
                return;
            case 15:
                ItemAdapter this$0 = (ItemAdapter) obj2;
                String str = (String) obj;
                // Only a successful removal refreshes the list.
                if (this$0.editorModel.removeItem(str)) {
                    this$0.notifyItemsChanged();
                    return;
                }
                return;
            case 19:
                MainMenuManager mainMenuManager = (MainMenuManager) obj2;
                ((Button) obj).setVisibility(8);
                mainMenuManager.tabManager.clearAllTabs();
                BrowserUtils2.makeSuccessToastFromRes(mainMenuManager.context, R.string.closeAllPrivateTabs).show();
                return;
            case 20:
                MainMenuManager mainMenuManager2 = (MainMenuManager) obj2;
                ((ImageButton) obj).setEnabled(false);
                MainActivity activity3 = mainMenuManager2.activity;
                AtomicInteger atomicInteger = DialogLayout.openCount;
                activity3.getClass();
                // Walks the activity's open dialogs and dismisses each one that contains the given
                // view id, leaving the others open.
                for (DialogLayout dialogLayout : (List<DialogLayout>) PopupHelper.openDialogs(activity3)) {
                    if (dialogLayout.findViewById(NPFog.d(2140907965)) != null) {
                        dialogLayout.dismiss(false);
                    }
                }
                return;
            case 23:
                MainMenuManager.showPremiumPrompt((Context) obj, (MainActivity) obj2);
                return;
            case 26:
                Message msg = (Message) obj2;
                Message extra = (Message) obj;
                try {
                    // The positive button sends the message in second, and any other button sends
                    // the one in first; any exception from sending is dropped.
                    if (i == -1) {
                        msg.sendToTarget();
                    } else {
                        extra.sendToTarget();
                    }
                } catch (Exception e) {
                }
                return;
        }
    }

    @Override
    public okhttp3.Request authenticate(okhttp3.Route route, okhttp3.Response response) {
        ProxySettings proxySettings = (ProxySettings) this.second;
        String proxyPassword = (String) this.first;
        okhttp3.Request request = response.request();
        // Returning null tells OkHttp to give up, so without credentials there is no retry.
        if (!proxySettings.hasCredentials()) {
            return null;
        }
        // A request that already carried Proxy-Authorization was refused with it, so a second
        // challenge ends the attempt instead of resending the same credentials.
        if (request.header("Proxy-Authorization") != null) {
            return null;
        }
        // Copies the refused request and adds a basic header built from the proxy username and the
        // password in first, encoded as UTF-8.
        return request.newBuilder()
                .header("Proxy-Authorization", BrowserUtils2.basicAuthHeader(proxySettings.username, proxyPassword, Charsets.UTF_8))
                .build();
    }

    @Override
    public boolean onItemSelected(int i) {
        MainActivity mainActivity = (MainActivity) this.second;
        Ref.ObjectRef byteBuffer2 = (Ref.ObjectRef) this.first;
        // Every selection first passes through the PIN prompt, which carries the position; false
        // is returned right away.
        Closeables.showPinPrompt(mainActivity, new CrumbClickListener(i, mainActivity, byteBuffer2, (byte) 0));
        return false;
    }

    @Override
    public void onCancel() {
        byte b = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (b) {
            case 3:
                Ref.BooleanRef reference = (Ref.BooleanRef) obj2;
                Function1 transform = (Function1) obj;
                // The handled flag makes the action run at most once per reference. onDismiss
                // reads the same flag. Like the cancel button, it hands over no selection (null).
                if (!reference.element) {
                    reference.element = true;
                    transform.invoke(null);
                    return;
                }
                return;
            // Any kind other than 3 and 5: every tab in the list is destroyed.
            default:
                TabManager tabManager = (TabManager) obj2;
                ArrayList arrayList = (ArrayList) obj;
                tabManager.getClass();
                TabManager.destroyAllTabs(arrayList);
                return;
            case 5:
                Ref.BooleanRef reference2 = (Ref.BooleanRef) obj2;
                Runnable runnable = (Runnable) obj;
                // The same once-only guard as kind 3, running the Runnable instead.
                if (!reference2.element) {
                    reference2.element = true;
                    runnable.run();
                    return;
                }
                return;
        }
    }

    @Override
    public void onDismiss() {
        Ref.BooleanRef reference = (Ref.BooleanRef) this.second;
        ImageMenuAction continuation = (ImageMenuAction) this.first;
        // Runs the pending action unless the flag is already set, as onCancel does; this method
        // never sets the flag itself.
        if (!reference.element) {
            continuation.proceed();
        }
    }

    @Override
    public void onResult(DialogLayout instance) {
        byte b = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (b) {
            case 4:
                // Hides the keyboard for the EditText once the dialog reports its result.
                BrowserUtils2.hideKeyboardAsync((MainActivity) obj2, (EditText) obj);
                return;
            // Any kind except 4 does the same for the credential field, using the web view
            // client's activity.
            default:
                AdBlockWebViewClient adBlockWebViewClient = (AdBlockWebViewClient) obj2;
                WebCredentialEditText webCredentialEditText = (WebCredentialEditText) obj;
                BrowserUtils2.hideKeyboardAsync(adBlockWebViewClient.mainActivity, webCredentialEditText);
                return;
        }
    }
}
