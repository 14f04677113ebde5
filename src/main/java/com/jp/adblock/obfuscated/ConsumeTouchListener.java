/*
 * Touch listener that returns true for every event, which consumes all touches delivered to the
 * view.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) { // This method will consume ALL touch events
        int ignored = SearchView.J;
        return true;
    }
}
