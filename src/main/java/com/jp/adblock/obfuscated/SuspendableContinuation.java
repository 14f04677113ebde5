package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class SuspendableContinuation extends ContinuationBase {
    public final PageMediaApi owner;
    public JsonResponseWriter requestInfo;
    public String contentType;
    public boolean isResponseBody;
    public int labelCount;
    public int resumeFlags;
    public boolean isDone;
    public int labelIndex;
    public String methodName;
    public Object result;

    public SuspendableContinuation(PageMediaApi owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        // Setting the sign bit in resumeFlags marks this call to servePicture as a resumption that
        // continues from the state stored here.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.servePicture(null, null, this);
    }
}
