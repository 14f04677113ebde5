/*
 * Holds one gradient backdrop and answers what the backdrop code asks of it. serialize gives its
 * stored text. getAverage, getDarkest, getLightest and getTopStrip derive single colors from the
 * stops. tint flattens translucent stops onto a base color. The fields are final, so a change
 * means a new instance, made through copy. equals and hashCode compare the stop arrays by content.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * Gradient backdrop: its color stops, the angle of a linear gradient in degrees (0 runs left to
 * right, 90 bottom to top), whether it is radial instead, and its opacity in percent.
 */
public final class BackdropGradient extends Backdrop {
    /**
     * The array constructor keeps the passed array itself, and copy with bit 1 shares it with the
     * old gradient, so changing it in place would change both.
     */
    public final int[] colors;
    public final int angle;
    public final boolean radial;
    public final int opacity;

    public BackdropGradient(int[] colors, int angle, boolean radial, int opacity) {
        this.colors = colors;
        this.angle = angle;
        this.radial = radial;
        this.opacity = opacity;
    }

    public BackdropGradient(List colors, int angle, boolean radial, int opacity) {
        this(toArray(colors), angle, radial, opacity);
    }

    /**
     * Each element must be a Number; its int value is taken.
     */
    private static int[] toArray(List colors) {
        int[] array = new int[colors.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Number) colors.get(i)).intValue();
        }
        return array;
    }

    /**
     * Each bit set in mask keeps this gradient's field instead of the passed value: 1 colors,
     * 2 angle, 4 radial, 8 opacity.
     */
    public static BackdropGradient copy(BackdropGradient gradient, List colors, int angle, boolean radial, int opacity, int mask) {
        // For example, mask 14 (2+4+8) replaces only the colors with the passed list, while mask 0
        // takes every passed value.
        return new BackdropGradient((mask & 1) != 0 ? gradient.colors : toArray(colors),
                (mask & 2) != 0 ? gradient.angle : angle,
                (mask & 4) != 0 ? gradient.radial : radial,
                (mask & 8) != 0 ? gradient.opacity : opacity);
    }

    public final int getAngle() {
        return this.angle;
    }

    @Override
    public final String serialize() {
        StringBuilder sb = new StringBuilder("1;g;");
        sb.append(this.angle).append(';').append(this.radial ? 'r' : 'l').append(';')
                .append(Math.max(0, Math.min(100, this.opacity)));
        for (int color : this.colors) {
            sb.append(';').append(formatColor(color));
        }
        return sb.toString();
    }

    @Override
    public final int getAverage() {
        // No stops give 0, which also avoids dividing by zero below.
        if (this.colors.length == 0) {
            return 0;
        }
        int a = 0, r = 0, g = 0, b = 0;
        for (int color : this.colors) {
            a += Color.alpha(color);
            r += Color.red(color);
            g += Color.green(color);
            b += Color.blue(color);
        }
        int n = this.colors.length;
        // Each channel is averaged separately with integer division: stops 0xFF000000 and
        // 0xFFFFFFFF give 0xFF7F7F7F.
        return Color.argb(a / n, r / n, g / n, b / n);
    }

    @Override
    public final int getDarkest() {
        // Returns 0 when there are no stops; on equal luminance the earlier stop wins.
        int darkest = 0;
        double min = Double.MAX_VALUE;
        for (int color : this.colors) {
            double luminance = ColorUtils.luminance(color);
            if (luminance < min) {
                min = luminance;
                darkest = color;
            }
        }
        return darkest;
    }

    @Override
    public final int getLightest() {
        int lightest = 0;
        // Returns 0 when there are no stops; on equal luminance the earlier stop wins.
        double max = -1;
        for (int color : this.colors) {
            double luminance = ColorUtils.luminance(color);
            if (luminance > max) {
                max = luminance;
                lightest = color;
            }
        }
        return lightest;
    }

    /**
     * The gradient's color half way along the top edge: the outer stop of a radial gradient, or
     * for a linear one the stop where the top edge falls along the gradient's direction.
     */
    @Override
    public final int getTopStrip() {
        int n = this.colors.length;
        if (n == 0) {
            return 0;
        }
        if (this.radial || n == 1) {
            return this.colors[n - 1];
        }
        // The position runs 0 to 1 along the stops. Angle 90 gives 1, so the last stop is used.
        // Angle 0 gives 0.5, so with 3 stops scaled is 1.0, which means index 1 with fraction 0,
        // the middle stop. Angle 270 gives 0, the first stop.
        double position = 0.5 + 0.5 * Math.sin(Math.toRadians(this.angle));
        double scaled = position * (n - 1);
        // Capping at n-2 keeps index+1 inside the array when position is 1. For example, 3 stops
        // at angle 90 give scaled 2.0, index 1 and fraction 1.0.
        int index = Math.min((int) scaled, n - 2);
        return ColorUtils.blend(this.colors[index], (float) (scaled - index), this.colors[index + 1]);
    }

    @Override
    public final Backdrop tint(int base) {
        int opacity = Math.max(0, Math.min(100, this.opacity));
        // Comes back unchanged only when opacity is 100 and every stop has alpha 255; an empty
        // stop list with opacity 100 also counts.
        boolean opaque = opacity == 100;
        for (int color : this.colors) {
            opaque &= Color.alpha(color) == 255;
        }
        if (opaque) {
            return this;
        }
        int[] tinted = new int[this.colors.length];
        for (int i = 0; i < tinted.length; i++) {
            int color = this.colors[i];
            // Each stop's alpha is scaled by the opacity: alpha 255 at opacity 50 gives
            // round(127.5) = 128.
            int alpha = Math.round(Color.alpha(color) * opacity / 100.0f);
            // The base color is given full alpha before the stop is laid over it.
            tinted[i] = ColorUtils.compositeColors(ColorUtils.setAlpha(color, alpha), base | 0xff000000);
        }
        // Angle and radial are kept, and opacity becomes 100 because it is now part of the stops.
        return new BackdropGradient(tinted, this.angle, this.radial, 100);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackdropGradient)) {
            return false;
        }
        BackdropGradient other = (BackdropGradient) obj;
        return Arrays.equals(this.colors, other.colors) && this.angle == other.angle
                && this.radial == other.radial && this.opacity == other.opacity;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, with colors compared by content, so equal gradients
        // hash alike.
        return ((Arrays.hashCode(this.colors) * 31 + this.angle) * 31 + Boolean.hashCode(this.radial)) * 31 + this.opacity;
    }

    @Override
    public final String toString() {
        return "Gradient(colors=" + Arrays.toString(this.colors) + ", angle=" + this.angle + ", radial="
                + this.radial + ", opacity=" + this.opacity + ")";
    }
}
