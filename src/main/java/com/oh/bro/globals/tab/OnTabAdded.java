package com.oh.bro.globals.tab;

/**
 * Callback called when a tab is added
 */
public interface OnTabAdded {

    /**
     * Takes no arguments, so implementers must find the new tab themselves.
     */
    void onTabAdded();
}
