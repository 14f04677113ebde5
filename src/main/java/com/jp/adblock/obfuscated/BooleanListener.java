/*
 * Callback with one method that receives an enabled or disabled flag.
 */
package com.jp.adblock.obfuscated;

public interface BooleanListener {
    void setEnabled(boolean enabled);
}
