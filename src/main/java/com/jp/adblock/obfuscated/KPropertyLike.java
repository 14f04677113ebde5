package com.jp.adblock.obfuscated;

/** A property reference: a name on an owner class, read through get. */
public interface KPropertyLike {
}
