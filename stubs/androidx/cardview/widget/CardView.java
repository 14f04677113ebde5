// Stand-in for AndroidX CardView (androidx.cardview:cardview), which no registry here serves.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a card: a background of one colour with rounded corners, which also clip
 * the content, raised by an elevation. The layout attributes cardBackgroundColor,
 * cardCornerRadius and cardElevation set them.
 */
public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The theme's colorBackground is used as it is, while the library picks its light or dark
        // card colour by how bright that colour is.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int defaultColor = a.getColor(0, Color.WHITE);
        a.recycle();
        background.setColor(defaultColor);
        float radius = 0f;
        float elevation = 0f;
        if (attrs != null) {
            // Only attributes written on the element itself are read, so values from a style or
            // from the cardViewStyle theme attribute, which the library applies, never reach the
            // card.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("cardBackgroundColor".equals(name)) {
                    background.setColor(colorValue(context, attrs, i, defaultColor));
                } else if ("cardCornerRadius".equals(name)) {
                    radius = dimensionValue(context, attrs, i);
                } else if ("cardElevation".equals(name)) {
                    elevation = dimensionValue(context, attrs, i);
                }
            }
        }
        background.setCornerRadius(radius);
        setBackground(background);
        setElevation(elevation);
        setClipToOutline(true);
    }

    private static int colorValue(Context context, AttributeSet attrs, int index, int fallback) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            return context.getColor(resId);
        }
        String value = attrs.getAttributeValue(index);
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static float dimensionValue(Context context, AttributeSet attrs, int index) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            return context.getResources().getDimension(resId);
        }
        String value = attrs.getAttributeValue(index);
        if (value == null) {
            return 0f;
        }
        // Binary layouts give dimensions as text such as "8.0dip"; the number and unit are read.
        String number = value.replaceAll("[a-z]+$", "");
        String unit = value.substring(number.length());
        float amount = Float.parseFloat(number);
        int unitType = unit.startsWith("sp") ? TypedValue.COMPLEX_UNIT_SP
                : unit.startsWith("px") ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(unitType, amount, context.getResources().getDisplayMetrics());
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCardBackgroundColor(ColorStateList color) {
        background.setColor(color);
    }

    public ColorStateList getCardBackgroundColor() {
        return background.getColor();
    }

    public float getRadius() {
        return background.getCornerRadius();
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
        invalidateOutline();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        // Sets the view's own padding; the library keeps content padding apart and adds it to the
        // room its shadow needs.
        setPadding(left, top, right, bottom);
    }
}
