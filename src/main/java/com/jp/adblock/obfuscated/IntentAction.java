/*
 * Holds an Intent, given at construction, as the payload of a BaseAction whose execute step checks
 * it for null first.
 */
package com.jp.adblock.obfuscated;

import android.content.Intent;

public final class IntentAction extends BaseAction {
    public final Intent intent;

    public IntentAction(Intent intent, GestureCallback callback) {
        this.intent = intent;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            throw null;
        }
    }
}
