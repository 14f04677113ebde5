/*
 * Abstract dialog base built with DialogFragmentBase(null, 0), holding a PendingPrompt.
 */
package com.jp.adblock.obfuscated;

public abstract class DialogBase extends DialogFragmentBase implements ViewListener, ViewCallback {

    public PendingPrompt binder;

    protected DialogBase() {
        super(null, 0);
    }
}
