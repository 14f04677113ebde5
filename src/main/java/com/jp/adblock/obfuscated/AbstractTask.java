/*
 * Abstract subclass of BaseTask2 that declares no members of its own.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractTask extends BaseTask2 {
}
