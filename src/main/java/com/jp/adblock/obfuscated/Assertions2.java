/*
 * Static helpers that each always throw; noBranchMatched, throwNoWhenBranchMatched,
 * throwNoSuchElement and reportNoSuchElement only forward to noWhenBranchMatched or noSuchElement,
 * so they throw the same exceptions. An instance holds only its type byte and a click that does
 * nothing.
 */
package com.jp.adblock.obfuscated;

import java.util.NoSuchElementException;

import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlertDialogInterface;

import kotlin.NoWhenBranchMatchedException;

/**
 * Throws the errors of failed checks: a when with no matching branch, a state that cannot be
 * reached, an exhausted iterator, a missing required argument. An instance only carries a type
 * code for the callers that switch on it; type 4 is also the OK button of a message alert.
 */
public final class Assertions2 implements MyTwoButtonAlertDialogInterface.OnClickListener {
    /**
     * Set once in the constructor; onClick ignores it, so every type behaves the same when
     * clicked.
     */
    public final byte type;

    public Assertions2(byte type) {
        this.type = type;
    }

    /** The alert closes itself after the click; an OK that only acknowledges has no more to do. */
    @Override
    public void onClick(int which) {
    }

    /** Throws IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        noWhenBranchMatched();
    }

    public static void throwNoWhenBranchMatched() {
        noWhenBranchMatched();
    }

    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }

    /** Throws IllegalStateException with the parts joined into one message. */
    public static void fail(Object... parts) {
        // Each part is appended in its string form, with null as null, so fail("size ", 3) gives
        // the message size 3.
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        throw new IllegalStateException(message.toString());
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwNoSuchElement() {
        noSuchElement();
    }

    public static void reportNoSuchElement() {
        noSuchElement();
    }

    public static void parameterIsNull(String name) {
        // The message names the parameter, for example Parameter specified as non-null is null:
        // url.
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
