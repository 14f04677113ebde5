/*
 * Chains two prompts: after the app lock check passes, it shows the new-PIN prompt and, once that
 * finishes, refreshes the settings screen.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Runs once the app lock prompt let the user through, by kind. Kind 2 is the app lock settings'
 * PIN row: the user, having given the current PIN, sets a new one, and the app lock settings (the
 * refresher the Ref holds) are then brought up to date.
 */
public final class PromptCallback implements Function0 {
    public final MainActivity activity;
    public final Ref.ObjectRef refresher;
    public final byte kind;

    public PromptCallback(MainActivity activity, Ref.ObjectRef refresher, byte kind) {
        this.activity = activity;
        this.refresher = refresher;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Closeables.showNewPinPrompt(this.activity, () -> {
            // Read when the PIN is set, not at construction, so a refresher put in the Ref later
            // is still used; null skips the refresh.
            Object refresh = this.refresher.element;
            if (refresh != null) {
                ((Refreshable) refresh).refresh();
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
