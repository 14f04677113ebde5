/*
 * animate drives every transition: it cancels whatever runs or waits, optionally places the
 * preview over the tab, then runs a 0-to-1 ValueAnimator whose update and end listeners are built
 * around this object. An open can instead wait in pendingAnimator, and start, endAnimation and
 * cancel each settle that wait before doing anything else. status, currentAnimator and
 * pendingAnimator are the state these paths share.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;

import kotlin.jvm.functions.Function1;

/**
 * Opens and closes the tab switcher sheet. While it animates, a ProgressRevealView carries the
 * tab's preview between the tab's place on screen and the middle of the switcher, the sheet
 * fades and scales, and the scrim behind it follows.
 */
public final class TabSwitcherAnimator {
    public static final SheetStatus DEFAULT_STATE = SheetStatus.HIDDEN;
    /**
     * A cubic Bézier from (0,0) to (1,1) with control points (0.2,0) and (0,1), shared by every
     * transition.
     */
    public static final PathInterpolator interpolator = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
    static final long DURATION = 280L;
    /** How far the sheet is scaled down when it starts to open. */
    static final float START_SCALE = 0.92f;
    /** The share of the switcher the preview card takes at the end of opening. */
    static final float CARD_SCALE = 0.6f;

    public final View view;
    public final ViewGroup root;
    /**
     * isShowing and isOpen both test only for HIDDEN, so any other status counts as showing.
     */
    public SheetStatus status = DEFAULT_STATE;
    /** The animation running now, cleared when it ends. */
    public ValueAnimator currentAnimator;
    /** An open animation that waits for the first frame of the laid-out switcher. */
    public ValueAnimator pendingAnimator;
    /** Runs once the switcher is fully open. */
    public Runnable onComplete;
    /** Runs once the switcher is fully hidden. */
    public Runnable endCallback;
    /** Starts a pending open if the pre-draw listener never fired. */
    public final UiTask resetTask;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    /** A toolbar view that fades in with the switcher. */
    public View sourceView;
    /** The dim layer behind the switcher while it closes. */
    public View scrim;
    /** A view standing in for the tab while it is faded under the switcher. */
    public View snapshot;
    /**
     * Created on first use and reused for every later transition; resetProgressView hides it but
     * leaves it in root.
     */
    public ProgressRevealView progressView;

    public TabSwitcherAnimator(View view, ViewGroup root) {
        this.view = view;
        this.root = root;
        this.resetTask = new UiTask(this, (byte) 22);
    }

    public final boolean isShowing() {
        return status != SheetStatus.HIDDEN;
    }

    public final boolean isOpen() {
        return status != SheetStatus.HIDDEN;
    }

    public final boolean isRunning() {
        ValueAnimator animator = currentAnimator;
        return animator != null && animator.isRunning();
    }

    public final void setSourceView(View sourceView) {
        this.sourceView = sourceView;
    }

    public final void attachScrim(View scrim) {
        this.scrim = scrim;
    }

    /** Stops whatever runs or waits to run, leaving the views where they are. */
    public final void cancel() {
        // The fallback task, the pre-draw listener and the waiting animator are removed before the
        // running animator is stopped, so none of them can start a new animation after this
        // returns.
        view.removeCallbacks(resetTask);
        ViewTreeObserver.OnPreDrawListener listener = preDrawListener;
        if (listener != null) {
            preDrawListener = null;
            view.getViewTreeObserver().removeOnPreDrawListener(listener);
        }
        pendingAnimator = null;
        ValueAnimator animator = currentAnimator;
        if (animator != null) {
            // Cleared before cancel() so that isRunning already reports false while the animator's
            // cancel and end listeners run.
            currentAnimator = null;
            animator.cancel();
        }
    }

    /** Jumps the running or waiting animation to its end, so its end actions run now. */
    public final void endAnimation() {
        ValueAnimator pending = pendingAnimator;
        // A waiting open is started here only when nothing is running, so that end() below has an
        // animator to jump to its last frame.
        if (pending != null && currentAnimator == null) {
            pendingAnimator = null;
            currentAnimator = pending;
            pending.start();
        }
        ValueAnimator animator = currentAnimator;
        if (animator != null) {
            animator.end();
        }
    }

    /** Starts the waiting open animation, or builds one without a tab preview. */
    public final void start() {
        view.removeCallbacks(resetTask);
        // A waiting open already carries its preview, so it takes precedence over building a plain
        // one.
        ValueAnimator pending = pendingAnimator;
        if (pending != null) {
            pendingAnimator = null;
            currentAnimator = pending;
            pending.start();
            return;
        }
        // With no bounds and no bitmap, only the sheet, the toolbar view and the scrim animate.
        animate(true, null, null, null, null, false, new VisibilityTransition(this, (byte) 1));
    }

    /**
     * Animates the switcher open (show) or closed. tabBounds is the tab's place on screen and
     * bitmap its preview; without both, only the sheet itself animates. onEnd gets whether the
     * preview was shown and faded.
     */
    public final void animate(boolean show, RectF tabBounds, Bitmap bitmap, Object previewTarget, View scrim, boolean fade,
                              Function1 onEnd) {
        // Cancelling first means two animators never drive the same views at once.
        cancel();
        // A null scrim keeps the one set earlier by attachScrim or by a previous call.
        if (scrim != null) {
            this.scrim = scrim;
        }
        ProgressRevealView reveal = null;
        // A recycled bitmap can't be drawn, so that case falls back to the sheet-only animation.
        if (tabBounds != null && bitmap != null && !bitmap.isRecycled()) {
            reveal = prepareProgressView(tabBounds, bitmap, fade);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(interpolator);
        // The current layer type is saved and handed to the end listener, and the sheet draws
        // through a hardware layer while its alpha and scale change.
        int layerType = view.getLayerType();
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.addUpdateListener(new AnimationUpdateListener(show, reveal, this, view, show));
        animator.addListener(new AnimationEndListener(this, animator, layerType, onEnd, reveal, fade));
        // Sets the starting frame before start: closed (0) when opening and open (1) when closing,
        // so the views begin at the right end even before the first update.
        applyProgress(reveal, this, view, show, show ? 0.0f : 1.0f);
        // Recorded before start so that isRunning and cancel see it from the first frame.
        currentAnimator = animator;
        animator.start();
    }

    /** Shows the preview over the tab's place, ready to shrink into the middle of the switcher. */
    final ProgressRevealView prepareProgressView(RectF tabBounds, Bitmap bitmap, boolean fade) {
        ProgressRevealView reveal = progressView;
        if (reveal == null) {
            reveal = new ProgressRevealView(view.getContext());
            progressView = reveal;
        }
        // The one preview view moves to root if another parent holds it, and it fills root.
        if (reveal.getParent() != root) {
            ViewParent parent = reveal.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(reveal);
            }
            root.addView(reveal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        reveal.bitmap = bitmap;
        reveal.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        reveal.paint.setShader(reveal.shader);
        reveal.bitmapBounds.set(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        reveal.startBounds.set(tabBounds);
        // A switcher that has not been laid out (width or height 0) falls back to the tab's size.
        // For a 1080 by 1920 view at left 0 and top 200, the card is 648 by 1152 and endBounds is
        // (216, 584, 864, 1736).
        float width = view.getWidth() > 0 ? view.getWidth() : tabBounds.width();
        float height = view.getHeight() > 0 ? view.getHeight() : tabBounds.height();
        float cardWidth = width * CARD_SCALE;
        float cardHeight = height * CARD_SCALE;
        float left = view.getLeft() + (width - cardWidth) / 2.0f;
        float top = view.getTop() + (height - cardHeight) / 2.0f;
        reveal.endBounds.set(left, top, left + cardWidth, top + cardHeight);
        reveal.midBounds.set(reveal.endBounds);
        // This is 12 dp in pixels, for example 36 at a density of 3.
        reveal.maxCornerRadius = 12.0f * view.getResources().getDisplayMetrics().density;
        reveal.fadeEnabled = fade;
        reveal.setAlpha(1.0f);
        reveal.setVisibility(View.VISIBLE);
        reveal.bringToFront();
        return reveal;
    }

    /** Marks the switcher open once its opening animation is done. */
    public final void showSwitcher() {
        status = SheetStatus.SHOWN;
        // Alpha and scale are set to exactly 1 rather than left at the last interpolated frame.
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        View source = sourceView;
        if (source != null) {
            source.setAlpha(1.0f);
        }
        ProgressRevealView reveal = progressView;
        if (reveal != null) {
            resetProgressView(reveal);
        }
        Runnable complete = onComplete;
        if (complete != null) {
            // Cleared before it runs, so it fires once, and a new callback set inside it is kept.
            onComplete = null;
            complete.run();
        }
    }

    /**
     * One frame of the animation: progress runs from 0 (closed) to 1 (open) whichever way the
     * switcher moves.
     */
    public static void applyProgress(ProgressRevealView reveal, TabSwitcherAnimator helper, View view, boolean showing, float progress) {
        view.setAlpha(progress);
        // Scale runs from START_SCALE to 1; at progress 0.5 it is 0.92 + 0.08 × 0.5 = 0.96.
        float scale = START_SCALE + (1.0f - START_SCALE) * progress;
        view.setScaleX(scale);
        view.setScaleY(scale);
        View source = helper.sourceView;
        if (source != null) {
            source.setAlpha(progress);
        }
        View scrim = helper.scrim;
        if (scrim != null) {
            // The scrim's alpha follows the sheet's, from 0 when closed to 1 when open.
            scrim.setAlpha(progress);
        }
        if (reveal != null) {
            reveal.setProgress(progress);
        }
    }

    /** Makes a faded preview visible again at full strength. */
    public static void reveal(ProgressRevealView reveal) {
        reveal.setAlpha(1.0f);
        reveal.setVisibility(View.VISIBLE);
        reveal.invalidate();
    }

    /** Hides the preview and lets go of its bitmap. */
    public static void resetProgressView(ProgressRevealView reveal) {
        // Any property animation on the preview is stopped first so that a running fade cannot
        // keep changing its alpha after the reset.
        reveal.animate().cancel();
        reveal.setVisibility(View.GONE);
        reveal.setAlpha(1.0f);
        // The shader and bitmap references are dropped so the preview no longer holds the bitmap,
        // while the view itself stays in root for reuse.
        reveal.paint.setShader(null);
        reveal.shader = null;
        reveal.bitmap = null;
        reveal.viewBounds.setEmpty();
    }
}
