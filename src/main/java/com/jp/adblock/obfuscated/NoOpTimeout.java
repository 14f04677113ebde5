/*
 * okio Timeout that never expires: both setters return this without storing the value, and
 * throwIfReached never throws.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.TimeUnit;
import okio.Timeout;

public final class NoOpTimeout extends Timeout {
    @Override // com.jp.adblock.obfuscated.Timeout
    public final Timeout deadlineNanoTime(long j) {
        return this;
    }

    @Override // com.jp.adblock.obfuscated.Timeout
    public final void throwIfReached() {
    }

    @Override // com.jp.adblock.obfuscated.Timeout
    public final Timeout timeout(long j, TimeUnit timeUnit) {
        return this;
    }
}
