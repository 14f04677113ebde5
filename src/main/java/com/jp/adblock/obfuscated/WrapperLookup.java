/*
 * Mutable result slot whose fields are overwritten on each lookup. localPosition holds -1 until a
 * lookup sets it.
 */
package com.jp.adblock.obfuscated;

/**
 * The result of finding a global position in a concatenated adapter: the wrapper that holds it and
 * the position inside that wrapper. One instance is reused while inUse is false.
 */
public final class WrapperLookup {
    public boolean inUse;
    public AdapterWrapper wrapper;
    public int localPosition = -1;
}
