/*
 * Every kind takes the default branch, so kind does not change the result: invoke casts its
 * argument to TabWebView and returns a Boolean from UrlNavigationHelper.isWhitelisted for the
 * tab's current URL.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * The test TabCoverView asks before putting the home page back over a tab that came back to the
 * window. Kind 12, the main activity's home cover: the cover is still wanted only while the tab
 * shows the home page URL.
 */
public final class StillWantedPredicate implements Function1 {
    public final byte kind;

    public StillWantedPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object covered) {
        switch (kind) {
            default:
                TabWebView tab = (TabWebView) covered;
                return UrlNavigationHelper.isWhitelisted(tab.getUrl());
        }
    }
}
