/*
 * Static entry points that each build a new SnackBar from the container's context and show it in
 * that container with the given message, icon, button text and listeners.
 */
package com.oh.bro.view.dialog.mySnackBar

import android.view.ViewGroup

object MySnackBar {

    @JvmStatic
    @Synchronized
    fun show(snackBarContainer: ViewGroup, msg: String?, drawRes: Int, buttonText: String?, actionButtonClickListener: MySnackBarInterface.OnClickListener?, onCancelListener: MySnackBarInterface.OnCancelListener?) {
        // This overload always passes true for auto-dismiss.
        SnackBar(snackBarContainer.context).show(snackBarContainer, msg, drawRes, buttonText, actionButtonClickListener, onCancelListener, true)
    }

    /**
     * Both overloads lock the same MySnackBar monitor, so concurrent calls build and show
     * snackbars one at a time.
     */
    @JvmStatic
    @Synchronized
    fun show(snackBarContainer: ViewGroup, msg: String?, drawRes: Int, buttonText: String?, actionButtonClickListener: MySnackBarInterface.OnClickListener?, onCancelListener: MySnackBarInterface.OnCancelListener?, isAutoDismiss: Boolean) {
        SnackBar(snackBarContainer.context).show(snackBarContainer, msg, drawRes, buttonText, actionButtonClickListener, onCancelListener, isAutoDismiss)
    }
}
