/*
 * Shares one process-wide AtomicLong counter, starting at 42.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicLong;

public abstract class SequenceCounter{
    public static final AtomicLong sequence=new AtomicLong(42);
}//class SequenceCounter
