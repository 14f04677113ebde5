package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * The answer row's content: the expression typed (text) and its result (value), shown as
 * "= value" above the expression.
 */
public final class CalculatorAnswer {
    public final String text;
    public final String value;

    public CalculatorAnswer(String text, String value) {
        text.getClass();
        value.getClass();
        this.text = text;
        this.value = value;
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
        return text.equals(other.text) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, value);
    }

    @Override
    public String toString() {
        return "CalculatorAnswer(text=" + text + ", value=" + value + ")";
    }
}
