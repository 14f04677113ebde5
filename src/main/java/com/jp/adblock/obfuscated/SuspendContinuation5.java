package com.jp.adblock.obfuscated;

public final class SuspendContinuation5 extends Continuation2 {

    public String tag;
    public Transform context;
    public Object result;
    public int flags;
    public final Database owner;

    public SuspendContinuation5(Database database, Continuation2 continuation2) {
        super(continuation2);
        this.owner = database;
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        this.result = invoke;
        // Sets the sign bit in flags, then re-enters runQuery with this object and both other
        // arguments null, resuming from the saved result.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runQuery(null, null, this);
    }
}
