/*
 * Dispatches a posted run to the stored task, which is cast to the type that its kind expects.
 */
package com.jp.adblock.obfuscated;

/**
 * Posts a task that is not itself a Runnable, picked by kind: 20 crops a live tab preview once
 * its image view has been laid out and has a size.
 */
public final class RunnableAdapter implements Runnable {
    public final byte kind;
    public final Object task;

    public RunnableAdapter(Object task, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 20:
                ((ImageTask) this.task).apply();
                return;
            // Any kind other than 20 does nothing and leaves the task untouched.
            default:
                return;
        }
    }
}
