/*
 * Turns slider moves into backdrop edits chosen by kind, and tells the editor while a thumb is
 * held. Progress changes not made by the user are ignored, so updateView can set the bars without
 * feeding back into the backdrop. Releasing a thumb clears the held flag and refreshes the view.
 */
package com.jp.adblock.obfuscated;

import android.widget.SeekBar;

/**
 * Slider listener of the backdrop editor, picked by kind: 0 the image blur (0..25), 1 the
 * gradient angle in steps of 5 degrees, 2 the opacity percentage. Only the user's own moves
 * change the backdrop; while a blur or opacity thumb is held, updateView leaves that bar alone.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final BackdropEditor editor;
    public final byte kind;

    public SeekBarChangeListener(BackdropEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        switch (this.kind) {
            case 0:
                this.editor.setGradientAngle(progress);
                break;
            case 1: {
                // Example: progress 9 becomes angle 45, which is passed to BackdropGradient.copy
                // along with the current gradient.
                int angle = progress * 5;
                this.editor.applyPickedColor(gradient -> BackdropGradient.copy((BackdropGradient) gradient, null, angle, false, 0, 13));
                break;
            }
            default:
                this.editor.setOpacity(progress);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.kind == 0) {
            this.editor.alphaDragging = true;
        } else if (this.kind == 2) {
            this.editor.opacityDragging = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.kind == 0) {
            this.editor.alphaDragging = false;
        } else if (this.kind == 2) {
            this.editor.opacityDragging = false;
        }
        // This runs after the held flag is cleared, so the released bar is refreshed as well.
        this.editor.updateView();
    }
}
