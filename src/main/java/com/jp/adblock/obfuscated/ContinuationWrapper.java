/*
 * Resume point for BackupRestorer.restoreFile: invokeSuspend stores the resumed value in result,
 * sets the top bit of label, and calls restoreFile again with this object as its continuation.
 */
package com.jp.adblock.obfuscated;

public final class ContinuationWrapper extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final BackupRestorer restorer;

    public ContinuationWrapper(BackupRestorer backupRestorer, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.restorer = backupRestorer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.restorer.restoreFile(null, null, this);
    }


}
