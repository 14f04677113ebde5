/*
 * Handles an editor action in one of two ways chosen by kind. With kind 0 it submits the dialog
 * controller, but only while the given dialog is still the current one and the helper accepts the
 * action id and key event. With any other kind it hides the keyboard, collects the list entries
 * whose second value equals the search field text, and opens a page only when exactly one entry
 * matches.
 */
package com.jp.adblock.obfuscated;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;

public final class EditorActionHandler2 implements TextView.OnEditorActionListener {
    /**
     * Value 0 takes the dialog path; every other value, not just 1, falls through the default
     * label into the search path.
     */
    public final byte kind;
    public final Object target;

    /**
     * Holds a DialogLayout for kind 0 and an ArrayList of ObjectPair entries for the search path;
     * the casts below assume this pairing with target.
     */
    public final Object  items;

    public EditorActionHandler2(Object target, Object items, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        switch (this.kind) {
            case 0:
                DialogController controller = (DialogController) this.target;
                DialogLayout dialog = (DialogLayout) this.items;
                handled = false;
                // The identity check ignores actions from a dialog that has since been replaced,
                // so a stale dialog cannot submit.
                if (controller.currentDialog == dialog && BrowserUtils2.isImeActionOrEnterKey(actionId, event)) {
                    controller.submit();
                    handled = true;
                }
                break;

            default:
            case 1:
                ButtonsUpdater the = (ButtonsUpdater) this.target;
                ArrayList strings = (ArrayList) this.items;
                the.hideKeyboard();
                String text = ClampUtils.textOf(the.searchField.getText());
                ArrayList<Object> list = new ArrayList<>();
                int i = strings.size();
                int i2 = 0;
                while (i2 < i) {
                    Object e0 = strings.get(i2);
                    i2++;
                    // Every element must be an ObjectPair whose second value is a String, or the
                    // casts throw ClassCastException.
                    boolean matches = ClampUtils.textEquals((String) ((ObjectPair) e0).second, text);
                    if (matches) {
                        list.add(e0);
                    }
                }
                // Select only when exactly one entry matches the typed text.
                Object obj = list.size() == 1 ? list.get(0): null;
                ObjectPair pair = (ObjectPair) obj;
                if (pair != null) {
                    String onSelect = (String) pair.second;
                    the.pushPage(new SiteKey(onSelect));
                }
                // The search path always consumes the action, even with no match; for seconds "a",
                // "b", "a" and text "a" two entries match, so no page is pushed.
                handled = true;
                break;
        }
        return handled;
    }
}
