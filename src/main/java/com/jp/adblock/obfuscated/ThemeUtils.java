/*
 * Reads colors and color state lists from theme attributes of a context. The single-attribute
 * lookups write the requested attribute into the shared one-element TEMP_ARRAY before each call.
 * resolveDisabledColor builds on the other two: it uses a stateful list's disabled color, or else
 * the plain color with its alpha scaled by the theme's disabledAlpha. Every TypedArray is recycled
 * in a finally block, even when a lookup throws.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils {
    /**
     * One TypedValue per thread, created on first use in resolveDisabledColor and reused after
     * that.
     */
    public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal();
    /**
     * A negated state attribute means "not enabled" in Android state specs, so matching against
     * this set picks a list's disabled entry.
     */
    public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] TEMP_ARRAY = new int[1];

    public static void checkAppCompatTheme(Context context, View view) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(AppUtils2.appCompatThemeAttrs);
        try {
            // A theme without colorPrimary (the AppCompat theme marker the app's resources declare)
            // only causes a log message; nothing is thrown.
            if (!obtainStyledAttributes.hasValue(0)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("View ");
                // view is used only for its class name in the log message.
                stringBuilder.append(String.valueOf(view.getClass()));
                stringBuilder.append(" is an AppCompat widget that can");
                stringBuilder.append(" only be used with a Theme.AppCompat theme (or descendant).");
                Log.e("ThemeUtils", stringBuilder.toString());
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * A resource reference is loaded through ColorMath.loadColorStateList first. If the attribute
     * is absent, has no resource ID, or that load returns null, the method falls back to
     * TypedArray.getColorStateList, which gives null for an unset attribute.
     */
    public static ColorStateList resolveColorStateList(Context context, int i) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            if (obtainStyledAttributes.hasValue(0)) {
                int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList colorStateList = ColorMath.loadColorStateList(context, resourceId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return obtainStyledAttributes.getColorStateList(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * An unset attribute gives 0, which is fully transparent black.
     */
    public static int resolveColor(Context context, int i) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            i = obtainStyledAttributes.getColor(0, 0);
            return i;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /** The theme's color for attribute i, or fallback when the attribute is unset. */
    public static int resolveColor(Context context, int i, int fallback) {
        // This overload allocates its own attribute array instead of using TEMP_ARRAY.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, new int[]{i});
        try {
            return obtainStyledAttributes.getColor(0, fallback);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * A stateful list gives its color for the disabled state, or its default color when it has no
     * disabled entry. Otherwise the plain color's alpha is multiplied by disabledAlpha. Example:
     * an opaque color with alpha 255 and a disabledAlpha of 0.5 gives Math.round(127.5) = 128.
     */
    public static int resolveDisabledColor(Context context, int i) {
        ColorStateList resolveColorStateList = resolveColorStateList(context, i);
        if (resolveColorStateList != null && resolveColorStateList.isStateful()) {
            return resolveColorStateList.getColorForState(DISABLED_STATE_SET, resolveColorStateList.getDefaultColor());
        }
        TypedValue typedValue = (TypedValue) TL_TYPED_VALUE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            TL_TYPED_VALUE.set(typedValue);
        }
        // Passing true resolves references, so a disabledAlpha that points at another resource
        // still gives its float value.
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float f = typedValue.getFloat();
        i = resolveColor(context, i);
        return ColorUtils.withAlpha(i, Math.round(((float) Color.alpha(i)) * f));
    }
}
