/*
 * Keeps a view visually in place while the keyboard inset animates, then eases it to its new spot.
 * recordStartY saves the view's screen Y first. onProgress then measures the new Y, stores the
 * difference in offset and translates the view back by it. onApplyInsets interpolates between
 * offset and 0 using the IME animation's fraction. resetTranslation clears the translation.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import java.util.List;

/** Offsets a view while the keyboard inset animates. */
public final class KeyboardInsetCallback extends ListAdapterBase {
    public final View view;
    /**
     * A reused two-element buffer for getLocationOnScreen, where index 1 is the Y coordinate.
     */
    public final int[] locationBuf = new int[2];
    public int startY;
    public int offset;

    public KeyboardInsetCallback(View view) {
        this.view = view;
    }

    @Override
    public void resetTranslation(InsetsAnimationWrapper anim) {
        view.setTranslationY(0);
    }

    @Override
    public void recordStartY(InsetsAnimationWrapper anim) {
        view.getLocationOnScreen(locationBuf);
        startY = locationBuf[1];
    }

    @Override
    public WindowInsetsHolder onApplyInsets(WindowInsetsHolder insets, List animations) {
        // Only the first animation whose type mask includes the IME bit moves the view; other
        // animations are ignored.
        for (InsetsAnimationWrapper anim : (List<InsetsAnimationWrapper>) animations) {
            // 8 is the IME inset type.
            if ((anim.impl.getTypeMask() & 8) != 0) {
                float translation = Interpolators.lerpInt(offset, anim.impl.getInterpolatedFraction(), 0);
                view.setTranslationY(translation);
                break;
            }
        }
        return insets;
    }

    @Override
    public StorageHolder onProgress(InsetsAnimationWrapper anim, StorageHolder bounds) {
        view.getLocationOnScreen(locationBuf);
        int endY = locationBuf[1];
        // The view's move is cancelled out: if startY was 1200 and the view now sits at 900,
        // offset is 300, and translating by 300 shows it at its old place.
        offset = startY - endY;
        view.setTranslationY(offset);
        return bounds;
    }
}
