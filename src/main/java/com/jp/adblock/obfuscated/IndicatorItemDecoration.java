/*
 * Draws a highlight for each selected tab item in a RecyclerView, in a form that depends on the
 * controller's display mode. In LIST mode a rounded bar is drawn over the items. In other modes
 * that do not hide indicators, an outline is drawn beneath the item, plus a dot under its label in
 * ICON mode. getAccumulatedScale writes each item's on-screen rectangle into the shared bounds,
 * and the drawing code then reads it, so the calls must keep that order.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IndicatorItemDecoration extends RecyclerItemDecoration {
    public final TabLayoutController controller;
    /**
     * Shared fill paint for the bar and the dot. Its colour is set again before each alpha change,
     * because setColor also replaces the alpha.
     */
    public final Paint iconPaint;
    public final Paint linePaint;
    /**
     * Stroke paint for the outline; its stroke width also sets how far the outline stands out.
     */
    public final Paint outlinePaint;
    /**
     * Scratch rectangle reused on every call, so it holds only the most recently computed bounds.
     */
    public final RectF bounds;

    public IndicatorItemDecoration(TabLayoutController tabLayoutController) {
        this.controller = tabLayoutController;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimensionUtils.dpToPx(7.0f));
        this.outlinePaint = paint;
        this.iconPaint = new Paint(1);
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(DimensionUtils.dpToPx(4.0f));
        paint2.setColor(-13664019);
        this.linePaint = paint2;
        this.bounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        canvas.getClass();
        state.getClass();
        TabLayoutController tabLayoutController = this.controller;
        // onDraw paints beneath the item views, so the outline appears behind the cards; LIST mode
        // is left to onDrawOver.
        if (tabLayoutController.getDisplayMode().hidesIndicators() || tabLayoutController.getDisplayMode() == ViewMode.LIST) {
            return;
        }
        drawIndicators(canvas, recyclerView);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        canvas.getClass();
        state.getClass();
        // Only LIST mode draws above the items, so the two callbacks together draw indicators at
        // most once per frame.
        if (this.controller.getDisplayMode() != ViewMode.LIST) {
            return;
        }
        drawIndicators(canvas, recyclerView);
    }

    public final void drawIndicators(Canvas canvas, RecyclerView recyclerView) {
        ImageLoader imageLoader;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            imageLoader = childViewHolder instanceof ImageLoader ? (ImageLoader) childViewHolder : null;
            if (imageLoader != null) {
                View view = imageLoader.itemView;
                // Fully transparent items are skipped. Otherwise the item's alpha carries over to
                // the indicator: 0.5 gives (int) 127.5 = 127.
                if (imageLoader.selected && view.getAlpha() != 0.0f) {
                    int alpha = (int) (view.getAlpha() * 255);
                    // Fills bounds with the card's rectangle in the coordinates of the item view's
                    // parent, and returns the product of the scales along the way.
                    float scale = getAccumulatedScale(imageLoader.card, view, false);
                    TabLayoutController tabLayoutController = this.controller;
                    ViewMode displayMode = tabLayoutController.getDisplayMode();
                    ViewMode viewMode = ViewMode.LIST;
                    Paint paint = this.iconPaint;
                    RectF rectF = this.bounds;
                    if (displayMode == viewMode) {
                        // Vertical bar at the left side of the item
                        paint.setColor(-13664019);
                        paint.setAlpha(alpha);
                        float barWidth = DimensionUtils.dpToPx(4.0f) * scale;
                        float barLeft = (DimensionUtils.dpToPx(5.0f) * scale) + rectF.left;
                        // The bar covers the middle half of the card's height: for a height of 100
                        // it spans 25 above and 25 below the centre. A corner radius of half its
                        // width rounds its ends.
                        rectF.set(barLeft, rectF.centerY() - ((rectF.height() * 0.5f) / 2.0f), barLeft + barWidth, rectF.centerY() + ((rectF.height() * 0.5f) / 2.0f));
                        canvas.drawRoundRect(rectF, barWidth / 2.0f, barWidth / 2.0f, paint);
                    } else {
                        drawIconIndicator(canvas, imageLoader, scale, alpha);
                        if (tabLayoutController.getDisplayMode() == ViewMode.ICON) {
                            // Dot below the last line of the label
                            TextView textView = imageLoader.title;
                            // Replaces bounds with the label's rectangle, so the outline has to be
                            // drawn before this call.
                            float labelScale = getAccumulatedScale(textView, view, false);
                            Layout layout = textView.getLayout();
                            if (layout != null && layout.getLineCount() > 0) {
                                // Trims the label rectangle to the scaled bottom of its last
                                // laid-out line, so the dot follows the text; without a layout the
                                // full view height is kept.
                                rectF.bottom = ((layout.getLineBottom(layout.getLineCount() - 1) + textView.getTotalPaddingTop()) * labelScale) + rectF.top;
                            }
                            paint.setColor(-13664019);
                            paint.setAlpha(alpha);
                            float radius = DimensionUtils.dpToPx(2.5f) * scale;
                            // The dot is centred on the label and sits one dp plus its radius
                            // below that line.
                            canvas.drawCircle(rectF.centerX(), rectF.bottom + radius + DimensionUtils.dpToPx(1.0f), radius, paint);
                        }
                    }
                }
            }
        }
    }

    public final void drawIconIndicator(Canvas canvas, ImageLoader imageLoader, float scale, int alpha) {
        float padding = DimensionUtils.dpToPx(4.0f);
        Paint paint = this.outlinePaint;
        // Half the stroke is added so that the stroke's inner edge, not its centre, lies the
        // padding away from the card; with the 7 dp stroke the rectangle grows by about 7.5 dp on
        // each side.
        float outset = (paint.getStrokeWidth() / 2.0f) + padding;
        RectF rectF = this.bounds;
        rectF.inset(-outset, -outset);
        paint.setColor(-13664019);
        paint.setAlpha(alpha);
        // Adding the outset to the scaled card radius keeps the outline's corners concentric with
        // the card's corners.
        float cornerRadius = (imageLoader.card.getRadius() * scale) + outset;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    // Maps the view's bounds into the coordinates of its ancestors and returns the combined scale
    public final float getAccumulatedScale(View view, View target, boolean stopAtTarget) {
        float width = view.getWidth();
        float height = view.getHeight();
        RectF rectF = this.bounds;
        rectF.set(0.0f, 0.0f, width, height);
        float scale = 1.0f;
        while (true) {
            // With stopAtTarget set, target's own transform is left out. Otherwise target is
            // included and the loop stops after it, or at the first ancestor that is not a View if
            // target is never reached.
            if (stopAtTarget && view == target) {
                break;
            }
            // Applies the view's own transform, then its position in the parent, moving the
            // rectangle up one level on each pass.
            view.getMatrix().mapRect(rectF);
            rectF.offset(view.getLeft(), view.getTop());
            // Only the X scale is accumulated, and the result is used as a uniform size factor.
            scale *= view.getScaleX();
            if (view != target) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
                if (view == null) {
                    break;
                }
            } else {
                break;
            }
        }
        return scale;
    }
}
