/*
 * Single-method callback taking an adapter position, so it can also be written as a lambda.
 */
package com.jp.adblock.obfuscated;

/**
 * Told which entry of a settings spinner the user picked. Returning false keeps the previous
 * selection, so the spinner goes back to it.
 */
public interface SettingsListener {
    boolean onItemSelected(int position);
}
