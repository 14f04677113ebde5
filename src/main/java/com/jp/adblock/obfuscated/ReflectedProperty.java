package com.jp.adblock.obfuscated;

/** A callable as reflection describes it; without a reflection library a reference stands for itself. */
public interface ReflectedProperty {
}
