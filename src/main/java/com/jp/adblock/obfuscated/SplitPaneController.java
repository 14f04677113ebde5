/*
 * Lays out, draws and drags the divider between two TabWebView panes inside a MyMainLayout.
 * computeLayout asks ReaderModeHelper.computeSplitLayout for a SplitLayoutState built from size,
 * ratio, handle width and minimum pane size, and caches it; getPaneBounds maps each child to its
 * rectangle in a state. During a drag updateHandlePosition turns a touch coordinate into a 0..1
 * position and moves the handle by translation only, with haptic ticks near snap ratios and at the
 * edges, and resetDrag clears that state. The draw helpers share paints created once in the
 * constructor and recolour them per call.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyD.MyMainLayout;

import np.NPFog;

public final class SplitPaneController {
    public final MyMainLayout layout;
    public final SplitHandleView handle;

    public final int minPaneSize;
    public final int handleWidth;
    public final int handleLength;
    public final float strokeWidth;
    public final float gripLength;
    public final float gripWidth;
    public final Paint strokePaint;
    public final Paint gripPaint;
    public final Paint backgroundPaint;
    public final Paint dividerPaint;
    public final TextPaint titlePaint;
    public final TextPaint subtitlePaint;
    /**
     * When null, computeLayout passes false for the snackbar flag and drawEmptyPaneHint draws
     * nothing.
     */
    public TabStripController activityRef;

    /**
     * Starts at 0.5 and feeds computeLayout; updateHandlePosition only moves the handle and never
     * writes it.
     */
    public float ratio;
    public TabWebView firstPane;
    public TabWebView secondPane;
    public TabWebView activePane;

    /**
     * Null until computeLayout first runs; updateHandlePosition ignores touches until then.
     */
    public SplitLayoutState layoutState;
    public float position = Float.NaN;   // 0..1
    public final RectF gripRect = new RectF();

    // Drag state
    public float dragOffset;
    /**
     * Whether the last drag position lay outside 0.1..0.9; a change in it gives one haptic click.
     */
    public boolean atEdge;
    /**
     * NaN while the drag is not within reach of a snap ratio, so coming back to the same ratio
     * ticks again.
     */
    public float lastSnapPosition = Float.NaN;
    public ValueAnimator animator;
    public String pendingTitle = "";
    public String pendingSubtitle = "";

    /**
     * Creates a new SplitPaneController for the given MyMainLayout.
     *
     * @param layout the layout hosting the split panes
     */
    public SplitPaneController(MyMainLayout layout) {
        this.layout = layout;
        ratio = 0.5f;
        handle = new SplitHandleView(layout.getContext(), this);
        // dpToPx rounds, so at density 2 these give 12, 56, 240 and 4 px.
        handleWidth = dpToPx(6);
        handleLength = dpToPx(28);
        minPaneSize = dpToPx(120);
        strokeWidth = dpToPx(2);
        gripLength = dpToPx(36f);
        gripWidth = dpToPx(4f);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(0xFF2F80ED);
        gripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint();
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.DKGRAY);
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, layout.getResources().getDisplayMetrics()));
        subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, layout.getResources().getDisplayMetrics()));
    }

    /**
     * Returns the bounds for a pane/divider child of the active split layout.
     *
     * @param child the child view to look up
     * @param state active layout state
     * @return the bounds for the child view, or PaneBounds.EMPTY if not part of the layout
     */
    public final PaneBounds getPaneBounds(View child, SplitLayoutState state) {
        if (child.equals(firstPane)) {
            return state.firstBounds;
        } else if (child.equals(secondPane)) {
            return state.secondBounds;
        } else if (child.equals(handle)) {
            if (state.hidden) {
                return PaneBounds.EMPTY;
            }
            PaneBounds c = state.divider;
            int right = c.right;
            int top = c.top;
            int bottom = c.bottom;
            // thickness is the divider's extent across the split, and the handle is widened on
            // both sides to handleLength: divider 500..512 with handleLength 56 gives extend 22
            // and a handle 478..534. A divider thicker than handleLength makes extend negative and
            // narrows the handle.
            int thickness = state.horizontal ? c.width() : bottom - top;
            int extend = (handleLength - thickness) / 2;
            int left = c.left;
            return state.horizontal ? new PaneBounds(left - extend, top, right + extend, bottom)
                    : new PaneBounds(left, top - extend, right, bottom + extend);
        } else if (child.getVisibility() != View.GONE) {
            TabCoverView cover = child instanceof TabCoverView ? (TabCoverView) child : null;
            TabWebView pane = cover != null ? cover.getCovered() : null;
            if (pane != null && (pane == firstPane || pane == secondPane)) {
                PaneBounds bounds = getPaneBounds(pane, state);
                if (bounds != null) {
                    return bounds;
                }
            }

            Log.w("SplitPanes", "Unexpected view in split view: " + child);
        }
        return PaneBounds.EMPTY;
    }

    public final SplitLayoutState computeLayout(int width, int height) {
        SplitLayoutState layoutState = ReaderModeHelper.computeSplitLayout(
                width,
                height,
                ratio,
                handleWidth,
                minPaneSize,
                activePane == firstPane,
                activityRef != null && ((MainActivity) activityRef.owner).isSnackBarShowing,
                layout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL,
                256
        );

        // Cached so updateHandlePosition can read the divider and orientation between layouts.
        this.layoutState = layoutState;

        return layoutState;
    }

    public final int dpToPx(float dip) {
        return kotlin.math.MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, layout.getResources().getDisplayMetrics()));
    }

    public final void drawHandleGrip(Canvas c, PaneBounds b, boolean vertical, boolean highlighted) {
        int color = highlighted ? 0xFFFFFFFF : 0xFFBDBDBD;
        gripPaint.setColor(color);

        float cx = (b.left + b.right) / 2f;
        float cy = (b.top + b.bottom) / 2f;
        float halfLength = gripLength / 2f;
        float halfWidth = gripWidth / 2f;
        // The grip's long side runs along the divider, and a corner radius of half its width
        // rounds both ends fully.
        if (vertical) {
            gripRect.set(cx - halfWidth, cy - halfLength, cx + halfWidth, cy + halfLength);
        } else {
            gripRect.set(cx - halfLength, cy - halfWidth, cx + halfLength, cy + halfWidth);
        }
        c.drawRoundRect(gripRect, halfWidth, halfWidth, gripPaint);
    }

    public final void drawEmptyPaneHint(Canvas canvas, TabWebView pane, PaneBounds b) {
        if (pane == null || pane == activePane || b.width() <= 0 || b.bottom - b.top <= 0 || activityRef == null) {
            return;
        }
        MainActivity activity = (MainActivity) activityRef.owner;

        String message = null;
        // A hint is shown only without a custom home page, when the pane's URL passes
        // isWhitelisted and the tab is not covered.
        if (!MyPrefMgr.isCustomHomePage() && UrlNavigationHelper.isWhitelisted(pane.getUrl()) && !activity.isTabCovered(pane)) {
            message = activity.getString(NPFog.d(2139269285));
        }
        if (message != null) {
            int bg = getThemeColor(R.attr.myBgColor, Color.WHITE);
            backgroundPaint.setColor(bg);
            int textColor = getThemeColor(R.attr.myTextColor, Color.BLACK);
            titlePaint.setColor(textColor);
            drawPaneText(canvas, b, message, 255, false, false);
        }
    }

    public final void drawPaneText(Canvas canvas, PaneBounds b, String text, int alpha, boolean subtitle, boolean onlyBg) {
        int y1 = b.top;
        int y2 = b.bottom;
        boolean isVisible = b.width() > 0 && (y2 - y1) > 0;
        int x1 = b.left;
        int x2 = b.right;
        if (isVisible) {
            backgroundPaint.setAlpha(alpha);
            canvas.drawRect(x1, y1, x2, y2, backgroundPaint);
            if (onlyBg) {
                return;
            }
            // Text gets the width less 24dp on each side; when nothing is left, only the
            // background has been drawn.
            int padding = dpToPx(24);
            float maxTextWidth = b.width() - (2 * padding);
            if (maxTextWidth <= 0) {
                return;
            }
            float centerX = (x1 + x2) / 2f;
            float centerY = (y1 + y2) / 2f;
            titlePaint.setAlpha(alpha);
            CharSequence displayText = TextUtils.ellipsize(text, titlePaint, maxTextWidth, TextUtils.TruncateAt.END);
            if (!subtitle) {
                // ascent is negative, so this puts the text's vertical middle on centerY: ascent
                // -30 and descent 8 give a baseline 11 px below it.
                float textY = centerY - (titlePaint.descent() + titlePaint.ascent()) / 2f;
                canvas.drawText(displayText.toString(), centerX, textY, titlePaint);
            } else {
                subtitlePaint.setAlpha(alpha);
                CharSequence displaySubtitle = TextUtils.ellipsize(layout.getContext().getString(NPFog.d(2139270685)), subtitlePaint, maxTextWidth, TextUtils.TruncateAt.END);
                // Subtitle mode stacks the two lines around the centre: the title's descent ends
                // on centerY and the subtitle's top starts 4dp below it.
                canvas.drawText(displayText.toString(), centerX, centerY - titlePaint.descent(), titlePaint);
                canvas.drawText(displaySubtitle.toString(), centerX, centerY - subtitlePaint.ascent() + dpToPx(4), subtitlePaint);
            }
        }
    }

    public final void resetDrag() {
        ValueAnimator activeAnimator = animator;
        // The field is cleared before cancel(), so code run during cancellation reads animator as
        // null.
        animator = null;
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        position = Float.NaN;
        dragOffset = 0;
        // Translations are zeroed because drags move the handle only by translation, leaving its
        // laid-out position at the divider.
        handle.setTranslationX(0);
        handle.setTranslationY(0);
        layout.invalidate();
    }

    public final boolean isSplit() {
        return firstPane != null && secondPane != null;
    }

    public final boolean isTouchOnHandle(float x, float y) {
        if (handle.getParent() != layout) {
            return false;
        }
        int hw = handle.getWidth();
        if (hw <= 0) {
            return false;
        }

        // Bounds include the translation so a handle moved mid-drag is hit where it is drawn;
        // right and bottom edges are exclusive.
        float left = handle.getLeft() + handle.getTranslationX();
        float right = handle.getRight() + handle.getTranslationX();
        float top = handle.getTop() + handle.getTranslationY();
        float bottom = handle.getBottom() + handle.getTranslationY();
        return x >= left && x < right && y >= top && y < bottom;
    }

    public final void updateHandlePosition(float touchPos) {
        if (layoutState == null) return;

        boolean isHorizontal = layoutState.horizontal;
        int activeDim = isHorizontal ? layout.getWidth() : layout.getHeight();
        boolean isRtl = layout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int cachedHandleWidth = handleWidth;

        // In RTL a horizontal split measures from the right edge, so position grows from right to
        // left.
        float effectivePos = (isHorizontal && isRtl) ? activeDim - touchPos : touchPos;
        int maxTravel = activeDim - cachedHandleWidth;
        // The handle centre travels over the size less the handle width: size 1000, handle 12 and
        // touch 506 give 500/988, about 0.506; a layout no larger than the handle gives 0.5.
        position = maxTravel <= 0 ? 0.5f : kotlin.ranges.RangesKt.coerceIn((effectivePos - cachedHandleWidth / 2f) / maxTravel, 0f, 1f);

        int paneStart = isHorizontal ? layoutState.divider.left : layoutState.divider.top;
        int paneEnd = isHorizontal ? layoutState.divider.right : layoutState.divider.bottom;
        float paneCenterPx = (paneStart + paneEnd) / 2f;

        float handleCenterPx;
        if (isHorizontal && isRtl) {
            handleCenterPx = activeDim - (position * maxTravel + cachedHandleWidth / 2f);
        } else {
            handleCenterPx = position * maxTravel + cachedHandleWidth / 2f;
        }

        // The handle is offset from the laid-out divider centre rather than laid out again, so
        // only the translation changes while dragging.
        float dx = handleCenterPx - paneCenterPx;
        if (isHorizontal) {
            handle.setTranslationX(dx);
        } else {
            handle.setTranslationY(dx);
        }

        boolean isEdge = position < 0.1f || position > 0.9f;
        // Crossing into or out of the edge zone gives one CONTEXT_CLICK and skips the snap check
        // for that move, leaving lastSnapPosition unchanged.
        if (isEdge == atEdge) {
            // Only the first three split ratios are snap points.
            float nearestSnap = Float.NaN;
            for (int i = 0; i < 3; i++) {
                float snap = ReaderModeHelper.SPLIT_RATIOS[i];
                // A ratio within 0.04 counts as reached; a tick fires only when it differs from
                // the last one, so staying near one ratio ticks once.
                if (Math.abs(snap - position) <= 0.04f) {
                    nearestSnap = snap;
                    break;
                }
            }

            if (!Float.isNaN(nearestSnap) && nearestSnap != lastSnapPosition) {
                layout.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
            lastSnapPosition = nearestSnap;
        } else {
            atEdge = isEdge;
            layout.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
        }
        layout.invalidate();
    }

    public final int getThemeColor(int resID, int fallback) {
        Context context = layout.getContext();
        return ThemeUtils.resolveColor(context, resID, fallback);
    }
}
