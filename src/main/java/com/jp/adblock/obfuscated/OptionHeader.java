/*
 * Holds one header's text and cannot be changed, so a different title needs a new header.
 */
package com.jp.adblock.obfuscated;

/**
 * A section title row in the language options list that TabsAdapter (kind 3) shows above a group
 * of OptionEntry rows.
 */
public final class OptionHeader {
    public final String text;

    public OptionHeader(String text) {
        this.text = text;
    }
}
