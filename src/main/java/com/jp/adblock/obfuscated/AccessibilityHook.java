/*
 * Exposes a gesture-driven toolbar button to accessibility services. On each node refresh it asks
 * the listener's provider for the current button and offers one custom action for each gesture
 * that resolves to a real action. When an id is performed, it finds the matching gesture and
 * dispatches it through the listener. GESTURE_ACTIONS is the shared table that pairs gestures with
 * action ids, read in both directions.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

/**
 * Accessibility delegate of a toolbar button with gestures (kind 6, target a GestureTouchListener):
 * every gesture that is bound on the button is offered as a custom action, and performing one
 * dispatches that gesture as if it had been made on the screen.
 */
public final class AccessibilityHook extends View.AccessibilityDelegate {
    public final Object target;
    public final byte kind;

    public AccessibilityHook(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        GestureTouchListener listener = (GestureTouchListener) target;
        // Fetched anew on every refresh, so the offered actions follow the bindings at that
        // moment.
        Object button = listener.provider.call();
        for (Object entryObject : GestureTouchListener.GESTURE_ACTIONS.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            GestureType gesture = (GestureType) entry.getKey();
            if (listener.gestureRules.resolveAccess(button, gesture) != AccessResult.NONE) {
                int id = (Integer) entry.getValue();
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(id, gesture.label));
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        GestureTouchListener listener = (GestureTouchListener) target;
        for (Object entryObject : GestureTouchListener.GESTURE_ACTIONS.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            if ((Integer) entry.getValue() == action) {
                listener.dispatchGesture((GestureType) entry.getKey());
                return true;
            }
        }
        // Ids not in the table, such as the framework's click, fall back to the default handling.
        return super.performAccessibilityAction(host, action, args);
    }
}
