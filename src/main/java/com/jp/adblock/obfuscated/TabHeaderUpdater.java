/*
 * Applies one page update to the address bar on the thread that runs it. It sets the progress bar,
 * stops the refresh spinner at the start or end of a load, and works out a title and a leading
 * icon for the URL. It then writes them into the URL bar and the minimized label. For an incognito
 * tab with the private-label preference on, a label span is placed before the title inside the
 * text. The span is chosen by available width and by text direction, and the icon is moved from
 * the compound drawable into that text.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.view.PageLoadProgressBar;

import np.NPFog;

public final class TabHeaderUpdater implements Runnable {
    public final TabManager addressBar;
    public final String url;
    public final int progress;
    public final boolean isFocusedTab;

    /**
     * Values are captured when the updater is made, so run applies them as they were at posting
     * time. The title argument is not stored.
     */
    public TabHeaderUpdater(TabManager tabManager, String url, int progress, boolean isFocusedTab, String title) {
        this.addressBar = tabManager;
        this.url = url;
        this.progress = progress;
        this.isFocusedTab = isFocusedTab;
    }

    @Override
    public final void run() {
        TabManager tabManager = this.addressBar;
        SwipeAction swipeAction = tabManager.tabContainer;
        String url = this.url;
        boolean isHomePage = url != null && url.equalsIgnoreCase("file://" + MyPrefMgr.getHomeHtmlPath());
        PageLoadProgressBar progressBar = tabManager.pageProgressBar;
        int progress = this.progress;
        progressBar.setProgress(isHomePage ? 0 : progress);
        // The spinner stops at 100 or at 2 or below. For example, 50 leaves it running.
        if (progress == 100 || progress <= 2) {
            swipeAction.setRefreshing(false);
        }
        TabWebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
        boolean isFocusedTab = this.isFocusedTab;
        // Both insecure and failed are checked only when the flag is false and a focused tab
        // exists. In every other case they stay false.
        boolean insecure = !isFocusedTab && currentFocusedTab != null && currentFocusedTab.isInsecure();
        boolean failed;
        // A tab counts as failed when its URL equals the client's last error URL. A client that
        // was never set throws through throwUninitialized.
        if (!isFocusedTab && currentFocusedTab != null) {
            AdBlockWebViewClient client = currentFocusedTab.myWebViewClient;
            if (client == null) {
                ObjectUtils.throwUninitialized("myWebViewClient");
                throw null;
            }
            String tabUrl = currentFocusedTab.getUrl();
            failed = tabUrl != null && tabUrl.equals(client.lastErrorUrl);
        } else {
            failed = false;
        }
        ComponentHolder componentHolder;
        // The label holder is used only for an incognito tab with the preference on. A null holder
        // means plain text with a compound drawable.
        if (currentFocusedTab != null && currentFocusedTab.incognito && MyPrefMgr.isPrivateModeLabel()) {
            componentHolder = tabManager.tabHeaderHelper;
        } else {
            componentHolder = null;
        }
        Context context = tabManager.activity;
        TextView[] textViewArr = {tabManager.urlBarView, swipeAction.minimizedLabel};
        String displayUrl = url == null ? "" : url;
        boolean isHome = displayUrl.equalsIgnoreCase("file://" + MyPrefMgr.getHomeHtmlPath());
        // Title priority: the home string resource, then a local page (formatted from its display
        // URL, or else its own title), then a parsed search query, and finally the display form of
        // the URL.
        String title = SearchEngines.parseQuery(displayUrl);
        LocalPageEntry localPageParms = LocalPagesUtils.find(context, displayUrl);
        if (isHome) {
            title = context.getString(NPFog.d(2139269547));
        } else if (localPageParms != null) {
            String pageUrl = localPageParms.primaryUrl;
            if (pageUrl != null) {
                Object[] formatArgs = {UrlUtils.getDisplayUrl(pageUrl)};
                title = context.getString(NPFog.d(2139269466), formatArgs);
            } else {
                title = localPageParms.title;
            }
        } else if (title == null) {
            title = UrlUtils.getDisplayUrl(displayUrl);
        }
        Drawable icon;
        if (isHome) {
            icon = TabManager.iconShare;
        } else if (localPageParms != null) {
            if (localPageParms.builtIn) {
                icon = TabManager.iconMenu;
            } else {
                icon = TabManager.iconSwitcher;
            }
        } else if (isFocusedTab) {
            icon = TabManager.iconNewTab;
        } else if (!displayUrl.regionMatches(true, 0, "http://", 0, 7) && !insecure) {
            if (failed) {
                icon = TabManager.iconSearch;
            } else {
                icon = null;
            }
        } else {
            icon = TabManager.iconCloseTab;
        }
        // With a label, the icon moves into the spanned text and the compound drawable is cleared.
        Drawable drawable = componentHolder != null ? null : icon;
        for (int index = 0; index < 2; index++) {
            TextView textView = textViewArr[index];
            CharSequence text;
            if (componentHolder != null) {
                String label = (String) componentHolder.primary;
                textView.getClass();
                title.getClass();
                Paint paint = textView.getPaint();
                // For example, with 600 px available, a 150 px label and a 40 px icon, 410 px
                // remain. For a 500 px title at a 40 px text size, the threshold is min(500, 320)
                // = 320, so compact stays false. Before layout the width is 0, so compact is
                // false.
                int available = textView.getWidth() - textView.getTotalPaddingStart() - textView.getTotalPaddingEnd();
                LabelSpan labelSpan = (LabelSpan) componentHolder.lock;
                paint.getClass();
                int remaining = available - labelSpan.getSize(paint, label, 0, label.length(), null) - (icon != null ? icon.getIntrinsicWidth() : 0);
                // Use the compact label when the title would not fit beside the full one
                boolean compact = available > 0 && remaining
                        < Math.min(paint.measureText((CharSequence) title, 0, title.length()), paint.getTextSize() * 8.0F);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(label);
                text = spannableStringBuilder;
                if (icon != null) {
                    // ImageSpan draws using the drawable's bounds, so empty bounds are set to the
                    // intrinsic size.
                    if (icon.getBounds().isEmpty()) {
                        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.append('\ufffc').append(' ');
                    // U+FFFC is a placeholder character that the image span replaces. Mode 2
                    // centers the image, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannableStringBuilder.setSpan(new ImageSpan(icon, 2), length, length + 1, 33);
                }
                spannableStringBuilder.append(title);
                // Text direction is judged on the part after the label. A right-to-left title uses
                // the lazily built spans, and a left-to-right title uses the secondary or lock
                // span; compact picks the smaller variant in each case.
                spannableStringBuilder.setSpan(textView.getTextDirectionHeuristic()
                        .isRtl(text, label.length(), spannableStringBuilder.length() - label.length())
                        ? compact ? (LabelSpan) ((kotlin.Lazy) componentHolder.callback).getValue() : (LabelSpan) ((kotlin.Lazy) componentHolder.owner).getValue()
                        : compact ? (LabelSpan) componentHolder.secondary : (LabelSpan) componentHolder.lock, 0, label.length(), 33);
            } else {
                text = title;
            }
            textView.setText(text);
            // Both views get the same text and drawable, and the drawable is null whenever a label
            // is drawn.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
