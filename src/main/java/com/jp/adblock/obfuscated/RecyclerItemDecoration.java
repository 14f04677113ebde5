/*
 * Base RecyclerView item decoration that adds nothing: each item gets a zero inset and both draw
 * hooks paint nothing, so subclasses override only the hooks they need.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Fails fast when the view has no holder attached.
        ((RecyclerView.LayoutParams) view.getLayoutParams()).viewHolder.getClass();
        // Zero on all four sides, so items are laid out with no added spacing.
        outRect.set(0, 0, 0, 0);
    }

    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    }

    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    }
}
