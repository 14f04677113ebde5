/*
 * Because it runs later than it was posted, it first rechecks the current tab. When a tab was
 * given, a tab switch in between makes it do nothing; with a null tab it always runs. Voice search
 * and the keyboard are exclusive: voice search returns before the editor takes focus.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.utils.MyKeyboardUtils;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

/**
 * Posted by TabManager.scheduleEditorShow: opens the address bar editor with the keyboard, or
 * voice search when asked. Given a tab, it only acts while that tab is still the current one.
 */
public final class EditorShowRunnable implements Runnable {
    public final TabManager tabManager;
    public final TabWebView tab;
    public final MyInlinerEditText editText;
    public final boolean voiceSearch;
    public final byte kind;

    public EditorShowRunnable(TabManager tabManager, TabWebView tab, MyInlinerEditText editText, boolean voiceSearch, byte kind) {
        this.tabManager = tabManager;
        this.tab = tab;
        this.editText = editText;
        this.voiceSearch = voiceSearch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (tab != null && tab.getMyTabModel() != tabManager.getCurrentTab()) {
            return;
        }
        if (voiceSearch) {
            tabManager.activity.startVoiceSearch();
            return;
        }
        editText.requestFocus();
        // Selecting everything makes the first keystroke replace the old address instead of
        // appending to it.
        editText.selectAll();
        MyKeyboardUtils.showKeyboardFor(tabManager.activity, editText);
    }
}
