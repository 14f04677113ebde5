/*
 * A card container for browser tabs with two modes, chosen by SplitPaneController.isSplit().
 * Outside split mode it measures and lays out as a plain card and slides the focused tab
 * vertically with the inherited DragHelper. In split mode the controller's SplitLayoutState sizes
 * and places each child in its pane, and dispatchDraw paints the grip, pane hints, focus outline
 * and a preview while the divider is dragged. Attaching caches the MainActivity and registers a
 * page-start listener, which detaching removes; removing either pane resets the split.
 */
package com.oh.bro.view.MyD;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jp.adblock.obfuscated.AdBlockWebViewClient;
import com.jp.adblock.obfuscated.TabWebView;
import com.jp.adblock.obfuscated.ObjectUtils;
import com.jp.adblock.obfuscated.PageStartListener;
import com.jp.adblock.obfuscated.PaneBounds;
import com.jp.adblock.obfuscated.Preconditions2;
import com.jp.adblock.obfuscated.ReaderModeHelper;
import com.jp.adblock.obfuscated.SplitLayoutState;
import com.jp.adblock.obfuscated.SplitPaneController;
import com.jp.adblock.obfuscated.TaggedHolder;
import com.jp.adblock.obfuscated.UiTask;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyD.Base.MyBaseLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class MyMainLayout extends MyBaseLayout {

    public static final int INITIAL_OFFSET = 0;

    /**
     * Holds the split-mode state (panes, cached layout, drag position, paints); it is separate
     * from the inherited dragHelper that slides a single tab.
     */
    public final SplitPaneController dragHelper2 = new SplitPaneController(this);

    public final void expand() {
        try {
            // No slide while split; in that mode onLayout places each child at its pane bounds.
            if (dragHelper2.isSplit()) {
                return;
            }

            // activity stays null until attachment, so an early call throws here and the catch
            // below turns it into a no-op.
            final View currentTab = activity.tabsManager.mainLayout.getCurrentFocusedTab();

            if (currentTab != null) {
                // Keeps the tab's left edge and slides its top back to 0, the expanded position.
                getDragHelper().smoothSlideTo(currentTab, currentTab.getLeft(), 0);
                invalidate();
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        // Children draw first, so every overlay below lands on top of them.
        super.dispatchDraw(canvas);

        if (canvas.isHardwareAccelerated()) {
            final SplitPaneController h = dragHelper2;
            final RectF verticalFadeRect = h.gripRect;
            final View layout = h.layout;
            final SplitLayoutState layoutState = h.layoutState;

            // Nothing extra is drawn unless the layout is split and has a computed layout state
            // that isn't hidden.
            if (layoutState == null || !h.isSplit() || layoutState.hidden) {
                return;
            }

            // While the divider is being dragged, dim the panes and preview the resulting split.
            if (!Float.isNaN(h.position) && h.dragOffset > 0f) {
                final int width = layout.getWidth();
                final int height = layout.getHeight();
                final Paint gripPaint = h.gripPaint;
                final Paint overlayPaint = h.dividerPaint;

                // Computes bounds for the dragged divider position instead of reading the cached
                // layoutState; one flag carries the right-to-left layout direction.
                final SplitLayoutState splitState = ReaderModeHelper.computeSplitLayout(
                    width,
                    height,
                    h.position,
                    h.handleWidth,
                    0,
                    h.activePane == h.firstPane,
                    false,
                    layout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL,
                    64
                );

                // dragOffset scales the dim opacity: 0.5 gives about 128 of 255.
                final int overlayAlpha = Preconditions2.roundToInt(h.dragOffset * 255f);
                overlayPaint.setAlpha(overlayAlpha);
                canvas.drawRect(0f, 0f, width, height, overlayPaint);

                // Edge mode covers both ends: at position 0.95 both edgeMode and rightSide are
                // true, so the first pane's text gets flags (true, false) and the second's gets
                // (false, true).
                final boolean edgeMode = h.position < 0.1f || h.position > 0.9f;
                final boolean rightSide = h.position > 0.5f;
                final PaneBounds firstBounds = splitState.firstBounds;
                final PaneBounds secondBounds = splitState.secondBounds;

                h.drawPaneText(canvas, firstBounds, h.pendingTitle, overlayAlpha, edgeMode && rightSide, edgeMode && !rightSide);
                h.drawPaneText(canvas, secondBounds, h.pendingSubtitle, overlayAlpha, edgeMode && !rightSide, edgeMode && rightSide);

                gripPaint.setAlpha(overlayAlpha);
                h.drawHandleGrip(canvas, splitState.divider, splitState.handleGripVisible, true);
                // Puts both shared paints back to full opacity so later frames don't inherit the
                // drag alpha.
                gripPaint.setAlpha(255);
                overlayPaint.setAlpha(255);
                return;
            }

            // The grip shows as pressed while the handle view is pressed.
            h.drawHandleGrip(canvas, layoutState.divider, layoutState.handleGripVisible, h.handle.isPressed());
            h.drawEmptyPaneHint(canvas, h.firstPane, layoutState.firstBounds);
            h.drawEmptyPaneHint(canvas, h.secondPane, layoutState.secondBounds);

            // Outline the pane that currently has focus.
            final SplitLayoutState currentState = h.layoutState;
            // Picks the bounds of the active pane; if it matches neither pane, no outline is
            // drawn.
            final PaneBounds bounds = (currentState != null && ObjectUtils.areEqual(h.activePane, h.firstPane))
                ? currentState.firstBounds
                : ((currentState != null && ObjectUtils.areEqual(h.activePane, h.secondPane)) ? currentState.secondBounds : null);

            if (bounds != null) {
                // Insetting by half the stroke keeps the outline inside the pane: stroke 4 on
                // bounds 0..500 draws 2..498. gripRect serves as scratch, so no RectF is allocated
                // per frame.
                final float inset = h.strokeWidth / 2f;
                verticalFadeRect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
                canvas.drawRect(verticalFadeRect, h.strokePaint);
            }
        }
    }

    public final void setCollapsed(boolean collapsed) {
        // Same split guard as expand but with no catch, so activity must already be set by
        // attachment.
        if (dragHelper2.isSplit()) {
            return;
        }

        final View currentTab = activity.tabsManager.mainLayout.getCurrentFocusedTab();

        if (currentTab != null) {
            // Collapsing moves the tab's top to 65% of the measured height (1000 px gives 650);
            // expanding moves it to 0.
            getDragHelper().smoothSlideTo(currentTab, currentTab.getLeft(), collapsed ? 65 * getMeasuredHeight() / 100 : 0);
            invalidate();
        }
    }

    /**
     * Returns the active pane only while it is still a direct child. Otherwise it returns the
     * first TabWebView child, or null if there is none.
     */
    public TabWebView getCurrentFocusedTab() {
        TabWebView currentTab = null;
        final TabWebView activeCandidate = dragHelper2.activePane;
        if (activeCandidate != null && activeCandidate.getParent() == this) {
            currentTab = activeCandidate;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof TabWebView) {
                    currentTab = (TabWebView) getChildAt(i);
                    break;
                }
            }
        }
        return currentTab;
    }

    public MainActivity activity;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Requires the context to be a MainActivity; any other context throws here.
        activity = (MainActivity) getContext();

        final TaggedHolder listeners = AdBlockWebViewClient.pageListenerRegistry;
        final PageStartListener listener = new PageStartListener(this, (byte) 1);
        ((CopyOnWriteArrayList) listeners.delegate).add(listener);
        // Pairs the registry with this listener so onDetachedFromWindow removes exactly the
        // instance added here.
        subscription = new TaggedHolder(listeners, listener, (byte) 9);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final TaggedHolder subscription = this.subscription;
        // Null only if the view was never attached; the field isn't cleared, and each attach
        // replaces it.
        if (subscription != null) {
            final TaggedHolder listeners = (TaggedHolder) subscription.first;
            final PageStartListener listener = (PageStartListener) subscription.second;
            ((CopyOnWriteArrayList) listeners.delegate).remove(listener);
        }
    }

    public TaggedHolder subscription;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final SplitPaneController h = dragHelper2;
        if (h.isSplit()) {
            final ViewGroup layout = h.layout;
            // Reuses the cached state if there is one, otherwise computes it from the layout's
            // current size.
            final SplitLayoutState layoutState = h.layoutState != null ? h.layoutState : h.computeLayout(layout.getWidth(), layout.getHeight());
            final int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = layout.getChildAt(i);
                final PaneBounds bounds = h.getPaneBounds(view, layoutState);
                view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final SplitPaneController h = dragHelper2;
        if (!h.isSplit()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Takes the size the parent allows, then recomputes pane bounds for that size on every
        // pass.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        final SplitLayoutState layoutState = h.computeLayout(getMeasuredWidth(), getMeasuredHeight());
        final ViewGroup layout = h.layout;
        final int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = layout.getChildAt(i);
            final PaneBounds bounds = h.getPaneBounds(view, layoutState);
            // Each child gets an exact size equal to its pane, clamped at 0 so no spec goes
            // negative; top 100 and bottom 600 give height 500.
            view.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(Math.max(0, bounds.width()), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(Math.max(0, bounds.bottom - bounds.top), android.view.View.MeasureSpec.EXACTLY)
            );
        }
    }

    public MyMainLayout(Context context) {
        super(context);
    }

    public MyMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onViewRemoved(final View child) {
        super.onViewRemoved(child);
        final SplitPaneController h = dragHelper2;
        // Removing either pane ends the split: both panes, the active pane and the cached layout
        // are cleared, and any drag is reset.
        if (child == h.firstPane || child == h.secondPane) {
            h.firstPane = null;
            h.secondPane = null;
            h.activePane = null;
            h.layoutState = null;
            h.resetDrag();
            // Posted, so the task runs on the UI thread after this removal returns.
            h.layout.post(new UiTask(h, (byte) 15));
        }
    }
}
