/*
 * Handles a tap on one swatch of the backdrop editor. It reads the swatch at position from the
 * editor's colorValues or gradientValues and passes a backdrop to setBackdrop2. Kinds 2 and 3
 * differ only in selectedGradientIndex, which decides whether later gradient edits act on that
 * preset.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A swatch of the backdrop editor, picked by kind: 0 applies the color at position, 1 edits that
 * color with the color picker, 2 applies the gradient at position, 3 applies that gradient and
 * selects it for editing, so the angle, shape and end colors act on it.
 */
public final class SwatchClickListener implements Function0 {
    public final BackdropEditor editor;
    public final int position;
    public final byte kind;

    public SwatchClickListener(BackdropEditor editor, int position, byte kind) {
        this.editor = editor;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        BackdropEditor editor = this.editor;
        int position = this.position;
        // Kind 3 and any kind above it take the default branch.
        switch (this.kind) {
            case 0:
                // position must index colorValues, or get throws IndexOutOfBoundsException.
                editor.setBackdrop2(new ColorBackdrop(((Number) editor.colorValues.get(position)).intValue()));
                break;
            case 1: {
                int color = ((Number) editor.colorValues.get(position)).intValue();
                // The callback captures position, so the picked color goes back into the same slot
                // even though it arrives later.
                AtomicHelper.showColorPicker(editor.activity, color, picked -> {
                    // The edited swatch replaces the old one and is applied at once.
                    editor.colorValues.set(position, picked);
                    // homeDirty is set, and populateColors rebuilds the swatches from the updated
                    // list.
                    editor.homeDirty = true;
                    editor.populateColors();
                    editor.setBackdrop2(new ColorBackdrop(picked));
                });
                break;
            }
            case 2:
                // A plain pick leaves no preset selected, so later edits don't rewrite it.
                editor.selectedGradientIndex = null;
                editor.setBackdrop2((BackdropGradient) editor.gradientValues.get(position));
                break;
            default:
                editor.selectedGradientIndex = position;
                editor.setBackdrop2((BackdropGradient) editor.gradientValues.get(position));
                break;
        }
        return Unit.INSTANCE;
    }
}
