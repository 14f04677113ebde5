/*
 * Turns a constraint solver widget's sizing request into Android MeasureSpecs, measures the
 * backing View, and writes the size, baseline and change flags into a Measure. The caller sets the
 * padding, margin and parent size fields before measure runs, because every spec is built from
 * them. The widget's last specs are kept in H and I. isSpecCompatible compares new specs against
 * them, so measure can skip View.measure when the size would not change. After measuring, the
 * result is clamped to the widget's min and max and fitted to its ratio, and the View is measured
 * again if either step changed the size.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.constraintlayout.widget.VirtualLayout;

public final class ConstraintWidgetMeasurer {
    public final ConstraintLayout layout;
    public int horizontalMargin;
    public int horizontalPadding;
    public int verticalMargin;
    public int verticalPadding;
    public final ConstraintLayout parentLayout;
    public int parentWidth;
    public int parentHeight;

    /**
     * Returns true when spec needs no new measure. That is when it equals lastSpec, or when it is
     * EXACTLY (1073741824) at size and lastSpec was AT_MOST (Integer.MIN_VALUE) or UNSPECIFIED
     * (0). Example: lastSpec AT_MOST 500, spec EXACTLY 200, size 200 gives true; with size 180 it
     * gives false.
     */
    public static boolean isSpecCompatible(int lastSpec, int spec, int size) {
        if (lastSpec == spec) {
            return true;
        }
        int lastMode = View.MeasureSpec.getMode(lastSpec);
        int mode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);
        return (mode == 1073741824) && (lastMode == Integer.MIN_VALUE || lastMode == 0) && size == specSize;
    }

    public ConstraintWidgetMeasurer(ConstraintLayout constraintLayout, ConstraintLayout parentLayout) {
        this.layout = constraintLayout;
        this.parentLayout = parentLayout;
    }

    /**
     * The early returns on a null widget, a null V or a null view leave measure unchanged, so the
     * caller keeps whatever values it held before.
     */
    public final void measure(ConstraintWidget constraintWidget, Measure measure) {
        int horizontalSpec;
        int verticalSpec;
        int resultHeight;
        int resultWidth;
        int baseline;
        if (constraintWidget == null) {
            return;
        }
        ConstraintAnchor endAnchor = constraintWidget.L;
        ConstraintAnchor startAnchor = constraintWidget.J;
        int visibility = constraintWidget.i0;
        // A GONE view (8) reports zero size and zero baseline unless F is set, and it is not
        // measured.
        if (visibility == 8 && !constraintWidget.F) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.g = 0;
            return;
        }
        if (constraintWidget.V == null) {
            return;
        }
        me2 sharedState = ConstraintLayout.s;
        DimensionBehaviour horizontalBehavior = measure.horizontalBehavior;
        DimensionBehaviour verticalBehavior = measure.verticalBehavior;
        int width = measure.c;
        int height = measure.d;
        // pad is the padding for the vertical specs and pad2 the padding for the horizontal ones
        // in getChildMeasureSpec.
        int pad = this.horizontalPadding + this.horizontalMargin;
        int pad2 = this.verticalPadding;
        View view = (View) constraintWidget.h0;
        // Ordinal 0 gives an exact spec at the requested width c. Ordinals 1 and 2 wrap content
        // (-2) inside parentWidth. Ordinal 3 matches the parent (-1), less pad2 and both anchor
        // margins. Any other ordinal gives 0, an UNSPECIFIED spec of size 0.
        switch (horizontalBehavior.ordinal()) {
            case 0:
                horizontalSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
                break;
            case 1:
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.parentWidth, pad2, -2);
                break;
            case 2: {
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.parentWidth, pad2, -2);
                boolean wrapWidth = constraintWidget.r == 1;
                int strategy = measure.j;
                if (strategy == 1 || strategy == 2) {
                    boolean heightStable = view.getMeasuredHeight() == constraintWidget.getHeight();
                    // With strategy 1 or 2, the wrap spec becomes exact at the widget's current
                    // width when any of these holds: strategy is 2, r is not 1, the view's height
                    // already equals the widget's, the view is a Placeholder, or B() is true.
                    if (measure.j == 2 || !wrapWidth || ((wrapWidth && heightStable) || (view instanceof Placeholder) || constraintWidget.B())) {
                        horizontalSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getWidth(), 1073741824);
                    }
                }
                break;
            }
            case 3:
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.parentWidth, pad2 + (startAnchor != null ? startAnchor.g : 0) + (endAnchor != null ? endAnchor.g : 0), -1);
                break;
            default:
                horizontalSpec = 0;
                break;
        }
        // Same choice as for the width, using height d, parentHeight and pad; ordinal 3 subtracts
        // the K and M anchor margins.
        switch (verticalBehavior.ordinal()) {
            case 0:
                verticalSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
                break;
            case 1:
                verticalSpec = ViewGroup.getChildMeasureSpec(this.parentHeight, pad, -2);
                break;
            case 2: {
                verticalSpec = ViewGroup.getChildMeasureSpec(this.parentHeight, pad, -2);
                boolean wrapHeight = constraintWidget.s == 1;
                int strategy = measure.j;
                if (strategy == 1 || strategy == 2) {
                    boolean widthStable = view.getMeasuredWidth() == constraintWidget.getWidth();
                    if (measure.j == 2 || !wrapHeight || ((wrapHeight && widthStable) || (view instanceof Placeholder) || constraintWidget.C())) {
                        verticalSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getHeight(), 1073741824);
                    }
                }
                break;
            }
            case 3:
                verticalSpec = ViewGroup.getChildMeasureSpec(this.parentHeight, pad + (startAnchor != null ? constraintWidget.K.g : 0) + (endAnchor != null ? constraintWidget.M.g : 0), -1);
                break;
            default:
                verticalSpec = 0;
                break;
        }
        ConstraintWidget parentWidget = (SizeProvider) constraintWidget.V;
        // The reuse below needs all of these: flag 256 in l; the view's measured size equal to the
        // widget's and smaller than the parent's on both axes; an unchanged baseline; no pending
        // measure request; and both new specs compatible with H and I.
        ConstraintLayout constraintLayout = this.layout;
        // Reuse the previous size when the specs have not changed in a way that matters
        if (parentWidget != null && BrowserUtils2.hasFlag(constraintLayout.l, 256) && view.getMeasuredWidth() == constraintWidget.getWidth() && view.getMeasuredWidth() < parentWidget.getWidth() && view.getMeasuredHeight() == constraintWidget.getHeight() && view.getMeasuredHeight() < parentWidget.getHeight() && view.getBaseline() == constraintWidget.c0 && !constraintWidget.isMeasureRequested() && isSpecCompatible(constraintWidget.H, horizontalSpec, constraintWidget.getWidth()) && isSpecCompatible(constraintWidget.I, verticalSpec, constraintWidget.getHeight())) {
            measure.measuredWidth = constraintWidget.getWidth();
            measure.measuredHeight = constraintWidget.getHeight();
            measure.g = constraintWidget.c0;
            return;
        }
        DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalMatchConstraint = horizontalBehavior == matchConstraint;
        boolean verticalMatchConstraint = verticalBehavior == matchConstraint;
        DimensionBehaviour fixed = DimensionBehaviour.FIXED;
        DimensionBehaviour matchParent = DimensionBehaviour.MATCH_PARENT;
        boolean verticalFixed = verticalBehavior == matchParent || verticalBehavior == fixed;
        boolean horizontalFixed = horizontalBehavior == matchParent || horizontalBehavior == fixed;
        // Ratio sizing applies only to a match-constraint axis with a positive Y, and only when
        // the other axis is FIXED or MATCH_PARENT.
        boolean horizontalUsesRatio = horizontalMatchConstraint && constraintWidget.Y > 0.0f;
        boolean verticalUsesRatio = verticalMatchConstraint && constraintWidget.Y > 0.0f;
        if (view == null) {
            return;
        }
        BaseLayoutParams layoutParams = (BaseLayoutParams) view.getLayoutParams();
        int strategy = measure.j;
        // With a strategy other than 1 or 2, both axes match-constraint, and r and s both 0, the
        // view is not measured and the result is zero width, height and baseline.
        if (strategy != 1 && strategy != 2 && horizontalMatchConstraint && constraintWidget.r == 0 && verticalMatchConstraint && constraintWidget.s == 0) {
            baseline = 0;
            resultHeight = 0;
            resultWidth = 0;
        } else {
            if ((view instanceof VirtualLayout) && (constraintWidget instanceof MeasuredLayout)) {
                ((VirtualLayout) view).r((MeasuredLayout) constraintWidget, horizontalSpec, verticalSpec);
            } else {
                view.measure(horizontalSpec, verticalSpec);
            }
            // Storing the specs used lets the next call test them in isSpecCompatible; g is
            // cleared after every measure.
            constraintWidget.H = horizontalSpec;
            constraintWidget.I = verticalSpec;
            constraintWidget.g = false;
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            baseline = view.getBaseline();
            int minWidth = constraintWidget.u;
            // A bound applies only when it is positive. Example: measured width 80 with u 100 and
            // v 150 gives 100, measured 200 gives 150, and with v at 0 the 200 is kept.
            resultWidth = minWidth > 0 ? Math.max(minWidth, measuredWidth) : measuredWidth;
            int maxWidth = constraintWidget.v;
            if (maxWidth > 0) {
                resultWidth = Math.min(maxWidth, resultWidth);
            }
            int minHeight = constraintWidget.x;
            resultHeight = minHeight > 0 ? Math.max(minHeight, measuredHeight) : measuredHeight;
            int maxHeight = constraintWidget.y;
            if (maxHeight > 0) {
                resultHeight = Math.min(maxHeight, resultHeight);
            }
            // Unless flag 1 is set in l, a ratio axis is derived from the other axis and rounded.
            // Example: Y 1.5 and height 100 give width (int)(150 + 0.5) = 150; from width 150 the
            // height is (int)(100 + 0.5) = 100.
            if (!BrowserUtils2.hasFlag(constraintLayout.l, 1)) {
                if (horizontalUsesRatio && verticalFixed) {
                    resultWidth = (int) ((resultHeight * constraintWidget.Y) + 0.5f);
                } else if (verticalUsesRatio && horizontalFixed) {
                    resultHeight = (int) ((resultWidth / constraintWidget.Y) + 0.5f);
                }
            }
            // A changed dimension is pinned with an EXACTLY spec and the view is measured again.
            // The view's new measurement then replaces the computed size.
            if (measuredWidth != resultWidth || measuredHeight != resultHeight) {
                if (measuredWidth != resultWidth) {
                    horizontalSpec = View.MeasureSpec.makeMeasureSpec(resultWidth, 1073741824);
                }
                if (measuredHeight != resultHeight) {
                    verticalSpec = View.MeasureSpec.makeMeasureSpec(resultHeight, 1073741824);
                }
                view.measure(horizontalSpec, verticalSpec);
                constraintWidget.H = horizontalSpec;
                constraintWidget.I = verticalSpec;
                constraintWidget.g = false;
                resultWidth = view.getMeasuredWidth();
                resultHeight = view.getMeasuredHeight();
                baseline = view.getBaseline();
            }
        }
        boolean hasBaseline = baseline != -1;
        // i is set when the result differs from the requested c or d, or when a real baseline
        // differs from the widget's c0. layoutParams.c0 forces h true even when the view reports
        // -1.
        measure.i = resultWidth != measure.c || resultHeight != measure.d;
        if (layoutParams.c0) {
            hasBaseline = true;
        }
        if (hasBaseline && baseline != -1 && constraintWidget.c0 != baseline) {
            measure.i = true;
        }
        measure.measuredWidth = resultWidth;
        measure.measuredHeight = resultHeight;
        measure.h = hasBaseline;
        measure.g = baseline;
    }
}
