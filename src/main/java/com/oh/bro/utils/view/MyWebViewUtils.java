/*
 * Animates a WebView's vertical scroll over 200 ms to the top if it is scrolled down, or else to
 * the page's bottom.
 */
package com.oh.bro.utils.view;

import android.animation.ObjectAnimator;
import android.webkit.WebView;

import com.oh.bro.view.tab.MyTab;

public final class MyWebViewUtils {

	private MyWebViewUtils() {
	}

	public static void scrollPageTopOrBottom(WebView w) {
		if (w != null) {
			int y = w.getScrollY();
			// Any y above zero scrolls to 0, while y of 0 scrolls to the height that MyTab
			// reports, so w must be a MyTab.
			ObjectAnimator mover = ObjectAnimator.ofInt(w, "scrollY", y, y > 0 ? 0 : ((MyTab) w).getActualHeightOfPage());
			mover.setDuration(200);
			mover.start();
		}
	}
}
