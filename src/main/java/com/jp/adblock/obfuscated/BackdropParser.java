/*
 * Converts between backdrops and their stored text. parseBackdrop splits the text on ';' and
 * builds a ColorBackdrop, BackdropGradient or ImageStyle. formatColor forwards to Backdrop's
 * formatter. Every malformed case returns null instead of throwing. findNearestIndex is a separate
 * helper for the color wheel that maps a hue and saturation to the closest swatch.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the text form of backdrops kept in the preferences: "1;" (the format
 * version), a kind letter and the kind's fields, all separated by ';'. Colors are written as
 * "#AARRGGBB".
 * <ul>
 * <li>color: {@code 1;c;#color}</li>
 * <li>gradient: {@code 1;g;angle;l|r;opacity;#color;#color...}</li>
 * <li>image: {@code 1;i;file;#average;#lightest;#darkest;blur;opacity;#topStrip}</li>
 * </ul>
 */
public abstract class BackdropParser {

    public static String formatColor(int color) {
        return Backdrop.formatColor(color);
    }

    /** Parses "#AARRGGBB" or "#RRGGBB" (made opaque); null when the text is no color. */
    public static Integer parseColor(String text) {
        // Length 9 is '#' plus eight hex digits, and length 7 is '#' plus six.
        if (text == null || !text.startsWith("#") || (text.length() != 9 && text.length() != 7)) {
            return null;
        }
        try {
            long value = Long.parseLong(text.substring(1), 16);
            // A six-digit color gets a full alpha byte: "#102030" becomes 0xFF102030. Eight digits
            // are parsed as a long and cast, keeping the low 32 bits.
            return text.length() == 7 ? (int) (value | 0xff000000L) : (int) value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The backdrop a stored text describes, or null for null, unknown or broken text. */
    public static Backdrop parseBackdrop(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Limit -1 keeps trailing empty fields, so "1;c;" has three parts and fails only at
        // parseColor.
        String[] parts = text.split(";", -1);
        if (parts.length < 3 || !"1".equals(parts[0])) {
            return null;
        }
        try {
            switch (parts[1]) {
                case "c": {
                    Integer color = parseColor(parts[2]);
                    return color == null ? null : new ColorBackdrop(color);
                }
                case "g": {
                    // Parts 0 to 4 are version, kind, angle, style letter and opacity, so seven
                    // parts means at least two color stops.
                    if (parts.length < 7) {
                        return null;
                    }
                    int angle = Integer.parseInt(parts[2]);
                    // Any letter other than 'r' counts as linear.
                    boolean radial = "r".equals(parts[3]);
                    // An out-of-range opacity is clamped, not rejected: 150 reads as 100.
                    int opacity = Math.max(0, Math.min(100, Integer.parseInt(parts[4])));
                    List colors = new ArrayList();
                    for (int i = 5; i < parts.length; i++) {
                        Integer color = parseColor(parts[i]);
                        if (color == null) {
                            return null;
                        }
                        colors.add(color);
                    }
                    return new BackdropGradient(colors, angle, radial, opacity);
                }
                case "i": {
                    // Needs nine parts: version, kind, file, three colors, blur, opacity and top
                    // strip. Extra parts are ignored, and an empty file name is rejected.
                    if (parts.length < 9 || parts[2].isEmpty()) {
                        return null;
                    }
                    Integer average = parseColor(parts[3]);
                    Integer lightest = parseColor(parts[4]);
                    Integer darkest = parseColor(parts[5]);
                    Integer topStrip = parseColor(parts[8]);
                    if (average == null || lightest == null || darkest == null || topStrip == null) {
                        return null;
                    }
                    // Blur is taken unclamped, and the 0 before topStrip is not read from the
                    // text.
                    return new ImageStyle(parts[2], average, lightest, darkest, Integer.parseInt(parts[6]),
                            Math.max(0, Math.min(100, Integer.parseInt(parts[7]))), 0, topStrip);
                }
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The index of the color wheel swatch (WheelSwatch) nearest to a hue in degrees and a
     * saturation, measured on the wheel where the hue is the angle and the saturation the distance
     * from the centre; -1 for no swatches.
     */
    public static int findNearestIndex(java.util.List swatches, float hue, float saturation) {
        // Both the query and each swatch become points on a plane through polar-to-Cartesian
        // conversion. This puts hues 359 and 1 close together and maps every hue at saturation 0
        // to the same centre point.
        double angle = Math.toRadians(hue);
        double x = saturation * Math.cos(angle);
        double y = saturation * Math.sin(angle);
        int nearest = -1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < swatches.size(); i++) {
            WheelSwatch swatch = (WheelSwatch) swatches.get(i);
            double swatchAngle = Math.toRadians(swatch.hue);
            double dx = swatch.saturation * Math.cos(swatchAngle) - x;
            double dy = swatch.saturation * Math.sin(swatchAngle) - y;
            // Comparing squared distances is enough, so no square root is taken.
            double distance = dx * dx + dy * dy;
            // Ties keep the earlier swatch.
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
