/*
 * Custom LinearLayout bar showing a message with an optional action button. show grows the bar in,
 * then hides it three seconds after that animation ends; a left or right swipe, or the action
 * button, hides it sooner. The dismiss callback lives in a field until the hide animation
 * finishes.
 */
package com.oh.bro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oh.bro.R;
import com.oh.bro.view.gesture.MySwipeGesture;

import lib.common.core.ScreenUtils;
import lib.common.core.callbacks.snackbar.ActionCallback;
import lib.common.core.callbacks.snackbar.DismissCallback;

public class SnackBar extends LinearLayout {
    /**
     * Posted when the show animation ends and removed by hide, so a manual dismiss cancels the
     * pending timeout.
     */
    private final Runnable dismissRunnable = () -> hide(true);
    private DismissCallback callback;

    public SnackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * hideNotice decides whether the dismiss callback is told.
     */
    public void hide(boolean hideNotice) {
        removeCallbacks(dismissRunnable);
        if (hideNotice && callback != null) callback.onDismiss();

        findViewById(R.id.my_snackbar_action_button).setOnClickListener(null);

        animate()
                .scaleY(0)
                .alpha(0)
                .withEndAction(() -> {
                    callback = null;
                    setVisibility(GONE);
                });
    }

    public void show(String message, int iconResId, String actionBtnTitle, ActionCallback actionCallback, DismissCallback callback) {
        // Hides any bar already showing, which tells its previous dismiss callback, before the new
        // one is stored.
        hide(true);
        this.callback = callback;

        ((TextView) findViewById(R.id.my_snack_message)).setText(message);

        Button actionButton = (Button) findViewById(R.id.my_snackbar_action_button);
        // An empty or null title gets weight 0, so the button takes no room.
        if (TextUtils.isEmpty(actionBtnTitle))
            ((LayoutParams) actionButton.getLayoutParams()).weight = 0;
        else {
            ((LayoutParams) actionButton.getLayoutParams()).weight = 40;
            actionButton.setText(actionBtnTitle);

            Drawable icon = iconResId == 0 ? null : getContext().getDrawable(iconResId);
            actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);

            actionButton.setOnClickListener(view -> {
                if (actionCallback != null) actionCallback.onAction();
                // Passing false keeps the dismiss callback from firing after an action.
                hide(false);
            });
        }

        setOnTouchListener(new MySwipeGesture(getContext()) {
            @Override
            public void onSwipeLeft() {
                SnackBar.this.animate().cancel();
                // Slides the bar one screen width to the left while fading, then hides it the
                // normal way.
                SnackBar.this.animate().translationX(-ScreenUtils.getScreenWidth(SnackBar.this.getContext()))
                        .alpha(0)
                        .withEndAction(() -> SnackBar.this.hide(true));
            }

            @Override
            public void onSwipeRight() {
                SnackBar.this.animate().cancel();
                SnackBar.this.animate().translationX(ScreenUtils.getScreenWidth(SnackBar.this.getContext()))
                        .alpha(0)
                        .withEndAction(() -> SnackBar.this.hide(true));
            }
        });

        // Cancelling the running animation stops the end action from the earlier hide, which would
        // otherwise null the new callback and set the bar GONE.
        animate().cancel();
        // Undoes any offset and fade a swipe may have left, and starts collapsed so scaleY can
        // grow to 1.
        setTranslationX(0);
        setAlpha(1);
        setTranslationX(0);
        setScaleY(0);
        setVisibility(VISIBLE);
        animate()
                .scaleY(1)
                .withEndAction(() -> postDelayed(dismissRunnable, 3000))
        ;
    }
}
