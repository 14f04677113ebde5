package com.jp.adblock.obfuscated;

public interface ContextFunction {
    Object apply(Object obj, ContinuationBase continuationBase);
}
