/*
 * Gathers small helpers: dp to pixel conversion, offered under several names that all round
 * through dpToPx; argument and null checks that throw; and reading the entry names of an encrypted
 * zip backup. The float overload uses the system display density and rounds, while the context
 * overload uses that context's metrics and does not round.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.exception.ZipException;

/** Converts density-independent pixels to screen pixels with the system display's density. */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(float dp) {
        // Example: 10 dp at density 2.75 is 27.5, which Math.round makes 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Converts dp to pixels with the given context's display density, unrounded. */
    public static float dpToPx(android.content.Context context, int dp) {
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * dp, dpToPixels, toDp and toPixels are this same rounded conversion under other names.
     */
    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPixels(float dp) {
        return dpToPx(dp);
    }

    public static int toDp(float dp) {
        return dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    /** Throws IllegalArgumentException with the message when the condition does not hold. */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the value itself, so a caller can check a value and use it in one expression.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Reads the entry names of a password-protected backup, reading each entry through so that its
     * decryption is checked: Success with the names, WrongPassword when the password does not open
     * it, Empty when it cannot be read.
     */
    public static BackupResult readEncryptedBackup(BufferedInputStream input, char[] password) {
        ArrayList files = new ArrayList();
        // The try-with-resources closes the zip stream on every path, including the returns from
        // the catch blocks.
        try (ZipEncryptedInputStream zip = new ZipEncryptedInputStream(input, password)) {
            // nextEntryName returns null once there are no more entries, which ends the loop.
            for (String name = zip.nextEntryName(); name != null; name = zip.nextEntryName()) {
                files.add(name);
            }
        } catch (ZipException e) {
            // A zip error of type WRONG_PASSWORD gives BackupResultEmpty.INSTANCE, and any other
            // zip error gives EmptyResult.INSTANCE; the names gathered so far are dropped.
            // ZipException is an IOException in zip4j, so it must be caught before the IOException
            // catch.
            return e.getType() == ZipException.Type.WRONG_PASSWORD ? BackupResultEmpty.INSTANCE : EmptyResult.INSTANCE;
        } catch (IOException e) {
            return EmptyResult.INSTANCE;
        }
        return new BackupResultSuccess(files);
    }
}
