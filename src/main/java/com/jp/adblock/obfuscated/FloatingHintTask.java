/*
 * Kind 2 hides the hint; any other kind shows it. Showing builds a TextView, adds it to the
 * activity's snackbar anchor, places it from the two views' window positions and fades it in. It
 * then records the view in controller.hintView and schedules controller.hideHintTask after
 * SHOW_MS.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.bro.R;

/**
 * The one-time hint of the floating tab, picked by kind: 2 hides it (posted on the activity's
 * snackbar anchor to end it after a while), 3 shows it above the floating window once it has
 * been laid out.
 */
public final class FloatingHintTask implements Runnable {
    /** How long the hint stays before it fades out by itself. */
    static final long SHOW_MS = 4000L;

    public final FloatingTabController controller;
    public final byte kind;

    public FloatingHintTask(FloatingTabController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            controller.hideHint();
            return;
        }
        FloatingTabView container = controller.container;
        FrameLayout anchor = controller.activity.snackBarAnchor;
        // Returns early with no floating window, no anchor, or a hint already shown, so at most
        // one hint exists at a time.
        if (container == null || anchor == null || controller.hintView != null) {
            return;
        }
        Context context = anchor.getContext();
        TextView hint = new TextView(context);
        hint.setText(R.string.floating_tab_drag_hint);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xCC000000);
        int padding = DimensionUtils.dp(8.0f);
        hint.setPadding(padding * 2, padding, padding * 2, padding);
        hint.setGravity(Gravity.CENTER);
        hint.setAlpha(0.0f);
        anchor.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Placed over the top edge of the floating window, at its start.
        int[] windowPos = new int[2];
        int[] anchorPos = new int[2];
        container.getLocationInWindow(windowPos);
        anchor.getLocationInWindow(anchorPos);
        // Subtracting window positions gives the container's place in the anchor's coordinates. A
        // container at (100, 600) over an anchor at (0, 80) gives x 100 and y 520 minus 40dp,
        // clamped at 0.
        hint.setX(windowPos[0] - anchorPos[0]);
        hint.setY(Math.max(0, windowPos[1] - anchorPos[1] - DimensionUtils.dp(40.0f)));
        hint.animate().alpha(1.0f).setDuration(150L);
        controller.hintView = hint;
        // Any hide still pending is dropped, so the full SHOW_MS counts from now.
        anchor.removeCallbacks(controller.hideHintTask);
        anchor.postDelayed(controller.hideHintTask, SHOW_MS);
    }
}
