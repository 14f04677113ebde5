// Stand-in for AndroidX DocumentFile (androidx.documentfile:documentfile), which no registry here
// serves.
package androidx.documentfile.provider;

import android.content.Context;
import android.net.Uri;

/** One document behind a content URI; it has no children. */
public class SingleDocumentFile extends DocumentFile {
    public final Context context;
    public final Uri uri;

    /** A single document has no parent; parent is taken as the library's constructor takes it. */
    public SingleDocumentFile(DocumentFile parent, Context context, Uri uri) {
        // parent is kept nowhere; AndroidX passes it to DocumentFile, whose getParentFile returns
        // it.
        this.context = context;
        this.uri = uri;
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getName() {
        return DocumentsContractQueries.getName(context, uri);
    }

    @Override
    public String getType() {
        return DocumentsContractQueries.getType(context, uri);
    }

    @Override
    public boolean isDirectory() {
        return DocumentsContractQueries.isDirectory(context, uri);
    }

    @Override
    public boolean isFile() {
        return DocumentsContractQueries.isFile(context, uri);
    }

    @Override
    public boolean canRead() {
        return DocumentsContractQueries.canRead(context, uri);
    }

    @Override
    public boolean canWrite() {
        return DocumentsContractQueries.canWrite(context, uri);
    }

    @Override
    public boolean exists() {
        return DocumentsContractQueries.exists(context, uri);
    }

    @Override
    public DocumentFile[] listFiles() {
        throw new UnsupportedOperationException();
    }
}
