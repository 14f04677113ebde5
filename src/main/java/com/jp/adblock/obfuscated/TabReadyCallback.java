/*
 * Adapts a Kotlin Function0 to CompletionListener so that waiting code can pass a plain action;
 * the action's result is ignored.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function0;

/** Runs an action once the tab it waited for has been added and shown. */
public final class TabReadyCallback implements CompletionListener {
    public final Function0 action;
    public final byte kind;

    public TabReadyCallback(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        action.invoke();
    }
}
