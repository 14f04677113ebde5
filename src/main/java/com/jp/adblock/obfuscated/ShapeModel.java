/*
 * Describes a shape by four corner treatments, four corner sizes and four edge treatments,
 * starting as round corners of size 0 with default edges. The static factories read a shape style
 * from theme attributes into a ShapeAppearanceBuilder. The with methods and transform copy this
 * model into a builder with toBuilder, adjust it and build a new model, leaving this one
 * unchanged. As a StatefulShape it has a single state: it returns itself for every state and is
 * never stateful.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import java.util.function.UnaryOperator;

public final class ShapeModel implements StatefulShape {
    /**
     * Relative corner size of 0.5, kept as one shared instance.
     */
    public static final FractionCornerSize HALF_CORNER_SIZE = new FractionCornerSize(0.5f);
    public AppUtils topLeftCorner;
    public AppUtils topRightCorner;
    public AppUtils bottomRightCorner;
    public AppUtils bottomLeftCorner;
    public RectMeasure topLeftSize;
    public RectMeasure topRightSize;
    public RectMeasure bottomRightSize;
    public RectMeasure bottomLeftSize;
    public DefaultSupplierFactory topEdge;
    public DefaultSupplierFactory rightEdge;
    public DefaultSupplierFactory bottomEdge;
    public DefaultSupplierFactory leftEdge;

    public ShapeModel() {
        this.topLeftCorner = new RoundCorner();
        this.topRightCorner = new RoundCorner();
        this.bottomRightCorner = new RoundCorner();
        this.bottomLeftCorner = new RoundCorner();
        this.topLeftSize = new FixedMeasure(0.0f);
        this.topRightSize = new FixedMeasure(0.0f);
        this.bottomRightSize = new FixedMeasure(0.0f);
        this.bottomLeftSize = new FixedMeasure(0.0f);
        this.topEdge = new DefaultSupplierFactory((byte) 0);
        this.rightEdge = new DefaultSupplierFactory((byte) 0);
        this.bottomEdge = new DefaultSupplierFactory((byte) 0);
        this.leftEdge = new DefaultSupplierFactory((byte) 0);
    }

    /**
     * Applies style i through a ContextThemeWrapper, layers overlay i2 on top when nonzero, then
     * reads the shape attributes with a zero fixed size as the fallback.
     */
    public static ShapeAppearanceBuilder fromStyle(Context context, int i, int i2) {
        FixedMeasure defaultSize = new FixedMeasure(0.0f);
        Context themedContext = new ContextThemeWrapper(context, i);
        if (i2 != 0) {
            // force=true lets values in the overlay replace those already set by style i.
            themedContext.getTheme().applyStyle(i2, true);
        }
        return createFromTypedArray(themedContext.obtainStyledAttributes(StyleableAttrs.attrIdsSet59), defaultSize);
    }

    /**
     * Each corner takes its own family and size attribute when present and otherwise the shared
     * ones at indexes 0 and 5, whose own fallbacks are family 0 and defaultSize. E.g. with only
     * index 5 set to 8dp, all four corners get the round treatment at 8dp. Edges are not read
     * here.
     */
    public static ShapeAppearanceBuilder createFromTypedArray(TypedArray typedArray, RectMeasure defaultSize) {
        ShapeAppearanceBuilder builder;
        try {
            int cornerFamily = typedArray.getInt(0, 0);
            int topLeftFamily = typedArray.getInt(3, cornerFamily);
            int topRightFamily = typedArray.getInt(4, cornerFamily);
            int bottomRightFamily = typedArray.getInt(2, cornerFamily);
            int bottomLeftFamily = typedArray.getInt(1, cornerFamily);
            RectMeasure cornerSize = readAttributeSize(typedArray, 5, defaultSize);
            RectMeasure topLeftSize = readAttributeSize(typedArray, 8, cornerSize);
            RectMeasure topRightSize = readAttributeSize(typedArray, 9, cornerSize);
            RectMeasure bottomRightSize = readAttributeSize(typedArray, 7, cornerSize);
            RectMeasure bottomLeftSize = readAttributeSize(typedArray, 6, cornerSize);
            builder = new ShapeAppearanceBuilder();
            builder.topLeftCorner = createCornerTreatment(topLeftFamily);
            builder.topLeftCornerSize = topLeftSize;
            builder.topRightCorner = createCornerTreatment(topRightFamily);
            builder.topRightCornerSize = topRightSize;
            builder.bottomRightCorner = createCornerTreatment(bottomRightFamily);
            builder.bottomRightCornerSize = bottomRightSize;
            builder.bottomLeftCorner = createCornerTreatment(bottomLeftFamily);
            builder.bottomLeftCornerSize = bottomLeftSize;
        } finally {
            // Recycling in finally returns the array even when a read throws; it must not be used
            // afterwards.
            typedArray.recycle();
        }
        return builder;
    }

    /**
     * The corner for a corner family attribute: 1 is cut, anything else round.
     */
    private static AppUtils createCornerTreatment(int family) {
        return family == 1 ? new CutCorner() : new RoundCorner();
    }

    /**
     * Same as fromAttributes, with a zero fixed size for corners that set no size.
     */
    public static ShapeAppearanceBuilder fromAttributesWithDefault(Context context, AttributeSet attributeSet, int i, int i2) {
        return fromAttributes(context, attributeSet, i, i2, new FixedMeasure(0.0f));
    }

    /**
     * Resolves attribute i: a dimension (type 5) becomes a fixed pixel size for the current
     * display, a fraction (type 6) a relative size read against base 1, so 50% gives 0.5; a
     * missing value or any other type falls back to defaultSize.
     */
    public static RectMeasure readAttributeSize(TypedArray typedArray, int i, RectMeasure defaultSize) {
        TypedValue peekValue = typedArray.peekValue(i);
        if (peekValue == null) {
            return defaultSize;
        }
        int i2 = peekValue.type;
        if (i2 == 5) {
            return new FixedMeasure(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        if (i2 == 6) {
            return new FractionCornerSize(peekValue.getFraction(1.0f, 1.0f));
        }
        return defaultSize;
    }

    @Override // com.jp.adblock.obfuscated.StatefulShape
    public final ShapeModel withCornerSize(float f) {
        ShapeAppearanceBuilder shapeAppearanceBuilder = toBuilder();
        // Works on a copy, so this model keeps its sizes; corner and edge treatments carry over
        // from toBuilder.
        shapeAppearanceBuilder.setAllCornerSizes(f);
        return shapeAppearanceBuilder.build();
    }

    @Override // com.jp.adblock.obfuscated.StatefulShape
    public final ShapeModel forState(int[] iArr) {
        return this;
    }

    @Override // com.jp.adblock.obfuscated.StatefulShape
    public final ShapeModel[] getStates() {
        return new ShapeModel[]{this};
    }

    @Override // com.jp.adblock.obfuscated.StatefulShape
    public final ShapeModel getDefaultShape() {
        return this;
    }

    @Override // com.jp.adblock.obfuscated.StatefulShape
    public final ShapeModel withRelativeCornerSize(FractionCornerSize cornerSize) {
        ShapeAppearanceBuilder shapeAppearanceBuilder = toBuilder();
        // All four corners share the same cornerSize instance.
        shapeAppearanceBuilder.topLeftCornerSize = cornerSize;
        shapeAppearanceBuilder.topRightCornerSize = cornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = cornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = cornerSize;
        return shapeAppearanceBuilder.build();
    }

    @Override // com.jp.adblock.obfuscated.StatefulShape
    public final boolean isStateful() {
        return false;
    }

    // true when all edges are default, all corner sizes match and all corners are round
    public final boolean isCircle(RectF rectF) {
        // Edges must be exactly DefaultSupplierFactory, since getClass().equals rejects
        // subclasses; sizes are compared after measuring against rectF, so two different size
        // objects match when they resolve to the same value.
        boolean z = this.leftEdge.getClass().equals(DefaultSupplierFactory.class) && this.rightEdge.getClass().equals(DefaultSupplierFactory.class) && this.topEdge.getClass().equals(DefaultSupplierFactory.class) && this.bottomEdge.getClass().equals(DefaultSupplierFactory.class);
        float measure = this.topLeftSize.measure(rectF);
        boolean sameSize = this.topRightSize.measure(rectF) == measure && this.bottomLeftSize.measure(rectF) == measure && this.bottomRightSize.measure(rectF) == measure;
        return z && sameSize && this.topRightCorner instanceof RoundCorner && this.topLeftCorner instanceof RoundCorner && this.bottomRightCorner instanceof RoundCorner && this.bottomLeftCorner instanceof RoundCorner;
    }

    /**
     * Copies references, not objects: the builder shares the same corner, size and edge instances,
     * and assigning a builder field swaps an instance without touching this model.
     */
    public final ShapeAppearanceBuilder toBuilder() {
        ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.topLeftCornerSize = this.topLeftSize;
        shapeAppearanceBuilder.topRightCornerSize = this.topRightSize;
        shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftSize;
        shapeAppearanceBuilder.topEdge = this.topEdge;
        shapeAppearanceBuilder.rightEdge = this.rightEdge;
        shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceBuilder.leftEdge = this.leftEdge;
        return shapeAppearanceBuilder;
    }

    /**
     * Maps each of the four corner sizes through sizeTransform, keeping the corner and edge
     * treatments as they are.
     */
    public final ShapeModel transform(UnaryOperator<RectMeasure> sizeTransform) {
        ShapeAppearanceBuilder builder = toBuilder();
        builder.topLeftCornerSize = sizeTransform.apply(this.topLeftSize);
        builder.topRightCornerSize = sizeTransform.apply(this.topRightSize);
        builder.bottomLeftCornerSize = sizeTransform.apply(this.bottomLeftSize);
        builder.bottomRightCornerSize = sizeTransform.apply(this.bottomRightSize);
        return builder.build();
    }

    @Override
    public final String toString() {
        return "[" + this.topLeftSize + ", " + this.topRightSize + ", " + this.bottomRightSize + ", " + this.bottomLeftSize + "]";
    }

    /**
     * Reads two resource ids from the view's attributes, default style i and style resource i2;
     * the first becomes the shape style and the second, when nonzero, an overlay, after which
     * parsing proceeds as in fromStyle with the given defaultSize.
     */
    public static ShapeAppearanceBuilder fromAttributes(Context context, AttributeSet attributeSet, int i, int i2, RectMeasure defaultSize) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.attrIdsSet41, i, i2);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        // The first array is recycled before the themed one is obtained, so each TypedArray is
        // returned once.
        obtainStyledAttributes.recycle();
        Context themedContext = new ContextThemeWrapper(context, resourceId);
        if (resourceId2 != 0) {
            themedContext.getTheme().applyStyle(resourceId2, true);
        }
        return createFromTypedArray(themedContext.obtainStyledAttributes(StyleableAttrs.attrIdsSet59), defaultSize);
    }

    /**
     * Leaves all twelve fields null; they must be set before isCircle reads them.
     */
    public ShapeModel(int i) {
    }
}
