/*
 * Array adapter for a MaterialAutoCompleteTextView's dropdown that gives the item matching the
 * field's current text a colored background. updateTints, run from the constructor, builds a
 * ripple tint and a state tint from the view's p and o; getView reads both to build each item's
 * background. The tints change only when updateTints runs again.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class TintedDropdownAdapter
extends ArrayAdapter {
    public ColorStateList normalTint;
    public ColorStateList rippleTint;
    public final MaterialAutoCompleteTextView dropdownView;

    public TintedDropdownAdapter(MaterialAutoCompleteTextView materialAutoCompleteTextView, Context context, int resource, String[] items) {
        super(context, resource, (Object[]) items);
        this.dropdownView = materialAutoCompleteTextView;
        this.updateTints();
    }

    public final void updateTints() {
        MaterialAutoCompleteTextView view = this.dropdownView;
        ColorStateList itemColors = view.p;
        ColorStateList tint = null;
        ColorStateList ripple;
        if (itemColors != null) {
            int[][] states = new int[2][];
            int[] colors = new int[2];
            // Ripple color is p's pressed color while pressed and transparent 0 in every other
            // state; getColorForState falls back to 0 when p has no match.
            int[] pressed = {android.R.attr.state_pressed};
            colors[0] = itemColors.getColorForState(pressed, 0);
            colors[1] = 0;
            states[0] = pressed;
            states[1] = new int[0];
            ripple = new ColorStateList(states, colors);
        } else {
            ripple = null;
        }
        this.rippleTint = ripple;
        // The state tint needs both a non-zero o and a non-null p; ColorStateList uses the first
        // matching state set, so selected beats hovered, the empty set last is the fallback, and
        // the negated pressed entries stop both from matching while pressed.
        if (view.o != 0 && view.p != null) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            int[] hovered = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selected = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = view.p.getColorForState(selected, 0);
            int hoveredColor = view.p.getColorForState(hovered, 0);
            // Selected and hovered colors are p's color for that state blended with o, and all
            // other states get o itself.
            colors[0] = ColorUtils.blend(selectedColor, view.o);
            colors[1] = ColorUtils.blend(hoveredColor, view.o);
            colors[2] = view.o;
            states[0] = selected;
            states[1] = hovered;
            states[2] = new int[0];
            tint = new ColorStateList(states, colors);
        }
        this.normalTint = tint;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            MaterialAutoCompleteTextView view = this.dropdownView;
            // Only the item whose text equals the field's current text is highlighted.
            boolean isSelected = view.getText().toString().contentEquals(textView.getText());
            Drawable background = null;
            if (isSelected && view.o != 0) {
                background = new ColorDrawable(view.o);
                // A non-null rippleTint means p was set, and o is non-zero here, so normalTint was
                // built as well.
                if (this.rippleTint != null) {
                    background.setTintList(this.normalTint);
                    RippleDrawable ripple = new RippleDrawable(this.rippleTint, background, null);
                    FocusRingDrawable focusRing = FocusRingDrawable.f(this.getContext(), ripple, null);
                    if (focusRing != null) {
                        int[] focusState = view.j;
                        focusRing.r.x = focusState;
                    }
                    background = ripple;
                }
            }
            // Non-matching items get a null background, which also clears a highlight left on a
            // recycled convertView.
            textView.setBackground(background);
        }
        return itemView;
    }
}
