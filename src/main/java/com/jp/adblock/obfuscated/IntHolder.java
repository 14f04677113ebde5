package com.jp.adblock.obfuscated;

/** Mutable int shared between code that fills it and code that reads it. */
public final class IntHolder extends AbstractIntHolder {
}
