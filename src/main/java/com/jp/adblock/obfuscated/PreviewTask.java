/*
 * A single Runnable whose kind byte selects one of several unrelated jobs, with arg0 to arg2 cast
 * differently per kind. Kind 0 centers a split-view label over the pane divider and keeps it
 * inside its container. Kind 1 scans the tab screenshot folder, deleting stale files and
 * collecting the names it keeps. It then launches kind 2 on the IO dispatcher, which marks
 * matching tabs as having a preview and calls the completion. Kinds 3 to 5 run a callback only
 * while a view or tag is still current. The default kind prepares WebView and then notifies a
 * listener.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.view.MyD.MyMainLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class PreviewTask implements Runnable {
    /**
     * A task must be built with the argument types its kind expects, or the casts in run fail.
     */
    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public PreviewTask(Object arg0, Object arg1, Object arg2, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        // i is the loop index in kind 2 and the zero lower bound in kind 0.
        int i = 0;
        PaneBounds bounds = null;
        Object first = this.arg0;
        Object second = this.arg1;
        Object third = this.arg2;
        switch (kind) {
            case 0: {
                // The split view's strip controller: container is its root layout, items its
                // location buffer, auxiliary the label it shows, controller the split panes.
                TabStripController popup = (TabStripController) first;
                View label = (TextView) second;
                View container = (FrameLayout) third;
                SplitPaneController state = (SplitPaneController) popup.controller;
                int[] rootLocation = (int[]) popup.items;
                SplitLayoutState target = state.layoutState;
                // The label points at the divider between the two panes.
                if (target != null) {
                    bounds = target.divider;
                }
                // The label is placed only while the strip still shows this label and a divider
                // exists; otherwise it fades out.
                if ((TextView) popup.auxiliary == label && bounds != null) {
                    int[] containerLocation = new int[2];
                    container.getLocationOnScreen(containerLocation);
                    ((MyMainLayout) popup.container).getLocationOnScreen(rootLocation);
                    // The offsets turn root-layout coordinates into container coordinates; e.g. a
                    // root at x 0 and a container at x 100 give an offset of -100, so a divider
                    // centered at 300 maps to 200.
                    float offsetX = rootLocation[0] - containerLocation[0];
                    float centerX = (bounds.left + bounds.right) / 2.0F + offsetX;
                    float offsetY = rootLocation[1] - containerLocation[1];
                    float centerY = (bounds.top + bounds.bottom) / 2.0F + offsetY;
                    // center the label on the target, kept inside the container
                    float x = centerX - label.getWidth() / 2.0F;
                    int maxX = container.getWidth() - label.getWidth();
                    // The upper bound drops to 0 when the label is wider than the container; e.g.
                    // container 400, label 100 and center 30 give x -20, which is clamped to 0.
                    label.setTranslationX(kotlin.ranges.RangesKt.coerceIn(x, 0.0F, maxX < 0 ? 0 : maxX));
                    float y = centerY - label.getHeight() / 2.0F;
                    int maxY = container.getHeight() - label.getHeight();
                    label.setTranslationY(kotlin.ranges.RangesKt.coerceIn(y, 0.0F, maxY >= 0 ? maxY : i));
                    label.animate().alpha(1.0F).setDuration(200L);
                } else {
                    popup.fadeOutLabel();
                }
                return;
            }
            case 1: {
                ArrayList keepNames = (ArrayList) first;
                ArrayList tabs = (ArrayList) second;
                PendingRunnable onDone = (PendingRunnable) third;
                HashSet<String> existing = new HashSet<>();
                try {
                    HashMap previewCache = TabPreviews.previewCache;
                    String tabScreenShotsFolderPath = MyPrefMgr.getTabScreenShotsFolderPath();
                    // An empty folder path counts as no folder, so nothing is indexed or deleted.
                    if (tabScreenShotsFolderPath != null && tabScreenShotsFolderPath.length() <= 0) {
                        tabScreenShotsFolderPath = null;
                    }
                    File file = tabScreenShotsFolderPath != null ? new File(tabScreenShotsFolderPath) : null;
                    if (file != null) {
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (File previewFile : files) {
                                // A file is kept only when its name is in keepNames and it is not
                                // empty; kept names go into existing.
                                if (!keepNames.contains(previewFile.getName()) || previewFile.length() <= 0) {
                                    String name = previewFile.getName();
                                    name.getClass();
                                    // unfinished .tmp files get a minute before they are removed
                                    if (!StringExtensionsKt.endsWith(name, ".tmp", false) || System.currentTimeMillis() - previewFile.lastModified() > 60000) {
                                        previewFile.delete();
                                    }
                                } else {
                                    existing.add(previewFile.getName());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while listing or deleting is logged, and kind 2 still runs with
                    // whatever names were collected so far.
                    Log.w("TabPreviews", "Could not index tab previews", e);
                }
                AppDispatchers.launchWithContext(AppDispatchers.ioDispatcher, new PreviewTask(tabs, existing, onDone, (byte) 2));
                return;
            }
            case 2: {
                ArrayList tabs = (ArrayList) first;
                HashSet existing = (HashSet) second;
                PendingRunnable onDone = (PendingRunnable) third;
                int size = tabs.size();
                while (i < size) {
                    Object item = tabs.get(i);
                    i++;
                    TabModel tabModel = (TabModel) item;
                    // Only tabs with previewState 0 move to 1, and only when the tab's key equals
                    // a kept file name; other states are left as they are.
                    if (existing.contains(tabModel.getKey()) && tabModel.previewState == 0) {
                        tabModel.previewState = 1;
                    }
                }
                // onDone runs after every tab has been checked, even when none matched.
                onDone.run();
                return;
            }
            case 3: {
                ImageView imageView = (ImageView) first;
                // The callback runs only if the tag still holds this model, so a view rebound to
                // another preview ignores the late result. Clearing the tag first makes the
                // callback run once.
                if (ObjectUtils.areEqual(imageView.getTag(R.id.tab_preview_shown), (GlideUrlModel) second)) {
                    imageView.setTag(R.id.tab_preview_shown, null);
                    ((Runnable) third).run();
                }
                return;
            }
            case 4: {
                GestureTouchListener gestureListener = (GestureTouchListener) first;
                // The dispatch is skipped when the view is no longer attached by the time this
                // runs.
                if (gestureListener.view.isAttachedToWindow()) {
                    gestureListener.swipeRules.dispatch((TabKey) second, (GestureType) third);
                }
                return;
            }
            case 5: {
                GestureTouchListener gestureListener = (GestureTouchListener) first;
                kotlin.jvm.functions.Function1 actionCallback = (kotlin.jvm.functions.Function1) second;
                TabKey tabKey = (TabKey) third;
                if (gestureListener.view.isAttachedToWindow()) {
                    actionCallback.invoke(tabKey);
                }
                return;
            }
            default: {
                StartupExecutorConfig webViewRef = (StartupExecutorConfig) first;
                MultiActionListener multiActionListener = (MultiActionListener) second;
                Context context = (Context) third;
                // loads the WebView provider before it is used
                WebView.getWebViewClassLoader();
                // With the flag on, the reference is attached through WebViewGlue. Otherwise the
                // default user agent is fetched and the listener is told through a task posted to
                // the main looper.
                if (FeatureFlags.webViewSupported.isEnabled()) {
                    WebViewGlue.instance.attach(webViewRef, new MultiDispatcher(multiActionListener, (byte) 11));
                } else {
                    WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    // Posting to the main looper runs the UiTask on the main thread, whatever
                    // thread this task runs on.
                    new Handler(Looper.getMainLooper()).post(new UiTask(multiActionListener, (byte) 26));
                }
                return;
            }
        }
    }
}
