/*
 * Runnable that calls execute on its UndoAction when run; both branches of the switch make the
 * same call, so the byte never changes the outcome.
 */
package com.jp.adblock.obfuscated;

public final class DeferredRunnable implements Runnable {
    public final byte action;
    public final UndoAction undoAction;

    public DeferredRunnable(UndoAction undoAction, byte b) {
        this.action = b;
        this.undoAction = undoAction;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.undoAction.execute();
                return;
            default:
                this.undoAction.execute();
                return;
        }
    }
}
