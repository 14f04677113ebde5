/*
 * Wraps the follow-up action so it can run either as a Runnable or as a Kotlin Function0; invoke
 * calls run and returns Unit.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once a new app lock PIN was set up, picked by kind: 1 runs the action the setup was asked
 * for.
 */
public final class PinSetupAction implements Runnable, Function0 {
    public final Activity activity;
    public final Function0 action;
    public final byte kind;

    public PinSetupAction(Activity activity, Function0 action, byte kind) {
        this.activity = activity;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Skips the action once the activity is finishing or destroyed, as it may be by the time a
        // posted run happens.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        action.invoke();
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
