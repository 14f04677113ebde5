/*
 * A section whose first child is a header and whose second child is content that can be collapsed;
 * any later children are ignored. Each inflate, add or remove runs refreshSections again, which
 * rewires the header's click listener and then calls updateExpandedState. That call shows or hides
 * the content and, when the header is a TextView, swaps the arrow at its end. The expanded flag
 * takes expandedByDefault only the first time content appears.
 */
package com.jp.commons.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.Codec;
import com.jp.adblock.obfuscated.ThemeTinter;
import com.jp.adblock.obfuscated.MenuItemClickListener2;
import com.oh.bro.R;

import np.NPFog;

public class CollapsibleSectionLayout extends LinearLayout {

    /**
     * Has no effect while there is no content view, because updateExpandedState then sets it back
     * to false.
     */
    public boolean expanded;
    public boolean expandedByDefault;
    /**
     * Guards the one-time copy of expandedByDefault, so later refreshes keep whatever state the
     * user left.
     */
    public boolean expandedInitialized;

    @Nullable
    public View headerView;

    @Nullable
    public View contentView;

    @NonNull
    public final View.OnClickListener toggleListener;

    public CollapsibleSectionLayout(@NonNull final Context context) {
        super(context);
        this.toggleListener = new MenuItemClickListener2(this, (byte) 4);
        LayoutTransition layoutTransition = new LayoutTransition();
        // Type 4 is LayoutTransition.CHANGING, which animates the change in size when the content
        // is shown or hidden.
        layoutTransition.enableTransitionType(4);
        this.setLayoutTransition(layoutTransition);
    }

    public CollapsibleSectionLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.toggleListener = new MenuItemClickListener2(this, (byte) 4);
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(4);
        this.setLayoutTransition(layoutTransition);
        // The tools-namespace expanded attribute is read only in the layout editor preview; at
        // runtime expandedByDefault stays false unless code sets it.
        if (attrs != null && this.isInEditMode()) {
            this.expandedByDefault = attrs.getAttributeBooleanValue("http://schemas.android.com/tools", "expanded", false);
        }
    }

    public CollapsibleSectionLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.toggleListener = new MenuItemClickListener2(this, (byte) 4);
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(4);
        this.setLayoutTransition(layoutTransition);
        if (attrs != null && this.isInEditMode()) {
            this.expandedByDefault = attrs.getAttributeBooleanValue("http://schemas.android.com/tools", "expanded", false);
        }
    }

    /**
     * Setting true when there is no content child does not last, because updateExpandedState
     * resets expanded to false.
     */
    public final void setExpanded(final boolean value) {
        this.expanded = value;
        this.updateExpandedState();
    }

    @Override
    @CallSuper
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.refreshSections();
    }

    @Override
    @CallSuper
    public final void onViewAdded(@NonNull final View view) {
        view.getClass();
        super.onViewAdded(view);
        this.refreshSections();
    }

    @Override
    @CallSuper
    public final void onViewRemoved(@NonNull final View view) {
        view.getClass();
        super.onViewRemoved(view);
        this.refreshSections();
    }

    public final void refreshSections() {
        View view = null;
        final View childAt = (this.getChildCount() > 0) ? this.getChildAt(0) : null;
        if (this.getChildCount() > 1) {
            view = this.getChildAt(1);
        }

        final View previousHeaderView = this.headerView;
        // When a different view has become the first child, the old header is detached so it no
        // longer toggles this section.
        if (previousHeaderView != null && previousHeaderView != childAt) {
            previousHeaderView.setOnClickListener(null);
            previousHeaderView.setClickable(false);
            previousHeaderView.setFocusable(false);
        }

        this.headerView = childAt;
        this.contentView = view;
        // The header is clickable only while there is content to collapse; a lone child is left
        // inert.
        if (childAt != null) {
            if (view != null) {
                childAt.setClickable(true);
                childAt.setFocusable(true);
                childAt.setOnClickListener(this.toggleListener);
            } else {
                childAt.setOnClickListener(null);
                childAt.setClickable(false);
                childAt.setFocusable(false);
            }
        }

        if (!this.expandedInitialized && view != null) {
            this.expanded = this.expandedByDefault;
            this.expandedInitialized = true;
        }

        this.updateExpandedState();
    }

    public final void updateExpandedState() {
        final View contentView = this.contentView;
        if (contentView != null) {
            contentView.setVisibility(this.expanded ? VISIBLE : GONE);
        } else {
            this.expanded = false;
        }

        final View header = this.headerView;
        final TextView textView = (header instanceof TextView) ? (TextView) header : null;
        if (textView == null) {
            return;
        }

        final Drawable[] compoundDrawables = textView.getCompoundDrawablesRelative();
        compoundDrawables.getClass();
        // The relative array is ordered start, top, end, bottom; the arrow replaces the end slot
        // and the other three are kept, so index 3 here is the bottom drawable.
        final Drawable start = compoundDrawables[0];
        final Drawable top = compoundDrawables[1];
        final Drawable end = compoundDrawables[3];
        final Drawable arrow = this.getContext().getDrawable(this.expanded
                ? R.drawable.ic_keyboard_arrow_up_black_24dp
            : NPFog.d(2140449546)
        );

        final Context context = this.getContext();
        context.getClass();

        ThemeTinter tinter = Codec.tinterFor(context);

        if (tinter != null && arrow != null) {
            // mutate gives the arrow its own state, so tinting it does not change other drawables
            // loaded from the same resource; with no tinter, the arrow is shown untinted.
            Drawable mutable = arrow.mutate();
            mutable.getClass();
            tinter.registerIconDrawable(mutable);
        }

        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, arrow, end);
    }

    @Nullable
    public final View getContentView() {
        return this.contentView;
    }
}
