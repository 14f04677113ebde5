package com.oh.bro.view.dialog.MyCustomMenu;

/**
 * Declares no methods itself and only groups the nested listener type.
 */
public interface MyCustomMenuInterface {

    /**
     * Listener for dismiss, after closing the menu.
     */
    interface onDismissListener {
        void onDismiss();
    }
}
