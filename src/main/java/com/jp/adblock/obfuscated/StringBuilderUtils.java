package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Small shared helpers: string concatenation in the fixed shapes the toString methods and
 * messages use, list access from the end, lower-casing, linear interpolation, and the name and
 * ordinal of enum values stored as ints (value 0 is null, value n is ordinal n - 1).
 */
public final class StringBuilderUtils {

    private static final String[] ANCHOR_TYPE_NAMES = {
        "NONE", "LEFT", "TOP", "RIGHT", "BOTTOM", "BASELINE", "CENTER", "CENTER_X", "CENTER_Y"
    };

    private StringBuilderUtils() {
    }

    /** Returns a + b + c. */
    public static String concat(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    /** Returns prefix + value + suffix. */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Joins all parts in order. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Returns prefix + value + suffix. */
    public static String concatInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Returns prefix + value + suffix. */
    public static String surround(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Returns prefix + value + suffix. */
    public static String wrap(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Returns prefix + value + suffix. */
    public static String format(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Returns first + separator + second. */
    public static String join(Object first, String separator, Object second) {
        return String.valueOf(first) + separator + second;
    }

    /** Returns first + separator + second. */
    public static String joinLines(Object first, String separator, Object second) {
        return String.valueOf(first) + separator + second;
    }

    /** A builder holding s1 + a + s2 + b + s3. */
    public static StringBuilder builderOf(String s1, Object a, String s2, Object b, String s3) {
        return new StringBuilder(s1).append(a).append(s2).append(b).append(s3);
    }

    /** A builder holding s1 + a + s2 + b + s3. */
    public static StringBuilder start(String s1, Object a, String s2, Object b, String s3) {
        return builderOf(s1, a, s2, b, s3);
    }

    /** A builder holding s1 + a + s2 + b + s3, the shape of a CSS rule start. */
    public static StringBuilder animationSelector(int a, int b, String s1, String s2, String s3) {
        return new StringBuilder(s1).append(a).append(s2).append(b).append(s3);
    }

    /** Appends a, s1, b and s2 to the builder. */
    public static void appendIntPair(StringBuilder builder, int a, String s1, int b, String s2) {
        builder.append(a).append(s1).append(b).append(s2);
    }

    /** Appends a, s1, b and s2 to the builder. */
    public static void appendFields(StringBuilder builder, Object a, String s1, Object b, String s2) {
        builder.append(a).append(s1).append(b).append(s2);
    }

    /** Appends a, s1, b and s2 to the builder. */
    public static void appendTwoInts(StringBuilder builder, int a, String s1, int b, String s2) {
        builder.append(a).append(s1).append(b).append(s2);
    }

    /** Appends value and suffix, then returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends value and suffix, then returns the whole text. */
    public static String finish(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    /** Appends value and suffix, then returns the whole text. */
    public static String appendParts(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    /** Appends value and suffix, then returns the whole text. */
    public static String appendAll(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    /** The element fromEnd places before the end: 1 gives the last one. */
    public static Object elementFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** The element fromEnd places before the end: 1 gives the last one. */
    public static Object getAt(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** The element fromEnd places before the end: 1 gives the last one. */
    public static Object elementAt(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Lower-cases text by the rules of locale. */
    public static String lowercase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    /** Lower-cases text by the rules of locale. */
    public static String toLowerCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    /** (end - start) * fraction + base: the value fraction of the way from start to end. */
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** (end - start) * fraction + base: the value fraction of the way from start to end. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** Closes the resource. */
    public static void closeResource(AutoCloseable resource) {
        try {
            resource.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The error for a collection that was expected to be empty but still holds an element. */
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    /** Whether two int-stored enum values are the same value. */
    public static boolean ordinalEquals(int a, int b) {
        return a == b;
    }

    /** The ordinal of an int-stored enum value; value 0 stands for null. */
    private static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** The ordinal of a constraint anchor type (LEFT is 1, RIGHT 2, TOP 3, BOTTOM 4). */
    public static int typeIndex(int type) {
        return ordinal(type);
    }

    /** The name of a constraint anchor type. */
    public static String typeName(int type) {
        return ANCHOR_TYPE_NAMES[ordinal(type)];
    }

    /** The ordinal of a run's resolution state. */
    public static int resolveState(int state) {
        return ordinal(state);
    }

    /** The header code of a compression method: store 0, deflate 8, AES 99. */
    public static int compressionCode(int method) {
        switch (ordinal(method)) {
            case 0:
                return 0;
            case 1:
                return 8;
            default:
                return 99;
        }
    }

    /** The header code of an AES vendor version: AE-1 is 1, AE-2 is 2. */
    public static int vendorVersionCode(int version) {
        return ordinal(version) + 1;
    }

    /** The header code of an AES key strength: 128 bits is 1, 192 is 2, 256 is 3. */
    public static int keyStrengthCode(int strength) {
        return ordinal(strength) + 1;
    }
}
