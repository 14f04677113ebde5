/*
 * Handles a click on a tab-list row and picks one of three actions by kind: select the row's tab
 * or open its group, close the tab, or show a page-info popup. Each click reads the row's section
 * from the holder again, so the action matches whatever the row is bound to at that moment.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Picks the action: 0 selects or opens, 1 closes, and any other value shows page info.
     */
    public final byte kind;

    public final ImageLoader holder;
    public final DialogHost presenter;

    public ActionClickListener4(ImageLoader holder, DialogHost presenter, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Section item = holder.getSection();
                if (item instanceof SingleItemGroup) {
                    // The cast assumes a single-item group always holds a TabModel, and any other
                    // item type throws ClassCastException here.
                    presenter.browser.selectTab((TabModel) ((SingleItemGroup) item).item, true);
                } else if (item instanceof FolderItem) {
                    ItemGroup group = ((FolderItem) item).group;
                    View itemView = holder.itemView;
                    // A folder opens an overlay for its group, anchored to this row's view.
                    presenter.showGroupOverlay(group, itemView);
                } else if (item != null) {
                    // A section of any other type goes to the no-match error, while a null section
                    // does nothing.
                    Errors.noWhenBranchMatched();
                }
            }
            break;
            case 1: {
                Section item = holder.getSection();
                if (item instanceof SingleItemGroup) {
                    // Only a single tab can be closed from here, so folders and null sections are
                    // ignored.
                    presenter.browser.closeTab((TabModel) ((SingleItemGroup) item).item);
                }
            }
            break;
            default: {
                Section entry = holder.getSection();

                if (entry instanceof SingleItemGroup) {
                    TabModel entry2 = (TabModel) ((SingleItemGroup) entry).item;
                    if (entry2 != null) {
                        String title = entry2.getTitle();
                        String url = entry2.getUrl();
                        // A null title or URL becomes an empty string, so the popup never gets
                        // null text.
                        AtomicHelper.createPageInfoPopup(presenter.activity, entry2.icon,
                                title == null ? "" : title, url == null ? "" : url, entry2.webView, entry2.isPrivate, null);
                    }
                }
            }
            break;
        }
    }
}
