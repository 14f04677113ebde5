/*
 * A Runnable whose kind byte selects one step on a PagePreview. Kind 0 starts a scroll when idle,
 * 1 fades out the hint view and chains kind 3 to hide it, and 2 clears the thumbnail. Any other
 * value clears the thumbnail and restarts the countdown.
 */
package com.jp.adblock.obfuscated;

public final class ToolbarAnimationRunnable implements Runnable {

    public final byte action;

	public final PagePreview panel;

	public ToolbarAnimationRunnable(PagePreview panel, byte kind) {
        this.action = kind;
		this.panel = panel;
	}

	@Override
	public final void run() {

		switch (this.action) {
			case 0:
				if (panel.isIdle()) {
					// While the scroller is still running or the stop button or thumbnail is
					// pressed, the countdown restarts, so the scroll is tried again later. isIdle
					// is checked once more just before starting.
					if (panel.scroller.isFinished() && !panel.stopButton.isPressed() && !panel.thumbnail.isPressed()) {
						if (panel.isIdle()) {
							panel.startScroll(false, true);
						}
					} else {
						panel.startCountdown();
					}
					return;
				}
				return;
			case 1:
				panel.hintView.animate().alpha(0.0f).withEndAction(new ToolbarAnimationRunnable(panel, (byte) 3));
				return;
			case 2:
				panel.updateThumbnail(null);
				return;
			case 3:
				panel.hintView.setVisibility(8);
				return;
			default:
				panel.updateThumbnail(null);
				panel.startCountdown();
				return;
		}
	}
}
