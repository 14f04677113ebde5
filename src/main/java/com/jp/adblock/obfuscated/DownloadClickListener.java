/*
 * Handles a click by passing the held download to the adapter's state, which must be a
 * SuggestionsController or the cast throws.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click on a download suggestion row (kind 0) or on its downloads-list button (kind 1): both
 * hand the download to the suggestions controller, which opens the downloads list.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final SuggestionAdapter adapter;
    public final DownloadSuggestion download;
    public final byte kind;

    public DownloadClickListener(SuggestionAdapter adapter, DownloadSuggestion download, byte kind) {
        this.adapter = adapter;
        this.download = download;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((SuggestionsController) this.adapter.state).openDownload(this.download);
    }
}
