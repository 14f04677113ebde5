/*
 * Routes clicks from the bookmark, history and download panel to one of its actions, chosen by the
 * byte given at construction. Each click reads that byte, acts on the shared panel and returns,
 * and nothing is kept between clicks. The actions change the panel's selection or search mode,
 * open the list adapter's popup menu, dismiss the panel's sheet, or switch the shown section. A
 * section switch goes through MyPrefMgr: the chosen name is stored first and then read back, so
 * loadSection always gets the stored value.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;

public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Values 0 to 9 each have their own case; any other value runs the default branch, which
     * handles the search field.
     */
    public final byte action;
    public final BookmarkHistoryDownloadPanel panel;

    public ActionClickListener5(BookmarkHistoryDownloadPanel bookmarkHistoryDownloadPanel, byte b) {
        this.action = b;
        this.panel = bookmarkHistoryDownloadPanel;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        final BookmarkHistoryDownloadPanel bookmarkHistoryDownloadPanel = this.panel;
        switch (b) {
            // Leaves selection mode and hides the bottom sheet (8 is View.GONE). Any exception on
            // the way, including the null check on the adapter, is swallowed, so a failed step
            // leaves the rest undone without ending the click in an error.
            case 0:
                try {
                    BaseOnePagerAdapter pagerAdapter = bookmarkHistoryDownloadPanel.getPagerAdapter();
                    pagerAdapter.getClass();
                    pagerAdapter.setInSelectionMode(false);
                    bookmarkHistoryDownloadPanel.bottomSheet.setVisibility(8);
                    return;
                } catch (Exception e) {
                    return;
                }
            // Shows the adapter's menu in a popup 200 dp wide whose height wraps its content (-2).
            // Nothing happens when the list adapter is not a BaseOnePagerAdapter or has no menu.
            // This differs from case 9 only in the byte given to SelectionVisibilityListener.
            case 1:
                RecyclerView.Adapter adapter = bookmarkHistoryDownloadPanel.recyclerView.getAdapter();
                if (adapter instanceof BaseOnePagerAdapter) {
                    BaseOnePagerAdapter pagerAdapter2 = (BaseOnePagerAdapter) adapter;
                    View menu = pagerAdapter2.getMenu();
                    if (menu != null) {
                        DialogLayout popup = new DialogLayout(menu);
                        DialogLayout.setupTouchHandler(popup);
                        popup.dialogWidth = DimensionUtils.dpToPx(200.0f);
                        popup.dialogHeight = -2;
                        popup.onDismissListener = new SelectionVisibilityListener(bookmarkHistoryDownloadPanel, pagerAdapter2, (byte) 1);
                        popup.show(false);
                        return;
                    }
                    return;
                }
                return;
            // Turns search mode on; the default branch is the one that turns it off again.
            case 2:
                bookmarkHistoryDownloadPanel.setSearchMode(true);
                return;
            // Acts as a back button. While the bookmarks adapter is shown, switchFolder is tried
            // first, and the sheet is dismissed only when it returns false or another adapter is
            // shown. Example: inside a bookmark folder switchFolder returns true and the sheet
            // stays open.
            case 3:
                BaseOnePagerAdapter pagerAdapter1 = bookmarkHistoryDownloadPanel.getPagerAdapter();
                LinkAdapter linkAdapter = bookmarkHistoryDownloadPanel.activity.bookmarksAdapter;
                if (pagerAdapter1 != linkAdapter || !linkAdapter.switchFolder()) {
                    // A null sheet is reported under the name "myAlert", and the throw after it
                    // ends the branch, so this path never falls through.
                    DialogLayout myAlert = bookmarkHistoryDownloadPanel.sheetBehavior;
                    if (myAlert != null) {
                        myAlert.dismiss(true);
                        return;
                    } else {
                        ObjectUtils.throwUninitializedProperty("myAlert");
                        throw null;
                    }
                }
                return;
            // Closes the sheet without the folder check of case 3, with the same handling of a
            // null sheet.
            case 4:
                DialogLayout myAlert2 = bookmarkHistoryDownloadPanel.sheetBehavior;
                if (myAlert2 != null) {
                    myAlert2.dismiss(true);
                    return;
                } else {
                    ObjectUtils.throwUninitializedProperty("myAlert");
                    throw null;
                }
            // The clicked view must be an ImageButton or the cast throws. The button is marked
            // selected on every tap, but the section is stored and reloaded only when the stored
            // name differs, ignoring case, from "DOWNLOADS", so a second tap on the current
            // section reloads nothing. Cases 6 to 8 follow the same steps for BOOKMARKS, HISTORY
            // and RECENTLY_CLOSED.
            case 5:
                ImageButton button = (ImageButton) view;
                button.getClass();
                bookmarkHistoryDownloadPanel.selectFilterButton(button);
                if (!StringSearch2.equalsIgnoreCase(MyPrefMgr.getLastUsedBhrdSection(), "DOWNLOADS")) {
                    MyPrefMgr.setLastUsedBhrdSection("DOWNLOADS");
                    // The section is read back from MyPrefMgr instead of passing the literal, so
                    // loadSection gets exactly what was stored.
                    bookmarkHistoryDownloadPanel.loadSection(MyPrefMgr.getLastUsedBhrdSection());
                    return;
                }
                return;
            case 6:
                ImageButton button2 = (ImageButton) view;
                button2.getClass();
                bookmarkHistoryDownloadPanel.selectFilterButton(button2);
                if (!StringSearch2.equalsIgnoreCase(MyPrefMgr.getLastUsedBhrdSection(), "BOOKMARKS")) {
                    MyPrefMgr.setLastUsedBhrdSection("BOOKMARKS");
                    bookmarkHistoryDownloadPanel.loadSection(MyPrefMgr.getLastUsedBhrdSection());
                    return;
                }
                return;
            case 7:
                ImageButton button3 = (ImageButton) view;
                button3.getClass();
                bookmarkHistoryDownloadPanel.selectFilterButton(button3);
                if (!StringSearch2.equalsIgnoreCase(MyPrefMgr.getLastUsedBhrdSection(), "HISTORY")) {
                    MyPrefMgr.setLastUsedBhrdSection("HISTORY");
                    bookmarkHistoryDownloadPanel.loadSection(MyPrefMgr.getLastUsedBhrdSection());
                    return;
                }
                return;
            case 8:
                ImageButton button4 = (ImageButton) view;
                button4.getClass();
                bookmarkHistoryDownloadPanel.selectFilterButton(button4);
                if (!StringSearch2.equalsIgnoreCase(MyPrefMgr.getLastUsedBhrdSection(), "RECENTLY_CLOSED")) {
                    MyPrefMgr.setLastUsedBhrdSection("RECENTLY_CLOSED");
                    bookmarkHistoryDownloadPanel.loadSection(MyPrefMgr.getLastUsedBhrdSection());
                    return;
                }
                return;
            case 9:
                RecyclerView.Adapter adapter2 = bookmarkHistoryDownloadPanel.recyclerView.getAdapter();
                if (adapter2 instanceof BaseOnePagerAdapter) {
                    BaseOnePagerAdapter pagerAdapter3 = (BaseOnePagerAdapter) adapter2;
                    View menu2 = pagerAdapter3.getMenu();
                    if (menu2 != null) {
                        DialogLayout popup2 = new DialogLayout(menu2);
                        DialogLayout.setupTouchHandler(popup2);
                        popup2.dialogWidth = DimensionUtils.dpToPx(200.0f);
                        popup2.dialogHeight = -2;
                        popup2.onDismissListener = new SelectionVisibilityListener(bookmarkHistoryDownloadPanel, pagerAdapter3, (byte) 0);
                        popup2.show(false);
                        return;
                    }
                    return;
                }
                return;
            // A press clears a non-empty search field, and a press on an already empty field
            // leaves search mode. Example: with "news" typed, one press empties the field and a
            // second press closes search.
            default:
                EditText searchField = bookmarkHistoryDownloadPanel.searchField;
                if (TextUtils.isEmpty(searchField.getText())) {
                    bookmarkHistoryDownloadPanel.setSearchMode(false);
                    return;
                } else {
                    searchField.setText("");
                    return;
                }
        }
    }
}
