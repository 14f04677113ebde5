/*
 * Mutable holder; value and source start null and can be reassigned.
 */
package com.jp.adblock.obfuscated;

// 保存一个值及其来源
public final class ValueHolder2 {
    public Object value;
    public ValueSource source;
}
