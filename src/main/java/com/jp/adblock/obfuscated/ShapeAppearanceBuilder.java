/*
 * Mutable builder for a shape's four corners, four corner sizes and four edges, starting from
 * round corners, zero sizes and type-0 edges. build copies the current field references into a
 * fresh ShapeModel. Corner, size and edge objects are therefore shared by every model built from
 * the same builder. Replacing a builder field afterwards does not change models built earlier.
 */
package com.jp.adblock.obfuscated;

public final class ShapeAppearanceBuilder {
    public AppUtils bottomLeftCorner;
    public RectMeasure bottomLeftCornerSize;
    public DefaultSupplierFactory bottomEdge;
    public AppUtils bottomRightCorner;
    public RectMeasure bottomRightCornerSize;
    public DefaultSupplierFactory rightEdge;
    public AppUtils topLeftCorner;
    public RectMeasure topLeftCornerSize;
    public DefaultSupplierFactory leftEdge;
    public AppUtils topRightCorner;
    public RectMeasure topRightCornerSize;
    public DefaultSupplierFactory topEdge;

    /**
     * Defaults: a RoundCorner on each corner, every corner size 0, and type-0 edges.
     */
    public ShapeAppearanceBuilder() {
        this.topLeftCorner = new RoundCorner();
        this.topRightCorner = new RoundCorner();
        this.bottomRightCorner = new RoundCorner();
        this.bottomLeftCorner = new RoundCorner();
        this.topLeftCornerSize = new FixedMeasure(0.0f);
        this.topRightCornerSize = new FixedMeasure(0.0f);
        this.bottomRightCornerSize = new FixedMeasure(0.0f);
        this.bottomLeftCornerSize = new FixedMeasure(0.0f);
        this.topEdge = new DefaultSupplierFactory((byte) 0);
        this.rightEdge = new DefaultSupplierFactory((byte) 0);
        this.bottomEdge = new DefaultSupplierFactory((byte) 0);
        this.leftEdge = new DefaultSupplierFactory((byte) 0);
    }

    public final ShapeModel build() {
        ShapeModel shapeAppearance = new ShapeModel(0);
        shapeAppearance.topLeftCorner = this.topLeftCorner;
        shapeAppearance.topRightCorner = this.topRightCorner;
        shapeAppearance.bottomRightCorner = this.bottomRightCorner;
        shapeAppearance.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearance.topLeftSize = this.topLeftCornerSize;
        shapeAppearance.topRightSize = this.topRightCornerSize;
        shapeAppearance.bottomRightSize = this.bottomRightCornerSize;
        shapeAppearance.bottomLeftSize = this.bottomLeftCornerSize;
        // Each edge goes to the model's edge of the same side.
        shapeAppearance.topEdge = this.topEdge;
        shapeAppearance.rightEdge = this.rightEdge;
        shapeAppearance.bottomEdge = this.bottomEdge;
        shapeAppearance.leftEdge = this.leftEdge;
        return shapeAppearance;
    }

    public final void setAllCornerSizes(float size) {
        // Creates a separate FixedMeasure for each corner and replaces the builder's fields;
        // models already built keep their old sizes.
        this.topLeftCornerSize = new FixedMeasure(size);
        this.topRightCornerSize = new FixedMeasure(size);
        this.bottomRightCornerSize = new FixedMeasure(size);
        this.bottomLeftCornerSize = new FixedMeasure(size);
    }

    // Leaves every field unset.
    public ShapeAppearanceBuilder(int unused) {
    }
}
