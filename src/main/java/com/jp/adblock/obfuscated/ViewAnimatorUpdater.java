/*
 * An animator update listener with two forms, chosen by constructor. Kind 0 feeds each animated
 * float to the color and progress of a spinner ring and redraws the drawable. Kind 1 copies the
 * animated float to one property of every target view, chosen by the Assertions2 type. The factory
 * methods build kind 1 for alpha and for Y translation.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    /**
     * targets and payload are typed as Object because each kind stores different objects. Kind 0
     * stores a drawable and a ring; kind 1 stores a view array and a property selector.
     */
    public final Object targets;
    public final Object payload;

    public ViewAnimatorUpdater(SpinnerDrawable targets, SpinnerRing payload) {
        kind = 0;
        this.targets = targets;
        this.payload = payload;
    }

    public ViewAnimatorUpdater(Assertions2 payload, View[] targets) {
        kind = 1;
        this.payload = payload;
        this.targets = targets;
    }

    public static ViewAnimatorUpdater createAlpha(View... views) {
        return new ViewAnimatorUpdater(new Assertions2((byte) 23), views);
    }

    public static ViewAnimatorUpdater createTranslationY(View... views) {
        return new ViewAnimatorUpdater(new Assertions2((byte) 21), views);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        byte kind = this.kind;
        Object payload = this.payload;
        int i = 0;
        Object targets = this.targets;
        switch (kind) {
            case 0:
                {
                    // The animator must produce Float values, since any other value type fails
                    // this cast.
                    float floatValue = (Float) animator.getAnimatedValue();
                    SpinnerDrawable drawable = (SpinnerDrawable) targets;
                    SpinnerRing ring = (SpinnerRing) payload;
                    SpinnerDrawable.updateRingColor(floatValue, ring);
                    drawable.applyProgress(floatValue, ring, false);
                    drawable.invalidateSelf();
                    return;
                }
            default:
                {
                    View[] views = (View[]) targets;
                    int length = views.length;
                    for (; i < length; i++) {
                        View view = views[i];
                        // 20 sets X translation and 21 sets Y translation. 22 sets both scales to
                        // the same value. Any other value, such as 23 from createAlpha, sets
                        // alpha.
                        switch (((Assertions2) payload).type) {
                            case 20:
                                view.setTranslationX((Float) animator.getAnimatedValue());
                                break;
                            case 21:
                                view.setTranslationY((Float) animator.getAnimatedValue());
                                break;
                            case 22:
                                {
                                    Float animatedValue = (Float) animator.getAnimatedValue();
                                    view.setScaleX(animatedValue);
                                    view.setScaleY(animatedValue);
                                    break;
                                }
                            default:
                                view.setAlpha((Float) animator.getAnimatedValue());
                                break;
                        }
                    }
                    return;
                }
        }
    }
}
