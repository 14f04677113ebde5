/*
 * Disposes the Disposable held by each HandlerNode, in array order, both when onError is called
 * and from disposeAll; the Throwable passed to onError is ignored.
 */
package com.jp.adblock.obfuscated;

public final class DisposeOnCancelHandler implements CancelCallback {
    public final HandlerNode[] handles;

    public DisposeOnCancelHandler(HandlerNode[] handles) {
        this.handles = handles;
    }

    @Override
    public final void onError(Throwable t) {
        HandlerNode[] handles = this.handles;

        for (HandlerNode handle : handles) {
            Disposable completable = handle.handle;
            if (completable != null) {
                completable.dispose();
            } else {
                // A node whose handle was never set stops the loop here: handles before it stay
                // disposed, and later ones are left alone.
                Checks.throwUninitializedProperty("handle");
                throw null;
            }
        }
    }

    public final void disposeAll() {
        HandlerNode[] handles = this.handles;

        for (HandlerNode handle : handles) {
            Disposable completable = handle.handle;
            if (completable != null) {
                completable.dispose();
            } else {
                Checks.throwUninitializedProperty("handle");
                throw null;
            }
        }
    }

    @Override
    public final String toString() {
        return "DisposeHandlersOnCancel[" + this.handles + "]";
    }

}
