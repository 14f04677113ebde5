/*
 * Maps a spinner position to a provider key and writes the key to MyPrefMgr on every selection.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.AdapterView;

import com.jp.commons.preference.MyPrefMgr;

/**
 * Stores the suggestion provider picked in the settings spinner, whose first entry "-" turns web
 * suggestions off and whose other entries follow SearchProvider's order.
 */
public final class SearchEngineSpinnerListener implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        SearchProvider[] providers = SearchProvider.values();
        // Example: position 0 stores NONE and position 1 stores the first provider's key; a
        // position past the last provider stores nothing.
        if (position <= 0) {
            MyPrefMgr.setSuggestionsProvider(SearchProviderRegistry.NONE);
        } else if (position <= providers.length) {
            MyPrefMgr.setSuggestionsProvider(providers[position - 1].key);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
