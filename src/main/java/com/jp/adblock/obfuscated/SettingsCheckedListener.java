/*
 * One checked-change listener for several settings, with kind choosing which. Kind 1 toggles the
 * custom download folder, kind 2 the full-width toolbar, kind 3 colored private mode. Any other
 * kind adds or removes one language code in the translate-skip list. The three Object fields hold
 * each case's collaborators, and onCheckedChanged casts them according to kind.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Always kind 3: first is the activity, second and third are the two views recolored for
     * private mode.
     */
    public SettingsCheckedListener(MainActivity mainActivity, View view, View view2) {
        this.kind = (byte) 3;
        this.first = mainActivity;
        this.second = view;
        this.third = view2;
    }

    /**
     * Stores its arguments as second, first, third, in that order; the casts in onCheckedChanged
     * depend on this layout.
     */
    public SettingsCheckedListener(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        byte b = this.kind;
        int i = 0;
        Object obj = this.third;
        Object obj2 = this.first;
        Object obj3 = this.second;
        switch (b) {
            case 1:
                MainMenuManager menuManager = (MainMenuManager) obj3;
                CheckBox checkBox2 = (CheckBox) obj2;
                Button button = (Button) obj;
                // Turning the folder option on needs the premium check to pass; if it fails, the
                // method returns without saving or refreshing the UI.
                if (z) {
                    boolean checkPremiumFeature = menuManager.checkPremiumFeature(compoundButton);
                    if (checkPremiumFeature) {
                        // With no folder chosen yet, a folder picker opens, and the picked and
                        // cancelled callbacks handle the outcome; this branch doesn't set the
                        // preference itself.
                        if (TextUtils.isEmpty(MyPrefMgr.getCustomDownloadFolderLocation())) {
                            MainActivity mainActivity = menuManager.activity;
                            CheckboxResultCallback onPicked = new CheckboxResultCallback(menuManager, checkBox2, button, (byte) 0);
                            CheckboxResultCallback onCancelled = new CheckboxResultCallback(menuManager, checkBox2, button, (byte) 1);
                            mainActivity.getClass();
                            com.oh.bro.utils.file.MyFileUtils.selectFolder(mainActivity, onPicked, onCancelled);
                        } else {
                            MyPrefMgr.setUseCustomDownloadFolder(z);
                        }
                    } else {
                        return;
                    }
                } else {
                    MyPrefMgr.setUseCustomDownloadFolder(z);
                }
                // Runs after turning the option off, and after turning it on once the premium
                // check passed.
                menuManager.updateDownloadFolderUi(checkBox2, button);
                return;
            case 2:
                MainMenuManager menuManager2 = (MainMenuManager) obj3;
                CheckBox checkBox3 = (CheckBox) obj2;
                CheckBox checkBox4 = (CheckBox) obj;
                MyPrefMgr.setFullWidthToolbar(z);
                MainActivity mainActivity2 = menuManager2.activity;
                mainActivity2.getClass();
                MainActivity.refreshBottomBar(mainActivity2);
                mainActivity2.refreshTheme();
                // Turning full width off forces the dependent checkbox on. The checkbox stays
                // visible (0) while full width is on and is hidden (8, GONE) otherwise.
                if (!z) {
                    checkBox3.setChecked(true);
                }
                if (!MyPrefMgr.isFullWidthToolbar()) {
                    i = 8;
                }
                checkBox3.setVisibility(i);
                menuManager2.updateMinimizedToolbarOption(checkBox4);
                return;
            case 3:
                MainActivity activity = (MainActivity) obj2;
                View view2 = (View) obj3;
                View view3 = (View) obj;
                // Null check on the button; the private-mode preference is saved before the views
                // are recolored and the theme refreshed.
                compoundButton.getClass();
                MyPrefMgr.setPrivateModeColored(z);
                BrowserUtils2.applyPrivateModeColors(view2, view3);
                activity.refreshTheme();
                return;
            default:
                FocusBox item = (FocusBox) obj3;
                SortableItem2 skipped = (SortableItem2) obj2;
                Ref.BooleanRef anyErrors = (Ref.BooleanRef) obj;
                compoundButton.getClass();
                // Copies the current selection so that a new list replaces item.selected rather
                // than the old one being changed in place.
                ArrayList languages = new ArrayList((List) item.selected);
                if (!z) {
                    languages.remove(skipped.code);
                } else if (!languages.contains(skipped.code)) {
                    languages.add(skipped.code);
                }
                item.selected = languages;
                MyPrefMgr.setTranslateSkipLanguages(languages);
                // Every toggle sets the shared BooleanRef to true, which the code that created
                // this listener can read afterwards.
                anyErrors.element = true;
                return;
        }
    }
}
