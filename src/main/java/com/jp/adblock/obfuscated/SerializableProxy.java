/*
 * Subclass of BaseProxy that adds the Serializable marker and no members.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;

public final class SerializableProxy extends BaseProxy implements Serializable {
}
