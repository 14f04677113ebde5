/*
 * Lets a caller read the current aspect ratio without knowing who keeps it.
 */
package com.jp.adblock.obfuscated;

/**
 * Supplies the aspect ratio currently chosen, or null when none is.
 */
public interface AspectProvider {
    Float getAspect();
}
