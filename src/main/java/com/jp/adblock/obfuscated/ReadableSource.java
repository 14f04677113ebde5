package com.jp.adblock.obfuscated;

/**
 * Joins both contracts and declares no members of its own.
 */
public abstract class ReadableSource implements SourceContract, ResourceContract {
}
