/*
 * Reacts to a check box change by casting owner and target to the types that kind implies. Kind 0
 * stores the auto-hide toolbar preference, refreshes the main activity's bottom bar and updates
 * the minimized toolbar box. Any other kind rebuilds the popup's SuggestionList with one group
 * kind added to or removed from the disabled set, then reapplies the suggestion settings.
 */
package com.jp.adblock.obfuscated;

import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.HashSet;

/**
 * Check box listener picked by kind. Kind 0 is the address bar auto-hide option of the main menu
 * (owner a MainMenuManager, target the minimized toolbar check box); kind 1 switches a suggestion
 * group on or off (owner a SuggestionPopup, target the group's MenuKind).
 */
public final class SuggestionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public SuggestionCheckedListener(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0: {
                MainMenuManager menuManager = (MainMenuManager) this.owner;
                MyPrefMgr.setAutoHideToolbar(checked);
                MainActivity.refreshBottomBar(menuManager.activity);
                menuManager.updateMinimizedToolbarOption((android.widget.CheckBox) this.target);
                return;
            }
            default: {
                SuggestionPopup popup = (SuggestionPopup) this.owner;
                MenuKind menuKind = (MenuKind) this.target;
                SuggestionList current = (SuggestionList) popup.suggestionState;
                // Nothing changes when the box already matches the stored state.
                if (current.isEnabled(menuKind) == checked) {
                    return;
                }
                // A new set is built because a SuggestionList's disabled set is unmodifiable.
                // Adding a kind already present or removing one that is absent is harmless, since
                // the set ignores both.
                HashSet<MenuKind> disabled = new HashSet<>(current.disabledGroups);
                // Example: unchecking HISTORY adds it to the set and checking it again removes it,
                // while the other kinds stay as they were.
                if (checked) {
                    disabled.remove(menuKind);
                } else {
                    disabled.add(menuKind);
                }
                // Keeps the order (bit 0) and the layout (bit 2); only the disabled set changes.
                popup.suggestionState = SuggestionList.copy(current, null, disabled, null, 5);
                popup.applySuggestionSettings(false);
                return;
            }
        }
    }
}
