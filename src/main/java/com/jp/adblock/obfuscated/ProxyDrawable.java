/*
 * Draws an animated progress indicator whose geometry comes from a PathRenderer. The constructor
 * links the shared animation state back to this drawable, and draw first paints the track, then
 * each animated segment with a fresh start angle, plus the gaps between segments. When the system
 * animator duration scale is 0, both visibility changes and drawing go to the static icon if one
 * is set. updateVisibility cancels the animation runners whenever the drawable is not running and
 * starts them when it is made visible with z2 set.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public final class ProxyDrawable extends DrawableBase {
  public IconDrawable staticIcon;
  public final PathRenderer drawer;
  public AnimationState animationState;

  public ProxyDrawable(Context context, DrawableSpec spec, PathRenderer drawer,
      AnimationState animationState) {
    super(context, spec);
    this.drawer = drawer;
    this.animationState = animationState;
    // Back-link from the animation state to this drawable, set before any animation can start.
    animationState.drawable = this;
  }

  @Override
  public final int getIntrinsicHeight() {
    return this.drawer.getTotalSize();
  }

  @Override
  public final int getIntrinsicWidth() {
    return this.drawer.getIndex();
  }

  @Override
  public final boolean updateVisibility(boolean visible, boolean restart, boolean z2) {
    boolean visibleChanged = super.updateVisibility(visible, restart, z2);
    // A scale of 0 means animations are off; visibility then goes to the static icon and the
    // runners are neither cancelled nor started.
    if (this.animatorUtils != null
        && AnimatorUtils.getAnimatorDurationScale(this.context.getContentResolver()) == 0.0f) {
      IconDrawable indeterminateDrawable = this.staticIcon;
      if (indeterminateDrawable != null) {
        return indeterminateDrawable.setVisible(visible, restart);
      }
    }
    if (!isRunning()) {
      this.animationState.cancelAnimatorRunners();
    }
    if (visible && z2) {
      this.animationState.startAnimatorRunners();
    }
    return visibleChanged;
  }

  @Override
  public final void draw(Canvas canvas) {
    if (getBounds().isEmpty() || !isVisible()) {
      return;
    }
    // getClipBounds fills clipBounds and returns false for an empty clip, in which case nothing
    // would be visible.
    if (!canvas.getClipBounds(this.clipBounds)) {
      return;
    }
    // With animations turned off, draw the static icon instead
    if (this.animatorUtils != null
        && AnimatorUtils.getAnimatorDurationScale(this.context.getContentResolver()) == 0.0f) {
      IconDrawable indeterminateDrawable = this.staticIcon;
      if (indeterminateDrawable != null) {
        indeterminateDrawable.setBounds(getBounds());
        this.staticIcon.setTint(this.spec.colors[0]);
        this.staticIcon.draw(canvas);
        return;
      }
    }
    canvas.save();
    Rect bounds = getBounds();
    float progress = getProgress();
    // z2 and z3 tell the renderer whether the start or the end animator is mid-run.
    boolean z2 = this.startAnimator != null && this.startAnimator.isRunning();
    boolean z3 = this.endAnimator != null && this.endAnimator.isRunning();
    this.drawer.spec.validate();
    this.drawer.draw(canvas, bounds, progress, z2, z3);
    int i = ((DrawableSpec) this.spec).mode;
    int i2 = this.strokeWidth;
    // z4 holds for a ClipSpec or a rounded RingSpec; z5 also needs mode 0 and an unfilled spec,
    // and then the whole track from 0 to 1 is drawn once.
    boolean z4 = (this.spec instanceof ClipSpec)
        || ((this.spec instanceof RingSpec) && ((RingSpec) this.spec).rounded);
    boolean z5 = z4 && i == 0 && !((DrawableSpec) this.spec).isFilled(false);
    Paint paint = this.paint;
    if (z5) {
      this.drawer.drawSegment(canvas, paint, 0.0f, 1.0f,
          ((DrawableSpec) this.spec).color, i2, 0);
    } else if (z4) {
      // Otherwise the track is drawn only in the gaps: from 0 to the first segment's sweep, and
      // from the offset of the segment one from the end up to 1.
      Segment segment = (Segment) ((ArrayList) this.animationState.segments).get(0);
      Segment elementAt = (Segment)
          StringBuilderUtils.elementFromEnd((ArrayList) this.animationState.segments, 1);
      PathRenderer renderer = this.drawer;
      if (renderer instanceof ProgressPainter) {
        renderer.drawSegment(canvas, paint, 0.0f, segment.sweep,
            ((DrawableSpec) this.spec).color, i2, i);
        this.drawer.drawSegment(canvas, paint, elementAt.offset, 1.0f,
            ((DrawableSpec) this.spec).color, i2, i);
      } else {
        // Other renderers draw a single arc, rotated by that segment's rotation, running from its
        // offset to 1 plus the first sweep.
        canvas.save();
        canvas.rotate(elementAt.rotation);
        this.drawer.drawSegment(canvas, paint, elementAt.offset,
            1.0f + segment.sweep, ((DrawableSpec) this.spec).color, i2, i);
        canvas.restore();
      }
    }
    for (int i4 = 0; i4 < ((ArrayList) this.animationState.segments).size(); i4++) {
      Segment segment2 = (Segment) ((ArrayList) this.animationState.segments).get(i4);
      // Every segment gets a new start angle from nextAngle before it is drawn.
      segment2.startAngle = nextAngle();
      this.drawer.drawItem(canvas, paint, segment2, this.strokeWidth);
      // Gaps between neighbouring segments are drawn only when z4 holds and z5 does not, from the
      // previous segment's offset to this segment's sweep.
      if (i4 > 0 && !z5 && z4) {
        this.drawer.drawSegment(canvas, paint,
            ((Segment) ((ArrayList) this.animationState.segments).get(i4 - 1)).offset,
            segment2.sweep, ((DrawableSpec) this.spec).color, i2, i);
      }
    }
    // Balances the save made before drawing, so the caller's canvas state is restored.
    canvas.restore();
  }
}
