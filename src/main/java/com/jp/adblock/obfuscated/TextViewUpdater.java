/*
 * Runnable that sets a TextView's text to one of three labels, each built from the owner's
 * activity. The kind byte chooses which label is used, and the label is built at the moment run is
 * called. Holds no other state.
 */
package com.jp.adblock.obfuscated;

import android.widget.TextView;

public final class TextViewUpdater implements Runnable {

    public final byte kind;
    public final MainMenuManager owner;
    public final TextView view;

    public TextViewUpdater(MainMenuManager toasts, TextView textView, byte kind) {
        this.kind = kind;
        this.owner = toasts;
        this.view = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = this.view;
        MainMenuManager toasts = this.owner;
        switch (this.kind) {
            case 0:
                textView.setText(FileIntents.getSuggestionLayoutLabel(toasts.activity));
                return;
            case 1:
                textView.setText(AtomicHelper.getGesturesChangedMessage(toasts.activity));
                return;
            // Any kind other than 0 or 1, for example 2, ends up here.
            default:
                textView.setText(AtomicHelper.getGestureChangedSummary(toasts.activity));
                return;
        }
    }
}
