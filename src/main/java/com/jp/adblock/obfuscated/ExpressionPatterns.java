/*
 * Four regexes, built once as static constants. operatorPattern needs something that can end an
 * operand (a digit, a dot or a closing bracket) on its left, and something that can start one on
 * its right. excludedPattern also allows a trailing "=". strippedPattern only checks that three
 * digits follow the comma, so "1,000,000" loses both of its commas.
 */
package com.jp.adblock.obfuscated;

/**
 * The patterns that decide whether typed text is arithmetic for the instant answer, and what is
 * cut from it before it is read.
 */
public final class ExpressionPatterns {
    /** A binary operator between two operands, as in "2+3", "(1) * 4", "2**8" or "6 \u00f7 -2". */
    public static final RegexPattern operatorPattern = new RegexPattern("[\\d.)]\\s*(?:\\*\\*|[-+*/^\u00d7\u00f7\u2212])\\s*[-\u2212+(.\\d]");
    /** A lone number, maybe signed or with thousands separators: no question to answer. */
    public static final RegexPattern excludedPattern = new RegexPattern("\\s*[-\u2212+]?[\\d,]*\\.?\\d+\\s*=?\\s*");
    /** Brackets make operator-less text an expression, as in "-(4.5)". */
    public static final RegexPattern fallbackPattern = new RegexPattern("\\(");
    /** Thousands separators, so "1,000 + 1" reads as 1000 + 1. */
    public static final RegexPattern strippedPattern = new RegexPattern("(?<=\\d),(?=\\d{3})");

    /**
     * Private, so the constants are reached only through the class.
     */
    private ExpressionPatterns() {
    }
}
