package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action later, wherever a Runnable is posted: on a handler, a view, a background
 * dispatcher or after the screen lock was passed. kind tells the caller that made it.
 */
public final class PostAction implements Runnable {
    public final Object action;
    public final byte kind;

    public PostAction(Object action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object action = this.action;
        if (action instanceof Function0) {
            ((Function0) action).invoke();
        } else {
            ((Runnable) action).run();
        }
    }
}
