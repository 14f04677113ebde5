/*
 * Wraps a Runnable as a Kotlin Function0, so code that wants a no-argument Kotlin function can run
 * it. Only receiver is used when the reference is invoked; arity, owner, name, signature, flags
 * and kind are just stored.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A reference to the run() method of a bound Runnable, passed where a no-argument function is
 * wanted: invoking it runs the receiver. The owner class, name and signature describe the
 * referenced method.
 */
public final class RunnableReference implements Function0 {
    public final int arity;
    public final Runnable receiver;
    public final Class<?> owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final byte kind;

    public RunnableReference(int arity, Runnable receiver, Class<?> owner, String name, String signature, int flags, byte kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        receiver.run();
        // A Kotlin function returning Unit yields Unit.INSTANCE to Java callers.
        return Unit.INSTANCE;
    }
}
