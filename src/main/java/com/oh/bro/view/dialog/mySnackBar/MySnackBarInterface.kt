/*
 * Single-method listeners for a snackbar's action button and for its cancellation.
 */
package com.oh.bro.view.dialog.mySnackBar

interface MySnackBarInterface {

    fun interface OnClickListener {
        fun onClick()
    }

    fun interface OnCancelListener {
        fun onCancel()
    }
}
