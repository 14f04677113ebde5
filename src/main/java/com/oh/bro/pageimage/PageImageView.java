/*
 * A scrollable Android view that shows a document page, split across a vertical stack of bitmaps
 * and scaled to fit the view width. On top of the page it draws a crop rectangle the user can
 * resize, annotation strokes (freehand or filled boxes) and a draggable scroll thumb. Values are
 * kept in page units and mapped to the view as padding + value × getScale(), with scrollY added
 * when converting touches. A touch-down picks a mode (THUMB, EDGE, DRAW or SCROLL), and later move
 * and up events act on that mode; onDraw renders everything from the shared state. Every event
 * also reaches the gesture detector, and onChanged fires after a crop drag that moved or after a
 * stroke is committed.
 */
package com.oh.bro.pageimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.AnimationRunnable2;
import com.jp.adblock.obfuscated.BitmapBatch;
import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.DimensionUtils;
import com.jp.adblock.obfuscated.GestureDetectorListener;
import com.jp.adblock.obfuscated.Preconditions2;
import com.jp.adblock.obfuscated.ScrollIndicatorState;
import com.jp.adblock.obfuscated.Stroke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class PageImageView extends View {

    /**
     * Bitmaps stacked top to bottom; onDraw treats bitmap pixels as page units times pages.scale.
     * While null, touches are refused and nothing is drawn.
     */
    public BitmapBatch pages;
    /**
     * Page size in page units; the default of 1 keeps getScale from dividing by zero before a page
     * is set.
     */
    public int pageWidth = 1;
    public int pageHeight = 1;
    /**
     * Crop in page units, edited in place by resizeCrop; getCrop returns this same object.
     */
    public final Rect crop = new Rect();

    /**
     * Exposed through getPageGeneration; nothing in this class changes it.
     */
    public int pageGeneration;
    /**
     * Extra pixels added to the content height and taken off the usable height for the thumb
     * track, the drag band and the side-handle centering.
     */
    public int bottomSpace;

    /**
     * drawing lets a touch-down start a DRAW gesture; penBox makes that gesture a filled rectangle
     * instead of a freehand line.
     */
    public boolean drawing, penBox;
    public int penColor = 0xFFFF0000;
    /**
     * In view pixels; divided by the current scale when a stroke starts, so each stroke keeps a
     * fixed width in page units afterwards.
     */
    public float penWidth = DimensionUtils.dpToPx(4f);
    /**
     * In view pixels; a box narrower or shorter than this at that moment's scale is dropped on
     * release.
     */
    public final float minBoxSize = DimensionUtils.dpToPx(6f);

    /**
     * strokes, strokePaths and strokePaints are parallel lists: index i in each describes the same
     * stroke, and all three are appended together on release.
     */
    public final ArrayList strokes = new ArrayList();
    public final ArrayList strokePaths = new ArrayList();
    public final ArrayList strokePaints = new ArrayList();

    @Nullable
    public Function0 onChanged;

    /**
     * Gap in view pixels on every side of the page, used in all page-to-view conversions.
     */
    public final int padding = DimensionUtils.dpToPx(24f);
    public final int edgeTouchSlop = DimensionUtils.dpToPx(20f);
    /**
     * In view pixels; resizeCrop converts it to page units, so the smallest crop looks the same at
     * any zoom.
     */
    public final int minCropSize = DimensionUtils.dpToPx(32f);
    /**
     * Height of bands at the top and bottom of the visible area; an edge drag sets thumbGrabbed
     * only while the finger is outside them.
     */
    public final int thumbTouchSlop = DimensionUtils.dpToPx(48f);

    public final Paint bitmapPaint;
    public final Paint shadePaint;
    public final Paint cropBorderPaint;
    public final Paint handlePaint;
    public final Paint handleShadowPaint;
    public final float handleSize;
    public final float cornerLength;
    public final float cropInset;
    /**
     * Reused by onDraw as the outset frame for the handles, so no allocation is needed per frame;
     * it does not hold the crop bounds.
     */
    public final RectF cropRect;
    /**
     * Multiplies the handle and corner lengths; reset to 1 whenever thumbAnimator is cancelled.
     */
    public float thumbScale;

    public final Paint gridPaint;

    public final float thumbWidth, thumbLength;
    public final int thumbHitWidth;
    public final float margin;
    public final Paint thumbPaint;
    public final Paint trackPaint;
    @Nullable
    public ValueAnimator thumbAnimator;

    /**
     * Bitmask of the crop edges being dragged, using the same bits as handleMasks.
     */
    public int cropEdges;
    public boolean thumbGrabbed;
    public final RectF thumbRect;
    /**
     * Vertical distance from the finger to the thumb top at touch-down, so the thumb does not jump
     * under the finger.
     */
    public float thumbGrabOffset;

    public final int touchSlop;
    /**
     * downX and downY follow the finger during edge drags, while pressX and pressY stay at the
     * touch-down point for the slop test.
     */
    public float downX, downY, pressX, pressY;
    public ScrollIndicatorState touchMode;
    public boolean hasMoved;

    /**
     * Flat x,y pairs in page units. A freehand stroke appends pairs; a box keeps its fixed corner
     * in indices 0–1 and the moving corner in 2–3.
     */
    public float[] points;
    public int pointCount;
    /**
     * Smoothed path of the freehand stroke in progress, in page units.
     */
    public final Path path;
    public Paint strokePaint;
    /**
     * End of the last quadratic segment; onDraw joins it to the newest point with a straight line.
     */
    public float lastPathX, lastPathY;
    /**
     * pathDirty means an unfinished stroke must be drawn; it is cleared on up, cancel or a second
     * finger.
     */
    public boolean pathDirty, boxStroke;
    public final RectF boxRect;

    public final OverScroller scroller;
    public final GestureDetector gestureDetector;
    /**
     * Removed and re-posted on each edge-drag move and removed again when the gesture ends.
     */
    public final AnimationRunnable2 scrollRunnable;
    public float scrollStart;

    {
        // Filtering smooths the bitmaps when they are scaled up or down to the page rectangle.
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        shadePaint = new Paint();
        shadePaint.setColor(0x99000000);

        cropBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cropBorderPaint.setStyle(Paint.Style.STROKE);
        cropBorderPaint.setColor(0xFFFFFFFF);
        cropBorderPaint.setStrokeWidth(DimensionUtils.dpToPx(1.5f));
        cropBorderPaint.setShadowLayer(DimensionUtils.dpToPx(2f), 0f, 0f, 0x99000000);

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        handlePaint.setStrokeWidth(DimensionUtils.dpToPx(5f));

        handleShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleShadowPaint.setStyle(Paint.Style.STROKE);
        handleShadowPaint.setStrokeCap(Paint.Cap.ROUND);
        handleShadowPaint.setColor(0x59000000);
        // 2dp wider than the handle stroke, so the blurred shadow shows as a halo around each
        // handle.
        handleShadowPaint.setStrokeWidth(handlePaint.getStrokeWidth() + DimensionUtils.dpToPx(2f));
        handleShadowPaint.setShadowLayer(DimensionUtils.dpToPx(4f), 0f, DimensionUtils.dpToPx(1f), 0x99000000);

        handleSize = DimensionUtils.dpToPx(36f);
        cornerLength = DimensionUtils.dpToPx(24f);
        // Handles are drawn outside the border by half their stroke plus 1dp: with the 5dp stroke,
        // the center line sits 3.5dp out and the stroke's inner edge 1dp out.
        cropInset = DimensionUtils.dpToPx(1f) + handlePaint.getStrokeWidth() / 2f;
        cropRect = new RectF();
        thumbScale = 1f;

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x40FFFFFF);
        gridPaint.setStrokeWidth(DimensionUtils.dpToPx(1f));

        thumbWidth = DimensionUtils.dpToPx(6f);
        thumbLength = DimensionUtils.dpToPx(48f);
        thumbHitWidth = DimensionUtils.dpToPx(32f);
        margin = DimensionUtils.dpToPx(8f);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(0xCC808080);

        trackPaint = new Paint();
        trackPaint.setColor(0x33808080);

        thumbRect = new RectF();
        touchMode = ScrollIndicatorState.NONE;

        // Room for 128 points before the first doubling in addPoint.
        points = new float[256];
        path = new Path();
        strokePaint = new Paint();
        boxRect = new RectF();
    }

    /**
     * Static access to the private max-scroll value for helpers outside the class.
     */
    public static int maxScrollOf(PageImageView view) {
        return view.getMaxScroll();
    }

    /**
     * Scaled page height plus padding above and below plus bottomSpace. For example, at scale 1.0
     * with padding 60, a 3000-unit page and no bottom space gives 3120.
     */
    private int getContentHeight() {
        int doublePadding = padding << 1;
        return Preconditions2.roundToInt(pageHeight * getScale() + doublePadding + bottomSpace);
    }

    /**
     * Never negative, so content shorter than the view gives 0 and the view cannot scroll.
     */
    private int getMaxScroll() {
        return Math.max(0, getContentHeight() - getHeight());
    }

    /**
     * The thumb appears only when the scrollable distance is more than one view height, that is,
     * when the content is over twice as tall as the view.
     */
    private boolean getHasThumb() {
        return getMaxScroll() > getHeight();
    }

    /**
     * Fits the page width between the two paddings. It is 0 before layout and can be negative if
     * the view is narrower than the padding.
     */
    private float getScale() {
        int padding = this.padding << 1;
        return (float) (getWidth() - padding) / pageWidth;
    }

    /**
     * Crop in content coordinates (before scrolling), as a new rectangle on each call.
     */
    @NonNull
    public RectF getCropBounds() {
        float left = padding + crop.left * getScale();
        float top = padding + crop.top * getScale();
        float right = padding + crop.right * getScale();
        float bottom = padding + crop.bottom * getScale();
        return new RectF(left, top, right, bottom);
    }

    /**
     * Converts a view touch to page units, then skips it if it lies within 1.5 view pixels of the
     * previous point on both axes. The first point starts a new path. The second is only stored,
     * and onDraw's straight tail shows it. From the third on, each call adds a quadratic curve
     * whose control is the previous point and whose end is the midpoint. For example, after (0,0)
     * and (10,0), adding (10,10) curves through control (10,0) to (10,5).
     */
    public void addPoint(float x, float y) {
        int padding = this.padding;
        float px = (x - padding) / getScale();
        float py = (y + getScrollY() - padding) / getScale();

        if (pointCount >= 2) {
            if (Math.abs(px - points[pointCount - 2]) * getScale() < 1.5f &&
                    Math.abs(py - points[pointCount - 1]) * getScale() < 1.5f) {
                return;
            }
        }

        // Doubling is always enough because each call adds only two floats.
        int required = pointCount + 2;
        if (required > points.length) {
            points = Arrays.copyOf(points, points.length << 1);
        }
        points[pointCount++] = px;
        points[pointCount++] = py;

        Path path = this.path;
        if (pointCount == 2) {
            path.rewind();
            path.moveTo(px, py);
            lastPathX = px;
            lastPathY = py;
        } else if (pointCount >= 6) {
            float cx = points[pointCount - 4];
            float cy = points[pointCount - 3];
            float ex = (px + cx) / 2f;
            float ey = (py + cy) / 2f;
            path.quadTo(cx, cy, ex, ey);
            lastPathX = ex;
            lastPathY = ey;
        }
        pathDirty = true;
        invalidate();
    }

    /**
     * Moves the box's live corner (indices 2–3), clamped to the page. The array always has at
     * least four slots, since it starts at 256.
     */
    public void updateEndPoint(float x, float y) {
        int padding = this.padding;
        float px = (x - padding) / getScale();
        float py = (y + getScrollY() - padding) / getScale();
        points[2] = ClampUtils.clampFloat(px, 0f, pageWidth);
        points[3] = ClampUtils.clampFloat(py, 0f, pageHeight);
        invalidate();
    }

    /**
     * Converts the touch to whole page units and moves every edge flagged in cropEdges. Each edge
     * stays inside the page and at least minSize from the opposite edge. For example, minCropSize
     * 96 px at scale 2 gives 48 units, so with bottom at 500 the top stops at 452. A corner mask
     * moves two edges in one call.
     */
    public void resizeCrop(float x, float y) {
        int padding = this.padding;
        int px = Preconditions2.roundToInt((x - padding) / getScale());
        int py = Preconditions2.roundToInt((y + getScrollY() - padding) / getScale());
        int minSize = Math.max(1, Preconditions2.roundToInt(minCropSize / getScale()));
        // Bits: 1 top, 2 bottom, 4 left, 8 right.
        if ((cropEdges & 1) != 0) {
            crop.top = ClampUtils.clampInt(py, 0, Math.max(0, crop.bottom - minSize));
        }
        if ((cropEdges & 2) != 0) {
            crop.bottom = ClampUtils.clampInt(py, Math.min(pageHeight, crop.top + minSize), pageHeight);
        }
        if ((cropEdges & 4) != 0) {
            crop.left = ClampUtils.clampInt(px, 0, Math.max(0, crop.right - minSize));
        }
        if ((cropEdges & 8) != 0) {
            crop.right = ClampUtils.clampInt(px, Math.min(pageWidth, crop.left + minSize), pageWidth);
        }
        invalidate();
    }

    /**
     * Places the thumb in view coordinates (onDraw shifts the canvas by scrollY), moving along the
     * track in proportion to the scroll. The divisor is held at 1 or more to avoid dividing by
     * zero. For example, height 2000, margin 24, thumbLength 144 and no bottom space give a 1808
     * track, so at half scroll the top is 24 + 904 = 928. It returns the shared field, which the
     * next call overwrites.
     */
    @NonNull
    public RectF getThumbRect() {
        float trackHeight = getHeight() - bottomSpace - (margin * 2f) - thumbLength;
        int availableScroll = getMaxScroll();
        float thumbTop = margin + (trackHeight * getScrollY() / (availableScroll < 1 ? 1 : availableScroll));
        float thumbRight = getWidth() - margin;
        float thumbLeft = thumbRight - thumbWidth;
        thumbRect.set(thumbLeft, thumbTop, thumbRight, thumbTop + thumbLength);
        return thumbRect;
    }

    /**
     * The three scroll metrics give the framework's scroll indicators the same range as
     * getContentHeight and getMaxScroll.
     */
    @Override
    public int computeVerticalScrollRange() {
        return getContentHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    /**
     * Moves the view one frame along any scroll running in the scroller; a touch-down
     * force-finishes it.
     */
    @Override
    public void computeScroll() {
        OverScroller scroller = this.scroller;
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0;
        } else {
            return getScrollY() < getMaxScroll();
        }
    }

    /**
     * Returns false without a page or while disabled. Otherwise it handles the action, passes
     * every event to the gesture detector and consumes it, except for edge moves that are still
     * within the touch slop.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (pages != null && isEnabled()) {
            switch (event.getActionMasked()) {
                // ACTION_DOWN: stops the animation and fling, then tests for hits in priority
                // order: thumb first, then crop edges, then a new stroke if drawing is on.
                case 0-> {
                    ValueAnimator theAnimator = this.thumbAnimator;
                    if (theAnimator != null) {
                        theAnimator.cancel();
                    }
                    thumbAnimator = null;
                    thumbScale = 1f;
                    scroller.forceFinished(true);

                    scrollStart = 0f;
                    downX = event.getX();
                    downY = event.getY();
                    pressX = event.getX();
                    pressY = event.getY();
                    hasMoved = false;
                    thumbGrabbed = false;
                    float touchX = event.getX();
                    float touchY = event.getY();
                    boolean onThumb = false;
                    // A thumb hit needs the touch in the right thumbHitWidth strip and within two
                    // margins above or below the thumb.
                    if (getHasThumb()) {
                        if (touchX >= getWidth() - thumbHitWidth) {
                            RectF thumbRect = getThumbRect();
                            onThumb = touchY > thumbRect.top - (margin * 2f) && touchY < thumbRect.bottom + (margin * 2f);
                        }
                    }
                    int touchEdges = 0;
                    if (!onThumb) {
                        RectF cropRect = getCropBounds();
                        // Crop bounds are in content coordinates, so the touch is shifted by the
                        // scroll; the thumb test above used view coordinates.
                        touchY += getScrollY();
                        boolean insideX = touchX > cropRect.left - edgeTouchSlop && touchX < cropRect.right + edgeTouchSlop;
                        boolean insideY = touchY > cropRect.top - edgeTouchSlop && touchY < cropRect.bottom + edgeTouchSlop;
                        // When the crop is small enough that both edges are within slop, top wins
                        // over bottom and left wins over right. A horizontal bit plus a vertical
                        // bit makes a corner, such as 1|4 = 5 for top-left.
                        if (insideX) {
                            if (Math.abs(touchY - cropRect.top) < edgeTouchSlop) touchEdges |= 1;
                            else if (Math.abs(touchY - cropRect.bottom) < edgeTouchSlop) touchEdges |= 2;
                        }
                        if (insideY) {
                            if (Math.abs(touchX - cropRect.left) < edgeTouchSlop) touchEdges |= 4;
                            else if (Math.abs(touchX - cropRect.right) < edgeTouchSlop) touchEdges |= 8;
                        }
                    }
                    cropEdges = touchEdges;
                    ScrollIndicatorState mode = ScrollIndicatorState.SCROLL;
                    if (onThumb) {
                        thumbGrabOffset = event.getY() - getThumbRect().top;
                        mode = ScrollIndicatorState.THUMB;
                    } else if (touchEdges != 0) {
                        mode = ScrollIndicatorState.EDGE;
                        invalidate();
                    } else {
                        if (drawing) {
                            mode = ScrollIndicatorState.DRAW;
                            boxStroke = penBox;
                            pointCount = 0;
                            // A box starts with no size: the live corner is set from the touch and
                            // copied into the fixed corner, giving four stored floats.
                            if (boxStroke) {
                                Paint paint = new Paint();
                                paint.setColor(0xFF000000 | penColor);
                                paint.setStyle(Paint.Style.FILL);
                                strokePaint = paint;
                                updateEndPoint(event.getX(), event.getY());
                                points[0] = points[2];
                                points[1] = points[3];
                                pointCount = 4;
                                pathDirty = true;
                            } else {
                                // The width is in page units because onDraw scales the canvas by
                                // getScale before drawing strokes.
                                float scaled = penWidth / getScale();
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paint.setColor(penColor);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setStrokeWidth(scaled);
                                paint.setStrokeCap(Paint.Cap.ROUND);
                                paint.setStrokeJoin(Paint.Join.ROUND);
                                strokePaint = paint;
                                addPoint(event.getX(), event.getY());
                            }
                        }
                    }
                    touchMode = mode;

                    // Stops a scrolling parent from taking over the gesture.
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // ACTION_UP or ACTION_CANCEL. An edge drag reports a change only if it got past
                // the slop. A stroke is committed only on UP, so cancel drops it.
                case 1, 3 -> {
                    switch (touchMode) {
                        case EDGE -> {
                            if (hasMoved && onChanged != null) {
                                onChanged.invoke();
                            }
                        }
                        case DRAW -> {
                            if (event.getActionMasked() == MotionEvent.ACTION_UP && pointCount > 0) {
                                boolean valid = true;
                                if (boxStroke) {
                                    // The box limit is turned into page units so it matches the
                                    // stored corners.
                                    float minSize = minBoxSize / getScale();
                                    valid = Math.abs(points[2] - points[0]) >= minSize &&
                                            Math.abs(points[3] - points[1]) >= minSize;
                                }
                                if (valid) {
                                    int color = penColor;
                                    float scaled = penWidth / getScale();
                                    // The stroke gets its own trimmed copy of the points, since
                                    // the array is reused by the next gesture.
                                    Stroke stroke = new Stroke(color, scaled,
                                            Arrays.copyOf(points, pointCount), boxStroke);
                                    strokes.add(stroke);
                                    strokePaths.add(stroke.toPath());
                                    Paint paint;
                                    if (boxStroke) {
                                        paint = new Paint();
                                        paint.setColor(0xFF000000 | color);
                                        paint.setStyle(Paint.Style.FILL);
                                    } else {
                                        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setColor(color);
                                        paint.setStyle(Paint.Style.STROKE);
                                        paint.setStrokeWidth(scaled);
                                        paint.setStrokeCap(Paint.Cap.ROUND);
                                        paint.setStrokeJoin(Paint.Join.ROUND);
                                    }
                                    strokePaints.add(paint);
                                    if (onChanged != null) {
                                        onChanged.invoke();
                                    }
                                }
                            }
                        }
                    }
                    // Ends any pending edge-drag callback and the live preview in every mode.
                    removeCallbacks(scrollRunnable);
                    pathDirty = false;
                    touchMode = ScrollIndicatorState.NONE;
                    invalidate();
                }
                // ACTION_POINTER_DOWN: a second finger drops the unfinished stroke and switches to
                // SCROLL, so the later release commits nothing.
                case 5 -> {
                    if (touchMode == ScrollIndicatorState.DRAW) {
                        pathDirty = false;
                        touchMode = ScrollIndicatorState.SCROLL;
                        invalidate();
                    }
                }
                case 2 -> {
                    switch (touchMode) {
                        case DRAW -> {
                            if (boxStroke) {
                                updateEndPoint(event.getX(), event.getY());
                            } else {
                                // Adds the samples batched into this move event in order, so fast
                                // strokes keep their intermediate points.
                                int histSize = event.getHistorySize();
                                for (int i = 0; i < histSize; i++) {
                                    addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                                }
                                addPoint(event.getX(), event.getY());
                            }
                        }
                        // The inverse of getThumbRect: the thumb top (finger minus grab offset) as
                        // a fraction of the track, clamped to 0–1 and multiplied by the max
                        // scroll. With a 1808 track and margin 24, a thumb top at 928 gives 0.5.
                        case THUMB -> {
                            float trackHeight = getHeight() - bottomSpace - (margin * 2f) - thumbLength;
                            if (trackHeight > 0f) {
                                float ratio = ((event.getY() - thumbGrabOffset) - margin) / trackHeight;
                                scrollTo(0, Preconditions2.roundToInt(ClampUtils.clampFloat(ratio, 0f, 1f) * getMaxScroll()));
                            }
                        }
                        case EDGE -> {
                            downX = event.getX();
                            downY = event.getY();
                            if (!hasMoved) {
                                float dx = Math.abs(event.getX() - pressX);
                                float dy = Math.abs(event.getY() - pressY);
                                // Until the finger leaves the slop square around the press point,
                                // the event is consumed here and never reaches resizeCrop or the
                                // gesture detector.
                                if (dx < touchSlop && dy < touchSlop) {
                                    return true;
                                }
                            }
                            hasMoved = true;
                            float maxThumbTop = getHeight() - bottomSpace - thumbTouchSlop;
                            float touchY = event.getY();
                            if (touchY >= thumbTouchSlop && touchY <= maxThumbTop) {
                                thumbGrabbed = true;
                            }
                            // Resizes at once, then re-posts scrollRunnable for the next animation
                            // frame; removing it first keeps at most one pending.
                            resizeCrop(event.getX(), event.getY());
                            removeCallbacks(scrollRunnable);
                            postOnAnimation(scrollRunnable);
                        }
                    }
                }
            }
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    /**
     * When the width changes, keeps the same page row at the top. The scroll is turned into page
     * units with the old scale and back with the new one. For example, padding 60: old width 1080
     * with page width 960 gives scale 1, so scrollY 1060 is row 1000. New width 2040 gives scale
     * 2, so the new scroll is 2060, clamped to the new max.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (oldW > 0 && oldW != w) {
            int padding = this.padding;
            float oldScale = (float) (oldW - (padding << 1)) / pageWidth;
            float contentY = (getScrollY() - padding) / oldScale;
            float newY = contentY * getScale() + padding;
            scrollTo(0, ClampUtils.clampInt(Preconditions2.roundToInt(newY), 0, getMaxScroll()));
        } else {
            scrollTo(0, ClampUtils.clampInt(getScrollY(), 0, getMaxScroll()));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        BitmapBatch pages = this.pages;
        if (pages != null) {
            // Converts bitmap pixels to view pixels; y adds up bitmap heights in bitmap pixels.
            float scale = this.getScale() / pages.scale;
            int vtop = getScrollY();
            int vbtm = vtop + getHeight();
            RectF rf = new RectF();
            int padding = this.padding;
            int y = 0;
            for (Object item : pages.bitmaps) {
                Bitmap bmp = (Bitmap) item;
                rf.set(padding, padding + y * scale, padding + pageWidth * this.getScale(),
                        padding + (y + bmp.getHeight()) * scale);
                // Skips bitmaps that lie wholly outside the visible content range.
                if (rf.bottom >= vtop && rf.top <= vbtm) {
                    canvas.drawBitmap(bmp, null, rf, bitmapPaint);
                }
                y += bmp.getHeight();
            }
            // Grows the outline by half its stroke so the line sits just outside the page.
            float halfStroke = gridPaint.getStrokeWidth() / 2f;
            canvas.drawRect(padding - halfStroke, padding - halfStroke,
                    padding + pageWidth * this.getScale() + halfStroke,
                    padding + pageHeight * this.getScale() + halfStroke, gridPaint);
            // Saved strokes are drawn in page units and clipped to the page; restore undoes the
            // transform before the overlay.
            canvas.save();
            canvas.translate(padding, padding);
            canvas.scale(this.getScale(), this.getScale());
            canvas.clipRect(0, 0, pageWidth, pageHeight);
            ArrayList paths = strokePaths;
            int pathCount = paths.size();
            for (int i = 0; i < pathCount; i++) {
                canvas.drawPath((Path) paths.get(i), (Paint) strokePaints.get(i));
            }
            if (pathDirty) {
                if (boxStroke) {
                    RectF boxRect = this.boxRect;
                    // Building the box from a point and a union works whichever way the user
                    // dragged.
                    boxRect.set(points[0], points[1], points[0], points[1]);
                    boxRect.union(points[2], points[3]);
                    canvas.drawRect(boxRect, strokePaint);
                } else {
                    canvas.drawPath(path, strokePaint);
                    canvas.drawLine(lastPathX, lastPathY, points[pointCount - 2], points[pointCount - 1], strokePaint);
                }
            }
            canvas.restore();
            RectF cropRect = this.getCropBounds();
            // maxX holds the page's bottom edge and maxY its right edge, in view coordinates.
            float maxX = padding + pageHeight * this.getScale();
            float maxY = padding + pageWidth * this.getScale();
            // The top and bottom shades span the full page width. The side shades cover only the
            // crop's height, so no area is darkened twice.
            if (cropRect.top > padding) {
                canvas.drawRect(padding, padding, maxY, cropRect.top, shadePaint);
            }
            if (cropRect.bottom < maxX) {
                canvas.drawRect(padding, cropRect.bottom, maxY, maxX, shadePaint);
            }
            if (cropRect.left > padding) {
                canvas.drawRect(padding, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
            }
            if (cropRect.right < maxY) {
                canvas.drawRect(cropRect.right, cropRect.top, maxY, cropRect.bottom, shadePaint);
            }
            canvas.drawRect(cropRect, cropBorderPaint);
            float centerX = cropRect.centerX();
            // Centers the side handles on the visible part of the crop, so they stay on screen
            // while a tall crop is scrolled.
            float centerY = (Math.max(cropRect.top, vtop) + Math.min(cropRect.bottom, vbtm - bottomSpace)) / 2f;
            float handleHalf = (handleSize * thumbScale) / 2f;
            float cornerLen = cornerLength * thumbScale;
            RectF handleRect = this.cropRect;
            handleRect.set(cropRect);
            float offset = -cropInset;
            handleRect.inset(offset, offset);
            float tempLeft = centerX - handleHalf;
            float tempTop = handleRect.top;
            float tempRight = centerX + handleHalf;
            float tempBottom = handleRect.bottom;
            float midLeft = handleRect.left;
            float midYTop = centerY - handleHalf;
            float midYBottom = centerY + handleHalf;
            float midRight = handleRect.right;
            float innerTop = tempTop + cornerLen;
            float innerLeft = midLeft + cornerLen;
            float innerRight = midRight - cornerLen;
            float innerBottom = tempBottom - cornerLen;
            // Twelve segments, four floats each. The first four are the top, bottom, left and
            // right edge handles. The rest come in pairs making corner arms, in the order
            // top-left, top-right, bottom-right, bottom-left, matching handleMasks.
            float[] intersections = {
                    tempLeft, tempTop, tempRight, tempTop,
                    tempLeft, tempBottom, tempRight, tempBottom,
                    midLeft, midYTop, midLeft, midYBottom,
                    midRight, midYTop, midRight, midYBottom,
                    midLeft, innerTop, midLeft, tempTop,
                    midLeft, tempTop, innerLeft, tempTop,
                    innerRight, tempTop, midRight, tempTop,
                    midRight, tempTop, midRight, innerTop,
                    midRight, innerBottom, midRight, tempBottom,
                    midRight, tempBottom, innerRight, tempBottom,
                    innerLeft, tempBottom, midLeft, tempBottom,
                    midLeft, tempBottom, midLeft, innerBottom
            };
            // All shadows are drawn first, so no handle's halo covers a neighboring handle.
            canvas.drawLines(intersections, handleShadowPaint);
            int maskOffset = 0;
            for (int hm : handleMasks) {
                // An edge mask uses one segment (4 floats) and a corner uses two (8). Walking
                // handleMasks uses 16 + 32 = 48 floats, the whole array.
                int count = Integer.bitCount(hm) == 1 ? 4 : 8;
                int handleColor = 0xFFFFFFFF;
                if (touchMode == ScrollIndicatorState.EDGE) {
                    // An edge lights up when its bit is dragged, so a corner drag lights both of
                    // its edges; a corner lights up only when the drag mask equals it exactly.
                    boolean inEdges = count == 4 ? (cropEdges & hm) != 0 : cropEdges == hm;
                    if (inEdges) {
                        handleColor = 0xFF4FC3F7;
                    }
                }
                handlePaint.setColor(handleColor);
                canvas.drawLines(intersections, maskOffset, count, handlePaint);
                maskOffset += count;
            }
            if (!getHasThumb()) {
                return;
            }
            canvas.save();
            // getThumbRect works in view coordinates, so the canvas is shifted by the scroll to
            // keep the thumb and track fixed on screen.
            canvas.translate(0f, getScrollY());
            RectF thumbRect = getThumbRect();
            // The track is a 2-pixel line centered under the thumb, running the usable height
            // between the margins.
            float trackLeft = thumbRect.centerX() - 1f;
            float trackRight = thumbRect.centerX() + 1f;
            float trackTop = margin;
            float trackBottom = getHeight() - bottomSpace - margin;
            canvas.drawRect(trackLeft, trackTop, trackRight, trackBottom, trackPaint);
            float radius = thumbWidth / 2f;
            canvas.drawRoundRect(thumbRect, radius, radius, thumbPaint);
            canvas.restore();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        ValueAnimator theAnimator = thumbAnimator;
        if (theAnimator != null) {
            theAnimator.cancel();
        }
        thumbAnimator = null;
        thumbScale = 1f;
    }


    // Edge bits per handle: 1 top, 2 bottom, 4 left, 8 right; combined values are corners.
    public static final int[] handleMasks = {
            1, 2, 4, 8, 5, 9, 10, 6
    };

    /**
     * Reads the system touch slop and sets up the scroller, the gesture listener and the edge-drag
     * runnable, each tied to this view.
     */
    public PageImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetectorListener(this, (byte) 0x6));
        scrollRunnable = new AnimationRunnable2(this, (byte) 16);
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    /**
     * A new bottom space changes the max scroll, so the current scroll is clamped again.
     */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
        scrollTo(0, ClampUtils.clampInt(getScrollY(), 0, getMaxScroll()));
    }

    public int getPageGeneration() {
        return pageGeneration;
    }

    /**
     * Returns the live crop object, not a copy.
     */
    @NonNull
    public Rect getCrop() {
        return crop;
    }

    public boolean getDrawing() {
        return drawing;
    }

    /**
     * Read at the next touch-down; a gesture already in progress keeps its mode.
     */
    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    public int getPenColor() {
        return penColor;
    }

    /**
     * Read when a stroke starts and again when it is committed.
     */
    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }

    public boolean getPenBox() {
        return penBox;
    }

    public void setPenBox(boolean penBox) {
        this.penBox = penBox;
    }

    /**
     * Returns the internal list itself; the matching path and paint lists are kept only by the
     * touch code.
     */
    @NonNull
    public List<Stroke> getStrokes() {
        return strokes;
    }

    @Nullable
    public Function0 getOnChanged() {
        return onChanged;
    }

    public void setOnChanged(@Nullable Function0 onChanged) {
        this.onChanged = onChanged;
    }

}
