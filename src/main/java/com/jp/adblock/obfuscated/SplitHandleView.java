/*
 * Turns touches on the divider handle into drags, taps and releases for SplitPaneController. Each
 * event's position is measured against the split layout's screen origin, so the result does not
 * depend on where the handle itself sits. Moves past the touch slop update the controller's handle
 * position. On release the controller's position, edge flag and snap are read, the drag is reset,
 * and then either closeAction or TabStripController.adjustSplitRatio runs. The controller's atEdge
 * and lastSnapPosition are cleared on both release and cancel, so the next drag starts fresh.
 */
package com.jp.adblock.obfuscated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The handle on the divider of the split view. Dragging it moves the divider and, on release,
 * gives the panes the new ratio, snapping to a preset ratio near the finger; releasing it near
 * either edge closes the split (with undo). A tap without dragging swaps the two panes.
 */
@SuppressLint("ViewConstructor")
public final class SplitHandleView extends View {
    public final SplitPaneController owner;
    /**
     * Both actions are bound to this view: kind 0 runs on a tap without a drag, and kind 1 runs on
     * a release at an edge.
     */
    public final ToolbarClickListener2 swapAction;
    public final ToolbarClickListener2 closeAction;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SplitHandleView(Context context, SplitPaneController owner) {
        super(context);
        this.owner = owner;
        this.swapAction = new ToolbarClickListener2(this, (byte) 0);
        this.closeAction = new ToolbarClickListener2(this, (byte) 1);
        // Distance in pixels a finger must travel before a press counts as a drag, already scaled
        // for the screen density.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SplitPaneController controller = owner;
        SplitLayoutState state = controller.layoutState;
        // Without a computed layout there is no axis to measure along, so the event is not
        // consumed.
        if (state == null) {
            return false;
        }
        // The position along the divider's axis, in the split layout's coordinates.
        int[] layoutOnScreen = new int[2];
        controller.layout.getLocationOnScreen(layoutOnScreen);
        // Raw coordinates are used because the handle moves during the drag; e.g. with the layout
        // at screen x 100 and a finger at raw x 460, a side-by-side split gets along = 360.
        float along = state.horizontal ? event.getRawX() - layoutOnScreen[0] : event.getRawY() - layoutOnScreen[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                setPressed(true);
                // Keeps parent views from taking over the gesture once it has started on the
                // handle.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Slop is the straight-line distance from the down point, so a diagonal move
                // counts; once set, dragging stays true until the next down.
                if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    controller.updateHandlePosition(along);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    swapAction.accept(this);
                    return true;
                }
                // These are read before resetDrag is called, so the values of the finished drag
                // are the ones used.
                float position = controller.position;
                boolean atEdge = controller.atEdge;
                float snap = controller.lastSnapPosition;
                controller.resetDrag();
                TabStripController split = controller.activityRef;
                // A NaN position is skipped, as is a missing TabStripController, so nothing is
                // closed or resized.
                if (split != null && !Float.isNaN(position)) {
                    if (atEdge) {
                        closeAction.accept(this);
                    } else {
                        // A snap position found during the drag wins over the raw finger position.
                        split.adjustSplitRatio(Float.isNaN(snap) ? position : snap);
                    }
                }
                // Cleared on both the edge and the resize path, so a later tap or drag does not
                // see stale state.
                controller.atEdge = false;
                controller.lastSnapPosition = Float.NaN;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                controller.resetDrag();
                controller.atEdge = false;
                controller.lastSnapPosition = Float.NaN;
                return true;
            default:
                return false;
        }
    }
}
