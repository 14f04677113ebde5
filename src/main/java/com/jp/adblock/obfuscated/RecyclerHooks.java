/*
 * Implements two MyRecyclerView callbacks for a TabLayoutController. A real size change posts a
 * relayout, and a hit test picks the topmost visible child under a point.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.view.MyRecyclerView;

/**
 * Hooks the tab list's controller puts on its MyRecyclerView: a size change re-fits the layout,
 * and in the stack view a touch picks the card drawn on top (highest Z, then last drawn).
 */
public final class RecyclerHooks implements MyRecyclerView.OnSizeChangedListener, MyRecyclerView.ChildHitTest {
    public final TabLayoutController controller;

    public RecyclerHooks(TabLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Callbacks that report an unchanged size are ignored.
        if (width != oldWidth || height != oldHeight) {
            RecyclerView recyclerView = this.controller.recyclerView;
            // Posted, so updateLayoutSize runs on a later pass of the message loop instead of
            // inside the size-change callback.
            recyclerView.post(this.controller::updateLayoutSize);
        }
    }

    /** The child under the point, or null. */
    @Override
    public View findChildAt(RecyclerView recyclerView, float x, float y) {
        View best = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Uses the drawn position, the layout box plus translation. Scale and rotation are not
            // taken into account.
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            // The >= lets a later child with equal Z win, as later children draw on top. For
            // example, with cards at Z 4, 4 and 2 all under the point, index 1 wins.
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()
                    && (best == null || child.getZ() >= best.getZ())) {
                best = child;
            }
        }
        return best;
    }
}
