/*
 * Single-method supplier; whether get() builds or reuses the object is up to each implementation.
 */
package com.jp.adblock.obfuscated;

/**
 * Supplies an instance on demand, made or looked up by the implementation.
 */
public interface InstanceProvider {
    Object get();
}
