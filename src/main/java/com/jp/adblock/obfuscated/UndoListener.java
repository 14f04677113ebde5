/*
 * Single-method callback through which a pair of strings is handed to its implementer.
 */
package com.jp.adblock.obfuscated;

public interface UndoListener {

    void onTextPair(String recentToRemove, String priorContent);
}
