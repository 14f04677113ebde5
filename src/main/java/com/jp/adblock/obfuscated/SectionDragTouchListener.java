/*
 * Lets the user reorder section rows in a LinearLayout by dragging a handle. A down event passes
 * the premium check and claims the gesture. Each move adds the finger's travel to offset, and the
 * row swaps with a neighbour once it passes half that neighbour's height. Release or cancel snaps
 * the row back to its slot and stores the resulting order. lastRawY and offset carry state from
 * one event to the next, so every down event resets them.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;

/**
 * The drag handle of a home page section row in the settings: dragging moves the row up or down
 * among its siblings, and on release the new order of the sections is saved. Like the move
 * buttons (MoveButtonListener), this is a premium feature.
 */
public final class SectionDragTouchListener implements View.OnTouchListener {
    public final View row;
    public final LinearLayout container;
    /**
     * Raw screen Y of the previous event. Raw coordinates are used because view-relative ones
     * would shift as the row itself is translated under the finger.
     */
    public float lastRawY;
    /**
     * How far the row is drawn from its layout slot, in pixels; negative means upward.
     */
    public float offset;

    public SectionDragTouchListener(View row, LinearLayout container) {
        this.row = row;
        this.container = container;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        LinearLayout container = this.container;
        View row = this.row;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!MyPrefMgr.isOkToProvidePremiumFeature()) {
                    MainMenuManager.showUpgradeDialog(row.getContext());
                    // Returning false leaves the down event unconsumed by this listener, so the
                    // drag never starts.
                    return false;
                }
                // Keeps the scrolling parent from taking over the drag.
                container.requestDisallowInterceptTouchEvent(true);
                this.lastRawY = event.getRawY();
                this.offset = 0.0F;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float rawY = event.getRawY();
                this.offset += rawY - this.lastRawY;
                this.lastRawY = rawY;
                // The row swaps with a neighbour once it has been dragged past half of it.
                int index = container.indexOfChild(row);
                // Either neighbour may be null at the ends of the container, and each swap below
                // checks for that.
                View above = Preconditions2.getAdjacentChild(container, index, -1);
                View below = Preconditions2.getAdjacentChild(container, index, 1);
                if (above != null && this.offset < -above.getHeight() / 2.0F) {
                    container.removeView(above);
                    // Reinserting the upper neighbour at the row's old index puts it just below
                    // the row. The row's slot has moved up by that neighbour's height, so offset
                    // grows by it. Example: offset -60 with a 100 px neighbour above passes -50,
                    // swaps, and becomes 40.
                    container.addView(above, index);
                    this.offset += above.getHeight();
                } else if (below != null && this.offset > below.getHeight() / 2.0F) {
                    container.removeView(below);
                    // Mirror case: the lower neighbour is reinserted at the row's index, above the
                    // row, and offset shrinks by its height.
                    container.addView(below, index);
                    this.offset -= below.getHeight();
                }
                // Translation only moves where the row is drawn, not its layout, so the siblings
                // stay put until a swap.
                row.setTranslationY(this.offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                container.requestDisallowInterceptTouchEvent(false);
                // With translation cleared, the row sits exactly in the slot reached by the last
                // swap.
                row.setTranslationY(0.0F);
                this.offset = 0.0F;
                Preconditions2.refreshLayout(container);
                saveOrder(container);
                return true;
            default:
                return false;
        }
    }

    /** Saves the keys of the section rows, in their order in container, comma-joined. */
    public static void saveOrder(LinearLayout container) {
        // Children whose tag is not a HomeSection are skipped, so only section keys are stored.
        ArrayList keys = new ArrayList();
        for (int i = 0; i < container.getChildCount(); i++) {
            Object tag = container.getChildAt(i).getTag();
            if (tag instanceof HomeSection) {
                keys.add(((HomeSection) tag).key);
            }
        }
        MyPrefMgr.setHomeSectionOrder(String.join(",", keys));
    }
}
