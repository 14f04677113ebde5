/*
 * Shows the grid menu's MenuItem3 cells and routes taps and long presses to the two
 * CommitListeners. Every bind resets all cell state that depends on the item, such as tint,
 * enabled state and long-press handling, because holders are recycled between items. The item list
 * belongs to the adapter and is replaced in place.
 */
package com.jp.adblock.obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.databinding.ItemActivatableGirdMenuBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the grid-style main menu: one icon and label per MenuItem3. A tap runs the item
 * through onTap; the pinned items (MenuItems.pinnedIds) also answer a long press with their extra
 * action. Ticked items are drawn activated and tinted with the theme colour.
 */
public final class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.CellHolder> {
    /**
     * The adapter edits this list in place, so its contents are shared with whoever passed it in.
     */
    public final ArrayList items;
    public final int themeColor;
    public final CommitListener onTap;
    public final CommitListener onExtraAction;

    public GridItemAdapter(ArrayList items, int themeColor, CommitListener onTap, CommitListener onExtraAction) {
        this.items = items;
        this.themeColor = themeColor;
        this.onTap = onTap;
        this.onExtraAction = onExtraAction;
    }

    /** Shows items (MenuItem3) in place of the current cells. */
    public final void setItems(List newItems) {
        // newItems must be a different list from items, since clearing first would empty it.
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(ItemActivatableGirdMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public final void onBindViewHolder(CellHolder holder, int position) {
        MenuItem3 item = (MenuItem3) this.items.get(position);
        ItemActivatableGirdMenuBinding binding = holder.binding;
        binding.icon.setImageResource(item.iconRes);
        binding.label.setText(item.titleRes);
        // The grid never shows the move handle, so it is hidden on every bind.
        binding.moveSymbol.setVisibility(View.GONE);
        View cell = binding.getRoot();
        cell.setActivated(item.checked);
        // Cells are recycled, so the tint is cleared as well as set.
        if (item.checked) {
            binding.icon.setColorFilter(this.themeColor);
        } else {
            binding.icon.clearColorFilter();
        }
        cell.setEnabled(item.enabled);
        // Disabled cells are drawn at 40 % opacity on top of being disabled.
        cell.setAlpha(item.enabled ? 1.0F : 0.4F);
        // The listener is set again on each bind so it captures this position's item and not a
        // recycled one.
        cell.setOnClickListener(v -> this.onTap.handle(item));
        if (MenuItems.pinnedIds.contains(item.key)) {
            // matches returns the boolean that tells the view whether the long press was consumed.
            cell.setOnLongClickListener(v -> this.onExtraAction.matches(item));
        } else {
            // A recycled cell may have shown a pinned item, so both the listener and
            // long-clickable are reset.
            cell.setOnLongClickListener(null);
            cell.setLongClickable(false);
        }
    }

    /** One grid cell. */
    public static final class CellHolder extends RecyclerView.ViewHolder {
        public final ItemActivatableGirdMenuBinding binding;

        public CellHolder(ItemActivatableGirdMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
