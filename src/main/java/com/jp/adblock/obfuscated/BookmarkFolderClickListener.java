/*
 * Handles clicks for a suggestion popup, and the byte given at construction picks the behaviour.
 * Action 0 tries to complete with the current suggestion. Action 1 opens an edit dialog on the
 * host activity whose result goes to a ThemeColorCallback. Any other value dismisses the dialog,
 * saves the current query as the last used bookmark folder uid, and passes it with its title to
 * the executor's NameListener.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.custom_alert.MyAlert;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import np.NPFog;

public final class BookmarkFolderClickListener implements View.OnClickListener {
    public final byte action;
    public final SuggestionPopup popup;

    public BookmarkFolderClickListener(SuggestionPopup suggestionPopup, byte b2) {
        this.action = b2;
        this.popup = suggestionPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The dialog is dismissed here only when completeWithSuggestion returns false.
                if (!this.popup.completeWithSuggestion()) {
                    ((DialogLayout) this.popup.popupWindow).dismiss(true);
                }
                break;
            case 1:
                AtomicInteger atomicInteger = DialogLayout.openCount;
                MainActivity mainActivity = (MainActivity) this.popup.host;
                MyAlert.showEditDialog(mainActivity, mainActivity.getString(NPFog.d(2139270057)), "", new ThemeColorCallback(this.popup, (byte) 0));
                break;
            default:
                ((DialogLayout) this.popup.popupWindow).dismiss(false);
                String str = (String) this.popup.currentQuery;
                // getClass throws NullPointerException on a null query before the preference is
                // written.
                str.getClass();
                MyPrefMgr.setLastUsedBookmarkFolderUid(str);
                ((NameListener) this.popup.executor).onNameChosen((String) this.popup.currentQuery, AppUtils.getFolderTitle((MainActivity) this.popup.host, (String) this.popup.currentQuery, (ArrayList) this.popup.suggestions));
                break;
        }
    }
}
