/*
 * One click listener class serves many sheets. Each instance stores up to four untyped values and
 * a kind byte, and onClick switches on the kind and casts the values back to what that sheet
 * passed. Most branches end by dismissing the sheet that holds the button. The kind-7 and kind-8
 * constructors fix both the kind and the value order; other kinds use the general constructor,
 * whose value order must match the casts in onClick.
 */
package com.jp.adblock.obfuscated;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.MyKeyboardUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.OHDownloadService;
import com.oh.bro.utils.file.MyFileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The confirm button of a sheet, by kind: 2 deletes the downloads of the delete confirm, 3 saves the custom home page URL typed in the sheet,
 * 4 opens the page of an overview sheet as a tab, 5 puts the clipboard text into the address bar,
 * 6 closes the find-in-page bar, 7 hands the checked backup items to the selection callback,
 * 8 saves the main menu style picked in its dialog, 9 applies the answer picked on the site
 * permission prompt.
 */
public final class BackupConfirmListener implements View.OnClickListener {
    /**
     * These slots hold different things per kind, and a slot that a kind does not read may hold
     * anything.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte kind;

    public BackupConfirmListener(Object first, Object second, Object third, Object fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    /** Kind 7: the OK button of the backup item selection sheet. */
    public BackupConfirmListener(LinkedHashMap checkBoxes, Ref.ObjectRef dialogHolder, Ref.BooleanRef handled, Function1 onConfirm) {
        this(checkBoxes, dialogHolder, handled, onConfirm, (byte) 7);
    }

    /** Kind 8: the OK button of the main menu style dialog. */
    public BackupConfirmListener(RadioButton gridStyle, RadioButton listStyle, MainActivity activity, DialogLayout popup) {
        this(gridStyle, listStyle, activity, popup, (byte) 8);
    }

    @Override
    public void onClick(View view) {
        // Any kind not listed here, including 9, falls to the site permission branch at the end.
        switch (kind) {
            case 2: {
                // The delete confirm of downloads: the sheet closes, each download leaves the
                // download store through the service (the list drops it on the store's update),
                // and with the withFile box ticked its file is deleted too.
                MainActivity activity = (MainActivity) first;
                // second is not read by this kind.
                DownloadItem[] items = (DownloadItem[]) third;
                View confirmView = (View) fourth;
                // The box is read once, before the sheet closes, and applies to every item.
                boolean withFile = ((CheckBox) confirmView.findViewById(R.id.withFile)).isChecked();
                // Only the open sheet showing this confirm view is dismissed; other open sheets
                // stay.
                for (DialogLayout sheet : PopupHelper.openDialogs(activity)) {
                    if (sheet.contentView == confirmView) {
                        sheet.dismiss(true);
                    }
                }
                for (DownloadItem item : items) {
                    if (withFile) {
                        // For each item, the file is deleted before its removal intent is sent.
                        MyFileUtils.deleteUriFile(activity, AppUtils.toUri(item.file));
                    }
                    Intent removeIntent = new Intent(activity, OHDownloadService.class)
                            .setAction("KEY_ACTION_REMOVE_DOWNLOAD")
                            .putExtra("KEY_DOWNLOAD_ID", item.id);
                    // Each item gets its own remove intent, keyed by its id.
                    ExternalFilesDirs.startService(activity, removeIntent);
                }
                return;
            }
            case 4: {
                // The flag tells the sheet's dismiss listener to keep the page as a tab.
                ((boolean[]) fourth)[0] = true;
                ((DialogLayout) third).dismiss(true);
                return;
            }
            case 5: {
                MainMenuManager menu = (MainMenuManager) first;
                ((DialogLayout) second).dismiss(false);
                String text = (String) fourth;
                // When third holds an ObjectBundle, the text goes to the anchored popup tab;
                // otherwise it goes to the address bar.
                if (third != null) {
                    menu.activity.popupTabHolder.showAnchored((ObjectBundle) third, text);
                } else {
                    View urlView = menu.activity.urlEditText;
                    // Posting puts the Action on the URL view's message queue, so it runs after
                    // this click handler returns.
                    urlView.post(new Action(menu.tabManager, urlView, text, (byte) 22));
                }
                return;
            }
            case 6: {
                MainMenuManager menu = (MainMenuManager) first;
                ViewGroup findAnchor = (ViewGroup) third;
                MyKeyboardUtils.hideKeyboardFrom(menu.activity);
                // Without an anchor the bar was inflated into the bottom bar.
                MainActivity.removeFindOnPageBar((TabWebView) fourth,
                        findAnchor != null ? findAnchor : menu.activity.bottomBar);
                return;
            }
            case 7: {
                // Keys are the item types and values are their boxes; the linked map and set keep
                // the boxes' order in the selection.
                LinkedHashMap checkBoxes = (LinkedHashMap) first;
                Ref.BooleanRef handled = (Ref.BooleanRef) third;
                LinkedHashSet selected = new LinkedHashSet();
                for (Object entry : checkBoxes.entrySet()) {
                    Map.Entry typeAndBox = (Map.Entry) entry;
                    if (((CheckBox) typeAndBox.getValue()).isChecked()) {
                        selected.add(typeAndBox.getKey());
                    }
                }
                // The holder can still be empty; then no sheet is dismissed, but the callback
                // still runs.
                Object dialog = ((Ref.ObjectRef) second).element;
                if (dialog != null) {
                    ((DialogLayout) dialog).dismiss(true);
                }
                // The callback runs once, whether the sheet ends by OK, cancel or dismissal.
                if (!handled.element) {
                    handled.element = true;
                    ((Function1) fourth).invoke(selected);
                }
                return;
            }
            case 8: {
                RadioButton gridStyle = (RadioButton) first;
                // Anything other than the grid button being checked means list, including neither
                // being checked; second and third are not read by this kind.
                MyPrefMgr.setMainMenuStyle(gridStyle.isChecked() ? "main_menu_style_grid" : "main_menu_style_list");
                // The style is chosen: the menu button opens the menu from now on.
                MyPrefMgr.setAskedForMenuStyle(true);
                ((DialogLayout) fourth).dismiss(true);
                return;
            }
            case 3: {
                DialogLayout sheet = (DialogLayout) second;
                EditText input = (EditText) third;
                // Surrounding spaces are trimmed, so text of only spaces is stored as empty.
                MyPrefMgr.setCustomHomePageUrl(input.getText().toString().trim());
                sheet.dismiss(true);
                return;
            }
            default: {
                // Answering the prompt, using the callback, the sheet and the list, is left to
                // SitePermissionManager.
                PendingPrompt prompt = (PendingPrompt) first;
                SitePermissionManager.answerPrompt(prompt, (Function0) second, (DialogLayout) third, (ArrayList) fourth);
            }
        }
    }
}
