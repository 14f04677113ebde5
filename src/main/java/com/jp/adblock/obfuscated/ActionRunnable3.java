/*
 * Packages one of several tab actions as a Runnable so it can be posted and run later. The kind
 * byte given at construction picks the action when run is called. Kinds 0 to 6 each hand the tab
 * to a helper or an animation, and any other kind reloads the tab.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.oh.bro.activity.MainActivity;

public final class ActionRunnable3 implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 6 falls through to a plain reload.
     */
    public final byte kind;
    public final TabWebView tab;

    public ActionRunnable3(TabWebView tab, byte kind) {
        this.kind = kind;
        this.tab = tab;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        TabWebView tab = this.tab;
        switch (b) {
            case 0:
                LocalNetworkSnackBars.maybeShowLocalNetworkOffer(tab);
                return;
            case 1: {
                // Save the page as an MHTML archive
                String fileName = FileNameUtils.buildFileName(tab.getTitle(), tab.getUrl(), ".mht");
                MainActivity activity = tab.activity;
                // Built around the tab with kind 26 and handed to saveAs together with the MIME
                // type and the suggested file name.
                ExportCallback onChosen = new ExportCallback(tab, (byte) 26);
                FileNameUtils.saveAs(activity, "multipart/related", fileName, android.os.Bundle.EMPTY, onChosen);
                return;
            }
            case 2:
                // Slides the tab back to its resting horizontal position over 300 ms.
                tab.animate().translationX(0.0f).setDuration(300L);
                return;
            case 3: {
                Context context = tab.getContext();
                // Connectivity is read when the runnable executes, not when it is built, so a
                // delayed post reports the state at run time.
                if (NetworkStateTracker.isConnected(context)) {
                    NetworkStateTracker.onOnline(tab);
                } else {
                    NetworkStateTracker.onOffline(tab);
                }
                return;
            }
            case 4:
                TranslateOffer.dismissIfShownFor(tab);
                return;
            case 5:
                ReloadPromptHelper.showReloadPrompt(tab);
                return;
            case 6:
                TabLoader.load(tab);
                return;
            default:
                tab.reload();
                return;
        }
    }
}
