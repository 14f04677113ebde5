/*
 * Classifies files into kinds, each pairing a drawable icon resource with a flag for whether the
 * file can be previewed. Of the nine constants, only IMAGE and VIDEO are previewable. Three static
 * extension sets group the names for archives, documents and web pages.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import java.util.Set;

public enum FileType {
    IMAGE(R.drawable.ic_file_image, true),
    VIDEO(R.drawable.ic_file_video, true),
    AUDIO(R.drawable.ic_file_audio, false),
    PDF(R.drawable.ic_file_pdf, false),
    ARCHIVE(R.drawable.ic_file_archive, false),
    APK(R.drawable.ic_file_apk, false),
    DOCUMENT(R.drawable.ic_file_document, false),
    WEB_PAGE(R.drawable.ic_file_html, false),
    OTHER(R.drawable.ic_file_generic, false);

    FileType(int icon, boolean previewable) {
        this.iconRes = icon;
        this.previewable = previewable;
    }

    public final int iconRes;
    public final boolean previewable;

    /**
     * Entries are written in lowercase without leading dots, so callers must compare extensions in
     * that form.
     */
    public static final Set ARCHIVE_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{
            "zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz", "zst", "iso"
    });

    /**
     * Plain text and data formats such as txt, md, csv, json and xml are grouped here with office
     * and ebook formats.
     */
    public static final Set DOCUMENT_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{
            "doc", "docx", "odt", "rtf", "txt", "md", "csv",
            "xls", "xlsx", "ods",
            "ppt", "pptx", "odp",
            "epub", "json", "xml"
    });

    public static final Set WEB_EXTENSIONS =
            SetOps.setOfOrEmpty(new String[]{"html", "htm", "mht", "mhtml", "xhtml"});

    public static final ScreenState tag = ScreenState.INSTANCE;

}
