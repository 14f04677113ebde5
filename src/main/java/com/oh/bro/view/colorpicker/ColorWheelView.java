/*
 * A round picker of hue and saturation swatches laid out in twelve concentric rings, all drawn at
 * the brightness and alpha of the current color. onSizeChanged rebuilds the swatch list for the
 * new size and reselects the swatch nearest the stored hue and saturation. setColor$app stores a
 * new color, reselects and redraws. A touch picks the nearest swatch and reports its hue and
 * saturation to onPick, while the view's own hue and saturation change only through setColor$app.
 * onMeasure keeps the view square, and the touch code relies on this when it uses the width for
 * both axes.
 */
package com.oh.bro.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jp.adblock.obfuscated.BackdropParser;
import com.jp.adblock.obfuscated.BrowserUtils;
import com.jp.adblock.obfuscated.CollectionGuards;
import com.jp.adblock.obfuscated.CollectionUtils2;
import com.jp.adblock.obfuscated.FileUtils;
import kotlin.jvm.functions.Function2;
import com.jp.adblock.obfuscated.HsvColor;
import com.jp.adblock.obfuscated.WheelSwatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ColorWheelView extends View {
    public float hue;
    public float saturation;
    public final Paint swatchPaint;
    /**
     * Index into swatches of the highlighted swatch, or -1 for none; recomputed whenever the list
     * or the color changes.
     */
    public int selectedIndex;
    public final Paint handlePaint;
    public final Paint checkerPaint;
    public float brightness;
    public int alpha;
    public final Path clipPath;
    public Function2 onPick;
    /**
     * Empty until the first onSizeChanged, so before layout nothing is drawn and no touch finds a
     * swatch.
     */
    public List swatches;
    /**
     * Holds the full ARGB value of the current color, which fills the selection handle.
     */
    public int selectedIndexUnused;

    public final Function2 getOnPick$app() {
        return this.onPick;
    }

    public final void setOnPick$app(Function2 value) {
        this.onPick = value;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        List swatches = this.swatches;
        WheelSwatch selectedSwatch = (WheelSwatch) CollectionUtils2.getOrNull(this.selectedIndex, swatches);
        // Handle radius derived from the width; the clip hole around the selected swatch is 1.5
        // times this radius, which leaves a gap around the handle.
        float swatchRadius = (float) this.getWidth() / 1.025F / 12.0F / (float) 2;
        canvas.save();
        if (selectedSwatch != null) {
            this.clipPath.rewind();
            this.clipPath.addCircle(selectedSwatch.x, selectedSwatch.y, 1.5F * swatchRadius, Path.Direction.CW);
            canvas.clipOutPath(this.clipPath);
        }

        Iterator iterator = swatches.iterator();

        while (iterator.hasNext()) {
            WheelSwatch swatch = (WheelSwatch) iterator.next();
            // Each swatch keeps its own hue and saturation but shares the stored brightness and
            // alpha, so the whole wheel darkens or fades along with the color.
            int color = FileUtils.hsvToArgb(swatch.hue, swatch.saturation, this.brightness, this.alpha);
            this.swatchPaint.setColor(color);
            canvas.drawCircle(swatch.x, swatch.y, swatch.radius, this.swatchPaint);
        }

        canvas.restore();
        if (selectedSwatch != null) {
            float cy = selectedSwatch.y;
            float cx = selectedSwatch.x;
            this.handlePaint.setColor(this.selectedIndexUnused);
            // Checker first, then the exact color, so a translucent selection still looks
            // translucent.
            canvas.drawCircle(cx, cy, swatchRadius, this.checkerPaint);
            canvas.drawCircle(cx, cy, swatchRadius, this.handlePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer widthSize;
        // Mode 0 is MeasureSpec.UNSPECIFIED; a side with no limit is treated as absent.
        if (MeasureSpec.getMode(widthMeasureSpec) == 0) {
            widthSize = null;
        } else {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }

        Integer heightSize;
        if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
            heightSize = null;
        } else {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        int defaultSize = (int) (280.0F * this.getResources().getDisplayMetrics().density);
        int resolvedSize;
        if (widthSize == null) {
            // At density 3, width exactly 1200 with height unspecified resolves to 1200, and the
            // 360dp cap then cuts it to 1080; with both sides unspecified it is 280dp, which is
            // 840 px.
            resolvedSize = heightSize == null ? defaultSize : heightSize;
        } else {
            resolvedSize = heightSize == null ? widthSize : Math.min(widthSize, heightSize);
        }

        int maxSize = (int) (360.0F * this.getResources().getDisplayMetrics().density);
        if (resolvedSize > maxSize) {
            resolvedSize = maxSize;
        }

        this.setMeasuredDimension(resolvedSize, resolvedSize);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        int minDimension = Math.min(width, height);
        List result;
        // A zero-sized view gets no swatches, so nothing can be selected or picked.
        if (minDimension <= 0) {
            result = EmptyList.INSTANCE;
        } else {
            float centerX = (float) minDimension / 2.0F;
            float centerY = (float) minDimension / 2.0F;
            // Distance from the center to the outermost ring, inset from the edge by a fixed
            // margin and by a twelfth of the half width.
            float swatchRadius = centerX - 1.5375F - centerX / 12.0F;
            float maxAllowedRadius = swatchRadius / (float) 11;
            // The 12 rings are separated by 11 equal gaps, and the base swatch radius is half of
            // one gap.
            float baseRadius = maxAllowedRadius / (float) 2;
            List newSwatches = (List) (new ArrayList());

            // Twelve rings, each filled with as many swatches as fit around it
            for (int ring = 0; ring < 12; ++ring) {
                // ringT runs from 0 to 1 between center and edge: ring 0 sits on the center and
                // ring 11 at the outermost distance.
                float ringT = (float) ring / (float) 11;
                float distance = swatchRadius * ringT;
                // Swatch size grows outward around ring 6, which gets the base radius: ring 1 gets
                // half of it and ring 11 one and a half times it, while ring 0 uses the base size.
                float itemRadius = ring == 0
                        ? baseRadius
                        : baseRadius + (float) (ring - 6) / 12.0F * (1.2F * baseRadius);
                // A floor on the size keeps the inner rings from shrinking to nothing on small
                // views.
                itemRadius = Math.max(3.0375F, itemRadius);
                // For ring 0 the distance is zero, so the ratio is infinite and takes the
                // single-segment branch, which puts one swatch on the center.
                float radiusRatio = itemRadius / distance;
                int segmentEstimate;
                if (radiusRatio <= 1.0F) {
                    // The swatch count comes from the angle one swatch covers at this distance,
                    // rounded to the nearest whole number, so outer rings hold more; it is then
                    // capped at 24.
                    double estimate = 3.0630528372500483 / Math.asin((double) radiusRatio);
                    segmentEstimate = Math.max(1, (int) (estimate + (double) 0.5F));
                } else {
                    segmentEstimate = 1;
                }

                int segments = Math.min(segmentEstimate, 24);
                int segmentIndex = 0;

                while (segmentIndex < segments) {
                    int segment = segmentIndex++;
                    double baseAngle = 6.283185307179586 * (double) segment / (double) segments;
                    // Even-numbered rings are turned by half a segment, which offsets their
                    // swatches from those on the odd rings.
                    double offsetAngle = 3.141592653589793 / (double) segments * (double) ((ring + 1) % 2);
                    double angle = baseAngle + offsetAngle;
                    // The drawn radius shrinks by a fixed margin to leave gaps between swatches;
                    // the angle is passed in degrees together with ringT.
                    newSwatches.add(new WheelSwatch(centerX + (float) (distance * Math.cos(angle)), centerY + (float) (distance * Math.sin(angle)), itemRadius - 1.5375F, (float) (
                            angle * (double) 180 / 3.141592653589793), ringT));
                }
            }

            result = newSwatches;
        }

        this.swatches = result;
        // Reselects against the new list, since indices from the old layout no longer apply.
        this.selectedIndex = BackdropParser.findNearestIndex(this.swatches, this.hue, this.saturation);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float radius = (float) this.getWidth() / 2.0F;
                float distanceFromCenter = (float) Math.hypot((double) (event.getX() - radius), (double) (event.getY() - radius));
                // A touch down outside the inscribed circle returns false, so the rest of that
                // gesture is not delivered here.
                if (distanceFromCenter > radius) {
                    return false;
                }

                ViewParent parent = this.getParent();
                if (parent != null) {
                    // Inside the wheel the parent may not intercept the gesture, and control then
                    // falls through to pick the swatch under the finger.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // fall through to pick the swatch under the touch
            case MotionEvent.ACTION_MOVE:
                List swatches = this.swatches;
                float touchX = event.getX();
                float touchY = event.getY();
                Iterator iterator = swatches.iterator();
                int index = 0;
                int nearestIndex = -1;
                float minDistanceSq = Float.MAX_VALUE;

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int current = index++;
                    // Guards against the index counter wrapping past the int range.
                    if (current < 0) {
                        CollectionGuards.throwIndexOverflow();
                        throw null;
                    }

                    WheelSwatch swatch = (WheelSwatch) item;
                    float deltaX = swatch.x - touchX;
                    float deltaY = swatch.y - touchY;
                    float distanceSq = deltaX * deltaX + deltaY * deltaY;
                    // Squared distances are enough to find the minimum, which avoids a square root
                    // per swatch; on a tie the earlier swatch is kept.
                    if (distanceSq < minDistanceSq) {
                        minDistanceSq = distanceSq;
                        nearestIndex = current;
                    }
                }

                WheelSwatch swatch = (WheelSwatch) CollectionUtils2.getOrNull(nearestIndex, swatches);
                // If getOrNull yields no swatch, as with an empty list, the touch is still
                // consumed.
                if (swatch == null) {
                    return true;
                }

                float saturation = swatch.saturation;
                float hue = swatch.hue;
                // onPick fires only for a hue or saturation that differs from the stored one;
                // because these change only in setColor$app, moving over the same swatch calls
                // onPick again until that pick is stored.
                if (hue != this.hue || saturation != this.saturation) {
                    Function2 callback = this.onPick;
                    if (callback != null) {
                        callback.invoke(hue, saturation);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            default:
                return true;
        }
    }

    public final void setColor$app(HsvColor color) {
        this.hue = color.hue;
        this.saturation = color.saturation;
        this.brightness = color.value;
        this.alpha = color.alpha;
        this.selectedIndexUnused = color.toArgb();
        // Brightness and alpha affect only drawing, so reselection uses only hue and saturation.
        this.selectedIndex = BackdropParser.findNearestIndex(this.swatches, this.hue, this.saturation);
        this.invalidate();
    }

    public ColorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swatches = EmptyList.INSTANCE;
        // -1 means no selection until layout and a color arrive.
        this.selectedIndex = -1;
        this.brightness = 1.0F;
        this.alpha = 255;
        this.swatchPaint = new Paint(1);
        this.handlePaint = new Paint(1);
        this.checkerPaint = BrowserUtils.createCheckerPattern(26);
        this.clipPath = new Path();
    }

    public ColorWheelView(Context context) {
        this(context, null);
    }
}
