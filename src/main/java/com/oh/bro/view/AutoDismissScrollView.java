/*
 * Takes over a downward drag that starts while the content is scrolled to the top, and moves the
 * child along with the finger. A release past dismissDistance calls dismissAction. A shorter pull,
 * or a cancel, springs the child back. trackPull keeps the gesture state in pulling and downY.
 * Both onInterceptTouchEvent and onTouchEvent call it, so the pull is caught whether the touch
 * first reaches a child or this view.
 */
package com.oh.bro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.jp.adblock.obfuscated.DimensionUtils;
import com.jp.adblock.obfuscated.ScrollDismissSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Scroll view at the root of a menu or sheet: pulling it down past its top closes the dialog that
 * holds it, while dismissOnOverscroll is on.
 */
public class AutoDismissScrollView extends ScrollView {
    /** Pull distance in px that closes the dialog. */
    public final Lazy dismissDistance = LazyKt.lazy(new ScrollDismissSupplier(this, (byte) 0));
    /** Distance in px a finger moves before the pull starts. */
    public final Lazy touchSlop = LazyKt.lazy(new ScrollDismissSupplier(this, (byte) 1));
    /**
     * Invoked on an ACTION_UP that ends a pull longer than dismissDistance. The two Lazy fields
     * compute their values on first read.
     */
    public final Function0 dismissAction = new ScrollDismissSupplier(this, (byte) 2);
    /**
     * Turning this off through setDismissOnOverscroll also springs back a pull in progress.
     */
    public boolean dismissOnOverscroll = true;
    public boolean pulling;
    /**
     * The y of the last ACTION_DOWN, in this view's coordinates.
     */
    public float downY;

    public AutoDismissScrollView(Context context) {
        super(context);
    }

    public AutoDismissScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoDismissScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static Integer createPrimaryValue(AutoDismissScrollView view) {
        // 96 dp in pixels, so the pull distance scales with screen density.
        return DimensionUtils.dpToPx(96.0f);
    }

    public static Integer createSecondaryValue(AutoDismissScrollView view) {
        return ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public final void setDismissOnOverscroll(boolean dismissOnOverscroll) {
        this.dismissOnOverscroll = dismissOnOverscroll;
        if (!dismissOnOverscroll) {
            resetPull();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true here takes the gesture from the child, which receives ACTION_CANCEL.
        // Later events then come to onTouchEvent.
        if (this.dismissOnOverscroll && trackPull(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.dismissOnOverscroll && trackPull(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Follows a downward pull that starts at the top; returns true while the pull is under way. */
    private boolean trackPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN never claims the gesture, so taps and normal scrolls still reach the
                // children.
                this.downY = event.getY();
                this.pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - this.downY;
                // The pull starts only when the finger is below downY by more than the slop and
                // the view cannot scroll up any further, for example a slop of 24 px and dy of 30
                // px at the top. Once started, it lasts until up or cancel.
                if (!this.pulling && dy > (Integer) this.touchSlop.getValue() && !canScrollVertically(-1)) {
                    this.pulling = true;
                }
                if (this.pulling) {
                    View content = getChildAt(0);
                    if (content != null) {
                        // The content follows the finger at half speed
                        content.setTranslationY(Math.max(0.0f, dy) / 2.0f);
                    }
                }
                return this.pulling;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!this.pulling) {
                    return false;
                }
                float dy = event.getY() - this.downY;
                resetPull();
                // Only ACTION_UP can dismiss. With 96 dp at density 3, a 300 px pull closes the
                // dialog and a 250 px pull does not.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dy > (Integer) this.dismissDistance.getValue()) {
                    this.dismissAction.invoke();
                }
                // The release is consumed, so children never see it as the end of a click.
                return true;
            }
            default:
                // Other actions, such as a second finger, are claimed only while a pull is under
                // way.
                return this.pulling;
        }
    }

    private void resetPull() {
        this.pulling = false;
        View content = getChildAt(0);
        if (content != null && content.getTranslationY() != 0.0f) {
            // Animates back over 150 ms, and is skipped when the content is already in place.
            content.animate().translationY(0.0f).setDuration(150L).start();
        }
    }
}
