/*
 * Resume point for AppLogger.refreshFilters: invokeSuspend stores the resumed value, sets the top
 * bit of label, and calls refreshFilters again with null and false arguments and this object as
 * continuation. The feeds, context and boolean fields are not written here.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.util.ArrayList;

public final class LoadFeedsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AppLogger repository;
    public ArrayList feeds;
    public Context context;
    public boolean refreshing;
    public boolean initialized;

    public LoadFeedsContinuation(AppLogger repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.repository.refreshFilters(null, false, false, this);
    }


}
