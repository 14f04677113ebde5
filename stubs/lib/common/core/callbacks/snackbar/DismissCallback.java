// Stand-in for the snackbar callbacks of the lib.common.core helper library, which no registry
// here serves.
package lib.common.core.callbacks.snackbar;

/**
 * Called when the snackbar is dismissed without its action being clicked.
 */
public interface DismissCallback {
    void onDismiss();
}
