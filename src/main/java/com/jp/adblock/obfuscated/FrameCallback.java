/*
 * Each method casts target to the type its role needs. The four ListUpdateCallback methods forward
 * positions and counts unchanged to a RecyclerView.Adapter. onCheckedChanged updates a
 * ChipSelectionState. What target is decides the role; calling the other role's methods throws
 * ClassCastException.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

/**
 * Small callbacks picked by kind: 8 plays a list difference onto a RecyclerView adapter, 9 is the
 * frame callback of a MainThreadDispatcher (which reads the dispatcher back from target), and 17
 * keeps a ChipSelectionState in step with a chip's checked state.
 */
public final class FrameCallback implements ListUpdateCallback, Chip.OnCheckedChangeListener {
    public final Object target;
    public final byte kind;

    public FrameCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onInserted(int position, int count) {
        ((RecyclerView.Adapter) target).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) target).notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) target).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) target).notifyItemRangeChanged(position, count, payload);
    }

    /** A chip was checked or unchecked by the user or in code: the group's state follows it. */
    @Override
    public void onCheckedChanged(Chip chip, boolean isChecked) {
        ChipSelectionState state = (ChipSelectionState) target;
        // check and uncheck return whether the state changed; uncheck gets false as its second
        // argument.
        boolean changed = isChecked ? state.check(chip) : state.uncheck(chip, false);
        // The listener hears only real changes made while suppressNotify is clear.
        if (changed && !state.suppressNotify) {
            state.notifyCheckedListener();
        }
    }
}
