/*
 * Runs when the user picks "never translate". It copies the stored skip list, adds the language
 * code once and saves only if the list changed. It then closes the current translate offer if one
 * is showing.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "never translate this language" action of a translate offer: the page's language joins the
 * languages never offered for translation, and the offer closes.
 */
public final class NeverTranslateListener implements Function0 {
    public final MainActivity activity;
    public final TabWebView webView;
    public final String langCode;
    public final String pageUrl;
    public final String languageDisplayName;
    public final ViewGroup snackContainer;

    public NeverTranslateListener(MainActivity activity, TabWebView webView, String langCode, String pageUrl,
            String languageDisplayName, ViewGroup snackContainer) {
        this.activity = activity;
        this.webView = webView;
        this.langCode = langCode;
        this.pageUrl = pageUrl;
        this.languageDisplayName = languageDisplayName;
        this.snackContainer = snackContainer;
    }

    @Override
    public Object invoke() {
        // Copying into a new ArrayList leaves the list from the preferences unchanged until the
        // new one is saved.
        ArrayList<String> skipLanguages = new ArrayList<>(MyPrefMgr.getTranslateSkipLanguages());
        // A language already listed is not added twice, and the preference is then not written at
        // all.
        if (!skipLanguages.contains(langCode)) {
            skipLanguages.add(langCode);
            MyPrefMgr.setTranslateSkipLanguages(skipLanguages);
        }
        // dismissCurrent may find no offer showing, so the bar is checked for null before
        // dismissing.
        SnackBar bar = TranslateOffer.dismissCurrent();
        if (bar != null) {
            bar.dismiss(true);
        }
        return Unit.INSTANCE;
    }
}
