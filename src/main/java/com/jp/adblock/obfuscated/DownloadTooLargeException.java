/*
 * An IOException subclass with a fixed message, so code that catches IOException also catches this
 * size refusal.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

/**
 * Thrown when a file being fetched for viewing turns out bigger than the viewer accepts.
 */
public final class DownloadTooLargeException extends IOException {
    public DownloadTooLargeException() {
        super("The file is too large to be viewed.");
    }
}
