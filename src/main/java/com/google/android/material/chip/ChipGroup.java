// Stand-in for Material Components' ChipGroup (com.google.android.material:material), which no
// registry here serves. It lives with the sources, not in stubs/, because it keeps its checked
// chips in the program's own copy of the library's checkable group (ChipSelectionState) and tracks
// its children with the program's ViewHierarchyListener, so it builds only once those do.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jp.adblock.obfuscated.ChipCheckedListener;
import com.jp.adblock.obfuscated.ChipSelectionState;
import com.jp.adblock.obfuscated.ViewHierarchyListener;

/**
 * Lays its chips out in rows that wrap, and keeps which of them are checked: one at most in single
 * selection.
 */
public class ChipGroup extends ViewGroup {
    /** Told when the set of checked chips changes. */
    public ChipCheckedListener j;
    /** The chips by id and the ids of the checked ones. */
    public final ChipSelectionState k = new ChipSelectionState();
    /**
     * The gap between chips in a row and between rows: 8 dp rounded, so 22 px at density 2.75.
     */
    private final int chipSpacing;

    public ChipGroup(Context context) {
        this(context, null);
    }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        chipSpacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
        // Child additions and removals go to the hierarchy listener, which is built with this
        // group.
        setOnHierarchyChangeListener(new ViewHierarchyListener(this));
    }

    /** The id of the checked chip in single selection, else View.NO_ID. */
    public int getCheckedChipId() {
        // Outside single selection no single chip is the checked one, so NO_ID is returned.
        return k.singleSelection ? k.getPrimaryCheckedId() : View.NO_ID;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps, so every chip stays in one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        int rowLimit = maxWidth - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // Wraps only when the row already holds a chip, so a chip wider than the row gets a
            // row of its own. Example: with a row limit of 300, spacing 22 and chips of 120, x
            // reaches 142, the second chip ends at 262 and fits, and the third would end at 404
            // and wraps.
            if (x > getPaddingLeft() && x + childWidth > rowLimit) {
                // The chip does not fit: it starts the next row.
                x = getPaddingLeft();
                y += rowHeight + chipSpacing;
                rowHeight = 0;
            }
            x += childWidth;
            // The widest row is taken before the trailing spacing is added, so the last gap of a
            // row is not counted.
            widest = Math.max(widest, x);
            x += chipSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingRight();
        // The height is the top of the last row plus its tallest chip; with no visible chips it is
        // the padding alone.
        int height = y + rowHeight + getPaddingBottom();
        // resolveSize caps the wanted size at an AT_MOST limit and gives way to an EXACTLY one.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout repeats the wrapping of onMeasure with the actual width; the two loops must stay
        // alike, or chips land in rows other than the ones measured.
        int rowLimit = right - left - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + childWidth > rowLimit) {
                x = getPaddingLeft();
                y += rowHeight + chipSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + chipSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
