package com.jp.adblock.obfuscated;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final byte kind;
    public final ValueSupplier action;

    public ActionClickListener3(ValueSupplier action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        ValueSupplier action = this.action;
        // Every kind, including unknown values, runs the same action. The kind has no effect on
        // behaviour, and the value from get() is dropped.
        switch (kind) {
            case 0 -> action.get();
            case 1 -> action.get();
            case 2 -> action.get();
            case 3 -> action.get();
            case 4 -> action.get();
            case 5 -> action.get();
            case 6 -> action.get();
            case 7 -> action.get();
            case 8 -> action.get();
            default -> action.get();
        }
    }
}
