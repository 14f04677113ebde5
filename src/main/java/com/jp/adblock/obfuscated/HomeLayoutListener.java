/*
 * One listener class serves several views, switched by kind. Each case either recomputes at once
 * or posts a MainActivityTask whose numeric kind picks the activity step, so the posted work runs
 * after the layout pass that reported the change.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.activity.MainActivity;

/**
 * Keeps the home page in line when one of its views changes size; kind says which view it watches
 * and what follows, always posted so it runs after the current layout pass:
 * 0 home page: the list's side gutters are padded again (MainActivityTask 12);
 * 1 coordinator: the bookmarks list's max height and the app bar offset are recomputed
 *   (MainActivityTask 14);
 * 2 home list: the bookmarks list's max height is recomputed;
 * 3 home list: the app bar offset is clamped again to the new content (MainActivityTask 15);
 * 4 app bar: a pending header alignment runs (MainActivityTask 13), else the offset is clamped
 *   again.
 * Moves that keep the size are ignored.
 */
public final class HomeLayoutListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public HomeLayoutListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only changes in width or height count: a view moving from left 0 to 10 with right 100 to
        // 110 keeps width 100 and is ignored.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        switch (kind) {
            case 0:
                view.post(new MainActivityTask(activity, (byte) 12));
                break;
            case 1:
                // The max height is recomputed right away inside the layout callback, while the
                // offset work is posted.
                activity.updateMaxHeight();
                view.post(new MainActivityTask(activity, (byte) 14));
                break;
            case 2:
                activity.updateMaxHeight();
                break;
            case 3:
                view.post(new MainActivityTask(activity, (byte) 15));
                break;
            default:
                // homeAlignPending is read when the layout changes, not when the posted task runs.
                // Kind 4 and any unlisted kind land here.
                view.post(new MainActivityTask(activity, activity.homeAlignPending ? (byte) 13 : (byte) 15));
                break;
        }
    }
}
