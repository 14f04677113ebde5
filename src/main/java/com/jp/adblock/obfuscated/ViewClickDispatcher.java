package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener tied to a text field, picked by kind: 4 closes the file viewer's find bar and
 * empties its field, so the next search starts fresh.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Only kind 4 has an action; with any other kind the click does nothing.
     */
    public final byte kind;
    public final TextView field;
    public final FileDownloader host;

    public ViewClickDispatcher(TextView field, FileDownloader host, byte kind) {
        this.kind = kind;
        this.field = field;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                // Cleared first: the cleared text's search is then ended by closing.
                this.field.setText("");
                this.host.closeViewer();
                return;
            default:
                return;
        }
    }
}
