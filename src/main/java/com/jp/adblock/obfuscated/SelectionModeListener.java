/*
 * Two calls a selectable list implements: a mode query and a toggle for one position.
 */
package com.jp.adblock.obfuscated;

/**
 * A list whose items can be selected: whether it is in selection mode, and toggling the item at
 * an adapter position in or out of the selection.
 */
public interface SelectionModeListener {
    boolean isInSelectionMode();

    void toggleSelection(int position);
}
