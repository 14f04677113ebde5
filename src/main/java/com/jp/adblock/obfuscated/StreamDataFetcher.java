/*
 * Loads one piece of data for a listener, with classId choosing the source. Case 0 resolves a
 * content Uri to a File through its _data column, case 1 converts a byte array with a DataSource,
 * case 2 opens a stream from a string, and case 3 loads a tab preview image. enqueue reports
 * through onDataReady or onLoadFailed, and execute then closes the stream kept in resource for
 * cases 2 and 3. getDataClass tells the caller which type of data to expect.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class StreamDataFetcher implements Task {
    /**
     * Projection for the single _data column, which case 0 reads as the file path.
     */
    public static final String[] DATA_COLUMN_PROJECTION = {"_data"};
    public final byte classId;
    /**
     * Holds the input before loading for cases 0 and 1, and the opened stream after enqueue for
     * cases 2 and 3. That stream is what execute closes.
     */
    public Object resource;
    public final Object source;

    @Override
    public final void cancel() {
        byte b = this.classId;
    }

    /**
     * Case 0 yields File, case 1 yields whatever its DataSource declares, and the stream cases
     * yield InputStream.
     */
    @Override
    public final Class getDataClass() {
        byte b = this.classId;
        if (b != 0) {
            if (b != 1) {
                return InputStream.class;
            }
            return ((DataSource) this.resource).getDataClass();
        }
        return File.class;
    }

    private final void noOpD() {
    }

    private final void noOpE() {
    }

    private final void noOpG() {
    }

    private final void noOpH() {
    }

    private final void noOpI() {
    }

    private final void noOpJ() {
    }

    /**
     * Returns 1 for every classId.
     */
    @Override
    public final int getPriority() {
        byte b = this.classId;
        return 1;
    }

    public StreamDataFetcher(Object obj, Object obj2, byte b) {
        this.classId = b;
        this.source = obj;
        this.resource = obj2;
    }

    /**
     * Closes the stream in resource for cases 2 and 3, ignoring errors during the close, and does
     * nothing for cases 0 and 1. It should follow a successful enqueue, since resource holds the
     * stream only after that.
     */
    @Override
    public final void execute() {
        byte b = this.classId;
        if (b != 0 && b != 1) {
            if (b != 2) {
                try {
                    InputStream inputStream = (InputStream) this.resource;
                    if (inputStream != null) {
                        inputStream.close();
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
            try {
                ((ByteArrayInputStream) this.resource).close();
            } catch (IOException unused2) {
            }
        }
    }

    @Override
    public final void enqueue(Priority2 priority2, Listener listener) {
        byte b = this.classId;
        Object obj = this.source;
        switch (b) {
            case 0:
                ContentResolver contentResolver = ((Context) obj).getContentResolver();
                Uri uri = (Uri) this.resource;
                // Asks only for the _data column. The cursor is closed in finally even if reading
                // the column throws.
                Cursor query = contentResolver.query(uri, DATA_COLUMN_PROJECTION, null, null, null);
                String str = null;
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            str = query.getString(query.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        query.close();
                    }
                }
                // No row, or a null or empty path, is reported as FileNotFoundException with the
                // Uri in the message, instead of as a File.
                if (TextUtils.isEmpty(str)) {
                    listener.onLoadFailed(new FileNotFoundException(BitUtils.prefixed(uri, "Failed to find file path for: ")));
                    return;
                } else {
                    listener.onDataReady(new File(str));
                    return;
                }
            case 1:
                // The byte array is in source and the DataSource in resource, the reverse of case
                // 0's layout.
                listener.onDataReady(((DataSource) this.resource).convert((byte[]) obj));
                return;
            case 2:
                try {
                    // Stores the stream before passing it on, so execute can close it later.
                    this.resource = DefaultSupplierFactory.openStream((String) obj);
                    listener.onDataReady(this.resource);
                    return;
                } catch (IllegalArgumentException e) {
                    listener.onLoadFailed(e);
                    return;
                }
            default:
                priority2.getClass();
                try {
                    HashMap previewCache = TabPreviews.cache;
                    // The loaded preview stays in resource for execute to close. Any Exception is
                    // passed to onLoadFailed instead of being thrown.
                    this.resource = TabPreviews.load((ImageTagHolder) obj);
                    listener.onDataReady(this.resource);
                    return;
                } catch (Exception e2) {
                    listener.onLoadFailed(e2);
                    return;
                }
        }
    }

    /**
     * Builds a case 3 fetcher that loads the preview for this holder. resource stays null until
     * enqueue runs.
     */
    public StreamDataFetcher(ImageTagHolder imageTagHolder) {
        this.classId = (byte) 3;
        this.source = imageTagHolder;
    }

    /**
     * Builds a case 2 fetcher. Only the string is stored, and it is what openStream receives in
     * enqueue.
     */
    public StreamDataFetcher(String str, DefaultSupplierFactory factory) {
        this.classId = (byte) 2;
        this.source = str;
    }
}
