/*
 * Both methods return a Kotlin Sequence holding at most, or all but, the first count items.
 */
package com.jp.adblock.obfuscated;

/**
 * A sequence that can skip or cut its items without wrapping itself in another sequence.
 */
public interface DropTakeSequence {
    kotlin.sequences.Sequence take(int count);

    kotlin.sequences.Sequence drop(int count);
}
