/*
 * Base class that ties an object to a LifecycleOwner and keeps a public finished flag;
 * checkNotFinished fails once that flag is true.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.LifecycleOwner;

public abstract class Finishable {
    public boolean finished;
    public final LifecycleOwner owner;

    public Finishable(LifecycleOwner owner) {
        this.owner = owner;
    }

    public final void checkNotFinished() {
        if (!this.finished) {
            return;
        }
        Preconditions.fail("Already finished");
    }
}
