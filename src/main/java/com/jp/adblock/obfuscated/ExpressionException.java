package com.jp.adblock.obfuscated;

/**
 * Thrown when the typed text is not an arithmetic expression the calculator can read.
 */
public final class ExpressionException extends RuntimeException {
}
