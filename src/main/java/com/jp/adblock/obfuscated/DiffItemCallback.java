/*
 * Compares two list entries for a differ, branching on kind: kind 1 casts both to SuggestionItem
 * and matches their getId, and every other kind falls back to equals.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * Tells a list differ whether two entries stand for the same row and whether that row's content
 * changed. Kind 1 compares suggestion rows: the same row by getId, the same content by equals.
 */
public final class DiffItemCallback {
    public final byte kind;

    public DiffItemCallback(byte kind) {
        this.kind = kind;
    }

    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 1:
                // Both entries must be SuggestionItem or the cast throws; two null ids count as
                // the same row.
                return Objects.equals(((SuggestionItem) oldItem).getId(), ((SuggestionItem) newItem).getId());
            default:
                return Objects.equals(oldItem, newItem);
        }
    }

    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
