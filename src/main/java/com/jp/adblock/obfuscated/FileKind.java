/*
 * Lists the built-in viewers of downloaded files, with the lookup sets that decide between them:
 * file extensions for the image and text views, and extra MIME types that count as text. Code
 * outside this enum depends on the constants' position, so inserting or reordering one changes
 * which viewer opens.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

/**
 * Which built-in viewer shows a downloaded file: the PDF pages, the image view or the text view.
 * The ordinal picks the viewer, so the order matters.
 */
public enum FileKind {
    /**
     * Ordinal 0, the paged PDF view.
     */
    PDF,
    /**
     * Ordinal 1, the image view, matched through IMAGE_EXTENSIONS.
     */
    IMAGE,
    TEXT;

    /** Extensions (lower case, no dot) the image view shows. */
    public static final Set IMAGE_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{
            "jpg", "jpeg", "jpe", "jfif", "png", "gif", "webp", "bmp", "ico", "heic", "heif", "avif"
    });

    /** Extensions (lower case, no dot) the text view shows. */
    public static final Set TEXT_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{
            "txt", "text", "log", "md", "markdown", "csv", "tsv", "json", "xml", "yaml", "yml",
            "ini", "conf", "cfg", "properties", "js", "css", "srt", "vtt"
    });

    /** MIME types outside text/* that are plain text all the same. */
    public static final Set TEXT_MIME_TYPES = SetOps.setOfOrEmpty(new String[]{
            "application/json", "application/xml", "application/javascript",
            "application/x-javascript", "application/ecmascript", "application/x-yaml",
            "application/yaml", "application/x-sh", "application/csv", "application/x-subrip"
    });
}
