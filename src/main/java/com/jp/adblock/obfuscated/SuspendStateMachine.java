/*
 * Continuation that carries the local state of FileProviderConfig.saveMedia across suspensions;
 * its fields hold that method's values between steps.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;
import java.util.List;

public final class SuspendStateMachine extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public MediaItem item;
    public List items;
    public LinkedHashMap entries;
    public MediaRequest request;
    public SaveTask task;
    public SaveTarget target;
    public String name;
    public Object lastInput;
    public int flags;
    public final com.jp.adblock.obfuscated.FileProviderConfig owner;

    public SuspendStateMachine(com.jp.adblock.obfuscated.FileProviderConfig fileProviderConfig, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.owner = fileProviderConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        // Sets the top bit of flags (Integer.MIN_VALUE) after storing the result, then calls
        // saveMedia again with null arguments and this object, so the method gets its saved state
        // through this continuation.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.saveMedia(null, null, this);
    }
}
