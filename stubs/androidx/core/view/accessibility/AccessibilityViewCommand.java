// Stand-in for AndroidX Core's AccessibilityViewCommand (androidx.core:core), which no registry here serves.
package androidx.core.view.accessibility;

import android.view.View;

/** What an accessibility service runs when it performs a custom action on a view. */
public interface AccessibilityViewCommand {

    /** Runs the action on view; true when it was handled. */
    boolean perform(View view, CommandArguments arguments);

    /** The arguments an action comes with. */
    abstract class CommandArguments {
    }
}
