/*
 * A Drawable that marks one selected card. draw reads the display mode from the
 * TabLayoutController, and the card, selection flag and item view from the ImageLoader. It then
 * either strokes a rounded rectangle with the decoration's shared paint and bounds, or hands off
 * to drawIconIndicator. It keeps no state beyond the two references. setAlpha and setColorFilter
 * do nothing, so callers cannot fade or tint it.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Draws a card's stroked outline in the stack layout, otherwise its indicator.
 */
public final class CardShadowDrawable extends Drawable {
    public final TabLayoutController shadowHelper;
    public final ImageLoader cardState;

    public CardShadowDrawable(TabLayoutController shadowHelper, ImageLoader cardState) {
        this.shadowHelper = shadowHelper;
        this.cardState = cardState;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        TabLayoutController controller = this.shadowHelper;
        // Nothing is drawn when the layout hides indicators or the card is not selected.
        if (!controller.getDisplayMode().hidesIndicators()) {
            IndicatorItemDecoration layout = controller.spacingDecoration;
            layout.getClass();
            ImageLoader state = this.cardState;
            state.getClass();
            CardView cardView = state.card;
            if (state.selected) {
                View view = state.itemView;
                view.getClass();
                // The accumulated scale of the card within its item view sizes both the stroked
                // corner radius and the icon indicator.
                float scale = layout.getAccumulatedScale(cardView, view, true);
                if (controller.getDisplayMode() == ViewMode.STACK) {
                    Paint paint = layout.linePaint;
                    float halfStroke = paint.getStrokeWidth() / 2.0F;
                    RectF rect = layout.bounds;
                    // RectF.inset changes layout.bounds itself, not a copy. Insetting by half the
                    // stroke width keeps the stroke, which is centred on the path, inside the
                    // original bounds.
                    rect.inset(halfStroke, halfStroke);
                    // The radius follows the card's scaled corner minus half the stroke, so the
                    // stroke's outer edge meets the card's corner. For example, radius 12, scale
                    // 0.5 and stroke 4 give 6 - 2 = 4. The value is clamped at 0 for small or
                    // heavily scaled cards.
                    float radius = Math.max(0.0F, cardView.getRadius() * scale - halfStroke);
                    canvas.drawRoundRect(rect, radius, radius, paint);
                    return;
                }
                // Any other mode that shows indicators draws the icon indicator at alpha 255,
                // fully opaque.
                layout.drawIconIndicator(canvas, state, scale, 255);
            }
        }
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because only the outline or indicator is painted and the rest of
        // the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {}

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {}

}
