/*
 * Opens the link adapter's move dialog for one PersistentLink. The mode byte sets the flag passed
 * to showMoveDialog and whether the soft keyboard is hidden first.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class ItemActionClickListener implements View.OnClickListener {
    public final byte mode;
    public final LinkAdapter host;
    public final PersistentLink item;

    public ItemActionClickListener(LinkAdapter bookmarkFolderAdapter, PersistentLink persistentLink, byte b) {
        this.mode = b;
        this.host = bookmarkFolderAdapter;
        this.item = persistentLink;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        PersistentLink persistentLink = this.item;
        LinkAdapter bookmarkFolderAdapter = this.host;
        // Modes 0 and 2 pass false, while 1 and any other value pass true. Modes 2 and above hide
        // the soft keyboard first.
        switch (b) {
            case 0:
                bookmarkFolderAdapter.showMoveDialog(persistentLink, false);
                return;
            case 1:
                bookmarkFolderAdapter.showMoveDialog(persistentLink, true);
                return;
            case 2:
                AtomicInteger atomicInteger = DialogLayout.openCount;
                // The keyboard is hidden before the dialog opens, not after.
                ClampUtils.hideSoftKeyboard(bookmarkFolderAdapter.activity);
                bookmarkFolderAdapter.showMoveDialog(persistentLink, false);
                return;
            default:
                AtomicInteger atomicInteger2 = DialogLayout.openCount;
                ClampUtils.hideSoftKeyboard(bookmarkFolderAdapter.activity);
                bookmarkFolderAdapter.showMoveDialog(persistentLink, true);
                return;
        }
    }
}
