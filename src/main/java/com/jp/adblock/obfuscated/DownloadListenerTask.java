/*
 * Handles the answer to the save prompt for a blob download. Any click but the positive button
 * restores the emptied tab. The positive click reads the name and the folder from two FocusBox
 * holders that the prompt fills, then hands them to AppUtils.startDownload with a TabRestorer that
 * writes the content. The holders are read at click time, so they must be set before the button
 * can be pressed.
 */
package com.jp.adblock.obfuscated;

import android.content.DialogInterface;
import android.widget.EditText;

import com.oh.bro.activity.MainActivity;

/**
 * Buttons of the save prompt a page's blob download gets. The positive button makes the file
 * with the chosen name in the chosen folder and writes the download's content into it; any
 * other button drops the download and closes the tab the download left empty.
 */
public final class DownloadListenerTask implements DialogButtonListener2 {
    public final FocusBox header;
    public final DownloadHandler handler;
    public final String mimeType;
    public final FocusBox folderField;
    public final String url;

    public DownloadListenerTask(FocusBox header, DownloadHandler handler, String mimeType, FocusBox folderField, String url) {
        this.header = header;
        this.handler = handler;
        this.mimeType = mimeType;
        this.folderField = folderField;
        this.url = url;
    }

    @Override
    public final void onButtonClick(int which) {
        DownloadHandler handler = this.handler;
        // Every value but BUTTON_POSITIVE takes this branch, so no other button ever creates a
        // file.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            handler.restoreTabIfEmpty();
            return;
        }
        DownloadHeader downloadHeader = (DownloadHeader) this.header.value;
        ShareHelper shareHelper = (ShareHelper) this.folderField.value;
        // With either holder still empty, a positive click does nothing at all, not even restoring
        // the tab.
        if (downloadHeader == null || shareHelper == null) {
            return;
        }
        // The typed name counts while the field has focus; otherwise the name shown last.
        EditText input = downloadHeader.nameInput;
        String name = input.hasFocus() ? CommonUtils.toSafeFileName(input.getText().toString()) : null;
        // A null from toSafeFileName is treated like an unfocused field and falls back to
        // defaultName.
        if (name == null) {
            name = downloadHeader.defaultName;
        }
        // TabRestorer variant 6 copies the content of url into the file once it is made.
        AppUtils.startDownload((MainActivity) handler.context, this.mimeType, name, shareHelper.items,
                new TabRestorer(handler, this.url, null, (byte) 6));
    }
}
