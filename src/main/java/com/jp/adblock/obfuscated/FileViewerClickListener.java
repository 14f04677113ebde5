/*
 * Binds the file viewer's buttons to FileDownloader actions, with kind choosing the action. The
 * menu action builds its entries from the host's state when it is opened, so the menu matches what
 * the host holds at that moment.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.R;

/**
 * Click listener of the file viewer, picked by kind: 0 closes the viewer sheet; 1 opens the menu
 * of the viewer's actions (find, save, share, open with); 2 retries opening the content after
 * an error; 3 moves to the previous match and 4 (or any other kind) to the next one, as the find
 * bar's up and down buttons do.
 */
public final class FileViewerClickListener implements View.OnClickListener {
    public final FileDownloader host;
    public final byte kind;

    public FileViewerClickListener(FileDownloader host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FileDownloader host = this.host;
        switch (this.kind) {
            case 0:
                // Checking dismissed first keeps a repeated tap from dismissing the sheet twice.
                if (!host.bottomSheet.dismissed) {
                    host.bottomSheet.dismiss(false);
                }
                return;
            case 1:
                showMenu();
                return;
            case 2: {
                // Only content already at hand can be opened again.
                android.net.Uri content = host.contentUri;
                if (content != null) {
                    // The progress view is shown before reopening, so the error state gives way
                    // while the content loads.
                    host.showProgress(null);
                    host.openUri(content);
                }
                return;
            }
            // goToPage(false) steps to the previous match and goToPage(true) to the next one.
            case 3:
                host.goToPage(false);
                return;
            default:
                host.goToPage(true);
                return;
        }
    }

    /**
     * Find is offered only for a document that can be searched, and save only once the file is
     * in the cache; share and open with are always there.
     */
    private void showMenu() {
        FileDownloader host = this.host;
        // The menu is titled with the viewer's title and is rebuilt on every tap.
        AnimationHandle menu = new AnimationHandle(host.activity, host.title);
        // A null page provider means the content cannot be searched, so find is left out.
        if (host.pageProvider != null) {
            // ActionRunnable2 kinds 0 to 3 run find, save, share and open with, matching the
            // entries added here.
            menu.addMenuItem(R.drawable.ic_find_in_page_black_24dp, host.activity.getString(R.string.find_on_page), false, false, new ActionRunnable2(host, (byte) 0));
        }
        // Saving copies the cached file, so it is offered only when one exists.
        if (host.cacheFile != null) {
            menu.addMenuItem(R.drawable.ic_save_black_24dp, host.activity.getString(R.string.save), false, false, new ActionRunnable2(host, (byte) 1));
        }
        menu.addMenuItem(R.drawable.ic_share_black_24dp, host.activity.getString(R.string.share), false, false, new ActionRunnable2(host, (byte) 2));
        menu.addMenuItem(R.drawable.ic_open_with, host.activity.getString(R.string.open_using_other_app), false, false, new ActionRunnable2(host, (byte) 3));
        menu.show();
    }
}
