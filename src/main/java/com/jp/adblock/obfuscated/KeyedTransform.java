/*
 * Answers Boolean.TRUE for every argument, whatever kind holds, so a cover stays wanted until the
 * owner swaps in another function.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * The default answer of TabCoverView.stillWanted: a cover is wanted for any web view until its
 * owner sets a narrower test.
 */
public final class KeyedTransform implements Function1 {
    public final byte kind;

    public KeyedTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object covered) {
        return Boolean.TRUE;
    }
}
