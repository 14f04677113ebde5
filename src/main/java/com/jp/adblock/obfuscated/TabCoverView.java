/*
 * Provides a FrameLayout that stands in front of a TabWebView. attachOverCovered inserts it into
 * the web view's parent directly above the web view and matches its layout and transform through
 * syncWith. It then hides the web view and sets the tab model's cover flag, and restoreCovered
 * reverses that. The pre-draw listener is registered only while the cover is attached to a window.
 * Touches go to an optional observer before normal dispatch.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.oh.bro.activity.MainActivity;
import kotlin.jvm.functions.Function1;

public final class TabCoverView extends FrameLayout {
    public static final int $stable;
    /**
     * attachOverCovered reads this field; while it is null, the cover only removes itself from its
     * parent.
     */
    public TabWebView covered;
    public Function1 stillWanted = new KeyedTransform((byte) 28);
    public final Handler handler;
    /**
     * While this is null, dispatchTouchEvent behaves like a plain FrameLayout.
     */
    public Function1 touchObserver;
    public final ViewAttachListener placer;
    public final PreDrawListener preDrawListener;

    static {
        $stable = 0;
    }

    public TabCoverView(View contents, MainActivity activity) {
        super(activity);
        // The -1 values are MATCH_PARENT, so the contents fill the whole cover.
        addView(contents, new LayoutParams(-1, -1));
        this.handler = new Handler(Looper.getMainLooper());
        this.placer = new ViewAttachListener(this, (byte) 10);
        this.preDrawListener = new PreDrawListener(this, (byte) 1);
    }

    public final Function1 getStillWanted() {
        return this.stillWanted;

    }

    public final void setStillWanted(Function1 stillWanted) {
        this.stillWanted = stillWanted;
    }

    public final Function1 getTouchObserver() {
        return this.touchObserver;
    }

    public final void setTouchObserver(Function1 transform) {
        this.touchObserver = transform;
    }

    public final TabWebView getCovered() {
        return this.covered;
    }

    /**
     * Makes the web view visible again and removes the cover only if both share a parent; the tab
     * model's cover flag is cleared here too.
     */
    public final void restoreCovered(TabWebView web) {
        // Visibility 0 is VISIBLE. The web view is shown first, so it reappears even when the
        // cover sits under some other parent.
        web.setVisibility(0);
        ViewParent myParent = getParent();
        ViewGroup viewGroup = null;
        if (myParent instanceof ViewGroup) {
            viewGroup = (ViewGroup) myParent;
        }
        ViewGroup myWrapper = viewGroup;
        // If the cover sits under a different parent, it stays there, but the cover flag is still
        // cleared.
        if (myWrapper == web.getParent()) {
            removeFromParent();
        }
        web.getMyTabModel().cover = false;
    }

    public final void removeFromParent() {
        ViewParent parent = getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        ViewGroup wrapper = viewGroup;
        if (wrapper != null) {
            wrapper.removeView(this);
        }
    }

    /**
     * Returns a new params object of the most specific type it recognises, so margins and
     * FrameLayout settings carry over. When the web view has no params, it falls back to
     * MATCH_PARENT both ways.
     */
    public static ViewGroup.LayoutParams copyLayoutParams(TabWebView web) {
        ViewGroup.LayoutParams webParams = web.getLayoutParams();
        if (webParams instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) webParams);
        }
        if (webParams instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) webParams);
        }
        if (webParams != null) {
            return new ViewGroup.LayoutParams(webParams);
        }
        return new ViewGroup.LayoutParams(-1, -1);
    }

    @Override
    public final void onAttachedToWindow() {
        // The listener is added on attach and removed on detach, so it is registered only while
        // the cover is in a window.
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        super.onDetachedFromWindow();
    }


    public final void attachOverCovered() {
        ViewParent parent;
        TabWebView web = this.covered;
        ViewGroup viewGroup = null;


        if (web != null) {

            parent = web.getParent();
        } else {
            parent = null;
        }
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        ViewGroup parentOfCover = viewGroup;

        // All three must hold: a covered view, a ViewGroup parent, and a window. Otherwise control
        // falls through and the cover is detached.
        if (web != null && parentOfCover != null && web.isAttachedToWindow()) {
            if (getParent() != parentOfCover) {
                removeFromParent();
                try {
                    // Inserting at the web view's index plus one draws the cover just above it. If
                    // addView throws, the failure is logged and the web view is restored, so it is
                    // not left hidden without a cover.
                    parentOfCover.addView(this, parentOfCover.indexOfChild(web) + 1, copyLayoutParams(web));
                } catch (RuntimeException error) {
                    Log.w("TabCover", "Could not place the cover", error);
                    restoreCovered(web);
                    return;
                }
            } else if (parentOfCover.indexOfChild(this) != parentOfCover.indexOfChild(web) + 1) {
                parentOfCover.removeView(this);
                parentOfCover.addView(this, parentOfCover.indexOfChild(web) + 1, copyLayoutParams(web));
            }
            setVisibility(0);
            syncWith(web);
            // Visibility 4 is INVISIBLE. The web view keeps its place in layout, so syncWith can
            // keep reading its size and position.
            web.setVisibility(4);
            web.getMyTabModel().cover = true;
            return;
        }
        removeFromParent();
    }

    public final void syncWith(TabWebView web) {
        // The cover is re-measured only when the web view is laid out and the sizes differ.
        // 1073741824 is MeasureSpec.EXACTLY, which forces the web view's exact size, and layout
        // then places the cover on the web view's bounds.
        if (web.isLaidOut() && (getWidth() != web.getWidth() || getHeight() != web.getHeight())) {
            ViewParent parent = getParent();
            ViewGroup viewGroup = null;
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            }
            if (viewGroup == null) {
                // Returning here also skips the position and transform copying below.
                return;
            }
            setLayoutParams(copyLayoutParams(web));
            measure(View.MeasureSpec.makeMeasureSpec(web.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(web.getHeight(), 1073741824));
            layout(web.getLeft(), web.getTop(), web.getRight(), web.getBottom());
        }
        // Offsets move the cover without another layout pass. Each property is set only when it
        // differs, to avoid needless invalidation.
        if (getLeft() != web.getLeft()) {
            offsetLeftAndRight(web.getLeft() - getLeft());
        }
        if (getTop() != web.getTop()) {
            offsetTopAndBottom(web.getTop() - getTop());
        }
        if (getTranslationX() != web.getTranslationX()) {
            setTranslationX(web.getTranslationX());
        }
        if (getTranslationY() != web.getTranslationY()) {
            setTranslationY(web.getTranslationY());
        }
        if (getScaleX() != web.getScaleX()) {
            setScaleX(web.getScaleX());
        }
        if (getScaleY() != web.getScaleY()) {
            setScaleY(web.getScaleY());
        }
        if (getPivotX() != web.getPivotX()) {
            setPivotX(web.getPivotX());
        }
        if (getPivotY() != web.getPivotY()) {
            setPivotY(web.getPivotY());
        }
        if (getAlpha() != web.getAlpha()) {
            setAlpha(web.getAlpha());
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Function1 observer = this.touchObserver;
        if (observer == null) {
            return super.dispatchTouchEvent(event);
        }
        observer.invoke(event);

        boolean consumed = super.dispatchTouchEvent(event);

        // Nobody took the down event: let the observer see it cancelled.
        if (!consumed && event.getActionMasked() == 0) {
            MotionEvent motionEvent = MotionEvent.obtain(event);
            motionEvent.setAction(3);
            observer.invoke(motionEvent);
            motionEvent.recycle();
        }

        return consumed;
    }



}
