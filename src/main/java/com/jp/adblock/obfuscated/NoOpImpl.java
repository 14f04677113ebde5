/*
 * Implements Component with an empty body and adds no members.
 */
package com.jp.adblock.obfuscated;

public final class NoOpImpl implements Component {
}
