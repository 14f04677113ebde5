/*
 * A one-shot layout listener: on the first layout change it removes itself. Kind 0 then scrolls a
 * TabLayoutController to its pending position, and any other kind gives a list back its saved item
 * animator.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    public final byte action;

    /** A TabLayoutController, or for kind 1 also a FeedsHomeView. */
    public final Object holder;

    public LayoutChangeHandler(Object holder, byte kind) {
        this.action = kind;
        this.holder = holder;
    }

	@Override
	public final void onLayoutChange(View layoutChangedView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8) {
		layoutChangedView.getClass();

		switch (this.action) {
			case 0: {
				// Removing itself first makes the work run once, even though the view lays out
				// again later.
				layoutChangedView.removeOnLayoutChangeListener(this);
				TabLayoutController controller = (TabLayoutController) this.holder;
				// A pendingScrollPosition of -1 means there is nothing to scroll to.
				if (controller.pendingScrollPosition != -1) {
					controller.scrollToIndex(controller.pendingScrollPosition);
				}
				return;
			}
			default: {
				layoutChangedView.removeOnLayoutChangeListener(this);
				RecyclerView list;
				RecyclerView.ItemAnimator original;
				// For kinds other than 0, any holder that is not a FeedsHomeView is cast to
				// TabLayoutController.
				if (this.holder instanceof FeedsHomeView) {
					list = ((FeedsHomeView) this.holder).recyclerView;
					original = ((FeedsHomeView) this.holder).originalItemAnimator;
				} else {
					list = ((TabLayoutController) this.holder).recyclerView;
					original = ((TabLayoutController) this.holder).originalItemAnimator;
				}
				// The saved animator is restored only while the list has none, so an animator set
				// in the meantime is kept.
				if (list.getItemAnimator() == null) {
					list.setItemAnimator(original);
				}
				return;
			}
		}
	}

}
