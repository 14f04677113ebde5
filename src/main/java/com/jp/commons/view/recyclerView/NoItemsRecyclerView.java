/*
 * Shows either a RecyclerView or a separate empty view, depending on whether its adapter has
 * items. setAdapter moves one shared observer from the old adapter to the new one, then recomputes
 * visibility. setEmptyView recomputes visibility too, so either method may be called first.
 */
package com.jp.commons.view.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.adblock.obfuscated.EmptyViewObserver;

public final class NoItemsRecyclerView extends RecyclerView
{
	/**
	 * One instance lasts for the view's lifetime, so the same object can be unregistered from an
	 * old adapter and registered with the next.
	 */
	private final AdapterDataObserver observer = new EmptyViewObserver(this, (byte) 2);
	private View mEmptyView;

	public NoItemsRecyclerView(Context context) {
		super(context);
	}

	public NoItemsRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoItemsRecyclerView(Context context, AttributeSet attrs,
	                           int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// The empty view is shown when there is no adapter or it has no items; the list is shown otherwise.
	public final void initEmptyView() {
		if (mEmptyView != null) {
			mEmptyView.setVisibility((getAdapter() == null || getAdapter().getItemCount() == 0) ? VISIBLE : GONE);
			setVisibility((getAdapter() == null || getAdapter().getItemCount() == 0) ? GONE : VISIBLE);
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// This is read before super.setAdapter replaces it, because afterwards the old adapter
		// could no longer be reached to detach the observer.
		final Adapter oldAdapter = getAdapter();
		super.setAdapter(adapter);
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(observer);
		}
		if (adapter != null) {
			adapter.registerAdapterDataObserver(observer);
		}
		initEmptyView();
	}

	public final AdapterDataObserver getObserver() {
		return observer;
	}

	public final void setEmptyView(View pView) {
		mEmptyView = pView;
		initEmptyView();
	}
}
