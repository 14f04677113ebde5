/*
 * Answers or runs the main toolbar's gesture rules for a button, picked by kind. Kind 0 looks up
 * the bound action, with a tap (null gesture) going to the button's default. Kind 1 passes the
 * button and gesture on to Coroutines.handleToolbarAction. The activity is read from owner on
 * every call.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.MyScreen;
import com.oh.bro.activity.MainActivity;

import kotlin.Unit;

/**
 * The gesture rules of the main toolbar's buttons (owner is the toolbar's ObjectBundle, whose first
 * is the activity): kind 0 tells which action a gesture on a button is bound to, in the current
 * layout direction; kind 1 runs that action.
 */
public final class GestureStateCallback implements GestureSettings {
    public final ObjectBundle owner;
    public final byte kind;

    public GestureStateCallback(ObjectBundle owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object button, Object gesture) {
        MainActivity activity = (MainActivity) owner.first;
        TabKey tabKey = (TabKey) button;
        GestureType gestureType = (GestureType) gesture;
        if (kind == 0) {
            // A null gesture is a tap, which maps to the button's default action.
            if (gestureType == null) {
                return NodeCheck.defaultAction(tabKey);
            }
            // The layout direction is read on each call, so a direction change applies without
            // rebuilding this object.
            return NodeCheck.actionFor(tabKey, gestureType, MyScreen.isRTL(activity));
        }
        // A button that is not shown (null) has nothing to run.
        if (tabKey != null) {
            // Only reached for kind 1 with a shown button; a tap passes a null gesture through.
            Coroutines.handleToolbarAction(activity, tabKey, gestureType, null);
        }
        // Kind 1 always answers Unit, whether or not anything ran.
        return Unit.INSTANCE;
    }
}
