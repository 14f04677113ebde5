/*
 * Static color arithmetic on packed ARGB ints, built in layers. compositeColors does the alpha
 * compositing; luminance feeds contrastRatio, which first composites a translucent foreground over
 * its background. The alpha setters and blend overloads are aliases over a few base methods.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;

/** Color arithmetic on packed ARGB ints: alpha, blending, compositing, luminance and contrast. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The color with its alpha replaced by alpha (0..255). */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Example: 0x80FF0000 with alpha 255 gives 0xFFFF0000; the RGB bits are kept unchanged.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int withAlpha(int color, int alpha) {
        return setAlphaComponent(color, alpha);
    }

    public static int setAlpha(int color, int alpha) {
        return setAlphaComponent(color, alpha);
    }

    public static int changeAlpha(int color, int alpha) {
        return setAlphaComponent(color, alpha);
    }

    /** Mixes color toward target: fraction 0 gives color, 1 gives target. */
    public static int blend(int color, float fraction, int target) {
        float inverse = 1.0f - fraction;
        float a = Color.alpha(color) * inverse + Color.alpha(target) * fraction;
        float r = Color.red(color) * inverse + Color.red(target) * fraction;
        float g = Color.green(color) * inverse + Color.green(target) * fraction;
        float b = Color.blue(color) * inverse + Color.blue(target) * fraction;
        // Channels are truncated, not rounded: black toward white at 0.5 gives 127 in each color
        // channel, not 128.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public static int blendColor(int color, float fraction, int target) {
        return blend(color, fraction, target);
    }

    /** Lays overlay over base: the overlay's own alpha says how much of it shows. */
    public static int blend(int overlay, int base) {
        // Java picks this overload over the three-argument blend by argument count, so two ints
        // composite instead of mixing by a fraction.
        return compositeColors(overlay, base);
    }

    /** The color seen when foreground is drawn over background. */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // The result alpha is 255 less the product of both transparencies. Example: two layers at
        // 128 give 255 - 127*127/255 = 192.
        int a = 0xff - (((0xff - bgAlpha) * (0xff - fgAlpha)) / 0xff);
        int r = compositeComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
        int g = compositeComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
        int b = compositeComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);
        return Color.argb(a, r, g, b);
    }

    private static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        // Two fully transparent inputs leave a at 0, and returning 0 avoids a division by zero.
        if (a == 0) {
            return 0;
        }
        // The foreground channel is weighted by its alpha, and the background by its alpha times
        // what the foreground lets through; the sum is then divided by the result alpha a.
        return ((0xff * fgC * fgA) + (bgC * bgA * (0xff - fgA))) / (a * 0xff);
    }

    /** Relative luminance (0 for black, 1 for white) of the color's RGB. */
    public static double luminance(int color) {
        return 0.2126 * linear(Color.red(color)) + 0.7152 * linear(Color.green(color))
                + 0.0722 * linear(Color.blue(color));
    }

    private static double linear(int component) {
        double c = component / 255.0;
        // Undoes the sRGB gamma so that the channel weights act on linear light; white gives 1 and
        // black gives 0.
        return c < 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /**
     * Contrast ratio (1 to 21) of foreground over background. A translucent foreground is first
     * composited over the background; the background must be opaque.
     */
    public static double contrastRatio(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        }
        if (Color.alpha(foreground) < 255) {
            foreground = compositeColors(foreground, background);
        }
        double l1 = luminance(foreground) + 0.05;
        double l2 = luminance(background) + 0.05;
        // Dividing the larger by the smaller makes the order of two opaque colors irrelevant.
        // Example: black and white give 1.05 / 0.05 = 21.
        return Math.max(l1, l2) / Math.min(l1, l2);
    }
}
