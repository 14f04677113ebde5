/*
 * Performs a double-tap seek. It shows the pill for the tapped side and hides the other, then runs
 * a page script on the video saved by the first tap. The script clears that snapshot, moves the
 * video by ten seconds times direction (clamped to 0 and to a finite duration), and returns its
 * playback state to a PlaybackResultCallback. Example: direction -1 at 5 s lands at 0, not -5.
 */
package com.jp.adblock.obfuscated;

import android.widget.LinearLayout;

/**
 * The seek of a double tap on the video: ten seconds back for the left side, forward for the
 * right, on the video the first tap picked; the side's pill shows for a moment.
 */
public final class SeekRunnable implements Runnable {
    /** Seconds moved per double tap. */
    private static final int STEP = 10;

    public final VideoControlsView controls;
    public final int direction;
    public final byte kind;

    public SeekRunnable(VideoControlsView controls, int direction, byte kind) {
        this.controls = controls;
        this.direction = direction;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LinearLayout shown = direction < 0 ? controls.seekBackPill : controls.seekForwardPill;
        LinearLayout hidden = direction < 0 ? controls.seekForwardPill : controls.seekBackPill;
        // 8 is View.GONE and 0 is View.VISIBLE, so only one pill shows at a time.
        hidden.setVisibility(8);
        shown.setVisibility(0);
        // The snapshot taken on the first tap names the video; it is used once.
        controls.evaluateScript("(function(d){var s=window.__scrollSeek;window.__scrollSeek=null;if(!s||!s.v)return '';"
                + "var v=s.v,t=Math.max(0,v.currentTime+d);if(isFinite(v.duration))t=Math.min(t,v.duration);"
                + "v.currentTime=t;return v.paused?'paused':'playing'})(" + (direction * STEP) + ")",
                new PlaybackResultCallback(controls, (byte) 0));
        controls.removeCallbacks(controls.hideSeekRunnable);
        // Removing before posting restarts the 800 ms hide delay, so quick repeated seeks keep the
        // pill up.
        controls.postDelayed(controls.hideSeekRunnable, 800L);
    }
}
