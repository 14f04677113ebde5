/*
 * The abstract base that system bar handling is written against, where each subclass maps the same
 * five operations onto what its API level offers. Two static helpers are shared: clamp bounds an
 * int, and toPlatformTypes turns the compat bit set into the platform's WindowInsets.Type mask.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;
import android.view.WindowInsets;

/**
 * Shows, hides and styles a window's system bars the same way on every API level; the subclasses
 * do it for their level. Types are bit masks: 1 status bars, 2 navigation bars, 4 caption bar,
 * 8 keyboard, then gestures, tappable element and cutout, and 512 system overlays.
 */
public abstract class InsetsControllerCompat {

    public abstract void show(int types);

    public abstract void hide(int types);

    /** Lets hidden bars come back for a moment on a swipe from the edge. */
    public abstract void setTransientBarsBehavior();

    public abstract void setAppearanceLightStatusBars(boolean light);

    public abstract void setAppearanceLightNavigationBars(boolean light);

    /**
     * A value below min gives min, otherwise the smaller of value and max: clamp(-4, 0, 10) is 0
     * and clamp(15, 0, 10) is 10.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** The platform's WindowInsets.Type mask for the compat bits. */
    public static int toPlatformTypes(int types) {
        int result = 0;
        // Each of the ten bits from 1 to 512 is tested in turn and its platform type ORed in, so
        // types 3 gives statusBars() | navigationBars().
        for (int bit = 1; bit <= 512; bit <<= 1) {
            if ((types & bit) == 0) {
                continue;
            }
            switch (bit) {
                case 1:
                    result |= WindowInsets.Type.statusBars();
                    break;
                case 2:
                    result |= WindowInsets.Type.navigationBars();
                    break;
                case 4:
                    result |= WindowInsets.Type.captionBar();
                    break;
                case 8:
                    result |= WindowInsets.Type.ime();
                    break;
                case 16:
                    result |= WindowInsets.Type.systemGestures();
                    break;
                case 32:
                    result |= WindowInsets.Type.mandatorySystemGestures();
                    break;
                case 64:
                    result |= WindowInsets.Type.tappableElement();
                    break;
                case 128:
                    result |= WindowInsets.Type.displayCutout();
                    break;
                case 512:
                    // systemOverlays exists from API 34, so below that bit 512 adds nothing and
                    // 519, the system bars, maps only to the status, navigation and caption bars.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        result |= WindowInsets.Type.systemOverlays();
                    }
                    break;
                // Bit 256 adds nothing, and bits above 512 are never tested.
                default:
                    break;
            }
        }
        return result;
    }
}
