/*
 * A linked node with a mutable next reference and one shared EMPTY instance.
 */
package com.jp.adblock.obfuscated;

/**
 * 次のノードを指す連結ノード。
 */
public final class ChainNode {
    public static final ChainNode EMPTY;

    public ChainNode constrainedNext;

    static {
        EMPTY = new ChainNode();
    }

}
