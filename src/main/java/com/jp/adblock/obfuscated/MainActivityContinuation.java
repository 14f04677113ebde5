/*
 * Holds the state of one suspended importBackup call: its result, progress label and the locals it
 * needs after resuming. Resuming passes this object back into the same method.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

public final class MainActivityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public MainActivity activity;
    public BackupSelection scope;
    public SuspendLambda continuation;
    public String name;

    public MainActivityContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit of label marks the object as resumed, so importBackup takes its
        // state from here instead of from its null arguments.
        this.label |= Integer.MIN_VALUE;
        return BackupImporter.importBackup(null, null, null, this);
    }
}
