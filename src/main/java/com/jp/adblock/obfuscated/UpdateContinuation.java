/*
 * Keeps the suspended state of AdFiltersUpdater.updateHttp: the context, progress tab, last result
 * and label are held between suspensions, and resuming calls updateHttp again with this
 * continuation.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.jp.adblock.service.AdFiltersUpdater;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public ProgressTab progressTab;
    public Object result;
    public int label;
    public final AdFiltersUpdater updater;

    public UpdateContinuation(final AdFiltersUpdater updater, final kotlin.coroutines.Continuation completion) {
        super(completion);
        this.updater = updater;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its other bits unchanged before handing this
        // continuation back to updateHttp.
        this.label |= Integer.MIN_VALUE;
        return this.updater.updateHttp(null, null, this);
    }
}
