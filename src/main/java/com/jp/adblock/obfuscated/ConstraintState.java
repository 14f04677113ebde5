/*
 * Holds one size-bounded variant read from layout XML attributes and tests whether a width and a
 * height fall inside its bounds. The constructor reads the styled attributes at the parser's
 * current position, so the parser must already sit on the element whose attributes are wanted. Any
 * bound left unset stays NaN and then imposes no limit.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

public final class ConstraintState {
    public float maxHeight = Float.NaN;
    public float maxWidth = Float.NaN;
    public float minHeight = Float.NaN;
    public float minWidth = Float.NaN;
    /**
     * Resource id of the variant; it stays -1 when the attribute is absent.
     */
    public int variant = -1;

    public ConstraintState(Context context, XmlResourceParser xmlResourceParser) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.STATE_VARIANT);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes actually present are visited, and each index is a position within
        // STATE_VARIANT, mapped to a field below.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                // When the value is not a resource, getResourceId falls back to the current
                // variant, -1 on first read.
                int resourceId = obtainStyledAttributes.getResourceId(index, this.variant);
                this.variant = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(this.variant);
                "layout".equals(resourceTypeName);
            } else if (index == 1) {
                this.maxHeight = obtainStyledAttributes.getDimension(index, this.maxHeight);
            } else if (index == 2) {
                this.minHeight = obtainStyledAttributes.getDimension(index, this.minHeight);
            } else if (index == 3) {
                this.maxWidth = obtainStyledAttributes.getDimension(index, this.maxWidth);
            } else if (index == 4) {
                this.minWidth = obtainStyledAttributes.getDimension(index, this.minWidth);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // Recycling hands the TypedArray back to the framework, so it must not be read after this
        // point.
        obtainStyledAttributes.recycle();
    }

    /**
     * f is checked against the width bounds and f2 against the height bounds. Bounds are
     * inclusive, so a value equal to a bound passes: with minWidth 600 and all else NaN, (600, 0)
     * gives true and (599, 0) gives false.
     */
    public final boolean contains(float f, float f2) {
        if (!Float.isNaN(this.minWidth) && f < this.minWidth) {
            return false;
        }
        if (!Float.isNaN(this.minHeight) && f2 < this.minHeight) {
            return false;
        }
        if (!Float.isNaN(this.maxWidth) && f > this.maxWidth) {
            return false;
        }
        // Comparisons with NaN are false, so a NaN f or f2 is rejected by none of the checks.
        if (Float.isNaN(this.maxHeight) || !(f2 > this.maxHeight)) {
            return true;
        }
        return false;
    }
}
