/*
 * Animator listener that, when an animation ends, resets the controller's view translation to
 * zero, then calls applyOffset with zero, the stored flag and the stored position.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationEndListener extends AnimatorListenerAdapter {
	public final int position;

	public final SwipeController controller;

	public final boolean enabled;

	public TranslationEndListener(SwipeController controller, boolean bl2, int n2) {
		this.controller = controller;
		this.enabled = bl2;
		this.position = n2;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		SwipeController controller = this.controller;
		controller.view.setTranslationX(0.0f);
		controller.applyOffset(0.0f, this.enabled, this.position);
	}
}
