// Stand-in for AndroidX Activity's ActivityResultLauncher (androidx.activity:activity), which no
// registry here serves: starts the launch registered under one key.
package androidx.activity.result;

/** Launches a registered contract; unregister releases the key. */
public abstract class ActivityResultLauncher<I> {
    public void launch(I input) {
        launch(input, null);
    }

    /** options are the activity options Bundle passed to startActivityForResult, or null. */
    public abstract void launch(I input, Object options);

    public abstract void unregister();
}
