/*
 * One instance per kind shares the menu, check box and button, so success and failure both end in
 * MainMenuManager.updateDownloadFolderUi, which sets the box and button from the stored setting. A
 * picked folder is stored as the Uri's string form, with the location written before the flag.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;

import com.jp.commons.preference.MyPrefMgr;

import java.util.function.Consumer;

/**
 * The callbacks of the custom download folder picker in settings. Kind 0 takes the picked folder:
 * it becomes the download folder, and no folder (picker cancelled or missing) leaves the setting
 * as it was. Kind 1 takes a failure of the picker. Either way the check box and picker button are
 * set again from the stored setting, which unchecks a box the user checked without a folder.
 */
public final class CheckboxResultCallback implements Consumer {
    public final MainMenuManager menu;
    public final CheckBox checkBox;
    public final Button picker;
    public final byte kind;

    public CheckboxResultCallback(MainMenuManager menu, CheckBox checkBox, Button picker, byte kind) {
        this.menu = menu;
        this.checkBox = checkBox;
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        if (this.kind == 0) {
            if (result != null) {
                MyPrefMgr.setCustomDownloadFolderLocation(((Uri) result).toString());
                MyPrefMgr.setUseCustomDownloadFolder(true);
            }
        } else {
            // The result is cast to Throwable. String.valueOf gives the toast its toString, which
            // is the class name followed by any message, or the word null for a null result.
            Log.e("DownloadFolder", "Could not pick the download folder", (Throwable) result);
            BrowserUtils2.makeErrorToast(this.checkBox.getContext(), String.valueOf(result)).show();
        }
        this.menu.updateDownloadFolderUi(this.checkBox, this.picker);
    }
}
