/*
 * Decides whether to show a reload snackbar for a TabWebView. It uses weak collections keyed by
 * web view, so entries drop out once a view is garbage collected.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import np.NPFog;

public abstract class ReloadPromptHelper {
    /**
     * Only tabs recorded here can get the prompt; dismissed holds tabs that must not be prompted
     * again.
     */
    public static final WeakHashMap prompted = new WeakHashMap();
    public static final Set dismissed = Collections.newSetFromMap(new WeakHashMap());
    public static final RequestBuilder snackbarHelper = new RequestBuilder((byte) 12);
    public static final WebViewRenderMonitor listenerHolder = new WebViewRenderMonitor();


    public static void showReloadPrompt(final TabWebView tabWebView) {
        Context context = tabWebView.getContext();
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        // Every guard must pass: the context is a MainActivity, the tab is eligible and not
        // dismissed, no snackbar is already up for it, it is visible, and nothing covers it.
        if (activity == null || !prompted.containsKey(tabWebView) || dismissed.contains(tabWebView) || snackbarHelper.isShownFor(tabWebView) || !CommonUtils.isTabVisible(activity, tabWebView) || CommonUtils.isCoveredBySnack(activity, tabWebView)) {
            return;
        }
        String text = activity.getString(NPFog.d(2139269382));
        String actionText = activity.getString(NPFog.d(2139269383));
        snackbarHelper.show(activity, tabWebView, text, R.drawable.ic_reload_24dp, actionText, null, new RenderProcessRecovery(tabWebView, (byte) 0), new RenderProcessRecovery(tabWebView, (byte) 1));
    }
}
