/*
 * On each long click the three untyped fields are cast to the activity, its ViewClickListener and
 * the target view, in that order. A field of the wrong type throws ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.view.View;

/**
 * Long-click listener of the link menu's buttons. Kind 1 (the download button): closes the open
 * popups of the activity, then hands the long click to the button's ViewClickListener, as
 * DispatchingClickListener kind 6 does for the plain click.
 */
public final class ContextMenuListener implements View.OnLongClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public ContextMenuListener(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        Activity activity = (Activity) this.first;
        ViewClickListener listener = (ViewClickListener) this.second;
        View target = (View) this.third;
        // Popups are dismissed before the listener runs, so anything the listener opens is not
        // closed again here.
        PopupHelper.dismissAll(activity);
        listener.onLongClick(target);
        // Returning true consumes the long click, so the view does not go on to handle it as a
        // plain click.
        return true;
    }
}
