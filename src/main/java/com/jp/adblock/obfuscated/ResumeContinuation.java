/*
 * Kotlin continuation for BackupManager.restoreTabs. On resume it stores the result, sets the sign
 * bit of resultFlags and calls restoreTabs again with null arguments and itself, so that call must
 * take its state from this object.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int resultFlags;
    public Ref.IntRef firstArg;
    public Ref.IntRef secondArg;
    public Object result;

    public final BackupManager owner;

    public ResumeContinuation(BackupManager backupManager, kotlin.coroutines.Continuation contI) {
        super(contI);
        this.owner = backupManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.restoreTabs(null, null, this);
    }
}
