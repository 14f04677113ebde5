/*
 * Click handler for the search-engine and private-mode settings, where the byte code picks the
 * action and the three views are that action's widgets. Code 0 opens the editor for a custom
 * engine, code 1 deletes it and rebuilds the pickers, and any other code may open the private-mode
 * color picker. The owner and data fields change type with the code.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class OptionClickListener implements View.OnClickListener {
    public final byte initId;
    public final Object owner;
    public final Object data;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public OptionClickListener(Object owner, Object data, View firstView, View secondView, View thirdView, byte initId) {
        this.initId = initId;
        this.owner = owner;
        this.data = data;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onClick(View view) {
        // Codes other than 0 and 1 take the default branch, where owner must be a Function0 and
        // data a MainActivity.
        switch (initId) {
            case 0:
                ((MainMenuManager) this.owner).showSearchEngineEditor((CustomSearchEngine) this.data, (Spinner) this.firstView, this.secondView, (Spinner) this.thirdView);
                return;
            // Deletes the engine by name, ignoring case, so deleting "Foo" also removes a saved
            // "foo".
            case 1:
                MainMenuManager manager = (MainMenuManager) this.owner;
                CustomSearchEngine delete = (CustomSearchEngine) this.data;
                Spinner preferred = (Spinner) this.firstView;
                Spinner privateInput = (Spinner) this.thirdView;
                String deleteName = delete.name;
                Iterable engines = SearchEngines.loadCustomEngines();
                ArrayList custom = new ArrayList();
                for (Object o : engines) {
                    CustomSearchEngine p = (CustomSearchEngine) o;
                    if (!p.name.equalsIgnoreCase(deleteName)) {
                        custom.add(o);
                    }
                }
                // The filtered list is saved before the preferences change, so the engine names
                // read below no longer include the deleted one.
                SearchEngines.saveCustomEngines(custom);
                if (StringExtensionsKt.equalsIgnoreCase(MyPrefMgr.getPrivateSearchEngine(), deleteName)) {
                    MyPrefMgr.setPrivateSearchEngine(null);
                }
                // The default engine is always reset to the first listed name, even when the
                // deleted engine was not the default.
                MyPrefMgr.setSearchEngine((String) SearchEngines.getEngineNames().get(0));
                manager.setupSearchEnginePickers(preferred, this.secondView, privateInput);
                return;
            // Shows the color picker only when the supplier returns true; otherwise the click does
            // nothing.
            default:
                Function0 privateModeSource = (Function0) this.owner;
                MainActivity activity = (MainActivity) this.data;
                CheckBox checkBox = (CheckBox) this.firstView;
                if (((Boolean) privateModeSource.invoke()).booleanValue()) {
                    AtomicHelper.showColorPicker(activity, MyPrefMgr.getPrivateModeColor(), new PrivateModeColorListener(checkBox, activity, this.secondView, this.thirdView));
                    return;
                }
                return;
        }
    }
}
