/*
 * Switches the gradient shape when invoked. It hands the editor a copy function that sets only the
 * radial flag and leaves every other field to BackdropGradient.copy. It always returns Unit.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A shape option of the backdrop editor: makes the current gradient radial or linear. */
public final class ShapeClickListener implements Function0 {
    public final BackdropEditor editor;
    public final boolean radial;
    public final byte kind;

    public ShapeClickListener(BackdropEditor editor, boolean radial, byte kind) {
        this.editor = editor;
        this.radial = radial;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Mask 11 keeps the colors, angle and opacity; only the shape changes.
        this.editor.applyPickedColor(gradient -> BackdropGradient.copy((BackdropGradient) gradient, null, 0, this.radial, 0, 11));
        return Unit.INSTANCE;
    }
}
