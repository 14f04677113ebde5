/*
 * Single-method callback interface whose implementers react when all popups are dismissed.
 */
package com.oh.bro.globals.menu;

public interface OnDismissAllPopupsCallBack {

    void onDismissAllPopupsCallBack();
}
