/*
 * One callback object that serves many unrelated listener interfaces. The byte variant picks the
 * branch inside the handlers that switch on it. The three Object fields hold the values captured
 * for that branch, and each handler casts them back to the types it needs. The handlers cover
 * dialog buttons and dismissal, tab close settings, file chooser and download results, list
 * updates, keyboard handling for shown dialogs, and back presses. Each one reads the fields in its
 * own order, so whoever builds the object must pass values that match the handler that will be
 * called, or the casts throw ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import np.NPFog;

public final class TabRestorer implements DialogButtonListener2, DialogDismissListener, ListConsumer2, ViewHolderCallback, ResultCallback4, CompletionListener, ErrorHandler, TextPairListener, SettingsListener, BooleanCallback {
    /**
     * Only 0, 3, 4, 5 and 13 are tested explicitly, and any other value falls to the switching
     * handler's default branch. Handlers without a switch ignore this field.
     */
    public final byte variant;
    /**
     * The meaning of these three fields changes per handler and is fixed only by the casts at the
     * top of each method.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The arguments map straight onto first, second and third, with the branch selector given
     * last.
     */
    public TabRestorer(Object obj, Object obj2, Object obj3, byte b) {
        this.variant = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * This constructor is fixed to variant 5. Its parameter order differs from the field order:
     * the activity goes to first, the text to second and the field to third.
     */
    public TabRestorer(String str, EditText editText, MainActivity mainActivity) {
        this.variant = (byte) 5;
        this.second = str;
        this.third = editText;
        this.first = mainActivity;
    }

    @Override // com.jp.adblock.obfuscated.TextPairListener
    public final void onTextPair(String str, String str2) {
        // Here the fields are the menu manager, the tab's web view and a string that the coroutine
        // receives as its fourth argument.
        MainMenuManager mainMenuManager = (MainMenuManager) this.first;
        TabWebView tabWebView = (TabWebView) this.second;
        String str3 = (String) this.third;
        MainActivity mainActivity = mainMenuManager.activity;
        // The favicon is read now, on the calling thread, before the coroutine starts.
        Bitmap favicon = tabWebView.getFavicon();
        Pattern pattern = UrlNavigationHelper.urlPattern;
        mainActivity.getClass();
        // An empty second text stops here with an error toast, and no coroutine is launched.
        if (TextUtils.isEmpty(str2)) {
            String string = mainActivity.getString(NPFog.d(2139269816));
            string.getClass();
            BrowserUtils2.makeErrorToastText(mainActivity, string, 1, 8).show();
            return;
        }
        // The save runs on the app scope. The first text goes in as the last constructor argument.
        AnalyticsLogger.launch(AppDispatchers.scope, null, new ImageSaveCoroutine(mainActivity, str2, favicon, str3, str, null), 3);
    }

    @Override // com.jp.adblock.obfuscated.DialogButtonListener2
    public final void onButtonClick(int i) {
        // Variant 0 is the backup-password confirmation. Every other variant removes the captured
        // tabs, whichever button was pressed.
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.first;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.second;
                CheckBox checkBox = (CheckBox) this.third;
                // -1 is DialogInterface.BUTTON_POSITIVE. On confirm, the sealed password
                // preference and the keystore entry are deleted, and then the captured runnable
                // runs.
                if (i == -1) {
                    mainActivity.getClass();
                    // commit() writes synchronously, so the preference is already gone by the time
                    // the runnable runs.
                    mainActivity.getApplicationContext().getSharedPreferences("backup_encryption", 0).edit().remove("sealed_password").commit();
                    try {
                        // A failure while deleting the key is only logged, so the runnable still
                        // runs even when the key is left in place.
                        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                        instance.load(null);
                        instance.deleteEntry("backup_password");
                    } catch (Exception e) {
                        Log.w("BackupPassword", "Couldn't delete the backup password key", e);
                    }
                    dispatchRunnable.run();
                    return;
                }
                // Any other button puts the checkbox back to checked. The listener kept in the
                // view's tag is detached first so it doesn't fire for this programmatic change,
                // and then reattached. Without a tagged listener, the box is left with none.
                Object tag = checkBox.getTag();
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = tag instanceof CompoundButton.OnCheckedChangeListener ? (CompoundButton.OnCheckedChangeListener) tag : null;
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(true);
                if (onCheckedChangeListener != null) {
                    checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
                    return;
                }
                return;
            default:
                TabManager tabManager = (TabManager) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                String str = (String) this.third;
                // Tabs are taken out of the manager before they are destroyed, and then the
                // captured message is shown as an info toast.
                tabManager.removeTabs(arrayList);
                TabManager.destroyAllTabs(arrayList);
                MainActivity mainActivity2 = tabManager.activity;
                mainActivity2.getClass();
                str.getClass();
                BrowserUtils2.makeInfoToast(mainActivity2, str, 12).show();
                return;
        }
    }

    @Override // com.jp.adblock.obfuscated.BooleanCallback
    public final boolean onItemSelected(int i) {
        MainMenuManager mainMenuManager = (MainMenuManager) this.first;
        View view = (View) this.second;
        View view2 = (View) this.third;
        // The index must be a valid TabCloseMode ordinal, or values()[i] throws.
        TabCloseMode tabCloseMode = TabCloseMode.values()[i];
        tabCloseMode.getClass();
        TabCloseMode tabCloseMode2 = TabCloseMode.CLOSE_UNUSED;
        // CLOSE_UNUSED needs the premium check to pass. Returning false rejects the choice without
        // touching the preferences or the views.
        if (tabCloseMode == tabCloseMode2 && !mainMenuManager.checkPremiumFeature(null)) {
            return false;
        }
        // The two flags never both become true: CLOSE_UNUSED sets only the first, CLOSE_ALL sets
        // only the second, and any other mode clears both.
        MyPrefMgr.setCloseUnusedTabs(tabCloseMode == tabCloseMode2);
        TabCloseMode tabCloseMode3 = TabCloseMode.CLOSE_ALL;
        MyPrefMgr.setCloseTabsWhenExit(tabCloseMode == tabCloseMode3);
        // 0 is VISIBLE and 8 is GONE. The first view shows only for CLOSE_UNUSED, and the second
        // view hides only for CLOSE_ALL.
        view.setVisibility(tabCloseMode == tabCloseMode2 ? 0 : 8);
        view2.setVisibility(tabCloseMode == tabCloseMode3 ? 8 : 0);
        return true;
    }

    @Override // com.jp.adblock.obfuscated.DialogDismissListener
    public final void onDismiss() {
        UrlHandler urlHandler = (UrlHandler) this.first;
        DialogLayout dialogLayout = (DialogLayout) this.second;
        EditText editText = (EditText) this.third;
        // State is cleared only if the dismissed dialog is still the active one, so a late
        // dismissal of an older dialog can't wipe a newer dialog's state.
        if (urlHandler.activeDialog == dialogLayout) {
            urlHandler.activeDialog = null;
            urlHandler.activeInput = null;
            // Focus goes back to the input only while the container is visible.
            if (urlHandler.container.getVisibility() == 0) {
                urlHandler.focusInput(editText);
            }
        }
    }

    /** Variant 13 gets an activity result here; the others get the Uri made for them. */
    @Override // com.jp.adblock.obfuscated.BooleanCallback
    public final void onResult(Object obj) {
        // For the other variants the object is cast to Uri, so passing anything else throws
        // ClassCastException.
        if (this.variant != 13) {
            onUriReceived((Uri) obj);
            return;
        }
        BrowserChromeClient browserChromeClient = (BrowserChromeClient) this.first;
        ValueCallback valueCallback = (ValueCallback) this.second;
        FileChooserRequest animationHandle = (FileChooserRequest) this.third;
        ActivityResultData activityResultData = (ActivityResultData) obj;
        activityResultData.getClass();
        // The result is dropped if the client has moved on to a different pending callback, so an
        // outdated chooser can't answer a newer request.
        if (browserChromeClient.filePathCallback != valueCallback) {
            return;
        }
        // The pending callback is cleared before it is answered, so a repeated result finds a
        // mismatch and is ignored.
        browserChromeClient.filePathCallback = null;
        valueCallback.onReceiveValue(animationHandle.parseResult(activityResultData.data, activityResultData.resultCode));
    }

    @Override // com.jp.adblock.obfuscated.CompletionListener
    public final void onComplete() {
        MainActivity mainActivity = (MainActivity) this.first;
        String str = (String) this.second;
        TabWebView tabWebView = (TabWebView) this.third;
        TabManager tabManager = mainActivity.tabsManager;
        // Without a tab manager nothing happens, and the web view is left unattached.
        if (tabManager != null) {
            // The new model wraps the already-created web view and opens without taking focus.
            TabModel carouselItem = new TabModel(mainActivity, str, true);
            carouselItem.attachWebView(tabWebView);
            tabManager.openTabNoFocus(carouselItem, true);
        }
    }

    @Override // com.jp.adblock.obfuscated.ViewHolderCallback
    public final void onUriReceived(Uri uri) {
        // Variant 4 hands the Uri to the file downloader. All other variants pass it to the
        // download handler.
        switch (this.variant) {
            case 4:
                FileDownloader fileDownloader = (FileDownloader) this.first;
                File file = (File) this.second;
                String str = (String) this.third;
                kotlinx.coroutines.CoroutineDispatcher defaultScheduler = DefaultDispatchers.DEFAULT;
                // The launched job is stored in openJob on the downloader.
                fileDownloader.openJob = AnalyticsLogger.launch(AppDispatchers.scope, DefaultDispatchers.dispatcher, new BackgroundTaskCoroutine(fileDownloader, uri, file, str, null, (byte) 7), 2);
                return;
            default:
                DownloadHandler downloadHandler = (DownloadHandler) this.first;
                String str2 = (String) this.second;
                String str3 = (String) this.third;
                // The task runs on the single-thread dispatcher and receives the Uri, then third,
                // then second.
                AppDispatchers.launchWithContext(AppDispatchers.singleThread, new DownloadUriTask(downloadHandler, uri, str3, str2));
                return;
        }
    }

    public final void onItemsUpdated(Object obj) {
        switch (this.variant) {
            case 3:
                SuggestionPopup suggestionPopup = (SuggestionPopup) this.first;
                DownloadServiceCallback2 downloadServiceCallback2 = (DownloadServiceCallback2) this.second;
                DownloadServiceCallback2 downloadServiceCallback22 = (DownloadServiceCallback2) this.third;
                List list = (List) obj;
                list.getClass();
                // In a non-empty list only the last pair matters: a result other than NONE goes to
                // the first callback, and NONE goes to the second. An empty list notifies only the
                // first callback. All three paths post through chipsView cast to a Handler, so
                // delivery is deferred rather than inline.
                if (!list.isEmpty()) {
                    ObjectPair objectPair = (ObjectPair) CollectionUtils2.last(list);
                    if (objectPair.second != Result.NONE) {
                        ((Handler) suggestionPopup.chipsView).post(new DispatchRunnable(downloadServiceCallback2, objectPair, (byte) 22));
                        return;
                    } else {
                        ((Handler) suggestionPopup.chipsView).post(new DispatchRunnable(downloadServiceCallback22, objectPair, (byte) 23));
                        return;
                    }
                } else {
                    ((Handler) suggestionPopup.chipsView).post(new TaskDispatcher(downloadServiceCallback2, (byte) 16));
                    return;
                }
            default:
                DownloadListAdapter downloadListAdapter = (DownloadListAdapter) this.first;
                DownloadItem downloadItem = (DownloadItem) this.second;
                DownloadCardCallback downloadCardCallback = (DownloadCardCallback) this.third;
                DownloadItem downloadItem2 = (DownloadItem) obj;
                downloadItem2.getClass();
                // The lookup uses the old item's id, so the replacement may carry a different id.
                int i = downloadItem.id;
                Handler handler = DownloadListAdapter.mainHandler;
                ArrayList list2 = downloadListAdapter.items;
                int p = AppLockDownloadUtilsKt.indexOfId(i, list2);
                // A negative index means the old item is gone. The list is then left as it is, but
                // the callback below still runs.
                if (p >= 0) {
                    list2.set(p, downloadItem2);
                    downloadListAdapter.changeCount++;
                    // When the id changed, the new id's entry is removed from keyMap before the
                    // refresh.
                    if (i != downloadItem2.id) {
                        downloadListAdapter.keyMap.remove(downloadItem2.id);
                    }
                    downloadListAdapter.refresh();
                }
                // The optional callback receives the new item whether or not it was found in the
                // list.
                if (downloadCardCallback != null) {
                    downloadCardCallback.invoke(downloadItem2);
                    return;
                }
                return;
        }
    }

    @Override // com.jp.adblock.obfuscated.ResultCallback4
    public final void onResult(DialogLayout dialogLayout) {
        switch (this.variant) {
            case 5:
                String str = (String) this.second;
                EditText editText = (EditText) this.third;
                MainActivity mainActivity = (MainActivity) this.first;
                // This moves the cursor to the end of the prefilled text; for example, "abc" puts
                // it at 3. The null fallback never applies here, because isEmpty already rules out
                // null.
                if (!TextUtils.isEmpty(str)) {
                    editText.setSelection((str == null ? "" : str).length());
                }
                editText.getClass();
                BrowserUtils2.hideKeyboardAsync(mainActivity, editText);
                return;
            default:
                MainActivity mainActivity2 = (MainActivity) this.first;
                EditText editText2 = (EditText) this.second;
                EditText editText3 = (EditText) this.third;
                // An empty first field is passed itself; otherwise the second field is passed, for
                // example when the first field holds "a".
                CharSequence text = editText2.getText();
                text.getClass();
                // Focus the second field once the first one already has text
                BrowserUtils2.hideKeyboardAsync(mainActivity2, text.length() != 0 ? editText3 : editText2);
                return;
        }
    }

    @Override
    public final boolean onBackPressed() {
        MainMenuManager mainMenuManager = (MainMenuManager) this.first;
        TabModel carouselItem = (TabModel) this.second;
        ViewGroup viewGroup = (ViewGroup) this.third;
        MainActivity mainActivity = mainMenuManager.activity;
        TabWebView webView = carouselItem.webView;
        // getClass() makes a tab without a web view fail right here with a NullPointerException.
        webView.getClass();
        // Back handling runs in order: leave this tab's fullscreen video, then leave reader mode,
        // then the find and text zoom bars, and finally history navigation.
        if (webView.isShowingCustomView()) {
            webView.hideCustomView();
            return true;
        }
        TabWebView tabWebView = carouselItem.webView;
        if (tabWebView.inReaderMode) {
            // The script removes the reader element, restores the body overflow and visibility
            // saved in data attributes, and then drops those attributes. No result callback is
            // given because nothing is read back.
            tabWebView.evaluateJavascript("\n        (function() {\n            var el = document.getElementById('__scrollReaderMode__');\n            if (el) el.remove();\n            document.body.style.overflow = document.body.getAttribute('data-srm-prev-overflow') || '';\n            document.body.style.visibility = document.body.getAttribute('data-srm-prev-visibility') || '';\n            document.body.removeAttribute('data-srm-prev-overflow');\n            document.body.removeAttribute('data-srm-prev-visibility');\n        })();\n        ",
                    null);
            // The flag is cleared at once, without waiting for the script to finish.
            tabWebView.setInReaderMode(false);
            return true;
        }
        // Each later step runs only if the earlier one returned false. When all three return
        // false, the back press is reported as unhandled.
        return MainActivity.removeFindOnPageBar(tabWebView, viewGroup) || MainActivity.removeTextZoomBar(carouselItem.webView, viewGroup) || mainActivity.navigateBack(carouselItem.webView);
    }
}
