/*
 * Adapts a single runAction method to the snack bar click interface; implementers write only
 * runAction and the default onClick forwards each click.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;

/** An action that runs on demand, usable as a snack bar's action button (a click runs it). */
public interface RunnableAction extends MySnackBarInterface.OnClickListener {
    void runAction();

    @Override
    default void onClick() {
        runAction();
    }
}
