/*
 * Static helpers that read or write a whole file as UTF-8 text; IOException reaches the caller
 * unchanged.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole files as UTF-8 text, passing I/O failures on to the caller.
 */
public final class FileIO {

    private FileIO() {
    }

    /** The whole content of file decoded as UTF-8. */
    public static String readText(File file) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new FileInputStream(file)) {
            return new String(kotlin.io.ByteStreamsKt.readBytes(in), Utf8Charsets.utf8);
        }
    }

    /** Replaces the content of file with text encoded as UTF-8. */
    public static void writeText(File file, String text) throws IOException {
        // FileOutputStream truncates an existing file and creates a missing one, so the old
        // content is gone even if the write later fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Utf8Charsets.utf8));
        }
    }
}
