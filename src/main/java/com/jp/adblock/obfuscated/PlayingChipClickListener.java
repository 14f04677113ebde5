package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click on the tab switcher's "playing" chip (kind 2): shows only the tabs playing media, or all
 * tabs again when that chip is already the selected one.
 */
public final class PlayingChipClickListener implements View.OnClickListener {
    /** Key the switcher uses for the playing-tabs selection. */
    private static final String PLAYING_KEY = "\u0000playing";

    public final byte kind;
    public final DialogHost host;
    public final boolean selected;

    public PlayingChipClickListener(DialogHost host, boolean selected, byte kind) {
        this.kind = kind;
        this.host = host;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                this.host.selectSite(this.selected ? null : PLAYING_KEY);
                return;
            default:
                return;
        }
    }
}
