/*
 * Both interfaces lead to one step: invoke calls onComplete and returns Unit, so the object works
 * as a Kotlin callback or as a CompletionListener.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once a feeds list update has finished; kind picks what follows. Kind 1 comes after a new
 * feed filter was applied: the saved scroll position was dropped, so the list starts at the top.
 */
public final class UpdateCallback implements Function0, CompletionListener {
    public final byte kind;
    public final Object target;

    public UpdateCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        onComplete();
        return Unit.INSTANCE;
    }

    @Override
    public final void onComplete() {
        // Every kind takes this path, and target must be a FeedsHomeView or the cast fails.
        FeedsHomeView homeView = (FeedsHomeView) this.target;
        homeView.recyclerView.scrollToPosition(0);
    }
}
