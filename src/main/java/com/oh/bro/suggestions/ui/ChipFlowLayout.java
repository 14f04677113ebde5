/*
 * Measures and places visible children in lines, wrapping when the next child would run past the
 * width inside the padding. chipSpacing separates both chips and lines. onMeasure and onLayout
 * apply the same wrap rule to measured widths, so the measured height fits the lines that get
 * placed. Right-to-left layouts are mirrored. With linesFromBottom, the first line sits lowest and
 * each later line goes above it.
 */
package com.oh.bro.suggestions.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jp.adblock.obfuscated.CollectionUtils2;
import com.jp.adblock.obfuscated.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow layout that places its children side by side and wraps them
 * into as many lines as the width needs, mirrored for right-to-left
 * layouts. Lines can also be stacked from the bottom up.
 *
 * The chip spacing is 8 dp, both between chips and between lines.
 */
public final class ChipFlowLayout extends ViewGroup {

   public boolean linesFromBottom;

   public final int chipSpacing;

   public ChipFlowLayout(Context context) {
      this(context, null);
   }

   public ChipFlowLayout(Context context,
                         AttributeSet attrs) {
      super(context, attrs);
      // The spacing is converted once, at construction, and does not change afterwards.
      chipSpacing = DimensionUtils.dpToPx(8f);
   }

   public boolean getLinesFromBottom() {
      return linesFromBottom;
   }

   public void setLinesFromBottom(boolean value) {
      // Skips relayout when the value is unchanged.
      if (linesFromBottom == value) return;
      linesFromBottom = value;
      requestLayout();
   }

   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
      boolean isRtl = getLayoutDirection()
            == LAYOUT_DIRECTION_RTL;
      int leftEdge = getPaddingLeft();
      int rightEdge = getWidth() - getPaddingRight();
      var available = rightEdge - leftEdge;
      int gap = chipSpacing;

      // Group children into lines first; the lines are then stacked
      // from the top or from the bottom.
      var lines =
            new ArrayList<List<View>>();
      int lineWidth = 0;
      for (int i = 0, n = getChildCount(); i < n; i++) {
         var child = getChildAt(i);
         if (child.getVisibility() == GONE) continue;
         // A wrap needs a line that already holds a child, so a child wider than the space still
         // gets a line of its own. lineWidth includes a trailing gap: with space 200, gap 8 and
         // chips 90 each, 98 + 90 = 188 fits, but then 196 + 90 wraps.
         boolean wraps = !lines.isEmpty() &&
               lineWidth > 0 &&
               lineWidth + child.getMeasuredWidth() > available;
         if (wraps) {
            lines.add(new ArrayList<>());
            lineWidth = 0;
         }
         // The first visible child opens the first line.
         if (lines.isEmpty()) lines.add(new ArrayList<>());
         ((List<View>) CollectionUtils2.last(lines)).add(child);
         lineWidth += child.getMeasuredWidth() + gap;
      }

      // Stack line heights: top-down starts at `paddingTop`; bottom-up
      // starts at `height-paddingBottom` and walks up by `lineHeight +
      // chipSpacing`.
      int cursor = linesFromBottom
            ? getHeight() - getPaddingBottom()
            : getPaddingTop();
      for (var line : lines) {
         int lineHeight = 0;
         for (var c : line)
            if (c.getMeasuredHeight() > lineHeight) lineHeight = c.getMeasuredHeight();
         // Bottom-up, a line's top is the cursor minus its tallest child. Children in a line are
         // top-aligned at y.
         int y = linesFromBottom ? cursor - lineHeight : cursor;
         int x = 0;
         for (var c : line) {
            int w = c.getMeasuredWidth();
            int h = c.getMeasuredHeight();
            // In RTL, x counts from the inner right edge, so the first child sits at the right.
            int left = isRtl ? getWidth() - getPaddingRight() - x - w : leftEdge + x;
            c.layout(left, y, left + w, y + h);
            x += w + gap;
         }
         // Bottom-up, the next line ends one gap above this line's top; top-down, it starts one
         // gap below this line's bottom.
         cursor = linesFromBottom ? y - gap : cursor + lineHeight + gap;
      }
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthLimit = MeasureSpec.getSize(widthMeasureSpec);
      int availableWidth = widthLimit -
            getPaddingLeft() -
            getPaddingRight();
      // With AT_MOST, no child is measured wider than the inner width; a negative inner width is
      // clamped to 0.
      int childWidthSpec = MeasureSpec.makeMeasureSpec(
            Math.max(0, availableWidth),
            MeasureSpec.AT_MOST);
      int gap = chipSpacing;
      int totalHeight = 0;
      int lineWidth = 0;
      int lineHeight = 0;
      int maxLineWidth = 0;

      for (int i = 0, n = getChildCount(); i < n; i++) {
         var child = getChildAt(i);
         if (child.getVisibility() == GONE) continue;
         var lp = child.getLayoutParams();
         int childW = getChildMeasureSpec(childWidthSpec,
               0, lp.width);
         // UNSPECIFIED height lets each child choose its own height.
         int childH = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
               0,
               MeasureSpec.UNSPECIFIED), 0, lp.height);
         child.measure(childW, childH);

         int childOuterW = child.getMeasuredWidth();
         int childOuterH = child.getMeasuredHeight();
         // Same wrap rule as onLayout, so both methods give the same line count.
         if (lineWidth > 0 && lineWidth + childOuterW > availableWidth) {
            totalHeight += lineHeight + gap;
            lineWidth = 0;
            lineHeight = 0;
         }
         lineWidth += childOuterW + gap;
         if (childOuterH > lineHeight) lineHeight = childOuterH;
         // The trailing gap is left out: chips of 90 and 90 with gap 8 give a lineWidth of 196 but
         // a width of 188.
         if (lineWidth - gap > maxLineWidth) maxLineWidth = lineWidth - gap;
      }
      // The last line adds no gap after it. With no visible children, the height is just the
      // padding.
      totalHeight += lineHeight;
      totalHeight += getPaddingTop() + getPaddingBottom();
      int resolvedHeight = resolveSize(totalHeight, heightMeasureSpec);
      int resolvedWidth = resolveSize(
            maxLineWidth + getPaddingLeft() + getPaddingRight(),
            widthMeasureSpec);
      setMeasuredDimension(resolvedWidth, resolvedHeight);
   }
}
