/*
 * Interface that extends BaseContract and declares nothing of its own.
 */
package com.jp.adblock.obfuscated;

public interface Selectable extends BaseContract {
}
