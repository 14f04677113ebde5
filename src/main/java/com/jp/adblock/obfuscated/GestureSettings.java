/*
 * Lets one Function2 lambda serve as both a lookup and an action. All four default methods end in
 * invoke with the button and gesture; they differ only in whether the result is cast to
 * AccessResult or dropped.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function2;

/**
 * The gesture rules of a toolbar button, as a function of the button (a TabKey, or null) and the
 * gesture (null for a tap). One implementer answers which action the gesture is bound to, another
 * runs it; callers use whichever name suits them.
 */
public interface GestureSettings extends Function2<Object, Object, Object> {

    /** The action the gesture on the button is bound to. */
    default AccessResult resolveAccess(Object button, GestureType gesture) {
        // An implementer that returns anything else, such as Unit from a running implementer,
        // makes this cast throw ClassCastException.
        return (AccessResult) invoke(button, gesture);
    }

    /** Same as resolveAccess. */
    default AccessResult evaluate(Object button, GestureType gesture) {
        return resolveAccess(button, gesture);
    }

    /** Runs the action bound to the gesture on the button. */
    default void dispatch(Object button, GestureType gesture) {
        // The result is discarded, so this suits implementers that return Unit.
        invoke(button, gesture);
    }

    /** Same as dispatch. */
    default void handle(Object button, GestureType gesture) {
        dispatch(button, gesture);
    }
}
