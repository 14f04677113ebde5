// Stand-in for the snackbar callbacks of the lib.common.core helper library, which no registry
// here serves.
package lib.common.core.callbacks.snackbar;

/**
 * Called when the snackbar's action button is clicked.
 */
public interface ActionCallback {
    void onAction();
}
