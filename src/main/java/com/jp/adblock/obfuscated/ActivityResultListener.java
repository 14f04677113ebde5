/*
 * Takes the password as a char array, which the caller can clear once the check is done.
 */
package com.jp.adblock.obfuscated;

/**
 * Checks a password typed into a password dialog: returns null when it is accepted, or the
 * message to show under the field when it is not.
 */
public interface ActivityResultListener {
    String resolveErrorMessage(char[] password);
}
