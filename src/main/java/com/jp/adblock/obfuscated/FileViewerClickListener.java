package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click listener of the file viewer's find bar, picked by kind: 3 moves to the previous match and
 * 4 (or any other kind) to the next one, as the find bar's up and down buttons do.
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
        switch (this.kind) {
            case 3:
                this.host.goToPage(false);
                return;
            default:
                this.host.goToPage(true);
                return;
        }
    }
}
