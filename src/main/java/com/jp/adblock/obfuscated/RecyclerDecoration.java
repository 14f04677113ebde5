/*
 * Each constructor fixes the decoration kind and the runtime types of the two shared objects, and
 * every overridden hook switches on that kind. For the divider, getItemOffsets reserves the
 * drawable's height under each item and onDraw paints the drawable into that space, reusing one
 * Rect for child bounds. For tab underlines, onDrawOver reads the tab list, label tree and drag
 * state from the shared controller and joins underlines between neighbours that share a label.
 * Kinds a hook does not handle use the base offsets or draw nothing.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import java.util.Iterator;
import java.util.List;

/**
 * Two decorations in one class, selected by decorationType: 0 draws a theme divider under each
 * item and 2 underlines grouped tabs. The runtime types of
 * drawableOrPaint and state depend on this type.
 */
public final class RecyclerDecoration extends RecyclerItemDecoration {

    /**
     * Set only by the constructors, to 0 or 2; the casts of drawableOrPaint and state in each hook
     * depend on it.
     */
    public final byte decorationType;
    public final static int[] ATTRS = {android.R.attr.listDivider};
    /**
     * A Drawable, possibly null, for kind 0, and a Paint for kind 2.
     */
    public final Object drawableOrPaint;
    /**
     * Kind 0 keeps a scratch Rect that onDraw refills for every child; kind 2 keeps the controller
     * that supplies items, labels, color and the selected holder.
     */
    public Object state;

    public RecyclerDecoration(Context context) {
        this.decorationType = 0;
        this.state = new Rect();

        // Reads the theme's list divider; the TypedArray is recycled once the drawable has been
        // taken from it.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.drawableOrPaint = a.getDrawable(0);

        // A missing divider is only logged: getItemOffsets then reserves nothing and onDraw skips
        // drawing.
        if (this.drawableOrPaint == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        a.recycle();
    }

    public RecyclerDecoration(TabStripController2 state) {
        this.decorationType = 2;
        this.state = state;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the 2 dp width with round caps gives the underline
        // rounded ends.
        Paint divider = new Paint(1);
        divider.setStrokeWidth(DimensionUtils.dpToPx(2.0F));
        divider.setStrokeCap(Paint.Cap.ROUND);
        this.drawableOrPaint = divider;
    }

    /**
     * Returns the first entry of the provider's path for the item at position, or null when either
     * lookup yields nothing; a null label means no underline for that child and no joining to it.
     */
    public static final String labelAt(List<TabModel> items, LabelProvider labels, int position) {
        TabModel item = (TabModel) CollectionUtils2.getOrNull(position, items);
        return item != null ? (String) CollectionUtils2.firstOrNull(labels.pathOfItem(item)) : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State listLayoutState) {
        switch (this.decorationType) {
            case 0:
                Drawable divider = (Drawable) this.drawableOrPaint;
                if (divider == null) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    // Reserves the divider's intrinsic height below each item, so a 2 px divider
                    // adds 2 px at the bottom, which onDraw then fills.
                    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                }
                return;
            default:
                super.getItemOffsets(outRect, view, parent, listLayoutState);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State listLayoutState) {
        switch (this.decorationType) {
            case 0:
                if (parent.getLayoutManager() != null && this.drawableOrPaint != null) {
                    Rect bounds = (Rect) this.state;
                    // Saved so the clip set below is undone by restore before any later drawing.
                    canvas.save();
                    int left;
                    int right;
                    // With clipToPadding the divider spans only the area inside the padding and
                    // the canvas is clipped to it; otherwise it runs across the full width.
                    if (parent.getClipToPadding()) {
                        left = parent.getPaddingLeft();
                        right = parent.getWidth() - parent.getPaddingRight();
                        canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                    } else {
                        left = 0;
                        right = parent.getWidth();
                    }

                    int childCount = parent.getChildCount();

                    for(int i = 0; i < childCount; ++i) {
                        View child = parent.getChildAt(i);
                        // These bounds include decoration offsets and margins, so their bottom is
                        // the bottom of the space reserved by getItemOffsets.
                        parent.getDecoratedBoundsWithMargins(child, bounds);
                        // Adding translationY keeps the divider with an item while it moves:
                        // bounds.bottom 200, translation 10.4 and a 2 px divider give bottom 210
                        // and top 208.
                        int bottom = bounds.bottom + Math.round(child.getTranslationY());
                        int top = bottom - ((Drawable) this.drawableOrPaint).getIntrinsicHeight();
                        ((Drawable) this.drawableOrPaint).setBounds(left, top, right, bottom);
                        ((Drawable) this.drawableOrPaint).draw(canvas);
                    }

                    canvas.restore();
                }
            default:
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State listLayoutState) {
        switch(this.decorationType) {
            case 2:
                Paint paint = (Paint) this.drawableOrPaint;
                // The getClass calls only force a NullPointerException if canvas or state is null.
                canvas.getClass();
                listLayoutState.getClass();
                TabStripController2 state = (TabStripController2) this.state;
                List<TabModel> items = (List) state.adapter.items;
                if (items.isEmpty()) {
                    return;
                }

                // Underlines are only drawn when at least one item belongs to a group
                Iterator it = items.iterator();
                boolean hasGroups = false;
                while (it.hasNext()) {
                    if (((TabModel) it.next()).folderId != null) {
                        hasGroups = true;
                        break;
                    }
                }

                if (!hasGroups) {
                    return;
                }

                LabelProvider labels = state.tabs.getTree();
                paint.setColor(ColorUtils.withAlpha(state.tabCount, 153));
                // Inset applied to an underline end that does not meet a neighbour with the same
                // label.
                float gap = DimensionUtils.dpToPx(8.0F);
                int childCount = recyclerView.getChildCount();

                for(int i = 0; i < childCount; ++i) {
                    View child = recyclerView.getChildAt(i);
                    int pos = recyclerView.getChildAdapterPosition(child);
                    String label = labelAt(items, labels, pos);
                    if (label != null) {
                        CarouselDecorState rv = state.reorderHelper;
                        child.getClass();
                        rv.getClass();
                        androidx.recyclerview.widget.RecyclerView.ViewHolder drag = rv.selectedHolder;
                        View rawChild = drag != null ? drag.itemView : null;
                        // The child whose view belongs to the reorder helper's selected holder
                        // gets no underline; with no selected holder every labelled child is
                        // drawn.
                        if (rawChild != child) {
                            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, where the item on
                            // the visual left has the next adapter position rather than the
                            // previous one.
                            int rtl = recyclerView.getLayoutDirection() == 1 ? 1 : 0;
                            int prev = rtl != 0 ? pos + 1 : pos - 1;
                            // An end joins its neighbour when both labels are equal, so
                            // consecutive tabs of one group form a single line: in LTR with labels
                            // A, A, B at positions 3 to 5, position 4 starts at its left edge and
                            // stops 8 dp short of its right edge.
                            boolean connectLeft = ObjectUtils.areEqual(labelAt(items, labels, prev), label);
                            boolean connectRight = ObjectUtils.areEqual(labelAt(items, labels, rtl != 0 ? pos - 1 : pos + 1), label);
                            float startX = child.getLeft() + ((float) child.getTranslationX()) + (connectLeft ? 0.0F : gap);
                            float endX = (float) child.getRight() + (float) child.getTranslationX() - (connectRight ? 0.0F : gap);
                            // Raising the line by half the stroke width keeps the whole 2 dp
                            // stroke inside the child's bottom edge.
                            float bottomY = (float) child.getBottom() - paint.getStrokeWidth() / 2.0F;
                            canvas.drawLine(startX, bottomY, endX, bottomY, paint);
                        }
                    }
                }
            default:
        }
    }
}
