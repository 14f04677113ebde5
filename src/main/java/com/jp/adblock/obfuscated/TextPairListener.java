/*
 * Implementers supply only onTextPair; onSubmit forwards to it unless overridden, so both dialog
 * paths reach the same handler.
 */
package com.jp.adblock.obfuscated;

/** Receives the two texts of a two-field dialog (title and URL, user and password). */
public interface TextPairListener {
    void onTextPair(String first, String second);

    /** Submit form used by the dialog's editor action. */
    default void onSubmit(String first, String second) {
        onTextPair(first, second);
    }
}
