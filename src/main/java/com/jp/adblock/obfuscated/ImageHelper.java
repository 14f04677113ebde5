/*
 * A single static helper; setImageResource replaces whatever drawable the view held.
 */
package com.jp.adblock.obfuscated;

import android.widget.ImageView;

/** Sets the icon of an image button from a drawable resource. */
public final class ImageHelper {
    private ImageHelper() {
    }

    public static void setImage(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
    }
}
