/*
 * Attaches accessibility delegates to ordinary views. For each view, setAccessibilityAction keeps
 * a list of {id, label, filter} triples in a weak map, and only its first call installs a delegate
 * that reads that same list, so later calls just append. The other two helpers replace the view's
 * delegate outright: one with a caller's hook, one with a delegate that relabels a standard
 * action.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/** Accessibility helpers for plain views. */
public final class AccessibilityUtils {
    /** Each view's custom actions, as {action id, label, ViewFilter} in the order they were added. */
    private static final java.util.WeakHashMap customActions = new java.util.WeakHashMap();

    private AccessibilityUtils() {
    }

    /** Hands the view's accessibility to hook, which adds and performs its own actions. */
    public static void setAccessibilityHook(View view, View.AccessibilityDelegate hook) {
        view.setAccessibilityDelegate(hook);
    }

    /**
     * Adds a custom accessibility action with the given label to the view; performing it runs
     * action on the view. Further calls on the same view add more actions beside the earlier ones.
     */
    public static void setAccessibilityAction(View view, String label, ViewFilter action) {
        java.util.List actions = (java.util.List) customActions.get(view);
        // First action for this view. The delegate below closes over the new list itself, so
        // entries appended by later calls show up without reinstalling it.
        if (actions == null) {
            java.util.List added = new java.util.ArrayList();
            actions = added;
            customActions.put(view, added);
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    for (Object entry : added) {
                        Object[] custom = (Object[]) entry;
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction((Integer) custom[0], (CharSequence) custom[1]));
                    }
                }

                @Override
                public boolean performAccessibilityAction(View host, int actionId, android.os.Bundle args) {
                    for (Object entry : added) {
                        Object[] custom = (Object[]) entry;
                        if ((Integer) custom[0] == actionId) {
                            // The filter's answer is returned as whether the action was handled.
                            return ((ViewFilter) custom[2]).accept(host);
                        }
                    }
                    // No custom id matched, so standard actions keep their default behaviour.
                    return super.performAccessibilityAction(host, actionId, args);
                }
            });
        }
        // Generated ids that are single bits are skipped, so they cannot clash with the framework's standard action ids.
        int id;
        do {
            id = View.generateViewId();
        } while ((id & (id - 1)) == 0);
        actions.add(new Object[]{id, label, action});
    }

    /**
     * Gives the view's standard action a spoken label, replacing the one the framework adds.
     * command may be null: the action then keeps the view's own handling.
     */
    public static void replaceAccessibilityAction(View view, AccessibilityNodeInfo.AccessibilityAction action, CharSequence label, View.OnClickListener command) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Removing the action first keeps the node from listing the same id twice with two
                // labels.
                info.removeAction(action);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(action.getId(), label));
            }

            @Override
            public boolean performAccessibilityAction(View host, int actionId, android.os.Bundle args) {
                // With a null command, or for any other id, the view's own handling runs, so only
                // the label changes.
                if (command != null && actionId == action.getId()) {
                    command.onClick(host);
                    return true;
                }
                return super.performAccessibilityAction(host, actionId, args);
            }
        });
    }
}
