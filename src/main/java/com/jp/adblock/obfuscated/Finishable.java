package com.jp.adblock.obfuscated;

public abstract class Finishable {
    public boolean finished;
    public final StateOwner owner;

    public Finishable(StateOwner owner) {
        this.owner = owner;
    }

    /**
     * Returns quietly until finished is set, then fails with "Already finished".
     */
    public final void checkNotFinished() {
        if (!this.finished) {
            return;
        }
        Preconditions.fail("Already finished");
    }
}
