/*
 * A coroutine body in SuspendLambda form that runs one of three jobs chosen by kind, never
 * suspends, and returns Unit. create copies context and kind into a new instance for each run.
 * invoke builds that instance and runs invokeSuspend on it.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A background load started without waiting for it, picked by kind. Kind 0 loads the
 * cookie-popup rules into CookiePopups' cache; kind 1 downloads fresh cookie-popup rules and notes
 * the time of a successful update; kind 3, started with the app, reads the reader-mode scripts
 * ahead of their first use.
 */
public final class RefreshTask extends SuspendLambda implements Function2 {
    public final Context context;
    public final byte kind;

    public RefreshTask(Context context, Continuation completion, byte kind) {
        // Arity 2: the function takes a scope and a continuation.
        super(2, completion);
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new RefreshTask(context, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((RefreshTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure result handed in is rethrown before any work starts.
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 0:
                CookiePopups.loadCookieRules(context);
                break;
            case 1:
                try {
                    // The time is noted only when downloadRules returns true. On false or an
                    // IOException the last-updated value is left alone.
                    if (CookiePopupRules.downloadRules(context)) {
                        MyPrefMgr.setCookiePopupRulesLastUpdated(System.currentTimeMillis());
                    }
                } catch (IOException e) {
                    Log.w("CookiePopupRules", "Rules update failed", e);
                } finally {
                    // The next stale check may start another update.
                    CookiePopupRules.updateInProgress.set(false);
                }
                break;
            default:
                // Every kind other than 0 and 1 lands here, not only 3. getValue triggers the read
                // and the publish into ReaderModeHelper the first time, and only returns the value
                // after that. An UncheckedIOException from the read leaves the coroutine.
                ReadabilityScripts.lazyScripts.getValue();
                break;
        }
        return Unit.INSTANCE;
    }
}
