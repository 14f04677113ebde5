/*
 * Abstract subclass of BackdropParser that declares no members of its own.
 */
package com.jp.adblock.obfuscated;

public abstract class BaseComponent extends BackdropParser {
}
