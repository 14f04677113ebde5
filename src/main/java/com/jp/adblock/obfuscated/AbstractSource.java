/*
 * Abstract base that implements Interceptor and adds no members.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractSource implements Interceptor {
}
