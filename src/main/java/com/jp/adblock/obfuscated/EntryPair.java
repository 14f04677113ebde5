/*
 * Copies the entry and label out of an ActionModeOwner, casting them to ProductEntry and String.
 */
package com.jp.adblock.obfuscated;

public final class EntryPair {
    public final ProductEntry entry;
    public final String label;

    public EntryPair(ActionModeOwner actionModeOwner) {
        this.entry = (ProductEntry) actionModeOwner.entry;
        this.label = (String) actionModeOwner.label;
    }
}
