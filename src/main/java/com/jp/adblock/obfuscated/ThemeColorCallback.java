/*
 * Routes a single String result to one of five handlers, chosen by kind. Each handler casts target
 * to the type it expects: PageMediaActivity, PageMediaCache, TabWebView, SuggestionPopup or
 * LinkAdapter. A target of another type for a kind throws ClassCastException. Both folder kinds
 * share newFolder, which creates the folder record, hands it to BrowserUtils2.postLinkAction and
 * returns it.
 */
package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.oh.bro.pagemedia.PageMediaActivity;

import java.util.ArrayList;

/**
 * Receives a typed value or a page script's result, picked by kind: 0 and 1 are the name of a new
 * bookmark folder (0 from the folder picker, 1 from the bookmark list), 2 is the page media
 * screen's back step (the page's own back handler answers whether it went back), 3 is the path of
 * a page media session's saved web archive, 4 is the theme color the injected script read from the
 * page, as "r,g,b,source" or "none".
 */
public final class ThemeColorCallback implements ValueCallback<String> {
    public final Object target;
    public final byte kind;

    public ThemeColorCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
        switch (this.kind) {
            case 2: {
                // "true" means the page handled back itself; anything else falls back to the
                // WebView's history, then closes the screen.
                if ("true".equals(value)) {
                    return;
                }
                PageMediaActivity activity = (PageMediaActivity) this.target;
                WebView webView = activity.webView;
                // canGoBack is checked first, so a screen with no history closes instead of doing
                // nothing.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
                return;
            }
            case 3:
                // Where saveWebArchive wrote the page's archive, or null when it failed.
                ((PageMediaCache) this.target).onArchiveSaved(value);
                return;
            case 4: {
                // evaluateJavascript hands back a JSON string, so the quotes are removed first.
                String spec = value;
                // The quotes are removed only when both ends are quotes and the length is at least
                // 2, so null or a lone quote reaches parseColorSpec unchanged. A quoted "none"
                // arrives there as none.
                if (spec != null && spec.length() >= 2 && spec.startsWith("\"") && spec.endsWith("\"")) {
                    spec = spec.substring(1, spec.length() - 1);
                }
                ThemeColorUpdater.applyThemeColor((TabWebView) this.target, ThemeColorUpdater.parseColorSpec(spec));
                return;
            }
            case 0: {
                // The folder picker's "new folder": created in the folder shown, stored, and opened.
                SuggestionPopup picker = (SuggestionPopup) this.target;
                String parent = (String) picker.currentQuery;
                ArrayList links = (ArrayList) picker.suggestions;
                PersistentLink folder = newFolder(value, parent, links);
                // Added to the picker's list at once, before the picker is moved into it by uuid
                // through setQuery.
                links.add(folder);
                picker.setQuery(folder.getUuid());
                return;
            }
            case 1: {
                // The bookmark list's "new folder", in the folder shown; the bookmarks query
                // subscription shows it once stored.
                LinkAdapter adapter = (LinkAdapter) this.target;
                // Only PersistentLink entries are copied for nextFolderPosition. When allLinks is
                // null, the list stays empty and the position is worked out from no links.
                ArrayList links = new ArrayList();
                if (adapter.allLinks != null) {
                    for (Object link : adapter.allLinks) {
                        if (link instanceof PersistentLink) {
                            links.add(link);
                        }
                    }
                }
                newFolder(value, adapter.currentFolderUid, links);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Makes a folder with the given title and an empty URL under parent. Its position is the one
     * AppUtils.nextFolderPosition gives for parent and links, and it gets a fresh id from
     * generateUniqueId.
     */
    private static PersistentLink newFolder(String title, String parent, ArrayList links) {
        PersistentLink folder = new PersistentLink(title, "", 1, parent, AppUtils.nextFolderPosition(parent, links), null, UiHelpers.generateUniqueId(), 160);
        BrowserUtils2.postLinkAction(folder);
        return folder;
    }
}
