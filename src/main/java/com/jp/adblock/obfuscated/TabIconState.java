/*
 * Mutable holder of a tab icon's drawing properties, with no behavior of its own.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.ColorDrawable;

public abstract class TabIconState {
    public MultiPurposeHolder overlay;
    public ColorDrawable background;
    public boolean selected;
    public int minWidth;
    public int minHeight;
    public ContentInsets strokeStyle;
}
