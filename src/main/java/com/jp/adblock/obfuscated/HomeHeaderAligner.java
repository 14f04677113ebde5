/*
 * Computes the free height inside the activity's coordinator, gives it to the top header as its
 * minimum height, and lays the collapsing view out again. invoke lets the work be posted as a
 * Kotlin function.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sizes the home page's top header (the logo area in the collapsing bar) to the room the
 * coordinator leaves between the home list's top and bottom padding, so the home page opens on
 * the header and the sections follow below it. Needs the coordinator measured; invoke runs it
 * when posted.
 */
public final class HomeHeaderAligner implements Function0 {
    public final MainActivity activity;
    public final RecyclerView recycler;
    public final View topHeader;
    public final View collapsing;

    public HomeHeaderAligner(MainActivity activity, RecyclerView recycler, View topHeader, View collapsing) {
        this.activity = activity;
        this.recycler = recycler;
        this.topHeader = topHeader;
        this.collapsing = collapsing;
    }

    public final void apply() {
        View coordinator = this.activity.coordinatorLayout;
        // A missing coordinator reads as height 0, which leaves room at zero or below, so nothing
        // changes.
        int height = coordinator != null ? coordinator.getHeight() : 0;
        // The list's padding is the room the bars over the home page take.
        int room = height - this.recycler.getPaddingTop() - this.recycler.getPaddingBottom();
        // Example: a coordinator of height 2000 with padding 200 on top and 150 below gives room
        // 1650. A header already at 1650 is left alone, so repeated calls cost no layout pass.
        if (room <= 0 || this.topHeader.getMinimumHeight() == room) {
            return;
        }
        this.topHeader.setMinimumHeight(room);
        // The collapsing view is laid out again so its own height follows the header's new
        // minimum.
        this.collapsing.requestLayout();
    }

    @Override
    public final Object invoke() {
        apply();
        return Unit.INSTANCE;
    }
}
