/*
 * A final subclass of BaseTask that declares no members of its own.
 */
package com.jp.adblock.obfuscated;

public final class EmptyHolder extends BaseTask {
}
