package com.jp.adblock.obfuscated;

import android.view.View;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    public final byte action;

    public final TabLayoutController holder;

    public LayoutChangeHandler(TabLayoutController holder, byte kind) {
        this.action = kind;
        this.holder = holder;
    }

	@Override
	public final void onLayoutChange(View layoutChangedView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8) {
		layoutChangedView.getClass();

		// Each action first removes this listener, so it runs on one layout pass only.
		switch (this.action) {
			case 0:
				layoutChangedView.removeOnLayoutChangeListener(this);
				// -1 marks that no scroll is pending.
				if (this.holder.pendingScrollPosition != -1) {
					this.holder.scrollToIndex(this.holder.pendingScrollPosition);
				}
				return;
			default:
				layoutChangedView.removeOnLayoutChangeListener(this);
				// The original animator is restored only when none has been set in the meantime.
				if (this.holder.recyclerView.getItemAnimator() == null) {
					this.holder.recyclerView.setItemAnimator(this.holder.originalItemAnimator);
				}
				return;
		}
	}

}
