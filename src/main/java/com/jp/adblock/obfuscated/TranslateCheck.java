/*
 * Declares the call that shows the translation offer for a page again.
 */
package com.jp.adblock.obfuscated;

/**
 * Offers translation of a page again, after its language was taken back out of the languages
 * never offered.
 */
public interface TranslateCheck {
    void showTranslateOffer();
}
