/*
 * Called with no arguments, it always returns Unit. A current backdrop that is not a
 * BackdropGradient, or one with no colors, does nothing. Otherwise the picker opens on the first
 * or last color. A pick sends applyPickedColor a function that rebuilds the gradient with that one
 * color replaced and keeps angle, radial and opacity.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The start (kind 0) or end (kind 1) color of the backdrop editor's current gradient: opens the
 * color picker on that color and puts the picked one in its place.
 */
public final class EndpointClickListener implements Function0 {
    public final BackdropEditor editor;
    public final byte kind;

    public EndpointClickListener(BackdropEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        BackdropEditor editor = this.editor;
        Backdrop backdrop = editor.getCurrentBackdrop();
        if (!(backdrop instanceof BackdropGradient) || ((BackdropGradient) backdrop).colors.length == 0) {
            return Unit.INSTANCE;
        }
        int[] colors = ((BackdropGradient) backdrop).colors;
        int index = this.kind == 0 ? 0 : colors.length - 1;
        AtomicHelper.showColorPicker(editor.activity, colors[index], picked -> editor.applyPickedColor(value -> {
            BackdropGradient gradient = (BackdropGradient) value;
            int[] changed = gradient.colors.clone();
            // The index is taken again from the gradient passed in at apply time. The array is
            // cloned, so the previous gradient's colors stay unchanged. With one color, both kinds
            // change index 0.
            changed[this.kind == 0 ? 0 : changed.length - 1] = picked;
            return new BackdropGradient(changed, gradient.angle, gradient.radial, gradient.opacity);
        }));
        return Unit.INSTANCE;
    }
}
