/*
 * A single suspend-lambda class that carries two unrelated bodies. invoke takes the continuation,
 * builds a fresh instance with the same captured values and kind, and runs invokeSuspend on it at
 * once. The three Object fields hold the captured arguments, and their runtime types depend
 * entirely on kind.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block with two variants selected by {@code kind}:
 * 0 refreshes a registry for the given ids, 1 opens a resource by name,
 * applies a function to it and closes it afterwards.
 */
public final class ContextualCoroutine extends SuspendLambda implements Function1 {
    /**
     * Only 0 selects the registry path. Every other value falls to the default branch in both
     * switches and takes the resource path.
     */
    public final byte kind;
    /**
     * For kind 0 these fields are ActiveRegistry, Context and int[]. Otherwise they are
     * ResourceProvider, String and Function1. Both methods cast to these types, so mismatched
     * values throw ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ContextualCoroutine(Object first, Object second, Object third, kotlin.coroutines.Continuation completion, byte kind) {
        super(1, completion);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Kind 0 discards what invokeSuspend returns and always answers Unit. The default
            // branch passes the block's own result back to the caller.
            case 0:
                {
                    kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o;
                    new ContextualCoroutine((ActiveRegistry) first, (Context) second, (int[]) third, completion, (byte) 0).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o;
                    return new ContextualCoroutine((ResourceProvider) first, (String) second, (Function1) third, completion, (byte) 1).invokeSuspend(unit);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                BrowserUtils2.throwOnFailure(o);
                ((ActiveRegistry) first).refresh((Context) second, (int[]) third);
                return Unit.INSTANCE;
            default:
                {
                    BrowserUtils2.throwOnFailure(o);
                    OpenedResource resource = ((ResourceProvider) first).source.open((String) second);
                    Function1 block = (Function1) third;
                    Object result;
                    // The resource is closed on both paths. If the block throws, closeFinally
                    // receives that exception and the original is rethrown. If the block succeeds,
                    // closeFinally receives null after the block returns.
                    try {
                        result = block.invoke(resource);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(resource, e);
                        }
                    }
                    CloseUtils.closeFinally(resource, null);
                    return result;
                }
        }
    }
}
