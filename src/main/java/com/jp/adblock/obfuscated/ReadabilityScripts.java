/*
 * Supplies the text of the reader-mode script. A non-empty file in the app's private "readability"
 * directory wins over the bundled asset. Both lazyScripts and refresh read through read, but they
 * write ReaderModeHelper.readabilityScript differently. The lazy path fills it only while it is
 * still null. refresh always overwrites it and records the time in MyPrefMgr. The lambda reads
 * appContext at its first evaluation, not when the class loads, so the field has to be set by
 * then.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.jp.commons.preference.MyPrefMgr;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * The reader-mode script, Readability.js. A non-empty copy in the app's "readability" directory
 * takes precedence over the bundled asset "readability/Readability.js". lazyScripts reads it
 * once, ahead of the first reader-mode use, and hands it to ReaderModeHelper's cache; MyApp sets
 * appContext before that.
 */
public final class ReadabilityScripts {
    /** The application context the script is read through. */
    public static volatile Context appContext;

    /** The script text, read on the first getValue(). */
    public static final LazyValue lazyScripts = new LazyValue(() -> publish(read(appContext)));

    private ReadabilityScripts() {
    }

    /** Where a downloaded copy of Readability.js lives. */
    public static File downloadedFile(Context context) {
        // getDir returns the app-private directory, creating it if it is missing; mode 0 is the
        // private mode. Only the File path is built here and nothing is written.
        return new File(context.getDir("readability", 0), "Readability.js");
    }

    /**
     * Reads the downloaded copy when it exists and is not empty, else the bundled asset. Read
     * errors are rethrown as UncheckedIOException.
     */
    public static String read(Context context) {
        try {
            File downloaded = downloadedFile(context);
            // A zero-length file falls through to the asset, so an empty download never becomes
            // the script.
            if (downloaded.exists() && downloaded.length() > 0L) {
                return FilesKt.readText(downloaded, Charsets.UTF_8);
            }
            // try-with-resources closes the asset stream even when reading it throws.
            try (InputStream in = context.getAssets().open("readability/Readability.js")) {
                return new String(ByteStreamsKt.readBytes(in), Charsets.UTF_8);
            }
        } catch (IOException e) {
            // Wrapping the exception means callers, including the lazyScripts lambda, need not
            // declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the script into ReaderModeHelper's cache unless a load got there first. */
    private static String publish(String script) {
        // A script that is already set, for example by refresh running before the lazy read, is
        // kept. The freshly read text is still returned and becomes the lazy value.
        if (ReaderModeHelper.readabilityScript == null) {
            ReaderModeHelper.readabilityScript = script;
        }
        return script;
    }

    /**
     * Reads the current script again, replaces the cached copy with it and notes the time, so the
     * next check runs 30 days later.
     */
    public static void refresh(Context context) {
        // Unlike publish, this overwrites the cache unconditionally. The file or asset is read on
        // the calling thread.
        ReaderModeHelper.readabilityScript = read(context);
        MyPrefMgr.setReadabilityJsLastUpdated(System.currentTimeMillis());
    }
}
