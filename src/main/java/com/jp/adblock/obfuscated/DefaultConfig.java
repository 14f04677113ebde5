/*
 * Declares a final class that adds nothing to FileNameUtils.
 */
package com.jp.adblock.obfuscated;

public final class DefaultConfig extends FileNameUtils {
}
