/*
 * Handles the search engine spinner. Picking the entry equal to initialEngine reverts the spinner
 * to the saved engine and opens the engine editor, while picking any other entry saves it as the
 * search engine and refreshes the shortcut views.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;

public final class SearchEngineSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList engines;
    public final String initialEngine;
    public final Spinner engineSpinner;
    public final View customView;
    public final Spinner secondSpinner;
    public final MainMenuManager host;

    public SearchEngineSelectionListener(MainMenuManager toasts, ArrayList arrayList, String str, Spinner spinner, View view, Spinner spinner2) {
        this.host = toasts;
        this.engines = arrayList;
        this.initialEngine = str;
        this.engineSpinner = spinner;
        this.customView = view;
        this.secondSpinner = spinner2;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        String str = (String) this.engines.get(i);
        // The initialEngine entry is never saved; it only opens the editor.
        if (str.equals(this.initialEngine)) {
            ArrayList arrayList = this.engines;
            String searchEngine = MyPrefMgr.getSearchEngine();
            // If the saved engine is not in the list, indexOf gives -1 and Math.max turns it into
            // 0. For example, a saved "X" with list ["A", "B"] selects "A". The false argument
            // turns off the selection animation.
            this.engineSpinner.setSelection(Math.max(0, arrayList.indexOf(searchEngine)), false);
            this.host.showSearchEngineEditor(null, this.engineSpinner, this.customView, this.secondSpinner);
            return;
        }
        MyPrefMgr.setSearchEngine(str);
        this.host.updateSearchEngineShortcuts(this.engineSpinner, this.customView, this.secondSpinner);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
