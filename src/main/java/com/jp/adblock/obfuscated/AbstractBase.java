/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractBase
{
}
