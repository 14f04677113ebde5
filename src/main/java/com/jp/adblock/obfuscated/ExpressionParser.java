/*
 * Each level calls the next tighter level for its operands and loops over its own operators, so
 * precedence comes from the call chain expression, term, unary, power, primary. Its only state is
 * the text and a cursor: a caller sets input and position, calls parseExpression once, and reads
 * position afterwards. Malformed operands throw ExpressionException.
 */
package com.jp.adblock.obfuscated;

/**
 * Recursive-descent reader of arithmetic: + and - below * and /, below unary minus, below ^
 * (right-associative, so 2^3^2 is 2^9 and -2^2 is -4), with brackets and decimal numbers.
 * It reads input from position on and stops at the first character that cannot continue the
 * expression; the caller checks that nothing is left.
 */
public final class ExpressionParser {
    public String input = "";
    /**
     * Index of the next unread character; nothing here resets it, so a new input needs position
     * set back to 0.
     */
    public int position;

    /** A sum or difference of terms. */
    public final double parseExpression() {
        double value = parseTerm();
        while (true) {
            // Skipping spaces before the operator check also moves past trailing spaces, so "2 + 3
            // " ends with position at the length.
            skipSpaces();
            if (accept('+')) {
                // Terms are folded left to right, so 8-3-2 is (8-3)-2 = 3.
                value += parseTerm();
            } else if (accept('-')) {
                value -= parseTerm();
            } else {
                return value;
            }
        }
    }

    /** Moves position past spaces. */
    public final void skipSpaces() {
        while (position < input.length() && Character.isWhitespace(input.charAt(position))) {
            position++;
        }
    }

    private double parseTerm() {
        double value = parseUnary();
        while (true) {
            skipSpaces();
            if (accept('*')) {
                // Like the sum loop this folds leftwards, so 8/4/2 is 1.
                value *= parseUnary();
            } else if (accept('/')) {
                // Division by zero gives an infinity or NaN, which the caller rejects.
                value /= parseUnary();
            } else {
                return value;
            }
        }
    }

    private double parseUnary() {
        skipSpaces();
        if (accept('-')) {
            // Signs nest without limit: --3 is 3 and -+-2 is 2.
            return -parseUnary();
        }
        if (accept('+')) {
            return parseUnary();
        }
        return parsePower();
    }

    private double parsePower() {
        // Only one ^ is taken at this level; a chain is handled by the exponent's own call, which
        // reaches parsePower again.
        double base = parsePrimary();
        skipSpaces();
        if (accept('^')) {
            // The exponent may carry its own sign, as in 2^-1.
            return Math.pow(base, parseUnary());
        }
        return base;
    }

    private double parsePrimary() {
        skipSpaces();
        if (accept('(')) {
            // A bracket restarts at the loosest level, so (1+2)*3 gives 9.
            double value = parseExpression();
            skipSpaces();
            if (!accept(')')) {
                throw new ExpressionException();
            }
            return value;
        }
        int start = position;
        // Digits, then at most one dot followed by more digits: "12", "12." and ".5" are all read,
        // while a second dot, as in 1.2.3, stops the number after 1.2 and leaves the rest unread.
        while (position < input.length() && Character.isDigit(input.charAt(position))) {
            position++;
        }
        if (position < input.length() && input.charAt(position) == '.') {
            position++;
            while (position < input.length() && Character.isDigit(input.charAt(position))) {
                position++;
            }
        }
        String number = input.substring(start, position);
        // A lone "." or nothing at all is no number.
        if (number.isEmpty() || number.equals(".")) {
            throw new ExpressionException();
        }
        // Only digits and one dot reach parseDouble, so a number here carries no sign or exponent;
        // signs are handled by parseUnary.
        return Double.parseDouble(number);
    }

    private boolean accept(char c) {
        // Advances past c only on a match, so a failed check leaves position unchanged for the
        // next test.
        if (position < input.length() && input.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }
}
