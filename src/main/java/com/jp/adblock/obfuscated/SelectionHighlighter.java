/*
 * Tracks view holders during a list drag and marks the current target holder with one shared
 * rounded, tinted foreground. setSelectedHolder moves that highlight from the previous target to
 * the new one, and when the target is cleared it restores the dragged holder's opacity. The accent
 * color is read from colorSource on every highlight, so a color change shows the next time a view
 * is marked.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import kotlin.jvm.functions.Function2;

public final class SelectionHighlighter {
    public final float insetY;
    public final float insetX;
    public final BookmarkObserver colorSource;
    public final Function2 canDrop;
    public final AdapterCallback idProvider;
    public DragMoveInfo pendingDrop;
    public float startTranslationX;
    public float startTranslationY;
    public float targetOffsetX;
    public float targetOffsetY;
    public float startScale = 1f;
    public GradientDrawable highlight;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder targetHolder;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder draggedHolder;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder droppingHolder;

    public SelectionHighlighter(float insetX, float insetY, BookmarkObserver colorSource, Function2 canDrop, AdapterCallback idProvider) {
        this.insetX = insetX;
        this.insetY = insetY;
        this.colorSource = colorSource;
        this.canDrop = canDrop;
        this.idProvider = idProvider;
    }

    public final void applyHighlight(View view) {
        // One drawable is created lazily and reused for every highlighted view; setSelectedHolder
        // compares foregrounds by identity against it to tell its own highlight from other
        // foregrounds.
        GradientDrawable directDrawable = this.highlight;
        if (directDrawable == null) {
            directDrawable = new GradientDrawable();
            this.highlight = directDrawable;
        }

        // colorSource must return a Number, whose int value is used as the accent color.
        int accentColor = ((Number) this.colorSource.invoke()).intValue();

        float density = view.getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2.0 the corners are 24 px and the stroke is 4 px.
        float cornerRadius = 12f * density;
        directDrawable.setCornerRadius(cornerRadius);

        // Fill and stroke share the accent color but use different alphas, 36 for the fill and 140
        // for the stroke.
        int tintAlpha = 36;
        directDrawable.setColor(ColorUtils.withAlpha(accentColor, tintAlpha));

        int strokeWidth = (int) (2f * density);
        // Truncation gives 0 below density 0.5, for example 2 × 0.4 = 0.8, so the stroke is kept
        // at a minimum of 1 px.
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }

        int strokeAlpha = 140;
        directDrawable.setStroke(strokeWidth, ColorUtils.withAlpha(accentColor, strokeAlpha));

        // The foreground is set only when it differs, so repeated calls on the same view do not
        // reassign it.
        if (view.getForeground() != directDrawable) {
            view.setForeground(directDrawable);
        }
    }

    public final void setSelectedHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder prevHolder = this.targetHolder;
        if (prevHolder != null) {
            View prevView = prevHolder.itemView;
            // The old view is cleared only while it still shows this highlight, leaving any
            // foreground set elsewhere untouched.
            if (prevView != null && prevView.getForeground() == this.highlight) {
                prevView.setForeground(null);
            }
        }

        this.targetHolder = holder;

        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                applyHighlight(view);
            }
        }

        // Passing null resets the dragged view to full opacity, but draggedHolder itself is kept.
        if (holder == null) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder draggedHolder = this.draggedHolder;
            if (draggedHolder != null) {
                View lastView = draggedHolder.itemView;
                if (lastView != null) {
                    lastView.setAlpha(1f);
                }
            }
        }
    }
}
