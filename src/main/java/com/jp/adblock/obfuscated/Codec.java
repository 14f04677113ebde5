/*
 * Static theme and conversion helpers sit beside a Glide model loader factory. Every theme lookup
 * first walks the context's wrapper chain with tinterFor to find the activity's ThemeTinter and
 * hands the work to it. Only when no tinter is found does it read the context's theme directly.
 * The several aliases of each lookup all reach one implementation, so behaviour changes belong in
 * resolveAttrColor, getDrawable, priorityFromValue and statusFromValue.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.jp.commons.activity.MyActivityResult;

import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme lookups made through the activity's tinter (falling back to the plain theme when a
 * context has no tinter), and the conversions of stored download columns back to their enums.
 * Instances only carry the kind their creator picked.
 */
public final class Codec implements ModelLoaderFactory<GlideUrlModel, InputStream> {
    public final byte kind;

    public Codec(byte kind) {
        this.kind = kind;
    }

    /** Kind 23 is the Glide factory of tab previews: its loader reads them through TabPreviews. */
    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Each call returns a new loader, and teardown has nothing to release.
        return new FileLoader(null, (byte) 4);
    }

    @Override
    public void teardown() {
    }

    /** The tinter of the activity behind a context, or null when there is none. */
    public static ThemeTinter tinterFor(Context context) {
        // Unwraps ContextWrapper layers one at a time, so a themed wrapper around the activity
        // still reaches it. The loop ends with null at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof MyActivityResult) {
                return ((MyActivityResult) context).getThemeRefresher();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static ThemeTinter themeTinterOf(Context context) {
        return tinterFor(context);
    }

    /** A color attribute of the context's theme, or defaultColor when it does not resolve. */
    public static int resolveAttrColor(Context context, int attr, int defaultColor) {
        ThemeTinter tinter = tinterFor(context);
        if (tinter != null) {
            return tinter.resolveColor(attr, defaultColor);
        }
        TypedValue value = new TypedValue();
        // resolveAttribute with true follows references to their final value. A false result means
        // the theme lacks the attribute, so defaultColor is returned.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        // A non-zero resourceId means the attribute points at a color resource, which is read
        // against the theme. Otherwise data holds the color inline, for example 0xFF000000 for
        // opaque black.
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }

    public static int resolveColorAttr(Context context, int attr, int defaultColor) {
        return resolveAttrColor(context, attr, defaultColor);
    }

    public static int resolveThemeColor(Context context, int attr, int defaultColor) {
        return resolveAttrColor(context, attr, defaultColor);
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        return resolveAttrColor(context, attr, defaultColor);
    }

    /** A drawable resource, tinted to the theme when the context has a tinter. */
    public static Drawable getDrawable(Context context, int resId) {
        ThemeTinter tinter = tinterFor(context);
        if (tinter != null) {
            return tinter.resolveDrawableRes(resId, context.getTheme());
        }
        // Without a tinter, the drawable comes straight from resources against the theme,
        // untinted.
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    /** The priority stored as its value: 1 high, -1 low, anything else normal. */
    public static Priority priorityFromValue(int value) {
        // A linear scan over the constants: the first whose value equals the argument wins, and a
        // value such as 5 that matches none falls back to NORMAL.
        for (Priority priority : Priority.values()) {
            if (priority.value == value) {
                return priority;
            }
        }
        return Priority.NORMAL;
    }

    public static Priority toPriority(int value) {
        return priorityFromValue(value);
    }

    /**
     * The status stored as its number, which is the constant's position in DownloadStatus; an
     * unknown number reads as the first constant (no status).
     */
    public static DownloadStatus statusFromValue(int value) {
        DownloadStatus[] all = DownloadStatus.values();
        // Out-of-range numbers never throw. For example, with five constants, 4 gives the last
        // one, while 5 or -1 give all[0].
        return value >= 0 && value < all.length ? all[value] : all[0];
    }

    public static DownloadStatus toStatus(int value) {
        return statusFromValue(value);
    }

    /** The ALPN names of the protocols, leaving out HTTP/1.0, which ALPN does not name. */
    public static List protocolNames(List protocols) {
        ArrayList names = new ArrayList();
        for (Object protocol : protocols) {
            // Each entry is compared by its toString text, and order is kept. For example,
            // [http/1.0, http/1.1, h2] gives [http/1.1, h2].
            String name = protocol.toString();
            if (!name.equals("http/1.0")) {
                names.add(name);
            }
        }
        return names;
    }
}
