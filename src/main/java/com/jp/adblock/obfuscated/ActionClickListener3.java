/*
 * Turns a click on a view into a call of the stored zero-argument action; the clicked view itself
 * is never passed on.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener3 implements View.OnClickListener {
    public final byte kind;
    public final Function0 action;

    public ActionClickListener3(Function0 action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Function0 action = this.action;
        // Cases 0 through 8 and the default all call action.invoke(), so kind tags the listener
        // without changing what a click does.
        switch (kind) {
            case 0 -> action.invoke();
            case 1 -> action.invoke();
            case 2 -> action.invoke();
            case 3 -> action.invoke();
            case 4 -> action.invoke();
            case 5 -> action.invoke();
            case 6 -> action.invoke();
            case 7 -> action.invoke();
            case 8 -> action.invoke();
            default -> action.invoke();
        }
    }
}
