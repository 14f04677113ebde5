/*
 * Task carrying a timestamp, registered under the cache's key with the next value of the shared
 * SequenceCounter; releasing it does nothing.
 */
package com.jp.adblock.obfuscated;

public class SequencedTask extends CloseableResource {
    public final long timeMillis;

    public SequencedTask(long timeMillis, long otherMillis, String name, ResourceCache resourceCache) {
        super(resourceCache.key, SequenceCounter.sequence.incrementAndGet());
        this.timeMillis = timeMillis;
    }

    @Override
    public final void releaseResources() {
    }
}
