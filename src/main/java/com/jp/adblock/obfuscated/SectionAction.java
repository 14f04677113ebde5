/*
 * Each instance runs one action on the ItemAdapter's editor model for the section with the key,
 * and tells the adapter when the model changed. style is used only by the style action, and invoke
 * always returns Unit.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import np.NPFog;

/**
 * An action of a menu editor section's sheet, on the section with the key: kind 0 moves it up,
 * 1 down, 2 asks whether to delete it, 3 asks for its title, 4 clears its title and 10 gives it
 * the style.
 */
public final class SectionAction implements Function0 {
    public final ItemAdapter editor;
    public final String key;
    public final MenuItemType style;
    public final byte kind;

    public SectionAction(ItemAdapter editor, String key, byte kind) {
        this(editor, key, null, kind);
    }

    public SectionAction(ItemAdapter editor, String key, MenuItemType style, byte kind) {
        this.editor = editor;
        this.key = key;
        this.style = style;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        MultiPurposeHolder model = this.editor.editorModel;
        switch (this.kind) {
            case 0:
            case 1:
                // Kind 0 shifts by -1 and kind 1 by +1, and the adapter is notified even if the
                // shift changed nothing.
                model.shiftGroupItem(this.kind == 0 ? -1 : 1, this.key);
                this.editor.notifyItemsChanged();
                break;
            case 2: {
                // MultiActionListener kind 15 removes the section once the user confirms.
                int index = model.indexOfItem(this.key);
                // A missing key gives an empty title, and an empty title falls back to a string
                // resource, so the dialog always has a title.
                String title = index >= 0 ? ((MenuSection) ((ArrayList) model.secondary).get(index)).group.title : "";
                if (title.length() == 0) {
                    title = this.editor.activity.getString(NPFog.d(2139269338));
                }
                AppUtils2.createSimpleDialog(this.editor.activity, title, com.oh.bro.R.drawable.ic_delete_24dp,
                        this.editor.activity.getString(NPFog.d(2139269158)),
                        new MultiActionListener(this.editor, this.key, (byte) 15)).show(false);
                break;
            }
            case 3:
                this.editor.focusSection(this.key);
                break;
            case 4:
                // The list is redrawn only when setAlias returns true.
                if (model.setAlias(this.key, "")) {
                    this.editor.notifyItemsChanged();
                }
                break;
            // Every kind not listed above, 10 included, sets the style.
            default: {
                int index = model.indexOfItem(this.key);
                if (index >= 0) {
                    ArrayList entries = (ArrayList) model.secondary;
                    MenuGroup group = ((MenuSection) entries.get(index)).group;
                    // The group is replaced by a styled copy wrapped in a new MenuSection rather
                    // than changed in place; a missing key does nothing.
                    entries.set(index, new MenuSection(MenuGroup.copy(group, null, null, this.style, null, 11)));
                    this.editor.notifyItemsChanged();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
