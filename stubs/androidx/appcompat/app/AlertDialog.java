// Stand-in for AndroidX AppCompat's AlertDialog (androidx.appcompat:appcompat), which no registry
// here serves.
package androidx.appcompat.app;

import android.content.Context;

/** A dialog with a title, a message or list, and buttons; Builder makes one. */
public class AlertDialog extends AppCompatDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    /** Builds the dialog with the platform's AlertDialog builder. */
    public static class Builder extends android.app.AlertDialog.Builder {
        /**
         * create() here returns the platform dialog, not AppCompat's AlertDialog.
         */
        public Builder(Context context) {
            super(context);
        }
    }
}
