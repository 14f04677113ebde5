/*
 * Handles a click in the text-selection menu. The selected text is read from the page by running
 * JavaScript, not taken from the menu. A search for it then opens in a new tab with the same
 * privacy as the current tab. The menu closes at once, and the search opens later, when the
 * script's result arrives on its callback.
 */
package com.jp.adblock.obfuscated;

import android.view.ActionMode;
import android.view.MenuItem;

import com.oh.bro.activity.MainActivity;

import org.json.JSONArray;

/**
 * Takes over the "Web search" item of the text selection menu. Kind 0 searches the text selected
 * in the current page with the chosen search engine, in a new tab, and closes the menu.
 */
public final class WebSearchMenuListener implements MenuItem.OnMenuItemClickListener {
    /** Gives the page's selected text, as a JSON string. */
    private static final String SELECTED_TEXT_JS = "(function() { return window.getSelection().toString(); })()";

    public final MainActivity activity;
    public final ActionMode mode;
    public final byte kind;

    public WebSearchMenuListener(MainActivity activity, ActionMode mode, byte kind) {
        this.activity = activity;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            default: {
                // With no current tab the method returns false, so the click counts as not handled
                // and the menu stays open.
                TabWebView tab = activity.getCurrentTab();
                if (tab == null) {
                    return false;
                }
                // Read here, before the asynchronous result arrives, so the new tab matches the
                // tab that was current when the item was clicked.
                boolean incognito = tab.incognito;
                tab.evaluateJavascript(SELECTED_TEXT_JS, value -> {
                    String selected = decodeJsString(value);
                    // A selection that is blank or cannot be decoded opens nothing.
                    if (selected != null && !StringSearch.isBlank(selected)) {
                        String url = UrlNavigationHelper.normalizeUrl(selected, true, incognito);
                        // A private tab's search opens in a private tab, out of the history.
                        if (incognito) {
                            activity.tabsManager.addTab(new TabModel(activity, url, true), true);
                        } else {
                            activity.loadNewTab(url);
                        }
                    }
                });
                mode.finish();
                return true;
            }
        }
    }

    /** The text of a JSON string literal as evaluateJavascript gives it, or null for "null". */
    private static String decodeJsString(String value) {
        // evaluateJavascript hands back its result as JSON. A string arrives quoted and escaped,
        // and a missing value arrives as the four letters null.
        if (value == null || value.equals("null")) {
            return null;
        }
        try {
            // Wrapping the value in brackets makes a one-element JSON array that JSONArray can
            // parse and unescape. For example, "hi there" with its quotes becomes ["hi there"],
            // and getString(0) gives hi there. Any parse failure gives null.
            return new JSONArray("[" + value + "]").getString(0);
        } catch (Exception e) {
            return null;
        }
    }
}
