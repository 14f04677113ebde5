/*
 * Adapts a Kotlin Function0 to the snack bar's click listener. onClick calls the function once per
 * click and discards its return value, and kind does not change the behaviour.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;

import kotlin.jvm.functions.Function0;

/**
 * Runs a function as the action of a snack bar's button. Kind 4 is the undo of a suggestion
 * removed from the list.
 */
public final class ActionWrapper implements MySnackBarInterface.OnClickListener {
    public final Function0 action;
    public final byte kind;

    public ActionWrapper(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        action.invoke();
    }
}
