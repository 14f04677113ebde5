/*
 * Predicate over views: accept returns true for each View that passes.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}
