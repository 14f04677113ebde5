// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button floating over the content that can be shown and hidden with a scale animation.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        if (getVisibility() == VISIBLE && getScaleX() == 1f) {
            return;
        }
        setVisibility(VISIBLE);
        animate().cancel();
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150);
    }

    public void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        animate().cancel();
        animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).withEndAction(() -> setVisibility(GONE));
    }

    public boolean isOrWillBeShown() {
        return getVisibility() == VISIBLE;
    }
}
