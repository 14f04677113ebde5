/*
 * Builds toasts with a custom view. custom() is the only method that builds the view: a TextView
 * with padding, white centred text and a rounded GradientDrawable in the given colour. Every other
 * method picks a colour and duration and forwards to it. Resource overloads resolve the string
 * with Context.getString before forwarding. Only the error methods can take a duration; all the
 * others use Toast.LENGTH_SHORT.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Makes the app's short colored messages: a toast whose rounded background tells its kind
 * (normal, error, success, info or warning). Callers call show() on the toast returned.
 */
public final class SnackBarFactory {
    /**
     * Opaque ARGB colours with top byte FF, one per message kind, used as the toast's background
     * fill.
     */
    private static final int NORMAL = 0xFF353A3E;
    private static final int ERROR = 0xFFD50000;
    private static final int SUCCESS = 0xFF388E3C;
    private static final int INFO = 0xFF3F51B5;
    private static final int WARNING = 0xFFFFA900;

    private SnackBarFactory() {
    }

    /** Builds a toast of the given background color holding the text. */
    public static Toast custom(Context context, CharSequence text, int color, int duration) {
        // makeText supplies the toast and its duration; its default view is replaced below by
        // setView, so the text is also set on the new TextView.
        Toast toast = Toast.makeText(context, text, duration);
        // Sizes are in dp scaled by density: at density 2.0 the padding is 48 by 24 px and the
        // corner radius 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padH = Math.round(24 * density);
        int padV = Math.round(12 * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padH, padV, padH, padV);
        view.setBackground(background);
        toast.setView(view);
        return toast;
    }

    /**
     * Default kind, with the NORMAL background and short duration; every alias below that takes
     * text or a resource ends here.
     */
    public static Toast normal(Context context, CharSequence text) {
        return custom(context, text, NORMAL, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, CharSequence text) {
        return normal(context, text);
    }

    /**
     * Resolves the resource id to its string first; an id that is not a string resource makes
     * getString throw.
     */
    public static Toast make(Context context, int res) {
        return normal(context, context.getString(res));
    }

    public static Toast makeFromRes(Context context, int res) {
        return make(context, res);
    }

    public static Toast create(Context context, CharSequence text) {
        return normal(context, text);
    }

    public static Toast createWithText(Context context, CharSequence text) {
        return normal(context, text);
    }

    public static Toast createWithResource(Context context, int res) {
        return make(context, res);
    }

    public static Toast createSnackBar(Context context, CharSequence text) {
        return normal(context, text);
    }

    public static Toast createSnackBar(Context context, int res) {
        return make(context, res);
    }

    public static Toast fromText(Context context, CharSequence text) {
        return normal(context, text);
    }

    public static Toast fromResource(Context context, int res) {
        return make(context, res);
    }

    /**
     * The duration goes straight to makeText; the error methods are the only ones that let the
     * caller choose it.
     */
    public static Toast error(Context context, CharSequence text, int duration) {
        return custom(context, text, ERROR, duration);
    }

    public static Toast error(Context context, CharSequence text) {
        return error(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int res) {
        return error(context, context.getString(res));
    }

    public static Toast errorWithDuration(Context context, CharSequence text, int duration) {
        return error(context, text, duration);
    }

    public static Toast errorFromText(Context context, CharSequence text) {
        return error(context, text);
    }

    public static Toast errorFromRes(Context context, int res) {
        return error(context, res);
    }

    public static Toast createError(Context context, CharSequence text) {
        return error(context, text);
    }

    public static Toast createErrorSnackBar(Context context, int res) {
        return error(context, res);
    }

    /**
     * Success, info and warning always use the short duration.
     */
    public static Toast success(Context context, CharSequence text) {
        return custom(context, text, SUCCESS, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int res) {
        return success(context, context.getString(res));
    }

    public static Toast successText(Context context, CharSequence text) {
        return success(context, text);
    }

    public static Toast info(Context context, CharSequence text) {
        return custom(context, text, INFO, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence text) {
        return custom(context, text, WARNING, Toast.LENGTH_SHORT);
    }
}
