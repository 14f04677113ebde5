/*
 * Callback whose mode picks one of three actions on a DialogHost: opening or refocusing the tab
 * search field, asking before clearing all tabs, or checking that no layout pass is pending.
 */
package com.jp.adblock.obfuscated;

import android.widget.EditText;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import kotlin.jvm.functions.Function0;
import np.NPFog;
import kotlin.Unit;

public final class SearchActionTask implements Function0 {

    public final byte mode;
    public final DialogHost target;

    public SearchActionTask(DialogHost dialogHost, byte b) {
        this.mode = b;
        this.target = dialogHost;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        DialogHost dialogHost = this.target;
        switch (b) {
            case 0:
                MainActivity mainActivity = dialogHost.activity;
                TabLayoutController tabLayoutController = dialogHost.tabAdapter;
                EditText editText = dialogHost.searchField;
                // A non-null searchText means search is already open, so only focus and keyboard
                // handling run; the empty string set below marks search as open for the next call.
                if (dialogHost.searchText != null) {
                    editText.requestFocus();
                    BrowserUtils2.hideKeyboardAsync(mainActivity, editText);
                } else {
                    dialogHost.hideGroupOverlay(false);
                    dialogHost.searchText = "";
                    editText.setText("");
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the search icon is shown and
                    // the default icon hidden while keeping its space.
                    dialogHost.searchIcon.setVisibility(0);
                    dialogHost.defaultIcon.setVisibility(4);
                    tabLayoutController.updateBottomMargin();
                    // The posted runnable runs later from the view's message queue, after the
                    // synchronous refresh and scroll below.
                    tabLayoutController.recyclerView.post(new ScrollTopRunnable(tabLayoutController, (byte) 0));
                    tabLayoutController.refreshTabs();
                    tabLayoutController.scrollToIndex(0);
                    editText.requestFocus();
                    BrowserUtils2.hideKeyboardAsync(mainActivity, editText);
                }
                return unit;
            case 1:
                TabManager tabManager = dialogHost.browser;
                // While the title view is visible, only an info toast is shown and no dialog
                // opens.
                if (tabManager.titleTextView.getVisibility() == 0) {
                    String string = tabManager.activity.getString(NPFog.d(2139269461));
                    string.getClass();
                    BrowserUtils2.makeInfoToast(tabManager.activity, string, 12).show();
                    return unit;
                }
                String string2 = tabManager.activity.getString(NPFog.d(2139269959));
                // The dialog is given a ClearAllTabsAction in mode 2 as its action.
                AppUtils2.createSimpleDialog(tabManager.activity, string2, R.drawable.ic_delete_sweep_black_24dp, tabManager.activity.getString(NPFog.d(2139269976)), new ClearAllTabsAction(tabManager, (byte) 2)).show(false);
                return unit;
            default:
                // This mode returns a boxed Boolean, not Unit: true only when the root view and
                // both lists have no layout request pending.
                return !dialogHost.root.isLayoutRequested() && !dialogHost.tabAdapter.recyclerView.isLayoutRequested() && !dialogHost.searchAdapter.recyclerView.isLayoutRequested();
        }
    }
}
