/*
 * Kotlin function reference that sends a two-argument call to one of two receiver methods, chosen
 * by kind. The boxed arguments are unboxed through Number first.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A reference to a two-argument method of its receiver, picked by kind:
 * 0 MainActivity.isHomeEmptyAt(x, y), whether the home page shows nothing at that point;
 * 1 LinkAdapter.canDropInto(from, to), whether the item at one adapter position may be dropped
 * onto the one at the other.
 */
public final class MethodRef extends FunctionReferenceImpl implements Function2 {
    public final byte kind;

    public MethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 reads both arguments as float coordinates and needs a MainActivity receiver.
        if (this.kind == 0) {
            return ((MainActivity) this.receiver).isHomeEmptyAt(((Number) first).floatValue(), ((Number) second).floatValue());
        }
        // Every other kind casts the receiver to LinkAdapter and the arguments to int positions; a
        // receiver of another type fails with a ClassCastException.
        return ((LinkAdapter) this.receiver).canDropInto(((Number) first).intValue(), ((Number) second).intValue());
    }
}
