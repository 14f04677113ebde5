/*
 * When handed a non-null lifecycle owner, puts the dialog fragment's view into the fragment's
 * dialog, but only once that view has been created.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;
import android.view.View;

public final class DialogContentObserver implements ChangeObserver {
    public final DialogFragmentHost fragment;

    public DialogContentObserver(DialogFragmentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object newLifecycleOwner) {
        // Nothing happens for a null owner or before the host's view is created.
        if ((t31) newLifecycleOwner != null) {
            DialogFragmentHost host = this.fragment;
            if (!host.viewCreated) {
                return;
            }
            View view = host.getView();
            // The view must not already have a parent; a parented view is reported through
            // Preconditions.failParent and is not attached.
            if (view.getParent() != null) {
                Preconditions.failParent("DialogFragment can not be attached to a container view");
            } else {
                if (host.dialog != null) {
                    // Level 3 is debug logging.
                    if (FragmentLogger.isLoggable(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + host.dialog);
                    }
                    host.dialog.setContentView(view);
                }
            }
        }
    }
}
