/*
 * Reports two flags: whether something is enabled and whether it is visible.
 */
package com.jp.adblock.obfuscated;

public interface Flagged {
    boolean isEnabled();
    boolean isVisible();
}
