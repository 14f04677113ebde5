/*
 * A Runnable that the video controls post with a delay; kind picks which of four timed steps runs
 * against the controls view. Kind 1 alone changes touchMode, and it also changes the page through
 * evaluateScript. The other kinds only hide or show views.
 */
package com.jp.adblock.obfuscated;

/**
 * Timed steps of the video controls, by kind: 0 hides the seek pills, 1 starts the double-speed
 * hold of a long press, 2 hides the buttons, 3 hides the pills and level bars.
 */
public final class DelayedAction implements Runnable {
    public final VideoControlsView controls;
    public final byte kind;

    public DelayedAction(VideoControlsView controls, byte kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoControlsView controls = this.controls;
        switch (this.kind) {
            case 0:
                // 8 is View.GONE, so the pills leave the layout rather than just turning
                // invisible.
                controls.seekBackPill.setVisibility(8);
                controls.seekForwardPill.setVisibility(8);
                return;
            case 1:
                // Only a press that is still undecided becomes the hold.
                if (controls.touchMode != TouchMode.NONE) {
                    return;
                }
                // touchMode becomes SPEED before the script runs, so the hold counts as started
                // even if no video is found. The script takes the fullscreen element, follows
                // same-origin fullscreen iframes up to four levels, picks its first playing video
                // or else its first video, and sets that video's rate to 2. With nothing
                // fullscreen it changes nothing.
                controls.touchMode = TouchMode.SPEED;
                controls.hideButtons(true);
                controls.hidePills();
                // 0 is View.VISIBLE; after the buttons and the other pills are hidden, the speed
                // pill is the indicator left on screen during the hold.
                controls.speedPill.setVisibility(0);
                // The rate before the hold is kept for endHoldSpeed to put back.
                controls.evaluateScript("(function(){var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})();if(!f)return;"
                        + "var vs=f.tagName==='VIDEO'?[f]:f.querySelectorAll('video'),v=vs[0];for(var i=0;i<vs.length;i++)if(!vs[i].paused){v=vs[i];break}if(!v)return;"
                        + "window.__scrollHold2x={v:v,r:v.playbackRate};v.playbackRate=2})()", null);
                return;
            case 2:
                controls.hideButtons(false);
                return;
            default:
                // Kind 3 and any other kind not handled above land here.
                controls.hidePills();
                return;
        }
    }
}
