/*
 * Empty abstract base that only declares that it implements vq0 and adds no members.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractHandler implements vq0 {
}
