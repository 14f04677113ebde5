/*
 * Adapts a stored action to Runnable and to the snack bar's click and cancel listeners, all of
 * which funnel into run.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action where a Runnable is wanted, picked by kind: 0 and 2 the undo of a snackbar
 * (an UndoAction, or another action); 1 a snackbar's action (a Function0); 3 a DeleteAction
 * when its snackbar closes; 4 dismisses the translate offer shown for the web view.
 */
public final class ActionRunnable implements Runnable, MySnackBarInterface.OnClickListener,
        MySnackBarInterface.OnCancelListener {
    public final Object target;
    public final byte kind;

    public ActionRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object target = this.target;
        // Kind 4 is tested before the target's type, and its target must be a TabWebView. For
        // every other kind, the target's type alone decides: UndoAction is tried before Function0,
        // a null target does nothing, and any other type must be a Runnable.
        if (this.kind == 4) {
            TranslateOffer.dismissIfShownFor((TabWebView) target);
        } else if (target instanceof UndoAction) {
            ((UndoAction) target).execute();
        } else if (target instanceof Function0) {
            ((Function0) target).invoke();
        } else if (target != null) {
            ((Runnable) target).run();
        }
    }

    @Override
    public final void onClick() {
        run();
    }

    @Override
    public final void onCancel() {
        run();
    }
}
