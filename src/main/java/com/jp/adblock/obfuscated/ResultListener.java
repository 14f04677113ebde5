package com.jp.adblock.obfuscated;

/**
 * Receives whether a permission the page asked for was granted (a Boolean result).
 */
public interface ResultListener extends BooleanCallback {
}
