/*
 * One class serves three owners, and kind decides how owner is cast, so a kind that does not match
 * the owner's type throws ClassCastException when the outline is asked for. The outline is rebuilt
 * on each call from the owner's current fields.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a view the outline its shape calls for, by kind: 1 the floating tab's rounded
 * rectangle, 2 the rounded rectangle a FrameClipOutline worked out, 3 the shape path an
 * OutlineClipper keeps.
 */
public final class OutlineProvider extends ViewOutlineProvider {
    public final Object owner;
    public final byte kind;

    public OutlineProvider(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (kind) {
            case 1: {
                FloatingTabView tabView = (FloatingTabView) owner;
                // Covers the whole view using its current width and height, so the outline follows
                // resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), tabView.cornerRadius);
                return;
            }
            case 2: {
                FrameClipOutline clip = (FrameClipOutline) owner;
                RectF bounds = clip.bounds;
                // Without a shape or with empty bounds the view keeps no outline.
                if (clip.shapeModel != null && bounds != null && !bounds.isEmpty()) {
                    // Bounds are cut down to whole pixels, and clipInset serves as the corner
                    // radius.
                    outline.setRoundRect((int) bounds.left, (int) bounds.top, (int) bounds.right,
                            (int) bounds.bottom, clip.clipInset);
                }
                return;
            }
            // Kind 3, and any kind not handled above, lands here.
            default: {
                OutlineClipper clip = (OutlineClipper) owner;
                if (clip.shapePath != null && !clip.shapePath.isEmpty()) {
                    outline.setPath(clip.shapePath);
                }
                return;
            }
        }
    }
}
