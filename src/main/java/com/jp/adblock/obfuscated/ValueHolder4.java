/*
 * Mutable box holding one ComponentHolder reference that callers can reassign.
 */
package com.jp.adblock.obfuscated;

public final class ValueHolder4 {
   public ComponentHolder value;
}
