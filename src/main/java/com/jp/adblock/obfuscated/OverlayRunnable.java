/*
 * Runs one of two tab-strip actions depending on the mode. Mode 0 fades the label out. Any other
 * mode shows a one-time hint label over the activity's snackbar anchor while split mode is active.
 * The label is built fully transparent, added at the top-left, and stored in the controller's
 * auxiliary field so a second run adds nothing. PreviewTask is posted to place or reveal it, and
 * the controller's stored action is scheduled ten seconds later.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.bro.activity.MainActivity;

import np.NPFog;

public final class OverlayRunnable implements Runnable {
    public final byte mode;
    public final TabStripController host;

    public OverlayRunnable(TabStripController tabStripController, byte b) {
        this.mode = b;
        this.host = tabStripController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        TabStripController tabStripController = this.host;
        switch (b) {
            case 0:
                tabStripController.fadeOutLabel();
                return;
            default:
                MainActivity mainActivity = (MainActivity) tabStripController.owner;
                FrameLayout frameLayout = mainActivity.snackBarAnchor;
                // All three conditions must hold: an anchor exists, split mode is active and no
                // hint label is showing yet.
                if (frameLayout != null && tabStripController.isSplitActive() && (TextView) tabStripController.auxiliary == null) {
                    float f = mainActivity.getResources().getDisplayMetrics().density;
                    TextView textView = new TextView(mainActivity);
                    textView.setText(mainActivity.getString(NPFog.d(2139270684)));
                    textView.setTextColor(-1);
                    textView.setTextSize(14.0f);
                    // 17 is Gravity.CENTER; the text is white at 14 sp.
                    textView.setGravity(17);
                    // Sizes are in dp scaled by density. At density 2.0, this gives a 600 px
                    // maximum width, 32 px side padding, 24 px top and bottom padding, and a 24 px
                    // corner radius.
                    textView.setMaxWidth((int) (300.0f * f));
                    int i = (int) (16.0f * f);
                    float cornerRadius = 12.0f * f;
                    int i2 = (int) cornerRadius;
                    textView.setPadding(i, i2, i, i2);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(cornerRadius);
                    gradientDrawable.setColor(-432917966);
                    textView.setBackground(gradientDrawable);
                    textView.setElevation(6.0f * f);
                    textView.setOnClickListener(new MenuItemClickListener2(tabStripController, (byte) 29));
                    // The label starts invisible; PreviewTask, posted after the view is attached,
                    // receives the label and the anchor.
                    textView.setAlpha(0.0f);
                    // 8388659 is Gravity.TOP | Gravity.START, so the label sits at the top-left
                    // and wraps its content.
                    frameLayout.addView(textView, new FrameLayout.LayoutParams(-2, -2, 8388659));
                    tabStripController.auxiliary = textView;
                    textView.post(new PreviewTask(tabStripController, textView, frameLayout, (byte) 0));
                    // Cast to OverlayRunnable, so the controller's action field must hold one.
                    frameLayout.postDelayed((OverlayRunnable) tabStripController.action, 10000L);
                }
                return;
        }
    }
}
