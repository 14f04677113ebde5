package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;

/**
 * The button of the snack bar shown on the last back press (kind 0): it closes the browser, as a
 * second back press would.
 */
public final class ExitListener implements MySnackBarInterface.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public ExitListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        activity.finish();
    }
}
