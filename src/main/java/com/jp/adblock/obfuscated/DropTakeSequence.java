package com.jp.adblock.obfuscated;

/**
 * A sequence that can skip or cut its items without wrapping itself in another sequence.
 */
public interface DropTakeSequence {
    IterableHolder take(int count);

    IterableHolder drop(int count);
}
