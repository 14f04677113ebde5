/*
 * Animator listener for a fade between two text views, either of which may be null. At start the
 * incoming view is made visible at zero alpha. At end the outgoing view is hidden, the incoming
 * view is reset to full alpha and zero offset, and the owner's state and animator are updated.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
	public FadeAnimatorListener(FadeHost owner, int finalVisibility, TextView hiddenView, int clearTextFlag, TextView shownView) {
		this.owner = owner;
		this.finalVisibility = (byte)finalVisibility;
		this.hiddenView = hiddenView;
		this.clearTextFlag = (byte)clearTextFlag;
		this.shownView = shownView;
	}
	public final FadeHost owner;
	
	public final byte finalVisibility;
	
	public final TextView hiddenView;
	public final byte clearTextFlag;
	
	public final TextView shownView;
	
	
	@Override
	public final void onAnimationStart(Animator animation) {
		View shownView = this.shownView;
		if(shownView != null) {
			shownView.setVisibility(View.VISIBLE);
			shownView.setAlpha(0.0f);
		}
	}
	
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		// The owner gets the target visibility state and drops its animator only once the
		// animation has ended.
		this.owner.visibilityState = this.finalVisibility;
		this.owner.currentAnimator = null;
		
		View hiddenView = this.hiddenView;
		if(hiddenView != null) {
			hiddenView.setVisibility(View.INVISIBLE);
			
			// The owner's text view is cleared only when an outgoing view exists and the flag is
			// 1.
			if(this.clearTextFlag == 1) {
				TextView clearTextView = this.owner.clearTextView;
				if(clearTextView != null) {
					clearTextView.setText(null);
				}
			}
		}
		View shownView = this.shownView;
		if(shownView != null) {
			shownView.setTranslationY(0.0f);
			shownView.setAlpha(1.0f);
		}
	}
}
