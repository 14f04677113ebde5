/*
 * Outline provider for a MotionLabel: kind 0 rounds the corners relative to the label's size, and
 * any other kind uses the label's fixed radius j.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class MotionLabelOutlineProvider extends ViewOutlineProvider {
    public final byte kind;
    public final MotionLabel label;


    public MotionLabelOutlineProvider(MotionLabel motionlabel, byte kind) {
        super();
        this.kind = kind;
        this.label = motionlabel;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                MotionLabel maxWidth = this.label;
                int width = maxWidth.getWidth();
                int height = maxWidth.getHeight();

                float shapeAppearanceRadius = maxWidth.i;
                // The radius is half the shorter side times i: a 100x40 label with i of 1 gets 20,
                // a full pill, and i of 0 gives square corners.
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * shapeAppearanceRadius / 2.0f);
                break;
            default:
                outline.setRoundRect(0, 0, this.label.getWidth(), this.label.getHeight(), this.label.j);
                break;

        }

    }
}
