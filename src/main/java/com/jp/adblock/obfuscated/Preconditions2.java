/*
 * Static helpers that the rest of the app calls directly: float rounding, argument checks,
 * character and string helpers, moving through a LinearLayout's children, compare-and-set on a
 * field updater, PIN checks and PBKDF2 hashing, mapping a content URI into memory, the last-resort
 * coroutine exception path, and theme-based view styling. The methods keep no state, except that
 * themeColor backs styleText and styleDivider, and hashPin is deriveKey under another name. The
 * protected constructor lets other classes extend it.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import kotlin.jvm.functions.Function1;

/**
 * Small static helpers shared across the app: number rounding, argument checks, character and
 * string helpers, layout child moves, field compare-and-set, app lock PIN hashing and font file
 * mapping. It is also the base of a few small state and factory classes.
 */
public class Preconditions2 {

    protected Preconditions2() {
    }

    /** Shows the drawable resource in the image view; 0 clears it. */
    public static void applyIcon(android.widget.ImageView view, int iconRes) {
        // A resource id of 0 means no icon, so the drawable is cleared rather than passed to
        // setImageResource.
        if (iconRes == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(iconRes);
        }
    }

    /**
     * The view ids of a home section's row in the settings' section list: first the row, second
     * its drag handle.
     */
    public static android.util.Pair<Integer, Integer> sectionIds(HomeSection section) {
        // The default branch covers BOOKMARKS and any other section, so a new enum constant would
        // get the bookmarks ids.
        switch (section) {
            case FREQUENTLY_VISITED:
                return new android.util.Pair<>(com.oh.bro.R.id.home_section_frequently_visited_row,
                        com.oh.bro.R.id.home_section_frequently_visited_handle);
            case SPEED_DIAL:
                return new android.util.Pair<>(com.oh.bro.R.id.home_section_speed_dial_row,
                        com.oh.bro.R.id.home_section_speed_dial_handle);
            case FEEDS:
                return new android.util.Pair<>(com.oh.bro.R.id.home_section_feeds_row,
                        com.oh.bro.R.id.home_section_feeds_handle);
            default:
                return new android.util.Pair<>(com.oh.bro.R.id.home_section_bookmarks_row,
                        com.oh.bro.R.id.home_section_bookmarks_handle);
        }
    }

    /**
     * Rounds half up to the nearest int; NaN cannot be rounded and throws.
     */
    public static int roundToInt(float value) {
        // Math.round would return 0 for NaN, so the check turns that silent 0 into an exception;
        // otherwise 2.5f gives 3 and -2.5f gives -2.
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /** The coroutine scope of owner, cancelled when owner is destroyed. */
    public static kotlinx.coroutines.CoroutineScope lifecycleScope(androidx.lifecycle.LifecycleOwner owner) {
        return LifecycleScope.of(owner);
    }

    /** A fling velocity in whole pixels per second. */
    public static int velocityToInt(float velocity) {
        // Goes through roundToInt, so a NaN velocity throws instead of becoming 0.
        return roundToInt(velocity);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Returns the radix if it is one Character can use, else throws. */
    public static int checkRadix(int radix) {
        // Character accepts radixes 2 through 36; for example 37 throws, and 16 is returned
        // unchanged.
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    public static boolean isWhitespace(char c) {
        // isSpaceChar also counts Unicode space separators such as the no-break space, which
        // isWhitespace rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** The character in upper case for the locale; one character may become several. */
    public static String uppercase(char c, Locale locale) {
        // The result is a String because upper-casing can lengthen text, for example the German
        // sharp s becomes "SS".
        return String.valueOf(c).toUpperCase(locale);
    }

    /**
     * Appends one element of a joined list: through transform when given, else as text, with
     * characters appended as themselves.
     */
    public static void appendElement(Appendable builder, Object element, Function1 transform) {
        // The order matters: transform wins over everything, and a null element with no transform
        // goes through append(CharSequence), which the Appendable contract writes as "null".
        try {
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append((Character) element);
            } else {
                builder.append(element.toString());
            }
        } catch (IOException e) {
            // Appendable.append declares IOException, and it is rethrown unchecked so callers need
            // no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Splits a space separated list of names, as the page sends its class names and ids, leaving
     * out empty parts.
     */
    public static String[] splitToArray(String names) {
        if (names == null) {
            return new String[0];
        }
        String trimmed = names.trim();
        // The string is trimmed first so that leading spaces don't give an empty first part; for
        // example " a  b " gives ["a", "b"], and a string of only spaces gives an empty array
        // rather than [""].
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    /**
     * The child step places from index (-1 before, 1 after), or null when there is none.
     */
    public static View getAdjacentChild(LinearLayout layout, int index, int step) {
        int target = index + step;
        // A negative index, as indexOfChild gives for a view that isn't a child, returns null as
        // well. For example, index 0 with step -1 targets -1 and returns null.
        if (index < 0 || target < 0 || target >= layout.getChildCount()) {
            return null;
        }
        return layout.getChildAt(target);
    }

    /** Lays out and redraws the layout after its children were moved. */
    public static void refreshLayout(LinearLayout layout) {
        layout.requestLayout();
        layout.invalidate();
    }

    /**
     * Sets the field to update if it still holds expect (compared by reference). A failed
     * attempt is retried while the field still holds expect, so only a real change makes it
     * return false.
     */
    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Object target,
                                             Object expect, Object update) {
        // The loop exits true on success. It returns false only once the field holds something
        // other than expect, which it compares by reference.
        while (!updater.compareAndSet(target, expect, update)) {
            if (updater.get(target) != expect) {
                return false;
            }
        }
        return true;
    }

    /** An app lock PIN is 4 to 16 ASCII digits. */
    public static boolean isValidPin(String pin) {
        // A null pin throws NullPointerException here. For example "0123" passes, while "123" (too
        // short) or "12a4" fails.
        int length = pin.length();
        if (length < 4 || length > 16) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c = pin.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * PBKDF2 (HMAC-SHA256, 256-bit key) of the PIN with the salt and iteration count stored with
     * it.
     */
    public static byte[] deriveKey(String pin, byte[] salt, int iterations) {
        // The last argument is the key length in bits, so the result is 32 bytes.
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, iterations, 256);
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } finally {
            // This runs in finally, so the spec's copy of the PIN characters is cleared even when
            // the factory is missing or throws.
            spec.clearPassword();
        }
    }

    /** The hash a stored PIN is checked against: the same derivation as when it was set. */
    public static byte[] hashPin(String pin, byte[] salt, int iterations) {
        return deriveKey(pin, salt, iterations);
    }

    /**
     * Maps a font file read-only into memory, or returns null when it cannot be opened.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the descriptor and stream on return. A MappedByteBuffer stays
        // valid after its channel is closed, so the returned buffer can still be read.
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream input = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = input.getChannel();
                // The whole file is mapped, from offset 0 to the channel's size.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            // Any IOException, including a URI that cannot be opened, is reported as null rather
            // than thrown.
            return null;
        }
    }

    /**
     * Last stop for a coroutine exception no handler in its context took: each platform handler
     * sees it, then it goes to the current thread's uncaught-exception handler.
     */
    public static void handleUncaughtException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        for (kotlinx.coroutines.CoroutineExceptionHandler handler
                : kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                // If one handler throws, its error is wrapped with the original and passed to the
                // final resort, and the loop goes on to the next handler.
                handler.handleException(context, exception);
            } catch (Throwable handlerError) {
                kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt.propagateExceptionFinalResort(
                        kotlinx.coroutines.CoroutineExceptionHandlerKt.handlerException(exception, handlerError));
            }
        }
        // This runs after every platform handler, whether or not they succeeded.
        kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt.propagateExceptionFinalResort(exception);
    }

    /** Gives a text view the theme's text color (myTextColor). */
    public static void styleText(android.widget.TextView view) {
        view.setTextColor(themeColor(view.getContext(), com.oh.bro.R.attr.myTextColor));
    }

    /** Gives a list row the theme's touch feedback background (selectableItemBackground). */
    public static void styleRow(View view) {
        android.util.TypedValue value = new android.util.TypedValue();
        // A background is set only when the attribute resolves to a resource id. Otherwise the
        // view keeps its current background.
        if (view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                && value.resourceId != 0) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    /** Paints a thin separator view in the theme's border color (myBorderColor). */
    public static void styleDivider(View view) {
        view.setBackgroundColor(themeColor(view.getContext(), com.oh.bro.R.attr.myBorderColor));
    }

    /** Sets a drawable resource as the view's background, inflated against the view's theme. */
    public static void setThemedBackground(View view, int drawableRes) {
        view.setBackground(view.getContext().getDrawable(drawableRes));
    }

    private static int themeColor(Context context, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        // An attribute the theme does not define gives 0, which as an ARGB color is fully
        // transparent.
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        // A reference to a color resource is looked up through the context. An inline color
        // literal is already in value.data.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
