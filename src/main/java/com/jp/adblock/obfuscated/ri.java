/*
 * Draws a badge: a shaped background with optional text or a number, placed against the corner of
 * an anchor view. The settings live in the ti state. getBadgeText decides what text to show,
 * updateShapeModel picks the outline for text or no text, and updateCenterAndBounds turns the
 * anchor rectangle, gravity and offsets into a center point and half sizes. adjustBoundsForParents
 * then shifts that center so the badge stays inside the nearest parent that clips. Context, anchor
 * and parent are held weakly, and each method returns early once they are gone. attachToAnchor
 * must be called before the badge gets a position.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import np.NPFog;

public final class ri extends Drawable implements StatefulDrawable {
    /**
     * Weak, so the badge does not keep the context alive. Methods that need the context return
     * early or fall back when the reference is empty.
     */
    public final WeakReference contextRef;
    public final TextMeasure textHelper;
    public final BadgeShapeDrawable shapeDrawable;
    public final Rect badgeBounds;
    /**
     * Center of the badge, in the anchor's drawing coordinates; these are mapped into the custom
     * parent's coordinates when one is set.
     */
    public float centerX;
    public float centerY;
    /**
     * Half extents around the center. badgeBounds is always the center plus or minus these values.
     */
    public float halfHeight;
    public float halfWidth;
    public final ti state;
    public WeakReference anchorViewRef;
    public WeakReference customParentRef;
    /**
     * Largest number shown in full before the badge switches to an overflow form; set once in the
     * constructor.
     */
    public final int maxCharacterCount;
    /**
     * A value of -1.0 means no fixed radius, so the size comes from the width and height stored in
     * the state.
     */
    public float cornerRadius;


    @Override
    public final boolean isStateful() {
        return false;
    }

    @Override
    public final void reset() {
        invalidateSelf();
    }

    @Override
    public final boolean onStateChange(int[] iArr) {
        return super.onStateChange(iArr);
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.badgeBounds.width();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.badgeBounds.height();
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT, because the badge has rounded, partly transparent edges.
     */
    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final int getAlpha() {
        return this.state.currentSettings.alpha;
    }

    /**
     * Sets both the default and the current settings, then copies the alpha into the text paint so
     * text and shape fade together.
     */
    @Override
    public final void setAlpha(int alpha) {
        ti badgeState = this.state;
        badgeState.defaultSettings.alpha = alpha;
        badgeState.currentSettings.alpha = alpha;
        this.textHelper.paint.setAlpha(getAlpha());
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * -1 is the stored marker for no number; callers get 0 instead.
     */
    public final int getNumber() {
        int number = this.state.currentSettings.number;
        return number != -1 ? number : 0;
    }

    public final FrameLayout getCustomParent() {
        WeakReference weakReference = this.customParentRef;
        if (weakReference != null) {
            return (FrameLayout) weakReference.get();
        }
        return null;
    }

    /**
     * Text takes priority: a number counts as content only when no text is set.
     */
    public final boolean hasNumberContent() {
        SettingsState settingsState = this.state.currentSettings;
        return settingsState.text == null && settingsState.number != -1;
    }

    public final boolean hasBadgeContent() {
        return this.state.currentSettings.text != null || hasNumberContent();
    }

    /**
     * Returns plain or shortened text, a locale-formatted number or an overflow form of the
     * number. It returns null when there is no content and "" when the context is gone and the
     * value needs a resource string.
     */
    public final String getBadgeText() {
        ti badgeState = this.state;
        SettingsState textSettings = badgeState.currentSettings;
        SettingsState numberSettings = badgeState.currentSettings;
        String text = textSettings.text;
        WeakReference weakReference = this.contextRef;
        if (text != null) {
            int maxLength = textSettings.maxCharacterCount;
            // A limit of -2 means no limit. Otherwise text up to the limit is returned unchanged.
            if (maxLength == -2 || text == null || text.length() <= maxLength) {
                return text;
            }
            Context context = (Context) weakReference.get();
            if (context != null) {
                // Truncate the text and append an ellipsis
                Object[] formatArgs = new Object[2];
                // Example: limit 4 and text "Hello" gives "Hel" plus "…", which are passed to the
                // resource format string.
                formatArgs[0] = text.substring(0, maxLength - 1);
                formatArgs[1] = "…";
                return String.format(context.getString(NPFog.d(2139269224)), formatArgs);
            }
        } else {
            if (!hasNumberContent()) {
                return null;
            }
            int maxNumber = this.maxCharacterCount;
            // With the constructor's limit of 999, a number of 999 is shown as "999", and 1000
            // goes to the overflow format.
            if (maxNumber == -2 || getNumber() <= maxNumber) {
                return NumberFormat.getInstance(numberSettings.numberLocale).format(getNumber());
            }
            Context context = (Context) weakReference.get();
            if (context != null) {
                // The overflow form is built from the limit and "+", not from the actual number.
                return String.format(numberSettings.numberLocale, context.getString(NPFog.d(2139269351)), Integer.valueOf(maxNumber), "+");
            }
        }
        return "";
    }



    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn when the host bounds are empty, the badge is fully transparent or it is
        // hidden.
        if (getBounds().isEmpty() || getAlpha() == 0 || !isVisible()) {
            return;
        }
        BadgeShapeDrawable badgeShapeDrawable = this.shapeDrawable;
        badgeShapeDrawable.draw(canvas);
        if (hasBadgeContent()) {
            String badgeText = getBadgeText();
            if (badgeText == null) {
                return;
            }
            Rect rect = new Rect();
            TextMeasure textMeasure = this.textHelper;
            Paint textPaint = textMeasure.paint;
            textPaint.getTextBounds(badgeText, 0, badgeText.length(), rect);
            // Subtracting the text's vertical center from centerY gives a baseline that centers
            // the text. Example: bounds from -10 to 2 have a center of -4, so with centerY 20 the
            // baseline is 24.
            float textY = this.centerY - rect.exactCenterY();
            // Text bounds that lie entirely above the baseline are truncated to an int; otherwise
            // the value is rounded.
            canvas.drawText(badgeText, this.centerX, rect.bottom <= 0 ? (int) textY : Math.round(textY), textMeasure.paint);
        }
    }

    /**
     * Builds the state, the text paint and the shape from the settings, applies text style, colors
     * and alpha, and then applies the visibility from the settings.
     */
    public ri(Context context, SettingsState settingsState) {
        this.contextRef = new WeakReference(context);
        AppUtils2.checkInternalResourceUsage(context, AppUtils2.DEF_STYLE_RES, "Theme.MaterialComponents");
        this.badgeBounds = new Rect();
        this.textHelper = new TextMeasure(this);
        Paint.Align align = Paint.Align.CENTER;
        Paint textPaint = this.textHelper.paint;
        textPaint.setTextAlign(align);
        this.state = new ti(context, settingsState);
        Object defaultShape = BadgeShapeDrawable.DEFAULT_INSTANCE;
        boolean hasContent = hasBadgeContent();
        SettingsState settings = this.state.currentSettings;
        // The text outline and overlay are used when the badge has content; otherwise the plain
        // outline and overlay are used.
        td2 shapeAppearanceModel = td2.fromAttributes(context, hasContent ? settings.textShapeAppearanceResId.intValue() : settings.shapeAppearanceResId.intValue(), hasBadgeContent() ? settings.textShapeAppearanceOverlayResId.intValue() : settings.shapeAppearanceOverlayResId.intValue()).build();
        BadgeShapeDrawable newShapeDrawable = new BadgeShapeDrawable(shapeAppearanceModel);
        this.shapeDrawable = newShapeDrawable;
        updateShapeModel();
        Context styleContext = (Context) this.contextRef.get();
        if (styleContext != null) {
            int textAppearanceResId = settings.textAppearanceResId;
            bu2 textAppearance = new bu2(styleContext, textAppearanceResId);
            if (this.textHelper.style != textAppearance) {
                this.textHelper.setStyle(textAppearance, styleContext);
                textPaint.setColor(settings.textColor.intValue());
                invalidateSelf();
                updateCenterAndBounds();
                invalidateSelf();
            }
        }
        int maxChars = settings.maxCharacterCount;
        if (maxChars != -2) {
            // A character limit becomes the largest number with one digit fewer than the limit.
            // Example: 4 characters gives 10^3 - 1 = 999, which leaves room for "+".
            this.maxCharacterCount = ((int) Math.pow(10.0d, maxChars - 1.0d)) - 1;
        } else {
            this.maxCharacterCount = settings.maxNumber;
        }
        TextMeasure textMeasure = this.textHelper;
        // Marking the measurer dirty makes the next bounds pass measure the text again with the
        // new style.
        textMeasure.dirty = true;
        updateCenterAndBounds();
        invalidateSelf();
        textMeasure.dirty = true;
        updateShapeModel();
        updateCenterAndBounds();
        invalidateSelf();
        textPaint.setAlpha(getAlpha());
        invalidateSelf();
        ColorStateList backgroundColor = ColorStateList.valueOf(settings.backgroundColor);
        // The fill is replaced only when it differs from the current one, which avoids a needless
        // redraw.
        if (newShapeDrawable.drawableState.fillColor != backgroundColor) {
            newShapeDrawable.setFillColor(backgroundColor);
            invalidateSelf();
        }
        textPaint.setColor(settings.textColor.intValue());
        invalidateSelf();
        WeakReference anchorRef = this.anchorViewRef;
        if (anchorRef != null && anchorRef.get() != null) {
            View view = (View) this.anchorViewRef.get();
            WeakReference parentRef = this.customParentRef;
            attachToAnchor(view, parentRef != null ? (FrameLayout) parentRef.get() : null);
        }
        updateCenterAndBounds();
        setVisible(settings.visible, false);
    }





    /**
     * Rebuilds the outline when the content changes between text and no text. It does nothing once
     * the context is gone.
     */
    public final void updateShapeModel() {
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            return;
        }
        boolean hasContent = hasBadgeContent();
        ti badgeState = this.state;
        td2 shapeAppearanceModel = td2.fromAttributes(context, hasContent ? badgeState.currentSettings.textShapeAppearanceResId.intValue() : badgeState.currentSettings.shapeAppearanceResId.intValue(), hasBadgeContent() ? badgeState.currentSettings.textShapeAppearanceOverlayResId.intValue() : badgeState.currentSettings.shapeAppearanceOverlayResId.intValue()).build();
        BadgeShapeDrawable badgeShapeDrawable = this.shapeDrawable;
        badgeShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        invalidateSelf();
    }

    /**
     * Recomputes the center, half sizes and bounds from the anchor. It must run again whenever the
     * content, the offsets or the anchor layout changes.
     */
    public final void updateCenterAndBounds() {
        View view;
        WeakReference weakReference = this.contextRef;
        Context context = (Context) weakReference.get();
        WeakReference anchorRef = this.anchorViewRef;
        if (anchorRef != null) {
            view = (View) anchorRef.get();
        } else {
            view = null;
        }
        // Without an anchor or a context the previous bounds are kept unchanged.
        if (context == null || view == null) {
            return;
        }
        Rect oldBounds = new Rect();
        Rect bounds = this.badgeBounds;
        oldBounds.set(bounds);
        Rect anchorRect = new Rect();
        view.getDrawingRect(anchorRect);
        WeakReference parentRef = this.customParentRef;
        ViewGroup viewGroup = parentRef != null ? (ViewGroup) parentRef.get() : null;
        if (viewGroup != null) {
            // Maps the anchor rectangle into the custom parent's coordinates, so the badge is
            // placed where that parent draws it.
            viewGroup.offsetDescendantRectToMyCoords(view, anchorRect);
        }
        boolean hasContent = hasBadgeContent();
        ti badgeState = this.state;
        if (hasContent) {
            this.cornerRadius = badgeState.textCornerRadius;
        } else {
            this.cornerRadius = badgeState.circleCornerRadius;
        }
        if (this.cornerRadius != -1.0f) {
            this.halfWidth = this.cornerRadius;
            this.halfHeight = this.cornerRadius;
        } else {
            // Example: a text width of 21 with no fixed radius gives a half width of round(10.5) =
            // 11.
            this.halfWidth = Math.round((hasBadgeContent() ? badgeState.textWidth : badgeState.circleWidth) / 2.0f);
            this.halfHeight = Math.round((hasBadgeContent() ? badgeState.textHeight : badgeState.circleHeight) / 2.0f);
        }
        if (hasBadgeContent()) {
            // Grow the badge so that its text fits
            String badgeText = getBadgeText();
            // Example: text measuring 20 px with 4 px horizontal padding needs a half width of at
            // least 14.
            this.halfWidth = Math.max(this.halfWidth, (this.textHelper.measure(badgeText) / 2.0f) + badgeState.currentSettings.horizontalPadding.intValue());
            float height = this.halfHeight;
            TextMeasure textMeasure = this.textHelper;
            if (textMeasure.dirty) {
                textMeasure.updateMetrics(badgeText);
            }
            float maxHalfHeight = Math.max(height, (textMeasure.textHeight / 2.0f) + badgeState.currentSettings.verticalPadding.intValue());
            this.halfHeight = maxHalfHeight;
            // Keeping the half width at least equal to the half height means the badge is never
            // narrower than it is tall, so short text still gives a circle or pill shape.
            this.halfWidth = Math.max(this.halfWidth, maxHalfHeight);
        }
        SettingsState settings = badgeState.currentSettings;
        SettingsState gravitySettings = badgeState.currentSettings;
        int positionMode = badgeState.positionMode;
        int verticalOffset = settings.verticalOffset;
        if (hasBadgeContent()) {
            verticalOffset = settings.textVerticalOffset;
            Context fontContext = (Context) weakReference.get();
            if (fontContext != null) {
                // Adjust the vertical offset for large font scales
                verticalOffset = Interpolators.lerpInt(verticalOffset, Interpolators.mapRange(0.0f, 1.0f, 0.3f, 1.0f, fontContext.getResources().getConfiguration().fontScale - 1.0f), verticalOffset - settings.fontScaleOffsetAdjustment.intValue());
            }
        }
        // In position mode 0 the offset is reduced by the half height, so the offset measures to
        // the badge edge instead of its center.
        int adjustedVerticalOffset = positionMode == 0 ? verticalOffset - Math.round(this.halfHeight) : verticalOffset;
        int totalVerticalOffset = settings.additionalVerticalOffset.intValue() + adjustedVerticalOffset;
        int gravity = gravitySettings.gravity;
        // 8388691 and 8388693 are Gravity BOTTOM|START and BOTTOM_END, which measure up from the
        // anchor's bottom; every other gravity measures down from the top.
        if (gravity == 8388691 || gravity == 8388693) {
            this.centerY = anchorRect.bottom - totalVerticalOffset;
        } else {
            this.centerY = anchorRect.top + totalVerticalOffset;
        }
        int horizontalOffset = settings.textHorizontalOffset;
        if (!hasBadgeContent()) {
            horizontalOffset = gravitySettings.horizontalOffset;
        }
        if (positionMode == 1) {
            // Position mode 1 adds the per-shape extra horizontal offset stored in the state.
            horizontalOffset = (int) (horizontalOffset + (hasBadgeContent() ? badgeState.textOffsetX : badgeState.circleOffsetX));
        }
        int totalHorizontalOffset = horizontalOffset + settings.additionalHorizontalOffset.intValue();
        // 8388659 and 8388691 are the START gravities (TOP|START and BOTTOM|START). A layout
        // direction other than 0 (LTR) mirrors the left/right formulas.
        if (gravity == 8388659 || gravity == 8388691) {
            if (badgeState.horizontalMode == 0) {
                if (view.getLayoutDirection() != 0) {
                    this.centerX = (anchorRect.right - this.halfWidth) + ((this.halfHeight * 2.0f) - totalHorizontalOffset);
                } else {
                    this.centerX = (anchorRect.left + this.halfWidth) - ((this.halfHeight * 2.0f) - totalHorizontalOffset);
                }
            } else if (view.getLayoutDirection() != 0) {
                this.centerX = (anchorRect.right + this.halfWidth) - totalHorizontalOffset;
            } else {
                this.centerX = (anchorRect.left - this.halfWidth) + totalHorizontalOffset;
            }
        } else if (badgeState.horizontalMode == 0) {
            if (view.getLayoutDirection() != 0) {
                this.centerX = (anchorRect.left - this.halfWidth) + totalHorizontalOffset;
            } else {
                // Example for an end gravity in mode 0 with LTR: right 100, half width 12 and
                // offset 4 give centerX 108, so the badge overlaps the anchor's right edge.
                this.centerX = (anchorRect.right + this.halfWidth) - totalHorizontalOffset;
            }
        } else if (view.getLayoutDirection() != 0) {
            this.centerX = (anchorRect.left + this.halfWidth) - ((this.halfHeight * 2.0f) - totalHorizontalOffset);
        } else {
            this.centerX = (anchorRect.right - this.halfWidth) + ((this.halfHeight * 2.0f) - totalHorizontalOffset);
        }
        // When set, the clamping walk stops at the grandparent, taken from the custom parent or
        // the anchor's parent. It runs only if both levels are views.
        if (settings.adjustToGrandparentBounds) {
            ViewParent parent = getCustomParent();
            if (parent == null) {
                parent = view.getParent();
            }
            if ((parent instanceof View) && (parent.getParent() instanceof View)) {
                adjustBoundsForParents(view, (View) parent.getParent());
            }
        } else {
            adjustBoundsForParents(view, null);
        }
        // The edges are truncated to whole pixels.
        bounds.set((int) (this.centerX - this.halfWidth), (int) (this.centerY - this.halfHeight), (int) (this.centerX + this.halfWidth), (int) (this.centerY + this.halfHeight));
        float radius = this.cornerRadius;
        BadgeShapeDrawable badgeShapeDrawable = this.shapeDrawable;
        if (radius != -1.0f) {
            // A fixed radius is applied as the corner size, so a badge sized from that radius
            // becomes a circle or pill.
            badgeShapeDrawable.setShapeAppearanceModel(badgeShapeDrawable.drawableState.shapeAppearanceModel.withCornerSize(radius));
        }
        // Shape bounds are updated only on a real change, which avoids extra bounds callbacks.
        if (!oldBounds.equals(bounds)) {
            badgeShapeDrawable.setBounds(bounds);
        }
    }



    /**
     * Accumulates the x and y positions of the parents that the badge can draw into, up to
     * boundaryView. It then moves the center so the badge fits inside the last parent reached.
     */
    public final void adjustBoundsForParents(View view, View boundaryView) {
        ViewParent viewParent;
        float y;
        float x;
        ViewParent customParent = getCustomParent();
        // With a custom parent, the center is already in that parent's coordinates, so the walk
        // starts from it with no offset.
        if (customParent == null) {
            viewParent = view.getParent();
            y = view.getY();
            x = view.getX();
        } else {
            viewParent = customParent;
            y = 0.0f;
            x = 0.0f;
        }
        // Walk up through parents that do not clip their children
        while ((viewParent instanceof View) && viewParent != boundaryView && (viewParent.getParent() instanceof ViewGroup) && !((ViewGroup) viewParent.getParent()).getClipChildren()) {
            View parentView = (View) viewParent;
            float newY = parentView.getY() + y;
            float newX = parentView.getX() + x;
            viewParent = viewParent.getParent();
            x = newX;
            y = newY;
        }
        if (viewParent instanceof View) {
            // Keep the badge inside the bounds of the last parent found
            View parentView = (View) viewParent;
            // Example: centerY 5, half height 8 and y 0 give a top overflow of -3, so the center
            // moves down to 8.
            float topOverflow = this.centerY - this.halfHeight + y;
            float leftOverflow = this.centerX - this.halfWidth + x;
            float bottomOverflow = this.centerY + this.halfHeight - parentView.getHeight() + y;
            float rightOverflow = this.centerX + this.halfWidth - parentView.getWidth() + x;
            if (topOverflow < 0.0f) {
                this.centerY = Math.abs(topOverflow) + this.centerY;
            }
            if (leftOverflow < 0.0f) {
                this.centerX = Math.abs(leftOverflow) + this.centerX;
            }
            if (bottomOverflow > 0.0f) {
                this.centerY -= Math.abs(bottomOverflow);
            }
            if (rightOverflow > 0.0f) {
                this.centerX -= Math.abs(rightOverflow);
            }
        }
    }

    /**
     * The anchor must already have a ViewGroup parent. A null frameLayout leaves the custom parent
     * empty, and the anchor's coordinates are used as they are.
     */
    public final void attachToAnchor(View view, FrameLayout frameLayout) {
        this.anchorViewRef = new WeakReference(view);
        this.customParentRef = new WeakReference(frameLayout);
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        // Turning off clipping on the anchor's parent lets the badge draw outside the anchor's
        // bounds.
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
        updateCenterAndBounds();
        invalidateSelf();
    }
}
