/*
 * Acts on a Boolean answer about reader mode for one tab and URL. When the answer is true, both
 * kinds record the URL as the tab's auto reader URL. Kind 0 first ignores answers whose URL no
 * longer matches the tab's current URL. On a false answer, kind 0 shows a reader-mode snackbar,
 * but only if the tab is visible, is the active reader tab and sits in a MainActivity.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.lang.ref.Reference;

import kotlin.Unit;
import np.NPFog;
import kotlin.jvm.functions.Function1;

public final class ReaderModeTask implements Function1 {
    public final byte kind;
    public final TabWebView tab;
    public final String url;

    public ReaderModeTask(TabWebView tab, String url, byte kind) {
        this.kind = kind;
        this.tab = tab;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String url = this.url;
        TabWebView tab = this.tab;
        // The argument must be a non-null Boolean; anything else fails on the cast or on unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (kind) {
            case 0:
                // Drops a late answer after the tab has moved to another page, so the setting is
                // not applied to the wrong URL.
                if (!ObjectUtils.areEqual(tab.getUrl(), url)) {
                    return unit;
                }
                if (booleanValue) {
                    tab.setAutoReaderUrl(url);
                    return unit;
                }
                if (!tab.currentVisibleTab) {
                    return unit;
                }
                Reference reference = ReaderModeManager.activeReaderTab;
                // A null reference, or one whose referent has been cleared, counts as a mismatch
                // and nothing is shown.
                if ((reference != null ? (TabWebView) reference.get() : null) != tab) {
                    return unit;
                }
                Context context2 = tab.getContext();
                // A tab hosted in any other Context shows no prompt.
                MainActivity mainActivity = context2 instanceof MainActivity ? (MainActivity) context2 : null;
                if (mainActivity == null) {
                    return unit;
                }
                MainActivity mainActivity2 = mainActivity;
                String string = mainActivity2.getString(NPFog.d(2139269615));
                // The snackbar is kept in ReaderModeManager.currentPrompt; its action runs an
                // ActionRunnable of kind 1 that wraps a ProxyHolder of kind 5 for this tab.
                ReaderModeManager.currentPrompt = ActivityUtils.showSnackbar(mainActivity2.getSnackBarContainer(), string, R.drawable.ic_reader_mode, mainActivity2.getString(NPFog.d(2139269600)), new ActionRunnable(new ProxyHolder(tab, (byte) 5), (byte) 1), null, false);
                return unit;
            default:
                // Every kind other than 0 only records the URL on true and ignores false, with no
                // URL or visibility checks.
                if (booleanValue) {
                    tab.setAutoReaderUrl(url);
                }
                return unit;
        }
    }
}
