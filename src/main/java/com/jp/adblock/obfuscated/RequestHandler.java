/*
 * A suspend function seen from Java: the trailing Continuation lets a Kotlin caller await whatever
 * transform makes of the prepared statement.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** A connection that prepares a SQL string and hands the statement to a transform. */
public interface RequestHandler {
    Object request(String sql, Function1 transform, Continuation continuation);
}
