/*
 * Shows WebView find-in-page progress in a TextView as "current / total".
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;
import android.widget.TextView;

public final class FindResultListener implements WebView.FindListener {
    public final TextView resultView;

    public FindResultListener(TextView textView) {
        this.resultView = textView;
    }

    @Override
    public final void onFindResultReceived(int i, int i2, boolean z) {
        // The match ordinal is zero-based. With 5 matches and ordinal 2 the text reads "3 / 5",
        // while no matches gives "0 / 0".
        if (i2 > 0) {
            i++;
        }
        this.resultView.setText(String.valueOf(i).concat(" / ").concat(String.valueOf(i2)));
    }
}
