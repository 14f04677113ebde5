/*
 * Abstract class that implements FilterContract without adding or implementing any members.
 */
package com.jp.adblock.obfuscated;

public abstract class BaseFilter implements FilterContract {
}
