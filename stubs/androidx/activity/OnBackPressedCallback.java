// Stand-in for AndroidX Activity's OnBackPressedCallback (androidx.activity:activity), which no
// registry here serves: a back-press handler that an OnBackPressedDispatcher calls while enabled.
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

/** A back-press handler; the dispatcher calls the most recently added one that is enabled. */
public abstract class OnBackPressedCallback {
    private boolean callbackEnabled;
    final CopyOnWriteArrayList<Runnable> removers = new CopyOnWriteArrayList<>();

    /**
     * This no-argument form, enabled from the start, is only in this stub; AndroidX's class always
     * takes the enabled flag.
     */
    public OnBackPressedCallback() {
        this(true);
    }

    public OnBackPressedCallback(boolean enabled) {
        this.callbackEnabled = enabled;
    }

    public boolean isEnabled() {
        return callbackEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.callbackEnabled = enabled;
    }

    /** Takes this callback out of every dispatcher it was added to. */
    public final void remove() {
        for (Runnable remover : removers) {
            remover.run();
        }
        removers.clear();
    }

    public abstract void handleOnBackPressed();
}
