/*
 * Abstract group widget that sizes itself from its padding plus the size of its first child, then
 * applies its minimum size and the caller's measure modes for width and height. measureContent
 * stores the result both in measuredWidth/measuredHeight and through setWidth/setHeight.
 * layoutChild sizes one child by filling the shared childLayout request, passing it to a measurer
 * taken from the parent container, and copying the measured size and baseline back onto the child.
 * invalidateChildren flags every non-null child so it gets laid out again.
 */
package com.jp.adblock.obfuscated;

public abstract class MeasuredLayout extends WidgetGroupBase {
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int marginX = 0;
    public int marginY = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public boolean hasChildren = false;
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public ConstraintWidgetMeasurer layoutStrategy = null;
    /**
     * One request object reused by every layoutChild call, so each call overwrites the values the
     * previous one left in it.
     */
    public final MeasureRequest childLayout = new MeasureRequest();

    @Override
    public final void invalidateChildren() {
        // Only slots below childCount are visited, and empty slots are skipped.
        for (int i = 0; i < this.childCount; i++) {
            LayoutWidget child = this.children[i];
            if (child != null) {
                child.needsLayout = true;
            }
        }
    }

    public void measureContent(int widthMode, int widthSize, int heightMode, int heightSize) {
        // Only children[0] adds to the content size, and any further children are left out. For
        // example, padding 4 + 4 and a first child 100 wide give 108, which is then raised to
        // minWidth if that is larger.
        int childWidth = this.paddingLeft + this.paddingRight;
        int childHeight = this.paddingTop + this.paddingBottom;
        if (this.childCount > 0) {
            childWidth += this.children[0].getWidth();
            childHeight += this.children[0].getHeight();
        }

        int width = Math.max(this.minWidth, childWidth);
        int height = Math.max(this.minHeight, childHeight);
        // Mode 1073741824 keeps widthSize as given. Integer.MIN_VALUE takes the content width
        // capped at widthSize, so content 108 with a limit of 80 gives 80. Mode 0 takes the
        // content width, and any other mode gives 0.
        switch (widthMode) {
            case 1073741824:
                break;
            case Integer.MIN_VALUE:
                widthSize = Math.min(width, widthSize);
                break;
            case 0:
                widthSize = width;
                break;
            default:
                widthSize = 0;
                break;
        }

        switch (heightMode) {
            case 1073741824:
                break;
            case Integer.MIN_VALUE:
                heightSize = Math.min(height, heightSize);
                break;
            case 0:
                heightSize = height;
                break;
            default:
                heightSize = 0;
                break;
        }

        this.measuredWidth = widthSize;
        this.measuredHeight = heightSize;
        this.setWidth(widthSize);
        this.setHeight(heightSize);
        this.hasChildren = this.childCount > 0;
    }

    public final void layoutChild(LayoutWidget child, DimensionBehaviour horizontalBehavior, int width, DimensionBehaviour verticalBehavior, int height) {
        // The measurer is read from the parent only while none is cached, so it is looked up once
        // and then reused. The parent must be a LayoutContainer, or the cast throws
        // ClassCastException.
        while (this.layoutStrategy == null && this.parent != null) {
            this.layoutStrategy = ((LayoutContainer) this.parent).measurer;
        }

        MeasureRequest args = this.childLayout;
        args.horizontalBehavior = horizontalBehavior;
        args.verticalBehavior = verticalBehavior;
        args.horizontalDimension = width;
        args.verticalDimension = height;
        // The measurer writes measuredWidth, measuredHeight, baseline and measuredHasBaseline into
        // args, and the lines below copy them onto the child.
        this.layoutStrategy.measure(child, args);
        child.setWidth(args.measuredWidth);
        child.setHeight(args.measuredHeight);
        child.baselineDistance = args.baseline;
        child.setHasBaseline(args.measuredHasBaseline);
    }
}
