/*
 * Load listener for a card item that hides the holder's icon view when loading fails and returns
 * true from onLoadFailed.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class HideOnLoadListener implements LoadListener {
    public final CardItemViewHolder host;

    public HideOnLoadListener(CardItemViewHolder host) {
        this.host = host;
    }

    @Override
    public final boolean onLoadFailed(LoadFailure error, LoadTarget target) {
        host.iconView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public final void onResourceReady(Object data, Object model, int success) {
        if (success == 0) {
            throw null;
        }
    }
}
