/*
 * One listener class serves several animations: kind picks the target's type and what each frame
 * changes. The target is cast again on every frame, so it must match its kind, and any kind
 * missing from the switch ignores updates.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.view.View;

import com.oh.bro.downloads.DownloadProgressRing;
import com.oh.bro.downloads.viewer.ReachTopLayout;
import com.oh.bro.pageimage.PageImageView;
import com.oh.bro.view.PageLoadProgressBar;

/**
 * Animator update listener that applies each frame to its target, picked by kind:
 * 1 turns a download ring's spinner, 4 keeps the file viewer's hint above its sliding bar,
 * 9 pulses a page image's thumbnail, 10 moves a page load bar between its start and target,
 * 11 fades a scrim's background in, 12 reports a pull-down layout's settling offset.
 */
public final class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;

    public OffsetAnimatorListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 1: {
                DownloadProgressRing ring = (DownloadProgressRing) this.target;
                // The animator must produce Float values, and invalidate makes the ring redraw at
                // the new angle.
                ring.rotationAngle = (Float) animator.getAnimatedValue();
                ring.invalidate();
                return;
            }
            case 4: {
                FileDownloader viewer = (FileDownloader) this.target;
                // Ignores the animated value and copies the toolbar's current translation instead,
                // so the hint follows the bar while it slides.
                viewer.hintView.setTranslationY(viewer.toolbar.getTranslationY());
                return;
            }
            case 9: {
                PageImageView image = (PageImageView) this.target;
                image.thumbScale = (Float) animator.getAnimatedValue();
                image.invalidate();
                return;
            }
            case 10: {
                PageLoadProgressBar bar = (PageLoadProgressBar) this.target;
                float fraction = (Float) animator.getAnimatedValue();
                // Linear blend between the two ends: fromProgress 20, targetProgress 80 and a
                // fraction of 0.5 draw the bar at 50.
                bar.progress = bar.fromProgress + (bar.targetProgress - bar.fromProgress) * fraction;
                bar.invalidate();
                return;
            }
            case 11:
                ((View) this.target).getBackground().setAlpha((Integer) animator.getAnimatedValue());
                return;
            case 12:
                ReachTopLayout.onOffsetAnimationUpdate((ReachTopLayout) this.target, animator);
                return;
            default:
                return;
        }
    }
}
