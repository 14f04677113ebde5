/*
 * Adds the two create overloads to SuspendLambdaBase, and each subclass overrides the one that
 * matches its arity. Calling the other overload throws UnsupportedOperationException, so a block
 * that takes a value must be started through the two-argument form.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.Continuation;

/**
 * Base of the suspend blocks written as classes. Each instance is one run of the block, and a
 * subclass builds a fresh run for a completion with create. Declared in Java so that subclasses
 * may take the completion as nullable or not.
 */
public abstract class SuspendLambda extends SuspendLambdaBase {

    /**
     * arity includes the completion, so a block with one value passes 2.
     */
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** Builds a run of a block that takes no argument but the completion. */
    public Continuation create(Continuation completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    /** Builds a run of a block that takes value as its receiver or argument. */
    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Continuation, Object) has not been overridden");
    }
}
