/*
 * Adapts a RecyclerView.LayoutManager to the OrientationHelperBase methods for one of two axes,
 * chosen once by the byte passed to the constructor. Every method switches on that byte: 0 reads
 * one set of layout-manager members and view margins, and any other value reads the other set, so
 * 1 and 5 behave alike. Size, padding and bound queries read the manager's fields and helpers.
 * Per-view queries combine a manager helper with the view's margins, and the two InOther queries
 * share the inherited tmpRect as scratch space.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrientationHelperImpl extends OrientationHelperBase {

    /**
     * Fixed at construction: 0 takes the first branch of each switch, and anything else takes the
     * default branch.
     */
    public final byte axis;

    public OrientationHelperImpl(androidx.recyclerview.widget.RecyclerView.LayoutManager manager, byte b) {
        super(manager);
        this.axis = b;
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        int base;
        int margin;
        byte b = this.axis;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                // Each view must carry RecyclerView.LayoutParams, or this cast throws
                // ClassCastException; the getClass call below throws NullPointerException when no
                // manager is set.
                RecyclerView.LayoutParams carouselLayoutParams0 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.F(view);
                margin = carouselLayoutParams0.rightMargin;
                break;
            default:
                RecyclerView.LayoutParams carouselLayoutParams1 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.A(view);
                margin = carouselLayoutParams1.bottomMargin;
                break;
        }
        // On axis 0, F(view) = 200 with rightMargin 8 gives 208; on other axes, A(view) is added
        // to bottomMargin the same way.
        return margin + base;
    }

    @Override
    public final int getDecoratedStart(View view) {
        int base;
        int margin;
        byte b = this.axis;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                RecyclerView.LayoutParams carouselLayoutParams0 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.E(view) + carouselLayoutParams0.leftMargin;
                margin = carouselLayoutParams0.rightMargin;
                break;
            default:
                RecyclerView.LayoutParams carouselLayoutParams1 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.D(view) + carouselLayoutParams1.topMargin;
                margin = carouselLayoutParams1.bottomMargin;
                break;
        }
        // Axis 0 adds both horizontal margins to E(view), and other axes add both vertical margins
        // to D(view); for example 40 + 8 + 8 = 56.
        return margin + base;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        int base;
        int margin;
        byte b = this.axis;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                RecyclerView.LayoutParams carouselLayoutParams0 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                // Here axis 0 combines D with the top and bottom margins, and the default branch
                // combines E with the left and right margins, the opposite pairing from
                // getDecoratedStart.
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.D(view) + carouselLayoutParams0.topMargin;
                margin = carouselLayoutParams0.bottomMargin;
                break;
            default:
                RecyclerView.LayoutParams carouselLayoutParams1 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.E(view) + carouselLayoutParams1.leftMargin;
                margin = carouselLayoutParams1.rightMargin;
                break;
        }
        return margin + base;
    }

    @Override
    public final int getStartWithMargin(View view) {
        int base;
        int margin;
        byte b = this.axis;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                RecyclerView.LayoutParams carouselLayoutParams0 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.C(view);
                margin = carouselLayoutParams0.leftMargin;
                break;
            default:
                RecyclerView.LayoutParams carouselLayoutParams1 = (RecyclerView.LayoutParams) view.getLayoutParams();
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).getClass();
                base = androidx.recyclerview.widget.RecyclerView.LayoutManager.G(view);
                margin = carouselLayoutParams1.topMargin;
                break;
        }
        // The margin is subtracted rather than added: C(view) = 100 with leftMargin 8 gives 92.
        return base - margin;
    }

    @Override
    public final int getContainerSize() {
        // Returns the manager's n on axis 0 and o otherwise; the remaining-space and total-space
        // queries start from the same field.
        switch (this.axis) {
            case 0:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).n;
            default:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).o;
        }
    }

    @Override
    public final int getRemainingSpace() {
        int size;
        int padding;
        byte b = this.axis;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                size = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).n;
                padding = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).K();
                break;
            default:
                size = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).o;
                padding = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).I();
                break;
        }
        // Equals getContainerSize() minus getStartPadding(): n = 1080 with K() = 24 gives 1056.
        return size - padding;
    }

    @Override
    public final int getStartPadding() {
        // Returns K() on axis 0 and I() otherwise; getEndPadding pairs these axes with J() and
        // L().
        switch (this.axis) {
            case 0:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).K();
            default:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).I();
        }
    }

    @Override
    public final int getStartBound() {
        switch (this.axis) {
            case 0:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).l;
            default:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).m;
        }
    }

    @Override
    public final int getEndBound() {
        // Reads l and m in the opposite order from getStartBound: axis 0 gives m here and l there.
        switch (this.axis) {
            case 0:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).m;
            default:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).l;
        }
    }

    @Override
    public final int getEndPadding() {
        switch (this.axis) {
            case 0:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).J();
            default:
                return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).L();
        }
    }

    @Override
    public final int getTotalSpace() {
        int space;
        int padding;
        byte b = this.axis;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                space = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).n - ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).J();
                padding = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).K();
                break;
            default:
                space = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).o - ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).L();
                padding = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) manager).I();
                break;
        }
        // Container size minus both paddings: n = 1080, J() = 24 and K() = 24 give 1032.
        return space - padding;
    }

    @Override
    public final int getDecoratedEndInOther(View view) {
        byte b = this.axis;
        // tmpRect is scratch space shared by both InOther methods, and P refills it on every call,
        // so two threads calling at once would overwrite each other's rectangle.
        Object rectHolder = this.tmpRect;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                androidx.recyclerview.widget.RecyclerView.LayoutManager target = (androidx.recyclerview.widget.RecyclerView.LayoutManager) manager;
                Rect rect = (Rect) rectHolder;
                target.P(view, rect);
                // Axis 0 reads the right edge of the rectangle P filled, and other axes read the
                // bottom edge.
                return rect.right;
            default:
                androidx.recyclerview.widget.RecyclerView.LayoutManager target2 = (androidx.recyclerview.widget.RecyclerView.LayoutManager) manager;
                Rect rect2 = (Rect) rectHolder;
                target2.P(view, rect2);
                return rect2.bottom;
        }
    }

    @Override
    public final int getDecoratedStartInOther(View view) {
        byte b = this.axis;
        Object rectHolder = this.tmpRect;
        Object manager = this.layoutManager;
        switch (b) {
            case 0:
                androidx.recyclerview.widget.RecyclerView.LayoutManager target = (androidx.recyclerview.widget.RecyclerView.LayoutManager) manager;
                Rect rect = (Rect) rectHolder;
                target.P(view, rect);
                // Returns the left edge on axis 0 and the top edge otherwise.
                return rect.left;
            default:
                androidx.recyclerview.widget.RecyclerView.LayoutManager target2 = (androidx.recyclerview.widget.RecyclerView.LayoutManager) manager;
                Rect rect2 = (Rect) rectHolder;
                target2.P(view, rect2);
                return rect2.top;
        }
    }

    @Override
    public final void offsetChildren(int i) {
        // Passes the amount unchanged to V on axis 0 or to W otherwise, with its sign kept.
        switch (this.axis) {
            case 0:
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).V(i);
                break;
            default:
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.layoutManager).W(i);
                break;
        }
    }
}
