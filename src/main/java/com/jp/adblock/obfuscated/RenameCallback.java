/*
 * Single-method interface, so callers can pass a lambda that receives the RenameResult.
 */
package com.jp.adblock.obfuscated;

/**
 * Told, on the main thread, how renaming a download's file ended: where it now is and its name,
 * or null when the rename failed.
 */
public interface RenameCallback {
    void onRenamed(RenameResult result);
}
