package com.jp.adblock.obfuscated;

/**
 * The kinds of result a wrapped call can give; each kind is a subclass.
 */
public abstract class ResultType {
}
