/*
 * Tests MySwipeGesture by overriding its four callbacks to record one letter each, then feeding a
 * down, midpoint move and up sequence through onTouch; JUnit builds a fresh instance per test, so
 * each test starts with an empty record.
 */
package com.oh.bro.view.gesture;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySwipeGestureTest {

    /**
     * Letters in firing order: L, R, T or B.
     */
    private final StringBuilder swipes = new StringBuilder();

    private final MySwipeGesture gesture = new MySwipeGesture(RuntimeEnvironment.getApplication()) {
        @Override public void onSwipeLeft() { swipes.append('L'); }
        @Override public void onSwipeRight() { swipes.append('R'); }
        @Override public void onSwipeToTop() { swipes.append('T'); }
        @Override public void onSwipeToBottom() { swipes.append('B'); }
    };

    /** Sends a quick drag from one point to another through the touch listener. */
    private void drag(float fromX, float fromY, float toX, float toY) {
        View view = new View(RuntimeEnvironment.getApplication());
        // The move and up come 10 and 20 ms after the down, so each drag is a quick fling.
        long t = SystemClock.uptimeMillis();
        gesture.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        gesture.onTouch(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        gesture.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void flingsFireTheSwipeOfTheirDominantAxis() {
        // Each drag travels 300 or 400 pixels on one axis and at most 20 on the other: left,
        // right, up, then down, giving LRTB.
        drag(400, 300, 100, 320);
        drag(100, 300, 400, 280);
        drag(300, 500, 310, 100);
        drag(300, 100, 290, 500);
        assertEquals("LRTB", swipes.toString());
    }

    @Test
    public void shortFlickFiresNothing() {
        // A 40-pixel move in 20 ms fires nothing, while the longer drags above do.
        drag(300, 300, 260, 300);
        assertEquals("", swipes.toString());
    }
}
