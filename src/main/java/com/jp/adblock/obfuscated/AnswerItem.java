/*
 * Wraps a CalculatorAnswer as a suggestion item whose equality and hash follow the answer.
 */
package com.jp.adblock.obfuscated;

/**
 * The calculator's answer to the typed query, shown as its own suggestion row.
 */
public final class AnswerItem extends SuggestionItem {
    public final CalculatorAnswer answer;

    public AnswerItem(CalculatorAnswer answer) {
        // Fails with a NullPointerException on a null answer, before any field is set.
        answer.getClass();
        this.answer = answer;
    }

    @Override
    public final String getId() {
        // Every answer item has this same id, so the list tells answer rows apart by id only from
        // other kinds of rows; two answer items are still equal only when their answers are.
        return "answer";
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof AnswerItem && answer.equals(((AnswerItem) o).answer));
    }

    @Override
    public final int hashCode() {
        return answer.hashCode();
    }

    @Override
    public final String toString() {
        return "AnswerItem(answer=" + answer + ")";
    }
}
