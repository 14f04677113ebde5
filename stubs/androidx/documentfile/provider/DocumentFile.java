// Stand-in for AndroidX DocumentFile (androidx.documentfile:documentfile), which no registry here
// serves.
package androidx.documentfile.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/** A single document behind a content URI, such as one the user picked. */
public class DocumentFile {
    private final Context context;
    private final Uri uri;

    private DocumentFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static DocumentFile fromSingleUri(Context context, Uri singleUri) {
        return new DocumentFile(context, singleUri);
    }

    /** The document's display name, or null when the provider gives none. */
    public String getName() {
        try (Cursor c = context.getContentResolver().query(uri,
                new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
