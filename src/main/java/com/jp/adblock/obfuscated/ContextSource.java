/*
 * Declares one getter, getContext, that returns the underlying SqlStatementParser.
 */
package com.jp.adblock.obfuscated;

/** Gives access to the raw connection beneath a pooled one. */
public interface ContextSource {
    SqlStatementParser getContext();
}
