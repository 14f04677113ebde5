package com.oh.bro.suggestions.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jp.adblock.obfuscated.CollectionUtils3;
import com.jp.adblock.obfuscated.CollectionUtils4;
import com.jp.adblock.obfuscated.Codec;
import com.jp.adblock.obfuscated.ColorUtils;
import com.jp.adblock.obfuscated.FloatOps;
import com.jp.adblock.obfuscated.SuggestionMode;
import com.oh.bro.R;

import java.util.ArrayList;

import np.NPFog;

/**
 * A read-only Canvas thumbnail of the suggestion layout.
 *
 * Draws a rounded pill (fill + stroke) at the bottom and stacks
 * placeholder content above it:
 *   - small dot-and-bar rows and header titles for the default layouts
 *   - when [SuggestionMode#CHIPS] is selected, a row of label chips
 *     followed by placeholder rows
 *
 * The view takes the full given width and is 96 dp tall where allowed.
 */
public final class SuggestionLayoutPreview extends View {

   private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

   private final RectF rectBounds = new RectF();

   /**
    * Read once at construction; every dp size below is multiplied by it.
    */
   private final float density = getResources().getDisplayMetrics().density;

   private final int textColor;
   private final int backgroundColor;
   private final int pillColor;

   SuggestionMode layoutStyle = SuggestionMode.TOP_RESULTS;

   private final ArrayList<String> chipLabels;

   private final String headerLabel;

   public SuggestionLayoutPreview(Context context) {
      this(context, null);
   }

   public SuggestionLayoutPreview(Context context,
                                  AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SuggestionLayoutPreview(Context context,
                                  AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      textColor = Codec.resolveAttrColor(getContext(),
            R.attr.myTextColor, 0xFF808080);
      // Both tints derive from the theme text colour, which falls back to 0xFF808080, so the
      // preview follows the theme.
      pillColor = ColorUtils.withAlpha(textColor, 46);
      backgroundColor = ColorUtils.withAlpha(textColor, 24);

      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setStrokeWidth(density);

      // The 9 sp text is capped at 11 dp so large font scales still fit inside 13 dp chips. For
      // example, at density 2 and font scale 2, 9 sp is 36 px and is capped to 22 px.
      textPaint.setTextSize(Math.min(11f * density,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                  9f,
                  getResources().getDisplayMetrics())));

      var locale = context.getResources().getConfiguration().getLocales().get(0);
      // The number is formatted with the configuration's first locale so its digits match that
      // locale.
      String formatted = String.format(locale, "%d", 12);
      headerLabel = context.getString(
            NPFog.d(2139270694),
            formatted);

      Iterable<Integer> labelIds = CollectionUtils3.asList(new Integer[]{
            R.string.suggestion_all, R.string.suggestion_web,
            R.string.history, R.string.bookmarks});
      ArrayList<String> labels =
            new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(labelIds, 10));
      for (Integer labelId : labelIds)
         labels.add(context.getString(labelId));
      chipLabels = labels;

      // The preview is decorative — keep it out of a11y.
      setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
   }

   public SuggestionMode getLayout() {
      return layoutStyle;
   }

   public void setLayout(SuggestionMode value) {
      // Only a redraw is needed, because onMeasure does not depend on the style.
      if (layoutStyle == value) return;
      layoutStyle = value;
      invalidate();
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Width is taken from the spec as is, so an UNSPECIFIED spec may yield 0.
      int height = resolveSize((int) (96f * density), heightMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      setMeasuredDimension(width, height);
   }

   @Override
   public void onDraw(Canvas canvas) {
      float contentPad = 6f * density;
      float left = contentPad;
      float right = getWidth() - contentPad;
      float bottom = getHeight() - contentPad;
      float pillHeight = 14f * density;
      float pillTop = bottom - pillHeight;

      // Outer panel pill.
      rectBounds.set(left, pillTop, right, bottom);
      fillPaint.setColor(backgroundColor);
      // A corner radius of half the height makes the pill ends semicircles.
      canvas.drawRoundRect(rectBounds, pillHeight / 2f, pillHeight / 2f,
            fillPaint);
      strokePaint.setColor(pillColor);
      canvas.drawRoundRect(rectBounds, pillHeight / 2f, pillHeight / 2f,
            strokePaint);

      // Content stacks upward, starting just above the pill.
      float chipPad = 5f * density;
      // cursor is the bottom y of the next item. Each helper returns the new bottom, or the same
      // value when the item does not fit.
      float cursor = pillTop - chipPad;
      if (layoutStyle == SuggestionMode.CHIPS) {
         float chipHeight = 13f * density;
         float gap = 3f * density;

         float cx = left;
         int chipIndex = 0;
         textPaint.setFakeBoldText(false);
         for (var label : chipLabels) {
            // A chip is its text width plus chipPad on each side.
            float width = textPaint.measureText(label) + 2f * chipPad;
            // A chip that does not fit is skipped; a later, shorter one may still fit.
            if (!(cx + width > right)) {
               rectBounds.set(cx, cursor - chipHeight, cx + width, cursor);
               mirrorForRtl(rectBounds);

               // chipIndex also counts skipped chips. Only the first label is ever filled, and if
               // it was skipped, no chip is filled.
               if (chipIndex == 0) {
                  fillPaint.setColor(0xFF2F80ED);
                  canvas.drawRoundRect(rectBounds, chipHeight / 2f,
                        chipHeight / 2f, fillPaint);
                  textPaint.setColor(0xFFFFFFFF);
               } else {
                  strokePaint.setColor(pillColor);
                  canvas.drawRoundRect(rectBounds, chipHeight / 2f,
                        chipHeight / 2f, strokePaint);
                  textPaint.setColor(ColorUtils.withAlpha(textColor, 176));
               }

               float textLeft = cx + chipPad;
               // In RTL the text start is mirrored using the text width (width minus both pads),
               // matching mirrorForRtl on the chip rect.
               if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                  textLeft = getWidth() - textLeft - (width - 2f * chipPad);

               // Centres the text vertically: ascent is negative, so subtracting half of
               // descent+ascent moves the baseline below the chip's mid-line.
               float textY = cursor - chipHeight / 2f -
                     (textPaint.descent() + textPaint.ascent()) / 2f;
               canvas.drawText(label, textLeft, textY,
                     textPaint);

               cx += width + gap;
            }
            ++chipIndex;
         }

         // Moves above the chip row with a 4 dp gap. Bars that no longer fit draw nothing.
         cursor -= chipHeight + 4f * density;
         cursor = drawPlaceholderBar(canvas, left, right, cursor);
         cursor = drawPlaceholderBar(canvas, left, right, cursor);
         cursor = drawPlaceholderBar(canvas, left, right, cursor);
         drawPlaceholderBar(canvas, left, right, cursor);
         return;
      }

      // Other layouts — two rows, a title, a row and a title, bottom up.
      cursor = drawPlaceholderBar(canvas, left, right, cursor);
      cursor = drawPlaceholderBar(canvas, left, right, cursor);
      cursor = drawTitleText(canvas, left, right, cursor);
      cursor = drawPlaceholderBar(canvas, left, right, cursor);
      drawTitleText(canvas, left, right, cursor);
   }

   /**
    * Draws a small dot followed by a bar; mimics a result row in a
    * suggestion list. Returns the next y cursor, or the given one if
    * the row does not fit.
    */
   public float drawPlaceholderBar(Canvas canvas, float left, float right,
         float cursor) {
      float top = cursor - 12f * density;
      // A row that would reach above the view's top is skipped. Because the cursor comes back
      // unchanged, every later row is skipped too.
      if (top < 0f) return cursor;

      float mid = cursor - 12f * density / 2f;

      fillPaint.setColor(pillColor);
      float dotX = 4f * density + left;
      if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
         dotX = getWidth() - dotX;
      canvas.drawCircle(dotX, mid, 3.5f * density, fillPaint);

      // Bar — ends a quarter of the width short of `right`.
      float barTop = mid - 2f * density;
      float barBottom = mid + 2f * density;
      float barStart = left + 11f * density;
      // For example, left 6 and right 306 give a bar that ends at 231.
      float barEnd = right - (right - left) * 0.25f;

      var rect = rectBounds;
      rect.set(barStart, barTop, barEnd, barBottom);
      mirrorForRtl(rect);
      canvas.drawRoundRect(rect, 2f * density, 2f * density, fillPaint);

      return top;
   }

   /**
    * Draws a title: a short bar on the start side and the header label
    * at the end. Returns the next y cursor, or the given one if it does
    * not fit.
    */
   public float drawTitleText(Canvas canvas, float left, float right,
         float cursor) {
      float top = cursor - 13f * density;
      if (top < 0f) return cursor;

      float baseline = cursor - 3f * density;

      // This leaves textPaint bold and blue; the chip branch resets both before drawing.
      textPaint.setColor(0xFF2F80ED); // accent blue
      textPaint.setFakeBoldText(true);

      // Header pill (small accent background).
      var labelW = textPaint.measureText(headerLabel);
      // The bar ends at the smaller of the scaled position and 6 dp before the label. It is drawn
      // only when it would end more than 4 dp past left.
      var labelEnd = Math.min(FloatOps.scaleOffset(right, left, 0.3f, left),
            right - labelW - 6f * density);
      if (labelEnd > left + 4f * density) {
         int alpha = ColorUtils.withAlpha(textColor, 85);
         fillPaint.setColor(alpha);
         rectBounds.set(left, baseline - 6f * density,
               labelEnd, baseline - 2f * density);
         mirrorForRtl(rectBounds);
         canvas.drawRoundRect(rectBounds, 2f * density, 2f * density, fillPaint);
      }

      float labelStart = right - labelW;
      // In RTL the label moves to the start side, keeping its width.
      float labelStartFlip = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
            ? getWidth() - labelStart - labelW
            : labelStart;
      canvas.drawText(headerLabel, labelStartFlip, baseline,
            textPaint);

      return top;
   }

   /**
    * Reflects the rect across the view width and keeps its size. For example, with a view width of
    * 300, 10..50 becomes 250..290. Does nothing in LTR.
    */
   public void mirrorForRtl(RectF rect) {
      if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
         float width = rect.right - rect.left;
         float right = getWidth() - rect.left;
         rect.left = right - width;
         rect.right = right;
      }
   }
}
