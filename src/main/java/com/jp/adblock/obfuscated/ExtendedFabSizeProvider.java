/*
 * Reports the size, padding and layout params of an ExtendedFloatingActionButton through
 * FabSizeSpec, choosing on each call by the kind byte fixed at construction. Kind 0 answers with
 * the button's collapsed size and collapsed padding, and every other kind answers with the
 * measured, expanded figures.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabSizeProvider implements FabSizeSpec {
    public final ExtendedFloatingActionButton fab;

    @Override // com.jp.adblock.obfuscated.FabSizeSpec
    public final int getHeight() {
        return switch (kind) {
            case 0 -> fab.getCollapsedSize();
            default -> fab.getMeasuredHeight();
        };
    }

    @Override // com.jp.adblock.obfuscated.FabSizeSpec
    public final int getPaddingEnd() {
        return switch (kind) {
            case 0 -> fab.getCollapsedPadding();
            default -> fab.f0;
        };
    }

    @Override // com.jp.adblock.obfuscated.FabSizeSpec
    public final int getPaddingStart() {
        return switch (kind) {
            case 0 -> fab.getCollapsedPadding();
            default -> fab.e0;
        };
    }

    @Override // com.jp.adblock.obfuscated.FabSizeSpec
    public final int getWidth() {
        return switch (kind) {
            case 0 -> fab.getCollapsedSize();
            // Content width (measured width minus the current start and end padding) plus e0 and
            // f0, the values getPaddingStart and getPaddingEnd return for this kind; e.g. measured
            // 200, paddings 16 and 16, and e0 and f0 of 20 each give 208.
            default -> ((fab.getMeasuredWidth() - fab.getPaddingStart()) - fab.getPaddingEnd()) + fab.e0 + fab.f0;
        };
    }

    @Override // com.jp.adblock.obfuscated.FabSizeSpec
    public final ViewGroup.LayoutParams getLayoutParams() {
        return switch (kind) {
            case 0 -> new ViewGroup.LayoutParams(fab.getCollapsedSize(), fab.getCollapsedSize());
            // -2 is WRAP_CONTENT, so the expanded button sizes itself to its content in both
            // directions.
            default -> new ViewGroup.LayoutParams(-2, -2);
        };
    }

    public final byte kind;
    public ExtendedFabSizeProvider(ExtendedFloatingActionButton extendedFloatingActionButton, byte kind) {
        this.kind = kind;
        this.fab = extendedFloatingActionButton;
    }
}
