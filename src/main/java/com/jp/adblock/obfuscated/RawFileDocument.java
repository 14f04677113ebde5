/*
 * Adapts a plain java.io.File to the DocumentFile API, so code written against documents can work
 * on an ordinary path. Each query forwards to the wrapped File, and every child returned is
 * wrapped in a new instance. MIME types are mapped to extensions through Android's MimeTypeMap,
 * both when naming new files and when reporting a file's type.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class RawFileDocument extends DocumentFile {

    /**
     * The wrapped path, which every query reads and under which every child is created.
     */
    public final File file;

    public RawFileDocument(File file) {
        this.file = file;
    }

    // Creates a child file, adding the extension known for mimeType
    @Override
    public final DocumentFile createFile(String mimeType, String displayName) {
        // The extension is added only when MimeTypeMap knows one for mimeType.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // If the map returns "txt" for the type, a display name of "notes" becomes "notes.txt". An
        // unknown type leaves the name unchanged.
        if (extension != null) {
            displayName = displayName + "." + extension;
        }
        File child = new File(file, displayName);
        try {
            // createNewFile returns false when the name already exists, so an existing file is
            // never handed back. That case and an IOException both end in null.
            if (child.createNewFile()) {
                return new RawFileDocument(child);
            }
        } catch (IOException e) {
            Log.w("DocumentFile", "Failed to createFile: " + e);
        }
        return null;
    }

    @Override
    public final Uri getUri() {
        return Uri.fromFile(file);
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public final boolean isFile() {
        return file.isFile();
    }

    @Override
    public final boolean exists() {
        return file.exists();
    }

    @Override
    public final boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public final DocumentFile[] listFiles() {
        ArrayList results = new ArrayList();
        // File.listFiles returns null for a path that is not a listable directory. That case
        // yields an empty array rather than null.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                results.add(new RawFileDocument(f));
            }
        }
        return (DocumentFile[]) results.toArray(new DocumentFile[0]);
    }

    @Override
    public final DocumentFile createDirectory(String displayName) {
        File child = new File(file, displayName);
        // An existing directory of that name is reused. mkdir creates only one level, so a missing
        // parent gives null.
        if (child.isDirectory() || child.mkdir()) {
            return new RawFileDocument(child);
        }
        return null;
    }

    /** The type told by the extension; null for a folder, octet-stream when unknown. */
    @Override
    public final String getType() {
        if (file.isDirectory()) {
            return null;
        }
        String name = file.getName();
        // Only the text after the last dot counts, and it is lower-cased, so "a.tar.GZ" looks up
        // "gz". A name with no dot, or an unmapped extension, falls through to octet-stream.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public final boolean canRead() {
        return file.canRead();
    }
}
