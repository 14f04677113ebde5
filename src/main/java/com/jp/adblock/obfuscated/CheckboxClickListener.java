/*
 * The new state comes from the captured flag, never from the view: a row built unchecked sends
 * true on every click until it is rebuilt.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click listener of a site settings checkbox row: passes the state the box turns to (the
 * opposite of the one it showed when the row was built) to onClick. The rows are rebuilt after
 * every change, so the captured state stays current.
 */
public final class CheckboxClickListener implements View.OnClickListener {
    public final Function1 onClick;
    public final boolean checked;
    public final byte kind;

    public CheckboxClickListener(Function1 onClick, boolean checked, byte kind) {
        this.onClick = onClick;
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Boxed because Function1 takes an Object argument.
        onClick.invoke(Boolean.valueOf(!checked));
    }
}
