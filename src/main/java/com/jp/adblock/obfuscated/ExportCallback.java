/*
 * Bundles many unrelated UI callbacks into one class: each instance pairs a target object with a
 * tag byte, and each method except get casts the target to the type it needs before acting.
 * Methods that switch on the tag handle the tags they list and send all others to a default
 * branch. The two final fields are the only state, so an instance keeps one role for its life. A
 * tag-26 onResult feeds onUriReceived, which saves the tab page as an .mht file in the app's
 * external files directory.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.webkit.HttpAuthHandler;
import android.webkit.URLUtil;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.jp.commons.activity.MyActivityResult;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.recovery.DataRecoveryActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function0;
import np.NPFog;

public final class ExportCallback implements
        ResultCallback4,
        ErrorHandler,
        ViewFilter,
        ItemClickListener,
        DialogDismissListener,
        BooleanCallback,
        ScrollListener2,
        ListConsumer2,
        ValueProvider,
        CompletionHandler,
        DialogButtonListener2,
        ResultSupplier,
        CompletionListener,
        ViewHolderCallback,
        CancelListener,
        MessageListener
{
    /**
     * Chosen at construction and fixed. execute, onResult(Object), refresh, onBackPressed and
     * onButtonClick switch on it, while the other methods ignore it.
     */
    public final byte tag;
    /**
     * The object each method acts on. Each branch casts it to its own type, so a target that does
     * not match both the tag and the method called throws ClassCastException at that cast.
     */
    public final Object target;

    public ExportCallback(Object obj, byte b) {
        this.tag = b;
        this.target = obj;
    }

    /**
     * Tag 19 invokes the target as a Function0 and drops whatever it returns. Every other tag
     * treats the target as a DialogHost and refreshes it.
     */
    public final void execute() {
        switch (this.tag) {
            case 19:
                Function0 valueSupplier = (Function0) this.target;
                int i = MainActivity.scrollOffsetOverride;
                valueSupplier.invoke();
                return;
            default:
                DialogHost dialogHost = (DialogHost) this.target;
                dialogHost.refresh();
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        // Tag 7 starts a data recovery from the picked Uri; tag 12 hands the first of the added
        // completed downloads (or the failure) to the MessageListener target; tag 26 saves the
        // tab's page into the picked Uri. Every other tag treats obj as a permission-result map
        // for MyActivityResult.
        switch (this.tag) {
            // A List is reduced to its first element, and an empty list becomes
            // COMPLETED_NOT_ADDED_SUCCESSFULLY. Any non-list value, such as a failure, is passed
            // on unchanged. For example, [a, b] delivers a, and [] delivers the constant.
            case 12: {
                MessageListener listener = (MessageListener) this.target;
                if (obj instanceof List) {
                    List items = (List) obj;
                    listener.onResult(items.isEmpty() ? Result.COMPLETED_NOT_ADDED_SUCCESSFULLY : items.get(0));
                } else {
                    listener.onResult(obj);
                }
                return;
            }
            case 7:
                DataRecoveryActivity activity = (DataRecoveryActivity) this.target;
                Uri uri = (Uri) obj;
                // A null Uri means nothing was picked, so the branch returns without changing
                // anything.
                if (uri != null) {
                    // busy is set before the task is launched. A second result that arrives while
                    // it is still set returns here without starting another recovery.
                    if (!activity.busy) {
                        activity.busy = true;
                        activity.exitCallback.setEnabled(true);
                        String str = activity.getString(NPFog.d(2139270100));
                        // getClass() serves as a null check. It throws NullPointerException if the
                        // resource lookup gave null, before the status is shown.
                        str.getClass();
                        activity.setStatus(str, true);
                        AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null, new SuspendTaskLambda(activity, uri, null, (byte) 2), 3);
                        return;
                    }
                    return;
                }
                int i = DataRecoveryActivity.defaultFlags;
                return;
            case 26:
                // The document picked for a saved page (null when none was picked).
                if (obj != null) {
                    onUriReceived((Uri) obj);
                }
                return;
            default:
                // Reached for every tag except 7, 12 and 26. Those instances must hold a
                // MyActivityResult target and receive a Map.
                MyActivityResult.onPermissionsLauncherResult((MyActivityResult) this.target, (Map) obj);
                return;
        }
    }

    @Override
    public final boolean accept(View view) {
        // The view passed in is not examined; the answer comes from the target drag handle alone.
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        int i = BottomSheetDragHandleView.q;
        return bottomSheetDragHandleView.c();
    }

    @Override
    public final void refresh() {
        switch (this.tag) {
            // Reloads only when the current tab's webview still sits inside the floating
            // container's stage. Otherwise, including when there is no current tab or webview, it
            // just sets the container's progress to 100 without reloading.
            case 13:
                FloatingTabController floatingTabController = ((FloatingTabView) this.target).listener;
                floatingTabController.getClass();
                try {
                    TabModel carouselItem = floatingTabController.currentTab;
                    TabWebView captureWebView = carouselItem != null ? carouselItem.webView : null;
                    if (captureWebView != null) {
                        ViewParent parent = captureWebView.getParent();
                        FloatingTabView floatingTabView = floatingTabController.container;
                        // Compared by identity. When the container is null the right side is null,
                        // so a webview with no parent still counts as being on the stage and
                        // reloads.
                        if (parent == (floatingTabView != null ? floatingTabView.getStage() : null)) {
                            captureWebView.reload();
                            return;
                        }
                    }
                    FloatingTabView floatingTabView2 = floatingTabController.container;
                    if (floatingTabView2 != null) {
                        floatingTabView2.setProgress(100);
                    }
                    return;
                } catch (Exception e) {
                    Log.e("FloatingTab", "Floating tab: refresh failed", e);
                    if (floatingTabController.isStageAttached()) {
                        floatingTabController.showToast(R.string.floating_tab_unavailable);
                    } else {
                        floatingTabController.handleFailure(R.string.floating_tab_failed);
                    }
                    return;
                }
            default:
                // Other tags treat the target as a TabModel, and a model with no webview is left
                // as it is.
                TabModel carouselItem2 = (TabModel) this.target;
                TabWebView captureWebView2 = carouselItem2.webView;
                if (captureWebView2 != null) {
                    captureWebView2.reload();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onComplete() {
        // Runs the target Runnable directly on the calling thread.
        Runnable actionRunner = (Runnable) this.target;
        int i = MainActivity.scrollOffsetOverride;
        actionRunner.run();
    }

    /**
     * Builds a unique file path in the app's external files directory from the tab's URL, then
     * asks the tab to save a web archive at that path.
     */
    @Override
    public final void onUriReceived(Uri uri) {
        TabWebView tab = (TabWebView) this.target;
        Context context = tab.getContext();
        String url = tab.getUrl();
        String dir = context.getExternalFilesDir(null) + "/";
        if (dir.length() == 0) {
            dir = "_";
        }
        String pageUrl;
        // A null or empty URL is replaced by "_", so the naming steps below have text to work on.
        // URLUtil.isValidUrl rejects "_", so no host prefix is added.
        if (url == null || url.length() == 0) {
            pageUrl = "_";
        } else {
            pageUrl = url;
        }
        String fileName = StringUtils.trim(pageUrl.substring(StringUtils.lastIndexOf(6, pageUrl, "/") + 1)).toString();
        fileName.getClass();
        // Replaces each character that is neither a Unicode letter nor a separator with "_", so
        // digits, dots and slashes all become underscores: "Story 1.html" becomes "Story __html".
        Pattern pattern = Pattern.compile("[^\\p{L}\\p{Z}]");
        pattern.getClass();
        String safeName = pattern.matcher(fileName).replaceAll("_");
        safeName.getClass();
        // Keeps only the last 50 characters; a 70-character name keeps characters 20 to 69.
        if (safeName.length() > 50) {
            safeName = safeName.substring(safeName.length() - 50);
        }
        // The prefix is added after truncation, so the final name can be longer than 50
        // characters.
        if (URLUtil.isValidUrl(pageUrl)) {
            safeName = StringBuilderUtils.concat(UrlUtils.getHostOrPath(pageUrl), "_", safeName);
        }
        String basePath = dir.concat(safeName);
        String path;
        try {
            path = basePath.concat(".mht");
            // Tries base.mht, then base(0).mht, base(1).mht and so on, stopping at the first name
            // with no existing file. If base.mht and base(0).mht exist, base(1).mht is used.
            for (int i = 0; new File(path).exists(); i++) {
                path = basePath + "(" + i + ").mht";
            }
        } catch (Exception e) {
            path = basePath.concat(".mht");
        }
        // The picked uri is not written here. It is passed on to ArchiveCallback along with the
        // context, the tab and the original url.
        tab.saveWebArchive(path, false, new ArchiveCallback(context, tab, uri, url));
    }

    /**
     * Builds a new FocusBox on each call; neither tag nor target is used.
     */
    @Override
    public final Object get() {
        return new FocusBox();
    }

    /**
     * The dialog layout argument is ignored; the target view requests focus when the result
     * arrives.
     */
    @Override
    public final void onResult(DialogLayout dialogLayout) {
        ((View) this.target).requestFocus();
    }

    /**
     * Returns true when the back press is consumed and false to let it continue.
     */
    @Override
    public final boolean onBackPressed() {
        EditText input;
        switch (this.tag) {
            case 1:
                // Tag 1 consumes the press exactly when the suggestion popup's
                // completeWithSuggestion returns true.
                return ((SuggestionPopup) this.target).completeWithSuggestion();
            case 9:
                PageLoader downloadPathSheet = (PageLoader) this.target;
                // 0 is View.VISIBLE. Open search results are closed first, before any path
                // navigation.
                if (downloadPathSheet.resultsView.getVisibility() == 0) {
                    downloadPathSheet.hideSearch();
                } else {
                    // At the top folder there is nowhere to go back to, so the press is not
                    // consumed.
                    List path = downloadPathSheet.pathItems;
                    if (path.isEmpty()) {
                        return false;
                    }
                    downloadPathSheet.setPathItems(new java.util.ArrayList(path.subList(0, path.size() - 1)));
                }
                return true;
            case 23:
                // With mode "off" the press is not consumed here. Otherwise text in the search box
                // is cleared and the press consumed. An empty box lets the press through, so a
                // second back after clearing passes on.
                SearchBarController searchBarController = (SearchBarController) this.target;
                EditText editText = searchBarController.searchInput;
                if (!ObjectUtils.areEqual(searchBarController.mode, "off")) {
                    CharSequence text = editText.getText();
                    if (text == null || text.length() == 0) {
                        return false;
                    }
                    editText.setText((CharSequence) null);
                    return true;
                }
                return false;
            default:
                // Same clearing rule as tag 23, but with no mode check: non-empty text is cleared
                // and the press consumed, while empty text passes the press on.
                input = ((MinHeightUpdater) this.target).editText;
                CharSequence text2 = input.getText();
                if (text2 == null || text2.length() == 0) {
                    return false;
                }
                input.setText((CharSequence) null);
                return true;
        }
    }

    @Override
    public final void submitList(Object list) {
        // Passes only the first element of a non-empty list to the target consumer, and an empty
        // list delivers nothing. getClass() below throws NullPointerException on a null list.
        ListConsumer2 listConsumer2 = (ListConsumer2) this.target;
        List list2 = (List) list;
        list2.getClass();
        if (list2.isEmpty()) {
            return;
        }
        listConsumer2.submitList(CollectionUtils2.first(list2));
    }

    /**
     * The button index i is ignored; the action depends on the tag alone.
     */
    @Override
    public final void onButtonClick(int i) {
        switch (this.tag) {
            case 15:
                // Tag 15 (delete all history) empties the list and increments generation. It marks
                // loading with the end not reached before notifying and before deleting in the
                // background; the task runs on the main scope, so its toast and redraw do too.
                HistoryAdapter historyAdapter = (HistoryAdapter) this.target;
                historyAdapter.items.clear();
                historyAdapter.generation++;
                historyAdapter.endReached = false;
                historyAdapter.loading = true;
                historyAdapter.notifyDataSetChanged();
                AnalyticsLogger.launch(AppDispatchers.INSTANCE, null, new BackgroundTask(historyAdapter, null, (byte) 4), 3);
                return;
            default:
                // Other tags reset the menu layout of the target ItemAdapter.
                ItemAdapter itemAdapter = (ItemAdapter) this.target;
                MainMenuStyle mainMenuStyle = itemAdapter.menuStyle;
                mainMenuStyle.getClass();
                // Clears the saved layout for this style only. MAIN_GRID also has its saved item
                // order emptied (the default order) before reloading.
                MyPrefMgr.setMenuLayout(mainMenuStyle.layoutKey, null);
                if (mainMenuStyle == MainMenuStyle.MAIN_GRID) {
                    MyPrefMgr.setMainMenuItemsOrder(java.util.Collections.emptyList());
                }
                itemAdapter.reload();
                TextViewUpdater textViewUpdater = itemAdapter.onReset;
                // onReset is optional; when it is null the reset finishes after the reload.
                if (textViewUpdater != null) {
                    textViewUpdater.run();
                    return;
                }
                return;
        }
    }

    /**
     * Cancels the pending HTTP authentication request through HttpAuthHandler.cancel.
     */
    @Override
    public final void onCancel() {
        ((HttpAuthHandler) this.target).cancel();
    }

    /**
     * Dismisses the popups of the target Activity through PopupHelper.dismissAll.
     */
    @Override
    public final void onDismiss() {
        PopupHelper.dismissAll((Activity) this.target);
    }
}
