/*
 * Disposable handle that cancels a Runnable posted to a TabItem's view.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.DisposableHandle;

public final class RemoveCallbackAction implements DisposableHandle {

    public final Runnable callback;
    public final TabItem owner;

    public RemoveCallbackAction(TabItem owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        Runnable runnable = this.callback;
        // View.removeCallbacks drops only pending posts of this Runnable, so one that already ran
        // is unaffected.
        owner.view.removeCallbacks(runnable);
    }
}
