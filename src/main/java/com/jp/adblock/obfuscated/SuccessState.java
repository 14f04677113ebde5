/*
 * A singleton with a fixed toString; since no instance carries data, success is told apart by type
 * or identity alone.
 */
package com.jp.adblock.obfuscated;

/**
 * The outcome of an action that finished without error; ErrorState is the other outcome. It
 * carries nothing, so one shared instance serves every success.
 */
public final class SuccessState extends AbstractBase {
    public static final SuccessState INSTANCE = new SuccessState();

    private SuccessState() {
    }

    @Override
    public String toString() {
        return "SuccessState";
    }
}
