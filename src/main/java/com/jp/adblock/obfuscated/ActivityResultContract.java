/*
 * Adapts the program's result contracts to AndroidX's: subclasses build the launch Intent and
 * decode the reply in c, which parseResult calls with its arguments reordered to (intent,
 * resultCode); getSynchronousResult here returns null.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;

/** The program's contracts, joined to AndroidX's: parseResult hands over to c. */
public abstract class ActivityResultContract extends androidx.activity.result.contract.ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);
    public abstract Object c(Intent intent, int resultCode);

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return c(intent, resultCode);
    }

    public ImmediateResult getSynchronousResult(Context context, Object input) {
        return null;
    }
}
