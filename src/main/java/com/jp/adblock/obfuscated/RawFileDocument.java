package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Document backed directly by a java.io.File.
 */
public final class RawFileDocument extends u40 {

    public final File file;

    public RawFileDocument(File file) {
        this.file = file;
    }

    // Creates a child file, adding the extension known for "application/octet-stream"
    @Override
    public final u40 b(String displayName) {
        // The extension is added only when MimeTypeMap knows one for "application/octet-stream".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType("application/octet-stream");
        if (extension != null) {
            displayName = displayName + "." + extension;
        }
        File child = new File(file, displayName);
        try {
            // createNewFile returns false when the file already exists, so an existing name gives
            // null, as an IOException does.
            if (child.createNewFile()) {
                return new RawFileDocument(child);
            }
        } catch (IOException e) {
            Log.w("DocumentFile", "Failed to createFile: " + e);
        }
        return null;
    }

    @Override
    public final Uri h() {
        return Uri.fromFile(file);
    }

    @Override
    public final String g() {
        return file.getName();
    }

    @Override
    public final boolean i() {
        return file.isDirectory();
    }

    @Override
    public final boolean j() {
        return file.isFile();
    }

    @Override
    public final boolean c() {
        return file.exists();
    }

    @Override
    public final boolean a() {
        return file.canWrite();
    }

    @Override
    public final u40[] k() {
        ArrayList results = new ArrayList();
        // listFiles returns null for a non-directory or on an I/O error; both give an empty array.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                results.add(new RawFileDocument(f));
            }
        }
        return (u40[]) results.toArray(new u40[0]);
    }
}
