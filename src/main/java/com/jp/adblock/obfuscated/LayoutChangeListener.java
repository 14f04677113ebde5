/*
 * Holds the editor so the sheet can be fitted once its content has been laid out; kind is stored
 * but never read.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Waits for the backdrop editor's content to be laid out again after the page switched (kind 0),
 * then fits the sheet to it once and stops listening.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final BackdropEditor editor;
    public final byte kind;

    public LayoutChangeListener(BackdropEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Detaches first so the fit happens only once.
        view.removeOnLayoutChangeListener(this);
        // A dialog dismissed while this listener waited is left alone, so layoutContent never runs
        // on a closed sheet.
        if (!this.editor.dialog.dismissed) {
            this.editor.dialog.layoutContent();
        }
    }
}
