/*
 * Lets a Kotlin no-argument function be written under any of six names; each default hands the
 * call to the next, round to invoke.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments that gives a value. Implementers write it under whichever of its
 * names suits them (invoke, get, call, execute, run or execute2); each name reaches the one they
 * wrote.
 */
public interface Provider extends Function0<Object> {
    @Override
    default Object invoke() {
        return get();
    }

    /**
     * An implementer must override one of the six, or a call cycles through them until the stack
     * overflows.
     */
    default Object get() {
        return call();
    }

    default Object call() {
        return execute();
    }

    default Object execute() {
        return run();
    }

    default Object run() {
        return execute2();
    }

    default Object execute2() {
        return invoke();
    }
}
