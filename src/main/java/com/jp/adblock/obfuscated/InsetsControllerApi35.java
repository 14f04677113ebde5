/*
 * The empty setDecorFlag override leaves the inherited appearance setters with only their
 * controller call; everything else works as at API 30.
 */
package com.jp.adblock.obfuscated;

import android.view.Window;

/** System bar control from API 35, where the controller alone sets the bars' appearance. */
public class InsetsControllerApi35 extends InsetsControllerApi30 {

    public InsetsControllerApi35(Window window, ProxyHolder keyboard) {
        super(window, keyboard);
    }

    @Override
    public void setDecorFlag(int flag, boolean set) {
        // The old decor view flags are ignored from API 35 on
    }
}
