package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;

/**
 * Both switching_field values behave the same in each method. Built with a MainMenuManager, it is
 * instead the listener of the "custom download folder" check box.
 */
public final class PopupCallback implements ResultCallback4, DialogDismissListener, CompoundButton.OnCheckedChangeListener {
    public final byte switching_field;

    public final PopupHelper helper;
    public final SearchBarController holder;
    public MainMenuManager menu;
    public CheckBox checkBox;
    public Button picker;

    public PopupCallback(MainMenuManager menu, CheckBox checkBox, Button picker, byte kind) {
        this.switching_field = kind;
        this.helper = null;
        this.holder = null;
        this.menu = menu;
        this.checkBox = checkBox;
        this.picker = picker;
    }

    /**
     * Checking asks for a folder as the picker button does (its callbacks store the choice or
     * uncheck the box again); unchecking goes back to the default folder.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            new DispatchingClickListener(menu, checkBox, picker, (byte) 13).onClick(picker);
            return;
        }
        MyPrefMgr.setUseCustomDownloadFolder(false);
        menu.updateDownloadFolderUi(checkBox, picker);
    }

    public PopupCallback(PopupHelper helper, SearchBarController holder, byte kind) {
        this.switching_field = kind;
        this.helper = helper;
        this.holder = holder;
    }

    /**
     * Unbinds the helper, then hides the keyboard only in "type" mode.
     */
    @Override
    public final void onResult(DialogLayout sheet) {
        switch (this.switching_field) {
            case 0: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // PopupHelper has no instances or binding to clear (this constructor has no caller).
                View input = controller.searchInput;
                if (Checks.areEqual(controller.mode, "type")) {
                    Context context = input.getContext();
                    BrowserUtils2.hideKeyboardAsync(context, input);
                }

                return;
            }
            default: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // PopupHelper has no instances or binding to clear (this constructor has no caller).
                View input = controller.searchInput;
                if (Checks.areEqual(controller.mode, "type")) {
                    Context context = input.getContext();
                    BrowserUtils2.hideKeyboardAsync(context, input);
                }
                return;
            }
        }
    }

    /**
     * Releases the helper from Pref.shared, then hides the keyboard unless the mode is "off".
     */
    @Override
    public final void onDismiss() {
        switch (this.switching_field) {
            case 1: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // No shared popup registry exists to release from (this constructor has no caller).
                if (!Checks.areEqual(controller.mode, "off")) {
                    controller.hideKeyboard();
                }
                return;
            }
            default: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // No shared popup registry exists to release from (this constructor has no caller).
                if (!Checks.areEqual(controller.mode, "off")) {
                    controller.hideKeyboard();
                }
                return;
            }
        }

    }
}
