/*
 * One-shot layout listener: after the next layout of its view, it hands the host's layout manager
 * a position and an offset of half the width left over.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CenterScrollOnLayout implements View.OnLayoutChangeListener {

    public final int position;
    public final TabStripController2 host;

    public CenterScrollOnLayout(TabStripController2 carouselState, int i) {
        this.host = carouselState;
        this.position = i;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        view.getClass();
        // Removing itself first keeps later layouts from calling l1 again.
        view.removeOnLayoutChangeListener(this);
        TabStripController2 carouselState = this.host;
        // With width 1080 and computeScrollOffset(true) 300, the offset is (1080-300)/2 = 390; a
        // scroll offset larger than the width clamps to 0.
        carouselState.layoutManager.l1(this.position, Math.max(0, (carouselState.recyclerView.getWidth() - carouselState.computeScrollOffset(true)) / 2));
    }
}
