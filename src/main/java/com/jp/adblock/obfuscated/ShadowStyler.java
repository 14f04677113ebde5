/*
 * Applies one shadow color to every `TextView` inside a set of views and inside the current
 * children of a set of recycler views. The first time it touches a `TextView`, it saves that
 * view's own shadow in a view tag, so clearing the color restores the original. The list-based
 * constructor gives the fields the list meanings that `setShadowColor` casts them to. The
 * Context-based constructor instead stores a context, an activity manager and a holder, and zeroes
 * the radius on low-RAM devices.
 */
package com.jp.adblock.obfuscated;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;

import java.util.Iterator;
import java.util.List;

public final class ShadowStyler {

    // The views to style, or the Context when built from one.
    public final Object primary;

    // The recycler views whose children are styled, or the ActivityManager when built from a Context.
    public final Object secondary;

    // The current shadow color (Integer), or a TaggedHolder when built from a Context.
    public Object current;

    public float radius = 1.0f;

    public ShadowStyler(List<? extends View> list, List<? extends RecyclerView> list2) {
        this.primary = list;
        this.secondary = list2;
        View view = (View) CollectionUtils2.firstOrNull(list);
        // Uses the first view's screen density, so density 2.0 gives a radius of 7.0 px. With no
        // view or no display metrics, the raw 3.5 is kept.
        this.radius = (view == null || view.getResources() == null || view.getResources().getDisplayMetrics() == null) ? 3.5f : 3.5f * view.getResources().getDisplayMetrics().density;
        for (RecyclerView recyclerView : list2) {
            recyclerView.addOnChildAttachStateChangeListener(new ViewAttachListener3(this));
        }
    }

    public ShadowStyler(Context context) {
        this.primary = context;
        this.secondary = (ActivityManager) context.getSystemService("activity");
        this.current = new TaggedHolder(context.getResources().getDisplayMetrics(), (byte) 18);
        // Low-RAM devices get a zero radius.
        if (((ActivityManager) this.secondary).isLowRamDevice()) {
            this.radius = 0.0f;
        }
    }

    // Applies the current shadow to every TextView in the tree, restoring the original shadow when no color is set.
    public final void applyShadow(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Object tag = textView.getTag(R.id.home_text_own_shadow);
            ShadowParams st = null;
            if (tag instanceof ShadowParams) {
                st = (ShadowParams) tag;
            }
            // The original shadow is saved only on the first visit, so later calls restore the
            // view's own shadow and not an applied one.
            if (st == null) {
                ShadowParams st2 = new ShadowParams(textView.getShadowRadius(), textView.getShadowDx(), textView.getShadowDy(), textView.getShadowColor());
                textView.setTag(R.id.home_text_own_shadow, st2);
                st = st2;
            }
            Integer num = (Integer) this.current;
            if (num != null) {
                textView.setShadowLayer(this.radius, 0.0f, 0.0f, num.intValue());
            } else {
                textView.setShadowLayer(st.radius, st.dx, st.dy, st.color);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyShadow(viewGroup.getChildAt(i));
            }
        }
    }

    public final void setShadowColor(Integer num) {
        // Returns early when the color is unchanged, including null to null, so the view trees are
        // not walked again.
        if (ObjectUtils.areEqual((Integer) this.current, num)) {
            return;
        }
        this.current = num;
        for (View view : (List<View>) this.primary) {
            applyShadow(view);
        }
        // Only children attached at this moment are walked.
        for (RecyclerView recyclerView : (List<RecyclerView>) this.secondary) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyShadow(recyclerView.getChildAt(i));
            }
        }
    }
}
