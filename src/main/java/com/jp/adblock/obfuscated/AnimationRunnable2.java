/*
 * Advances one frame of a running motion and posts itself again with postOnAnimation while the
 * motion should go on. For a PageImageView (kind 16), it reads the latest touch point, scrolls by
 * a step that grows with how deep the finger is in the top or bottom band, and moves the crop edge
 * to match. For a PullDownPanelLayout (every other kind), it steps the layout's OverScroller,
 * feeds the change since the last frame to dragOffset, and keeps flingMode as the last position
 * reached. Either loop ends by not posting again.
 */
package com.jp.adblock.obfuscated;

import android.widget.OverScroller;

import com.oh.bro.pageimage.PageImageView;
import com.oh.bro.view.PullDownPanelLayout;

/**
 * One frame of a view's running motion, posted on each animation frame while it lasts; kind picks
 * the view. Kind 16 scrolls a PageImageView while a crop edge is dragged into the band at the top
 * or bottom of the view, moving the edge along. Kind 18 plays a PullDownPanelLayout's fling.
 */
public final class AnimationRunnable2 implements Runnable {
    public final Object target;
    public final byte kind;

    public AnimationRunnable2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                PageImageView view = (PageImageView) target;
                // Only a crop edge drag that has once left both bands scrolls.
                if (view.touchMode != ScrollIndicatorState.EDGE || !view.thumbGrabbed) return;
                // downY is the latest finger position. The band is thumbTouchSlop deep at the top
                // and at the bottom, where the bottom band sits above bottomSpace.
                float y = view.downY;
                float band = view.thumbTouchSlop;
                float bottom = view.getHeight() - view.bottomSpace - band;
                // The deeper the finger is in the band, the faster the page moves.
                int step = 0;
                if (y < band && view.canScrollVertically(-1)) {
                    // For example, with a band of 40 and y 10, the step is -ceil(30 / 4) = -8
                    // pixels this frame. At y 39 it would be -1.
                    step = -(int) Math.ceil((band - y) / 4f);
                } else if (y > bottom && view.canScrollVertically(1)) {
                    step = (int) Math.ceil((y - bottom) / 4f);
                }
                // A finger outside both bands, or a page that can't scroll further that way, stops
                // the loop; the frame is not posted again.
                if (step == 0) return;
                view.scrollBy(0, step);
                // Resizing the crop at the same finger point after the scroll makes the edge
                // follow the content that moved under the finger.
                view.resizeCrop(view.downX, y);
                view.postOnAnimation(this);
                return;
            }
            default: {
                PullDownPanelLayout layout = (PullDownPanelLayout) target;
                OverScroller scroller = layout.scroller;
                // computeScrollOffset returns false once the fling has ended, so the loop stops
                // without touching the layout.
                if (!scroller.computeScrollOffset()) return;
                // The fling runs from 0; flingMode holds the position reached on the last frame.
                int y = scroller.getCurrY();
                // For example, frames reaching 30 and then 55 pass deltas of 30 and then 25.
                int delta = y - layout.flingMode;
                layout.flingMode = y;
                float left = layout.dragOffset(delta, layout.flingOnChild);
                // Once neither the panel nor its content can take the motion, the fling ends.
                if (left != 0f || scroller.isFinished()) {
                    scroller.abortAnimation();
                    return;
                }
                layout.postOnAnimation(this);
            }
        }
    }
}
