/*
 * Declares a final ConstantHolder subtype that adds no members.
 */
package com.jp.adblock.obfuscated;

public final class EmptyMenuResult extends ConstantHolder {
}
