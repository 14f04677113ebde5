package com.jp.adblock.obfuscated;

/**
 * What a telemetry backend answered for one batch: status 1 sent, 2 retry later, 3 rejected,
 * 4 invalid payload; nextRequestWaitMillis is how long the server asks to wait (-1 when unknown).
 */
public final class BackendResult {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResult(int status, long nextRequestWaitMillis) {
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final String toString() {
        return "BackendResult{status=" + this.status + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
