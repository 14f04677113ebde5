package com.jp.adblock.obfuscated;

import android.content.Context;

import java.util.ArrayList;

public final class LoadFeedsContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final AppLogger repository;
    public ArrayList feeds;
    public Context context;
    public boolean refreshing;
    public boolean initialized;

    public LoadFeedsContinuation(AppLogger repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the sign bit of label, then re-enters refreshFilters
        // with this continuation.
        this.label = this.label | Integer.MIN_VALUE;
        return this.repository.refreshFilters(null, false, false, this);
    }


}
