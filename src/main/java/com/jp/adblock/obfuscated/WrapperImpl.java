/*
 * Final subclass of BaseWrapper that only passes its WrappedSource to the superclass constructor.
 */
package com.jp.adblock.obfuscated;

public final class WrapperImpl extends BaseWrapper {
    public WrapperImpl(WrappedSource source) {
        super(source);
    }
}
