/*
 * One click listener for several controls of a menu editor, choosing its action by the type byte
 * given at construction and acting on the owning ItemAdapter. Type 0 shows a dialog naming the
 * current menu style, 1 adds a user section, 2 saves the current menu style as a preference, and 3
 * opens the upgrade dialog.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.util.ArrayList;
import java.util.HashSet;

import np.NPFog;

public final class MenuItemClickListener implements View.OnClickListener
{
    public final byte type;
    public final ItemAdapter owner;

    public MenuItemClickListener(ItemAdapter owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.type;
        int i = 1;
        ItemAdapter it = this.owner;
        switch (type) {
            case 0:
                MainMenuStyle style = it.menuStyle;
                // The dialog title is a format string filled with the current style's title, and
                // its action runs an ExportCallback holding this adapter.
                AppUtils2.createSimpleDialog(it.activity, it.activity.getString(NPFog.d(2139269163), it.activity.getString(style.titleRes)), R.drawable.ic_undo_black_24dp, it.activity.getString(NPFog.d(2139269533)), new ExportCallback(it, (byte) 21)).show(false);
                return;
            case 1:
                MultiPurposeHolder data = it.editorModel;
                ArrayList data2 = (ArrayList) data.secondary;
                // Gathers the keys of existing MenuSection entries so the new key never repeats
                // one.
                ArrayList arrayList = new ArrayList();
                int size = data2.size();
                for (int i2 = 0; i2 < size; i2++) {
                    Object obj = data2.get(i2);
                    if (obj instanceof MenuSection) {
                        arrayList.add(obj);
                    }
                }
                HashSet hashSet = new HashSet();
                int size2 = arrayList.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    Object obj2 = arrayList.get(i3);
                    hashSet.add(((MenuSection) obj2).group.key);
                }
                // find the first free "u<number>" id
                while (true) {
                    // Tries u1, u2 and so on upward; with u1 and u3 taken, u2 is chosen.
                    if (hashSet.contains("u" + i)) {
                        i++;
                    } else {
                        String n = BitUtils.concat(i, "u");
                        // The new section goes just before MenuHeaderEntry.INSTANCE in the list;
                        // then the adapter is refreshed, a runnable is posted to the root view and
                        // the section receives focus.
                        data2.add(((ArrayList) data.secondary).indexOf(MenuHeaderEntry.INSTANCE), new MenuSection(new MenuGroup(n, null, null, 14)));
                        it.notifyItemsChanged();
                        it.rootView.post(new DispatchRunnable2(it, n, (byte) 13));
                        it.focusSection(n);
                        return;
                    }
                }
            case 2:
                // A grid style is stored as the grid preference and every other style as the list
                // preference, and the asked flag is set to true before the editor closes.
                MyPrefMgr.setMainMenuStyle(it.menuStyle == MainMenuStyle.MAIN_GRID ? "main_menu_style_grid" : "main_menu_style_list");
                MyPrefMgr.setAskedForMenuStyle(true);
                it.dismiss();
                return;
            case 3:
                MainMenuManager.showUpgradeDialog(it.activity);
                return;
            // Every type other than 0 to 3 (the spacer above the list) only closes the editor.
            default:
                it.dismiss();
                return;
        }
    }
}
