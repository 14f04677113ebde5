/*
 * Renders a scrim band behind two circular OverlayAction buttons, each with an icon and an
 * end-ellipsized label, and hit-tests screen coordinates against them. Visibility is driven by the
 * progress field: animateProgress animates it over 150 ms, and onDraw draws nothing while it is at
 * or below zero. buttonCenterX and getCenterY are the single source of button geometry for both
 * drawing and hit testing, so what is drawn and what is hit always line up. The hovered field is
 * read by drawButton to enlarge and outline the matching button.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.oh.bro.R;

import np.NPFog;

/**
 * Overlay that draws two action buttons near the bottom edge and reports
 * which of them a screen point is over.
 *
 * Touch is passed through (the view is neither clickable nor focusable).
 */
public final class FloatingOverlayView extends View {

    public final float density = getResources().getDisplayMetrics().density;
    /**
     * The drawn radius is 28dp but hits count out to 64dp, so a touch well outside the circle
     * still selects it; at density 2 that is 56px drawn and 128px for hits.
     */
    public final float buttonRadiusPx = 28f * density;
    public final float hitRadiusPx = 64f * density;
    // Distance of the button centers above the bottom edge
    public final float toTabsButtonYPx = 132f * density;
    /**
     * Reused on every hit test to receive the view's top-left screen position, so no array is
     * allocated per call.
     */
    public final int[] bubbleCenter = new int[2];

    /**
     * Zero means hidden; animateProgress moves it and each change triggers a redraw.
     */
    public float progress = 0f;

    /**
     * Null means no button is highlighted.
     */
    public OverlayAction hovered = null;

    public final Paint scrim = new Paint();
    public final Paint ringBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public final Drawable iconToTabs;
    public final Drawable iconPause;
    public final String labelTabs;
    public final String labelClose;
    /**
     * Kept so that the next animateProgress call can cancel a run that is still going.
     */
    public ValueAnimator animator;

    public FloatingOverlayView(Context context) {
        super(context);

        ringBg.setColor(0xE6202020);
        ringStroke.setStyle(Paint.Style.STROKE);
        ringStroke.setStrokeWidth(2f * density);
        ringStroke.setColor(0xFFFFFFFF);
        scrim.setColor(0x66000000);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13f,
                getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setShadowLayer(labelPaint.density * 3f, 0f, 0f, 0xFF000000);

        iconToTabs = AppUtils.loadDrawable(context, R.drawable.ic_floating_to_tabs);
        iconPause = AppUtils.loadDrawable(context, R.drawable.ic_floating_close);
        labelTabs = context.getString(NPFog.d(2139270065));
        labelClose = context.getString(NPFog.d(2139270078));

        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setElevation(13f * density);
        // Starts fully transparent; nothing in this class raises the alpha, since the progress
        // animation only affects what onDraw paints.
        setAlpha(0f);
    }

    private final float getCenterY() {
        // Both buttons share this y. Example: height 2000px at density 2 gives 2000 - 264 = 1736.
        return getHeight() - toTabsButtonYPx;
    }

    public final OverlayAction getHovered() {
        return hovered;
    }

    /**
     * Starting from the current progress rather than 0 or 1 lets a reversal mid-animation continue
     * smoothly, and cancelling first stops two animators from writing progress at once.
     */
    public final void animateProgress(float target) {
        if (animator != null) {
            animator.cancel();
        }
        ValueAnimator nextAnimator = ValueAnimator.ofFloat(progress, target);
        nextAnimator.setDuration(150);
        nextAnimator.addUpdateListener((animation) -> {
            float value = (Float) animation.getAnimatedValue();
            // Redraws only when the value actually changed.
            if (value != progress) {
                progress = value;
                this.invalidate();
            }
        });
        nextAnimator.start();
        animator = nextAnimator;
    }

    // ---------------------------------------------------------------------
    // Hit testing
    // ---------------------------------------------------------------------

    public final OverlayAction findButtonAt(float xScreen, float yScreen) {
        // Returns null for NaN input or before layout (width 0), when button centers would be
        // meaningless.
        if (Float.isNaN(xScreen) ||
                Float.isNaN(yScreen) ||
                getWidth() == 0) {
            return null;
        }

        // Make x/y view-local so they can be compared against the button centers.
        getLocationOnScreen(bubbleCenter);
        float x = xScreen - bubbleCenter[0];
        float y = yScreen - bubbleCenter[1];

        // Buttons are checked in enum entry order and the first within hit range wins. At density
        // 2 the 128px hit circles overlap once 0.44 × width < 256, i.e. width below about 582px.
        EnumEntriesIterator iterator = new EnumEntriesIterator(OverlayAction.ENTRIES, (byte) 0);
        while (iterator.hasNext()) {
            OverlayAction a = (OverlayAction) iterator.next();
            float cx = buttonCenterX(a);
            float cy = getCenterY();
            float dx = x - cx;
            float dy = y - cy;
            // Compares squared distances so no square root is needed.
            if (dx * dx + dy * dy <= hitRadiusPx * hitRadiusPx) {
                return a;
            }
        }
        return null;
    }

    public final float buttonCenterX(OverlayAction a) {
        // The != acts as XOR: in left-to-right layouts CLOSE sits on the left and TO_TABS on the
        // right, and RTL swaps them. With width 1000 the centers are 280 and 720.
        boolean leftSide = (a == OverlayAction.CLOSE)
                != (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        return getWidth() * (leftSide ? 0.28f : 0.72f);
    }

    // ---------------------------------------------------------------------
    // Drawing
    // ---------------------------------------------------------------------

    @Override
    public final void onDraw(Canvas canvas) {
        if (progress <= 0f) {
            return;
        }

        // The scrim reaches 1.6 hit radii above the button centers; at density 2 with height 2000
        // that is 1736 - 204.8 = 1531.2 down to the bottom edge.
        float overlayTopY = getCenterY() - hitRadiusPx * 1.6f;
        float overlayBottomY = getHeight();
        canvas.drawRect(0F, overlayTopY, getWidth(), overlayBottomY, scrim);

        drawButton(canvas, OverlayAction.TO_TABS, iconToTabs, labelTabs);
        drawButton(canvas, OverlayAction.CLOSE, iconPause, labelClose);
    }

    public final void drawButton(Canvas canvas, OverlayAction kind,
                                 Drawable icon, String label) {
        float cx = buttonCenterX(kind);
        float cy = getCenterY();
        boolean hovered = (this.hovered == kind);
        // A hovered button grows by 25%, and it also gets the white stroke below.
        float radius = hovered
                ? buttonRadiusPx * 1.25f
                : buttonRadiusPx;

        // Background circle
        canvas.drawCircle(cx, cy, radius, ringBg);
        if (this.hovered == kind) {
            canvas.drawCircle(cx, cy, radius, ringStroke);
        }

        // Icon centered in the circle (scaled with the button)
        if (icon != null) {
            // iconSize is a half-width: 12dp at rest and 15dp when hovered, because radius /
            // buttonRadiusPx is 1 or 1.25. The bounds therefore form a square twice that size.
            float iconSize = Preconditions2.roundToInt(radius / buttonRadiusPx * (12f * density));
            icon.setBounds(
                    Preconditions2.roundToInt(cx - iconSize),
                    Preconditions2.roundToInt(cy - iconSize),
                    Preconditions2.roundToInt(cx + iconSize),
                    Preconditions2.roundToInt(cy + iconSize)
            );
            icon.draw(canvas);
        }

        // Label below (width-limited so long text doesn't overflow)
        float maxLabelWidth = getWidth() * 0.4f;
        CharSequence ellipsized = TextUtils.ellipsize(
                label,
                labelPaint,
                maxLabelWidth,
                TextUtils.TruncateAt.END);
        canvas.drawText(
                ellipsized,
                0,
                ellipsized.length(),
                cx,
                cy + buttonRadiusPx * 1.25f + 18f * density,
                labelPaint
        );
    }
}
