/*
 * Immutable value of three non-null strings, compared by content in equals and hashCode.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * The answer row's content: the question as typed or read (text) and its answer (value), shown
 * as "= value" above the question; result is the number alone, without a unit.
 */
public final class CalculatorAnswer {
    public final String text;
    public final String value;
    public final String result;

    /**
     * Takes value before text, the reverse of the field order, so callers pass the answer first.
     */
    public CalculatorAnswer(String value, String text, String result) {
        // getClass() throws NullPointerException on null, so a null argument is rejected before
        // any field is set.
        text.getClass();
        value.getClass();
        result.getClass();
        this.text = text;
        this.value = value;
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalculatorAnswer)) {
            return false;
        }
        CalculatorAnswer other = (CalculatorAnswer) o;
        return text.equals(other.text) && value.equals(other.value) && result.equals(other.result);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal answers hash alike.
        return Objects.hash(text, value, result);
    }

    @Override
    public String toString() {
        return "CalculatorAnswer(text=" + text + ", value=" + value + ", result=" + result + ")";
    }
}
