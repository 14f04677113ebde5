/*
 * Handles long presses for several browser views, with a byte mode picked at construction that
 * decides how the stored target is cast and used. Each branch returns whether the press was
 * consumed. For the web view mode, it asks WebView for the focused link's url and title. It then
 * builds a bottom-sheet link menu, with extra image entries when the press was on an image. Other
 * branches open a delete-all dialog, open the home backdrop editor, clear an animated bar's typed
 * digits, call a supplied Boolean function, or evaluate configurable gesture rules.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import np.NPFog;

/**
 * One long-click listener whose mode decides how target is cast and what happens: 0 history, 1
 * main activity, 3 web view, 4 animated bar, 5 supplier, any other value the gesture listener.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final byte mode;
    public final Object target;

    public LongClickHandler(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Stays false unless a branch actually handles the press.
        boolean z = false;
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case (byte) 0: {
                HistoryAdapter historyAdapter = (HistoryAdapter) obj;
                Context context = historyAdapter.context;
                // Shows a dialog whose action is an ExportCallback built on this adapter with mode
                // 15; the press counts as consumed as soon as the dialog is shown.
                AppUtils2.createSimpleDialog(context, context.getString(NPFog.d(2139270107)), R.drawable.ic_delete_sweep_black_24dp,
                        context.getString(R.string.deleteAll), new ExportCallback(historyAdapter, (byte) 15)).show(false);
                return true;
            }
            case (byte) 1: {
                MainActivity mainActivity = (MainActivity) obj;
                TabCoverView tabCoverView = mainActivity.coverView;
                // Without a cover view there is no covered tab, so the press is handled as a
                // normal one.
                TabWebView covered = tabCoverView != null ? tabCoverView.getCovered() : null;
                // In colored private mode the long press is not handled.
                if (covered == null || !covered.isPrivate || !MyPrefMgr.isPrivateModeColored()) {
                    // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
                    view.performHapticFeedback(0);
                    BackdropEditor.open(mainActivity, PageTarget.HOME, null);
                    z = true;
                }
                return z;
            }
            case (byte) 3: {
                // With no main menu manager on the target's callbacks, the press is not consumed.
                MainMenuManager mainMenuManager = ((TabWebView) obj).callbacks.mainMenu;
                if (mainMenuManager != null) {
                    view.getClass();
                    // The pressed view itself must be a TabWebView, because its hit test and
                    // focused-link data are read below.
                    TabWebView tabWebView = (TabWebView) view;
                    MainActivity mainActivity2 = mainMenuManager.activity;
                    int type = tabWebView.getHitTestResult().getType();
                    // Hit test type 0 is WebView.HitTestResult.UNKNOWN_TYPE, meaning nothing known
                    // was pressed. That case, or a page without a url, returns false.
                    if (type != 0 && !TextUtils.isEmpty(tabWebView.getUrl())) {
                        boolean isHomePage = tabWebView.getUrl().equals(TabManager.getHomePageUrl());
                        String title = null;
                        String linkUrl;
                        try {
                            Message obtainMessage = tabWebView.getHandler().obtainMessage();
                            obtainMessage.getClass();
                            // WebView fills the message data with the focused node's url and
                            // title. The title is HTML-decoded and trimmed.
                            tabWebView.requestFocusNodeHref(obtainMessage);
                            BaseBundle data = obtainMessage.getData();
                            Object titleValue = data.get("title");
                            title = titleValue == null ? null : kotlin.text.StringsKt.trim((CharSequence) Html.fromHtml(titleValue.toString()).toString()).toString();
                            Object urlValue = data.get("url");
                            if (urlValue != null) {
                                linkUrl = urlValue.toString();
                                if (linkUrl == null) {
                                    // When the message has no url, the hit test extra is used as
                                    // the link instead.
                                    linkUrl = tabWebView.getHitTestResult().getExtra();
                                }
                            } else {
                                linkUrl = tabWebView.getHitTestResult().getExtra();
                            }
                        } catch (Exception e) {
                            // Any failure here leaves no link, so no menu is shown and false is
                            // returned.
                            linkUrl = null;
                        }
                        // Only a non-empty link produces a menu.
                        if (!TextUtils.isEmpty(linkUrl)) {
                            ArrayList arrayList = new ArrayList<>();
                            // Types 5 and 8 are WebView.HitTestResult IMAGE_TYPE and
                            // SRC_IMAGE_ANCHOR_TYPE. Image entries are never added on the home
                            // page.
                            if ((type == 8 || type == 5) && !isHomePage) {
                                String imageUrl;
                                // For a plain image the found link already is the image; for an
                                // image inside a link, the hit test extra gives the image source.
                                if (type == 5) {
                                    imageUrl = linkUrl;
                                } else {
                                    imageUrl = tabWebView.getHitTestResult().getExtra();
                                }
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    // Data URLs get open, download and share entries, but no
                                    // search entry.
                                    boolean isDataUrl = URLUtil.isDataUrl(imageUrl);
                                    ImageMenuAction imageMenuAction = new ImageMenuAction(mainMenuManager, imageUrl, (byte) 23);
                                    UrlActionTask openAction = new UrlActionTask(mainMenuManager, tabWebView, imageUrl, (byte) 2);
                                    mainActivity2.getClass();
                                    arrayList.add(FileUtils.simpleMenuItem(mainActivity2, "open_image", openAction, imageMenuAction, 48));
                                    arrayList.add(FileUtils.simpleMenuItem(mainActivity2, "download_image", new DownloadImageAction(mainMenuManager, isDataUrl, imageUrl, tabWebView, title), imageMenuAction, 48));
                                    if (!isDataUrl) {
                                        arrayList.add(FileUtils.simpleMenuItem(mainActivity2, "search_image", new UrlActionTask(mainMenuManager, imageUrl, tabWebView, (byte) 3), null, 56));
                                    }
                                    arrayList.add(FileUtils.simpleMenuItem(mainActivity2, "share_image", new DispatchRunnable2(mainMenuManager, imageUrl, (byte) 26), null, 56));
                                }
                            }
                            mainActivity2.getClass();
                            linkUrl.getClass();
                            // The menu view combines the link, its title, the web view and any
                            // image entries gathered above.
                            View menuView = AppUtils2.createLinkMenuView(mainActivity2, linkUrl, title, null, null, null, null, tabWebView, arrayList, java.util.Collections.emptySet(), null);
                            DialogLayout bottomSheet = new DialogLayout(menuView);
                            bottomSheet.dialogWidth = CommonUtils.dpToPx(300.0f);
                            bottomSheet.dialogHeight = -1;
                            if (!BrowserUtils.isPhonePortrait(mainMenuManager.context)) {
                                // When the screen is not a phone in portrait, the sheet gets
                                // insets built from the last recorded touch x position.
                                bottomSheet.insets = new GestureListener(BrowserUtils.lastTouchX);
                            }
                            // The view found by this id dismisses the sheet on click.
                            menuView.findViewById(NPFog.d(2140908537)).setOnClickListener(new DismissListener(bottomSheet, (byte) 12));
                            bottomSheet.show(true);
                            z = true;
                        }
                    }
                }
                return z;
            }
            case (byte) 4: {
                AnimatedBar animatedBar = (AnimatedBar) obj;
                // Clears the typed digits before refreshing, so the bar redraws empty.
                animatedBar.enteredDigits.setLength(0);
                animatedBar.refresh();
                return true;
            }
            case (byte) 5:
                // The supplied function's Boolean result decides whether the press is consumed.
                return (Boolean) ((Function0) obj).invoke();
            default: {
                GestureTouchListener gestureTouchListener = (GestureTouchListener) obj;
                TabKey tabKey = (TabKey) gestureTouchListener.provider.get();
                // The press counts as handled only when the gesture rules give a result other than
                // NONE for the current tab key.
                z = gestureTouchListener.gestureRules.evaluate(tabKey, GestureType.LONG_PRESS) != AccessResult.NONE;
                if (z) {
                    // The swipe rules run the long-press action only after the rules matched.
                    gestureTouchListener.swipeRules.handle(tabKey, GestureType.LONG_PRESS);
                }
                return z;
            }
        }
    }
}
