/*
 * Builds and drives the menu editor sheet: the constructor assembles a FrameLayout holding the
 * list and a bottom button bar, loads the model with reload and wraps the whole in a DialogLayout.
 * Every edit path (drag, accessibility move, hide toggle, section rename) changes editorModel
 * first and then calls notifyItemsChanged, which saves the layout and redraws. List positions are
 * model indexes plus two, for the spacer and header rows, and each entry point converts between
 * them. Reordering and dragging check premium at every step, not once.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.databinding.EditDialogBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import np.NPFog;

/**
 * The editor of one editable menu (a MainMenuStyle), shown as a full-height sheet. Its list
 * (MultiViewTypeAdapter kind 0) holds a spacer, the editor header and then editorModel's entries:
 * the sections with their items, the hidden-items header and the hidden items. Items are dragged
 * by their handle (premium only), hidden or shown with their button; sections are added from the
 * bottom bar and renamed, restyled, moved or removed from their sheet. Every change is saved as
 * the style's edited layout; onReset runs after a reset to the default layout.
 */
public final class ItemAdapter {
    /**
     * Source of the views, theme attributes, strings and toasts for everything the editor builds.
     */
    public final MainActivity activity;
    /** The menu being edited; the header's style buttons switch it. */
    public MainMenuStyle menuStyle;
    /** Run after the layout was reset to the default, or null. */
    public final TextViewUpdater onReset;
    /**
     * Rebuilt by reload from menuStyle; gives the item titles, the default layout and whether the
     * menu has sections.
     */
    public MenuConfig menuConfig;
    /** The edited layout (MultiPurposeHolder kind 13); its secondary list is the list's entries. */
    public MultiPurposeHolder editorModel;
    /** The sheet's content; its height sizes the spacer above the list. */
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    /** Reset and add-section buttons, at the bottom of the sheet over the list. */
    public final LinearLayout bottomBar;
    public final ImageButton addSectionButton;
    public final MultiViewTypeAdapter adapter;
    public final ItemTouchHelper touchHelper;
    public final DialogLayout dialog;

    public ItemAdapter(MainActivity activity, MainMenuStyle menuStyle, TextViewUpdater onReset) {
        this.activity = activity;
        this.menuStyle = menuStyle;
        this.onReset = onReset;
        this.rootView = new FrameLayout(activity);
        this.recyclerView = new RecyclerView(activity);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Rows may draw into the list's padding instead of being cut off at its edge.
        this.recyclerView.setClipToPadding(false);
        this.adapter = new MultiViewTypeAdapter(this, (byte) 0);
        // The callback turns off long-press dragging, so drags start only from startDrag.
        this.touchHelper = new ItemTouchHelper(new DragCallback());
        this.touchHelper.attachToRecyclerView(this.recyclerView);
        // -1 is MATCH_PARENT: the list fills the sheet and the bar is laid over it.
        this.rootView.addView(this.recyclerView, new FrameLayout.LayoutParams(-1, -1));

        this.bottomBar = new LinearLayout(activity);
        this.bottomBar.setGravity(Gravity.END);
        // The bar is opaque in the theme's background color, so rows scrolling under it stay
        // hidden.
        this.bottomBar.setBackgroundColor(AppUtils2.resolveThemeValue(android.R.attr.colorBackground, activity.getTheme()).data);
        // Buttons are added in call order, so reset sits before add-section at the end of the bar;
        // listener kind 0 serves reset and kind 1 adding a section.
        ImageButton resetButton = addBarButton(R.drawable.ic_undo_black_24dp, new MenuItemClickListener(this, (byte) 0));
        resetButton.setContentDescription(activity.getString(NPFog.d(2139269533)));
        this.addSectionButton = addBarButton(R.drawable.ic_create_new_folder_black_24dp, new MenuItemClickListener(this, (byte) 1));
        this.rootView.addView(this.bottomBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        // The list keeps its last rows above the bar, and the spacer follows the sheet's height.
        this.bottomBar.addOnLayoutChangeListener(new LayoutChangeListener2(this, (byte) 1));
        this.rootView.addOnLayoutChangeListener(new LayoutChangeListener2(this, (byte) 0));

        // reload uses adapter and addSectionButton, so it must run after both exist; the adapter
        // is attached afterwards so that its first bind sees the loaded model.
        reload();
        this.recyclerView.setAdapter(this.adapter);
        // Created last, once the content is complete; dismiss closes this sheet.
        this.dialog = new DialogLayout(this.rootView);
    }

    private ImageButton addBarButton(int iconRes, View.OnClickListener listener) {
        ImageButton button = new ImageButton(this.activity);
        button.setImageResource(iconRes);
        TypedValue background = new TypedValue();
        // If the theme lacks the ripple attribute, the button keeps its default background.
        if (this.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            button.setBackgroundResource(background.resourceId);
        }
        int padding = DimensionUtils.dpToPx(12.0f);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        this.bottomBar.addView(button);
        return button;
    }

    /** Loads menuStyle's menu and its layout as saved (or the default) and shows it. */
    public final void reload() {
        // Both menuConfig and editorModel are replaced outright; reload only reads and saves
        // nothing.
        this.menuConfig = MenuConfigFactory.createMenuConfig(this.menuStyle);
        this.editorModel = new MultiPurposeHolder(this.menuConfig, MenuLayouts.load(this.menuConfig));
        // Only a menu split into sections can get new ones.
        this.addSectionButton.setVisibility(this.menuConfig.grouped ? View.VISIBLE : View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    /** Saves the edited layout and shows the entries anew. */
    public final void notifyItemsChanged() {
        // When toModel gives null nothing is saved, but the list is still redrawn.
        IconSpec layout = this.editorModel.toModel();
        if (layout != null) {
            MenuLayouts.save(this.menuStyle, layout);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Moves the item at list position from to list position to (two rows above the entries: the
     * spacer and the header). Reordering is a premium feature; false when the move is refused.
     */
    public final boolean moveEntry(int from, int to) {
        // Without premium the move is never tried. Example: dragging list row 4 to row 3 moves
        // model index 2 to 1. Only the in-memory model changes; callers save through
        // notifyItemsChanged, which clearView calls after a drag.
        if (!MyPrefMgr.isOkToProvidePremiumFeature() || !this.editorModel.moveItem(from - 2, to - 2)) {
            return false;
        }
        // A targeted move notice, so the row animates to its new place without rebinding the whole
        // list.
        this.adapter.notifyItemMoved(from, to);
        return true;
    }

    /** Starts dragging the holder's item, for premium users. */
    public final void startDrag(RecyclerView.ViewHolder holder) {
        if (MyPrefMgr.isOkToProvidePremiumFeature()) {
            this.touchHelper.startDrag(holder);
        }
    }

    /**
     * Hides the item at list position, or shows it again. An item that must stay shown is not
     * hidden; a toast says so.
     */
    public final void toggleHidden(int position) {
        // secondary is the entry list the model moves within; indexes into it are model indexes.
        ArrayList entries = (ArrayList) this.editorModel.secondary;
        Object entry = CollectionUtils2.getOrNull(position - 2, entries);
        // Positions without an item entry (spacer, editor header, sections, hidden-items header)
        // do nothing.
        if (!(entry instanceof MenuItemEntry)) {
            return;
        }
        MenuItemEntry item = (MenuItemEntry) entry;
        // Only a shown item is checked: hiding is refused when isAllowed holds for its key. The
        // label falls back to the raw key when the item has no info.
        if (!item.hidden && this.editorModel.isAllowed(item.key)) {
            MenuItemInfo info = this.menuConfig.items.get(item.key);
            String label = info != null ? this.activity.getString(info.titleRes) : item.key;
            Toast.makeText(this.activity, this.activity.getString(R.string.menu_item_always_shown, label), Toast.LENGTH_SHORT).show();
            return;
        }
        // Moving onto the hidden-items header crosses it: a shown item lands first among the
        // hidden ones, a hidden item last in the last section. Reordering needs premium, so without
        // it a hidden item goes back after the items before it in its default group.
        int to = entries.indexOf(MenuHeaderEntry.INSTANCE);
        for (Object group : ((IconSpec) this.menuConfig.defaultLayout).groups) {
            List keys = ((MenuGroup) group).getChildKeys();
            // A missing section makes start 0 or less, which the test below accepts only in an
            // ungrouped menu.
            int start = this.editorModel.indexOfItem(((MenuGroup) group).key) + 1;
            if (item.hidden && !MyPrefMgr.isOkToProvidePremiumFeature() && keys.contains(item.key) && (start > 0 || !this.menuConfig.grouped)) {
                to = start;
                // Example: keys [a, b, c], item c and its section at index 3, so start is 4; a at
                // 4 and b at 5 give to = max(4, 5, 6) = 6, right after b. A preceding key that is
                // not found gives -1 + 1 = 0 and cannot raise to.
                for (Object key : keys.subList(0, keys.indexOf(item.key))) {
                    to = Math.max(to, entries.indexOf(new MenuItemEntry((String) key, false)) + 1);
                }
            }
        }
        // position is a list position and to is already a model index, so only position is
        // shifted; the layout is saved only when the move happens.
        if (this.editorModel.moveItem(position - 2, to)) {
            notifyItemsChanged();
        }
    }

    /** Asks for the title of the section with the key (a new section gets one right away). */
    public final void focusSection(String key) {
        // A negative index means there is no such section; the entry found is cast to MenuSection,
        // so the key must name a section.
        int index = this.editorModel.indexOfItem(key);
        if (index < 0) {
            return;
        }
        MenuGroup group = ((MenuSection) ((ArrayList) this.editorModel.secondary).get(index)).group;
        EditDialogBinding binding = EditDialogBinding.inflate(this.activity.getLayoutInflater());
        // Title and hint come from string resources; the field starts with the section's current
        // title.
        binding.editTitle.setText(NPFog.d(2139269520));
        binding.editInput.setText(group.title);
        binding.editInput.setHint(NPFog.d(2139269338));
        binding.closeEdit.setImageResource(R.drawable.ic_close_black_24dp);
        binding.saveEdited.setImageResource(R.drawable.ic_save_black_24dp);
        DialogLayout sheet = new DialogLayout(binding.getRoot());
        binding.closeEdit.setOnClickListener(view -> sheet.dismiss(true));
        binding.saveEdited.setOnClickListener(view -> {
            // The layout is saved only when setAlias returns true; either way the sheet closes.
            if (this.editorModel.setAlias(key, binding.editInput.getText().toString())) {
                notifyItemsChanged();
            }
            sheet.dismiss(true);
        });
        sheet.show(false);
        binding.editInput.requestFocus();
    }

    public final void dismiss() {
        this.dialog.dismiss(true);
    }

    /**
     * Adds an action row to a section sheet: tapping it closes the sheet and runs the action. A
     * checked row is marked; a disabled one is dimmed and does nothing.
     */
    public static void addItem(ItemAdapter editor, LinearLayout list, DialogLayout sheet, int iconRes, String label,
            boolean checked, boolean enabled, Function0 action) {
        // The last argument to createRow dims the row when it is disabled, and setEnabled stops it
        // from taking clicks.
        TextView row = AnimationHandle.createRow(editor.activity, iconRes, label, checked, !enabled);
        row.setEnabled(enabled);
        row.setOnClickListener(view -> {
            // The sheet is closed before the action runs, so the action starts with it already
            // gone.
            sheet.dismiss(true);
            action.invoke();
        });
        list.addView(row, new LinearLayout.LayoutParams(-1, -2));
    }

    /** Starts a new part of a section sheet, titled by text unless it is empty. */
    public static void addHeader(LinearLayout list, ItemAdapter editor, String text) {
        // A divider goes between parts only, never above the first one.
        if (list.getChildCount() > 0) {
            View line = new View(editor.activity);
            TypedValue divider = new TypedValue();
            if (editor.activity.getTheme().resolveAttribute(android.R.attr.listDivider, divider, true)) {
                line.setBackgroundResource(divider.resourceId);
            }
            // At least 1px tall, even when 1dp rounds down to 0.
            list.addView(line, new LinearLayout.LayoutParams(-1, Math.max(1, DimensionUtils.dpToPx(1.0f))));
        }
        // With empty text the part gets only its divider.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Built as a checked, dimmed row without an icon, with its background cleared.
        TextView header = AnimationHandle.createRow(editor.activity, 0, text, true, true);
        header.setBackground(null);
        list.addView(header, new LinearLayout.LayoutParams(-1, -2));
    }

    /** Lets the item rows (and only them) be dragged up and down the list. */
    private final class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only item rows move, and only vertically; the 0 swipe flags turn swiping off.
            boolean draggable = viewHolder instanceof MenuEditorItemViewHolder && MyPrefMgr.isOkToProvidePremiumFeature();
            return makeMovementFlags(draggable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // A refused move returns false, leaving the row where it was.
            return moveEntry(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Items are dragged by their handle.
            return false;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs once when a drag ends, so the layout is saved once per drag rather than at each
            // step.
            super.clearView(recyclerView, viewHolder);
            // The dropped item may have crossed the hidden-items header: save and show the
            // entries with their new state.
            notifyItemsChanged();
        }
    }
}
