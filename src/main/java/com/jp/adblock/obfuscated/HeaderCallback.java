/*
 * Runs a sheet header's tap action by casting target to the type its kind names. Only kind 2 is
 * handled.
 */
package com.jp.adblock.obfuscated;

/**
 * The task a sheet header runs when tapped, picked by kind. Kind 2 is the backdrop editor's
 * header, which closes the editor, asking first when there are unsaved changes.
 */
public final class HeaderCallback implements Runnable {
    public final Object target;
    public final byte kind;

    public HeaderCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((BackdropEditor) target).confirmClose();
                return;
            default:
                // Any kind other than 2 throws IllegalStateException when run, so a callback built
                // with another kind fails on its first tap.
                throw new IllegalStateException("Unknown header callback kind " + kind);
        }
    }
}
