/*
 * Abstract base type that adds nothing to the SequenceBase interface it implements.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractSource2 implements SequenceBase {}
