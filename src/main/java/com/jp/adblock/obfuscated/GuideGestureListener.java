/*
 * Turns taps on a guide page's WebView into calls of the page script's tapAt, converting touch
 * pixels to CSS pixels.
 */
package com.jp.adblock.obfuscated;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Gestures on a quick guide page. A tap replays the page's animation from the row tapped (the
 * page script's tapAt takes CSS pixels, hence the division by the density); swipes are left to
 * the pager.
 */
public final class GuideGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WebView webView;
    public final float density;

    public GuideGestureListener(WebView webView, float density) {
        this.webView = webView;
        this.density = density;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes the detector report the down as handled, so a caller that returns
        // that result keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With a density of 2.5, a tap at (500, 250) px sends tapAt(200.0,100.0).
        float x = e.getX() / this.density;
        float y = e.getY() / this.density;
        this.webView.evaluateJavascript("tapAt(" + x + "," + y + ")", null);
        return true;
    }
}
