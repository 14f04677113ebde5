/*
 * Checked IOException subtype with no members of its own; callers can tell it apart only by its
 * type.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class StreamException extends IOException {
}
