/*
 * Value object pairing a text with its SearchSource kind; two items are equal only when the texts
 * are equal and the kinds are the same constant. The constructor rejects a null text through
 * getClass. hashCode is 31 times the text's hash plus the kind's, so it uses the same fields
 * equals compares.
 */
package com.jp.adblock.obfuscated;

public final class TextItem {
    public final String text;
    public final SearchSource kind;

    public TextItem(String str, SearchSource searchSource) {
        str.getClass();
        this.text = str;
        this.kind = searchSource;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextItem)) {
            return false;
        }
        TextItem textItem = (TextItem) other;
        return ObjectUtils.areEqual(this.text, textItem.text) && this.kind == textItem.kind;
    }

    @Override
    public final int hashCode() {
        return this.kind.hashCode() + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TextItem(text=" + this.text + ", kind=" + this.kind + ")";
    }
}
