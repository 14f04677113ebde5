/*
 * Margin-aware layout params whose three constructors pass a width and height, inflation
 * attributes, or existing params straight to MarginLayoutParams.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlowLayoutParams extends ViewGroup.MarginLayoutParams {

	public FlowLayoutParams(int width, int height) {
		super(width, height);
	}

	public FlowLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public FlowLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
}
