/*
 * Wraps a Kotlin bound method reference as a one-argument function whose call goes straight to a
 * method of the stored receiver. Kotlin's reflection data (arity, owner, name, signature, flags)
 * is kept by FunctionReferenceImpl, while kind alone decides what invoke does.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a one-argument method of its receiver (Kotlin's {@code receiver::name}),
 * picked by kind: 11 LabelProvider.pathOf(item), the folder path of a tab, used to keep a dragged
 * tab next to tabs of the same folder.
 */
public final class TileCallback extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public TileCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Every kind, 11 included, reaches the default branch, so invoke always casts the receiver
        // to LabelProvider and passes value on unchanged.
        switch (this.kind) {
            default:
                return ((LabelProvider) this.receiver).pathOfItem(value);
        }
    }
}
