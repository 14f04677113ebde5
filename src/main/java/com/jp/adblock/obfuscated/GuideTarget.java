/*
 * Names the four toolbar controls a guide page can point at.
 */
package com.jp.adblock.obfuscated;

/**
 * The toolbar control a quick guide page explains: the hand icon, the address bar, the tab
 * counter or the menu button.
 */
public enum GuideTarget {
    HAND,
    ADDRESS,
    TABS,
    MENU
}
