/*
 * Handles a button press on a download dialog. The positive button builds a file name from the
 * dialog's header and a folder choice from folderField, then starts the download through AppUtils
 * with a DownloadUriCallback that carries the URL, user agent, content disposition and headers on.
 * Any other button drops the download and opens the URL instead, first letting the handler restore
 * a tab when restoreTabOnEmpty is set. Both FocusBox holders must be filled before a positive
 * press.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.oh.bro.activity.MainActivity;

import java.util.LinkedHashMap;

public final class DownloadCallback implements DialogButtonListener2 {
    public final DownloadHandler handler;
    public final String fileName;
    public final FocusBox header;
    public final FocusBox folderField;
    public final boolean restoreTabOnEmpty;
    public final String url;
    public final boolean forceSave;
    public final String userAgent;
    public final String contentDisposition;
    public final LinkedHashMap headers;

    public DownloadCallback(
            DownloadHandler handler,
            String fileName,
            FocusBox header,
            FocusBox folderField,
            boolean restoreTabOnEmpty,
            String url,
            boolean forceSave,
            String userAgent,
            String contentDisposition,
            LinkedHashMap headers) {
        this.handler = handler;
        this.fileName = fileName;
        this.header = header;
        this.folderField = folderField;
        this.restoreTabOnEmpty = restoreTabOnEmpty;
        this.url = url;
        this.forceSave = forceSave;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.headers = headers;
    }

    @Override
    public final void onButtonClick(int which) {
        DownloadHandler handler = this.handler;
        Context context = handler.context;
        String url = this.url;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The handler's context must be a MainActivity here, or the cast throws
            // ClassCastException.
            MainActivity activity = (MainActivity) context;
            DownloadHeader downloadHeader = (DownloadHeader) this.header.value;
            if (downloadHeader == null) {
                ObjectUtils.throwUninitialized("header");
                // Reached only if throwUninitialized returns; throwing null then raises
                // NullPointerException, so execution never goes on with a missing header.
                throw null;
            }
            EditText input = downloadHeader.nameInput;
            CharSequence text = input.getText();
            String charSequence = null;
            // The typed text is used only while the name field has focus; otherwise, or when
            // toSafeFileName yields null, the header's defaultName is used.
            if (input.hasFocus()) {
                charSequence = CommonUtils.toSafeFileName(text.toString());
            }
            if (charSequence == null) {
                charSequence = downloadHeader.defaultName;
            }
            ShareHelper shareHelper = (ShareHelper) this.folderField.value;
            if (shareHelper == null) {
                ObjectUtils.throwUninitialized("folderField");
                throw null;
            }
            AppUtils.startDownload(activity, this.fileName, charSequence, shareHelper.items,
                    new DownloadUriCallback(handler, url, this.forceSave, this.userAgent, this.contentDisposition, this.headers));
        } else {
            // The tab restore happens only when this flag is set, and always before the link is
            // opened.
            if (this.restoreTabOnEmpty) handler.restoreTabIfEmpty();
            UrlNavigationHelper.openLink(context, url);
        }
    }
}
