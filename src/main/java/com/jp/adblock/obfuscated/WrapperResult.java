package com.jp.adblock.obfuscated;

/**
 * ResultType case that carries one WrappedValue, set once at construction.
 */
public final class WrapperResult extends ResultType {

    public final WrappedValue wrapped;

    public WrapperResult(WrappedValue wrapped) {
        this.wrapped = wrapped;
    }
}
