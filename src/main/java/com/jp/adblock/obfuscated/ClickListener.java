package com.jp.adblock.obfuscated;

import com.oh.bro.CarouselLayoutManager.CarouselLayoutManager;

import java.util.Iterator;

/**
 * Posted by the carousel layout when its centred item changes: tells the layout's centre-item
 * listeners the new position. No listener type is registered with the layout, so the list stays
 * empty; an element in it is reported as an error.
 */
public final class ClickListener implements Runnable {
    public final CarouselLayoutManager layoutManager;
    public final int position;

    public ClickListener(CarouselLayoutManager layoutManager, int position) {
        this.layoutManager = layoutManager;
        this.position = position;
    }

    @Override
    public final void run() {
        Iterator iterator = this.layoutManager.recycledItems.iterator();
        if (iterator.hasNext()) {
            throw BitUtils.errorForNext(iterator);
        }
    }
}
