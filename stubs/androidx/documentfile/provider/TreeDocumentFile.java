// Stand-in for AndroidX DocumentFile (androidx.documentfile:documentfile), which no registry here
// serves.
package androidx.documentfile.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

/** A document inside a tree the user granted; folders can list and create. */
public class TreeDocumentFile extends DocumentFile {
    public final Context context;
    public final Uri uri;

    public TreeDocumentFile(Context context, Uri uri) {
        // Unlike AndroidX, whose constructor also takes the parent folder, no parent is kept, so
        // documents made by createFile, createDirectory or listFiles don't know their folder.
        this.context = context;
        this.uri = uri;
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
    public DocumentFile createFile(String mimeType, String displayName) {
        Uri result = createDocument(mimeType, displayName);
        return result != null ? new TreeDocumentFile(context, result) : null;
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        Uri result = createDocument(DocumentsContract.Document.MIME_TYPE_DIR, displayName);
        return result != null ? new TreeDocumentFile(context, result) : null;
    }

    private Uri createDocument(String mimeType, String displayName) {
        try {
            return DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public DocumentFile[] listFiles() {
        ContentResolver resolver = context.getContentResolver();
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri,
                DocumentsContract.getDocumentId(uri));
        ArrayList<Uri> results = new ArrayList<>();
        try (Cursor c = resolver.query(childrenUri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                results.add(DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0)));
            }
        } catch (Exception ignored) {
        }
        DocumentFile[] files = new DocumentFile[results.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new TreeDocumentFile(context, results.get(i));
        }
        return files;
    }

}
