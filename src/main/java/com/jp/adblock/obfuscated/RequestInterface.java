/*
 * MessageInterface subtype that declares no members of its own.
 */
package com.jp.adblock.obfuscated;

public interface RequestInterface extends MessageInterface {
}
