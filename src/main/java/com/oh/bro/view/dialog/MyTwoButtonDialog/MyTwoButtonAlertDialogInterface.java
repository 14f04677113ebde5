/*
 * Declares the click callback of the two-button alert and the two negative ids it receives to tell
 * the buttons apart.
 */
package com.oh.bro.view.dialog.MyTwoButtonDialog;

public interface MyTwoButtonAlertDialogInterface {

    interface OnClickListener {
        void onClick(int which);
    }

    int BUTTON_ONE = -1;
    int BUTTON_TWO = -2;
}
