/*
 * Drawable.ConstantState whose kind byte selects one of three behaviours over the held state
 * object. Kind 0 wraps another ConstantState: it forwards theme and configuration queries and puts
 * each new inner drawable inside a fresh WrappedDrawable. Kind 1 hands out the same
 * SelfStateDrawable every time. Kind 2 builds a GifDrawable that is given this state.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public final byte kind;
    public final Object state;

    /**
     * The state must match the kind, a ConstantState for 0 and a SelfStateDrawable for 1, or the
     * casts below throw ClassCastException.
     */
    public DrawableStateWrapper(Object state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    public DrawableStateWrapper(SelfStateDrawable state) {
        this.kind = (byte) 1;
        this.state = state;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final boolean canApplyTheme() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                // Kinds 1 and 2 use the platform default, which reports no theme support.
                return super.canApplyTheme();
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
            default:
                // Kinds 1 and 2 report no configuration changes.
                return 0;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        byte b = this.kind;
        Object obj = this.state;
        switch (b) {
            case 0:
                WrappedDrawable drawableWrapperState = new WrappedDrawable(null);
                Drawable drawableNewDrawable = ((Drawable.ConstantState) obj).newDrawable();
                drawableWrapperState.inner = drawableNewDrawable;
                // The wrapper's callback object is set on the new inner drawable, so invalidation
                // from the inner one goes through it.
                drawableNewDrawable.setCallback(drawableWrapperState.callback);
                return drawableWrapperState;
            case 1:
                // The held instance itself is returned, so every caller shares one drawable
                // together with its bounds and state.
                return (SelfStateDrawable) obj;
            default:
                return new GifDrawable(this);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources res) {
        switch (this.kind) {
            case 0:
                WrappedDrawable drawableWrapperState = new WrappedDrawable(null);
                Drawable drawableNewDrawable = ((Drawable.ConstantState) this.state).newDrawable(res);
                drawableWrapperState.inner = drawableNewDrawable;
                drawableNewDrawable.setCallback(drawableWrapperState.callback);
                return drawableWrapperState;
            case 2:
                return new GifDrawable(this);
            default:
                // For kind 1 the platform default calls newDrawable(), and so returns the shared
                // instance.
                return super.newDrawable(res);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        switch (this.kind) {
            case 0:
                WrappedDrawable drawableWrapperState = new WrappedDrawable(null);
                Drawable drawableNewDrawable = ((Drawable.ConstantState) this.state).newDrawable(res, theme);
                drawableWrapperState.inner = drawableNewDrawable;
                drawableNewDrawable.setCallback(drawableWrapperState.callback);
                return drawableWrapperState;
            default:
                // For kinds 1 and 2 the platform default delegates to newDrawable(res), which
                // yields the shared instance or a new GifDrawable.
                return super.newDrawable(res, theme);
        }
    }
}
