/*
 * Click handler that sets its stored aspect on the target view and then calls
 * UiHelpers.updateIndicatorDots with the same container, items, target and spacing.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public final class AspectClickListener implements View.OnClickListener {
	public final AspectView target;
	/**
	 * May be null and is passed to setAspect unchanged.
	 */
	public final Float aspect;
	public final LinearLayout container;
	public final List items;
	public final float spacing;

	public AspectClickListener(AspectView target, Float aspect, LinearLayout container, List items, float spacing) {
		this.target = target;
		this.aspect = aspect;
		this.container = container;
		this.items = items;
		this.spacing = spacing;
	}

	@Override
	public final void onClick(View view) {
		AspectView target = this.target;
		Float aspectId = this.aspect;
		// The aspect is set first, so the dot update receives a target already holding the new
		// value.
		target.setAspect(aspectId);
		UiHelpers.updateIndicatorDots(this.container, this.items, target, this.spacing);
	}
}
