package com.jp.adblock.obfuscated;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class SelectionHighlighter {
    public final float minHeight;
    public final float minWidth;
    public final BookmarkObserver colorSource;
    public final TabTheme theme;
    public final DragCallbacks callbacks;
    public DragMoveInfo styleProvider;
    public float translationX;
    public float translationY;
    public float pivotX;
    public float pivotY;
    public float alpha = 1f;
    public GradientDrawable highlight;
    public androidx.recyclerview.widget.o selected;
    public androidx.recyclerview.widget.o lastSelected;
    public androidx.recyclerview.widget.o dragged;

    public SelectionHighlighter(float minWidth, float minHeight, BookmarkObserver colorSource, TabTheme theme, DragCallbacks callbacks) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.colorSource = colorSource;
        this.theme = theme;
        this.callbacks = callbacks;
    }

    public final void applyHighlight(View view) {
        GradientDrawable directDrawable = this.highlight;
        if (directDrawable == null) {
            directDrawable = new GradientDrawable();
            this.highlight = directDrawable;
        }

        int accentColor = ((Number) this.colorSource.compute()).intValue();

        float density = view.getResources().getDisplayMetrics().density;
        float cornerRadius = 12f * density;
        directDrawable.setCornerRadius(cornerRadius);

        int tintAlpha = 36;
        directDrawable.setColor(Colors.withAlpha(accentColor, tintAlpha));

        int strokeWidth = (int) (2f * density);
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }

        int strokeAlpha = 140;
        directDrawable.setStroke(strokeWidth, Colors.withAlpha(accentColor, strokeAlpha));

        if (view.getForeground() != directDrawable) {
            view.setForeground(directDrawable);
        }
    }

    public final void setSelectedHolder(androidx.recyclerview.widget.o holder) {
        androidx.recyclerview.widget.o prevHolder = this.selected;
        if (prevHolder != null) {
            View prevView = prevHolder.a_2;
            if (prevView != null && prevView.getForeground() == this.highlight) {
                prevView.setForeground(null);
            }
        }

        this.selected = holder;

        if (holder != null) {
            View view = holder.a_2;
            if (view != null) {
                applyHighlight(view);
            }
        }

        if (holder == null) {
            androidx.recyclerview.widget.o lastSelected = this.lastSelected;
            if (lastSelected != null) {
                View lastView = lastSelected.a_2;
                if (lastView != null) {
                    lastView.setAlpha(1f);
                }
            }
        }
    }
}
