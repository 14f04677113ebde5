/*
 * Returning true tells the view that the long press was consumed, so no default long-press
 * handling follows.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/** Consumes long presses, so the view shows no context menu or text selection. */
public final class LongClickBlocker implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
