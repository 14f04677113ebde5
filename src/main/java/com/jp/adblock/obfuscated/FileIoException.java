/*
 * An IOException subtype with no added state, told apart only by its type.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class FileIoException extends IOException {
}
