/*
 * Merges several RecyclerView adapters into one list by placing their items end to end. The
 * TabStripController holds the ordered AdapterWrapper list, a map from bound holders to their
 * wrapper, the shared ViewTypeStorage and the attached RecyclerViews. Each call turns a list
 * position into a wrapper plus a position inside it and passes the call on. The list-wide view
 * types come from the wrappers, so onCreateViewHolder can find the owning adapter by type alone.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * An adapter that shows other adapters one after another in one list (the home page's sections).
 * Adapters are added and removed through its controller, which keeps the wrappers in order; each
 * call is passed to the wrapper of the item's adapter with the item's position in that adapter.
 */
public final class AdapterProvider extends RecyclerView.Adapter {
    public final TabStripController controller;

    public AdapterProvider(DefaultSupplierFactory config) {
        this.controller = new TabStripController(this, config);
    }

    /**
     * The controller's items list holds AdapterWrapper objects in display order.
     */
    private List wrappers() {
        return (List) controller.items;
    }

    /**
     * Maps each bound ViewHolder to the wrapper that bound it; entries are added on bind and taken
     * out on recycle.
     */
    private IdentityHashMap binders() {
        return (IdentityHashMap) controller.controller;
    }

    /** The adapters in list order. */
    public List getAdapters() {
        List wrappers = wrappers();
        if (wrappers.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList adapters = new ArrayList(wrappers.size());
        for (Object wrapper : wrappers) {
            adapters.add(((AdapterWrapper) wrapper).adapter);
        }
        return adapters;
    }

    @Override
    public int getItemCount() {
        // The sum of each wrapper's cached count, not a fresh getItemCount of every adapter.
        int total = 0;
        for (Object wrapper : wrappers()) {
            total += ((AdapterWrapper) wrapper).count;
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup object is shared, so it must be released before the next search; see release.
        WrapperLookup lookup = controller.findWrapperForPosition(position);
        int type = lookup.wrapper.getItemViewType(lookup.localPosition);
        release(lookup);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type that no wrapper handed out fails here, since no adapter could create that
        // view.
        AdapterWrapper wrapper = (AdapterWrapper) ((ViewTypeStorage) controller.source).views.get(viewType);
        if (wrapper == null) {
            throw new IllegalArgumentException("Cannot find the wrapper for global view type " + viewType);
        }
        return wrapper.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        WrapperLookup lookup = controller.findWrapperForPosition(position);
        AdapterWrapper wrapper = lookup.wrapper;
        // Recorded so that recycle, attach, detach and position queries can find the inner adapter
        // later.
        binders().put(holder, wrapper);
        // The holder belongs to the inner adapter, which finds its own positions through it.
        holder.s = wrapper.adapter;
        wrapper.adapter.onBindViewHolder(holder, lookup.localPosition, payloads);
        release(lookup);
    }

    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int localPosition) {
        // When asked about this merged adapter itself, the position is already right.
        if (adapter == this) {
            return localPosition;
        }
        AdapterWrapper wrapper = (AdapterWrapper) binders().get(holder);
        if (wrapper == null) {
            return -1;
        }
        // Takes away the items of the adapters before this one; with 5 items before it, list
        // position 7 becomes 2.
        int position = localPosition - controller.getPositionOf(wrapper);
        // A position outside the inner adapter's range, for example after its items changed, gives
        // -1.
        if (position < 0 || position >= wrapper.adapter.getItemCount()) {
            return -1;
        }
        return wrapper.adapter.findRelativeAdapterPositionIn(adapter, holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Removed here so the map does not keep recycled holders.
        AdapterWrapper wrapper = (AdapterWrapper) binders().remove(holder);
        if (wrapper == null) {
            throw new IllegalStateException("Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + this);
        }
        wrapper.adapter.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        controller.getWrapperForHolder(holder).adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        controller.getWrapperForHolder(holder).adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // controller.container holds WeakReferences to the RecyclerViews this adapter is attached
        // to.
        List views = (List) controller.container;
        for (Object reference : views) {
            // Attaching to the same RecyclerView twice does not call the inner adapters twice.
            if (((WeakReference) reference).get() == recyclerView) {
                return;
            }
        }
        views.add(new WeakReference(recyclerView));
        for (Object wrapper : wrappers()) {
            ((AdapterWrapper) wrapper).adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        List views = (List) controller.container;
        // Goes backwards so removing an entry does not skip the next one, and also drops
        // references already cleared.
        for (int i = views.size() - 1; i >= 0; i--) {
            Object view = ((WeakReference) views.get(i)).get();
            if (view == null || view == recyclerView) {
                views.remove(i);
            }
        }
        for (Object wrapper : wrappers()) {
            ((AdapterWrapper) wrapper).adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** Gives the shared lookup back for the next position search. */
    private void release(WrapperLookup lookup) {
        // Clearing the wrapper lets the lookup not hold an adapter between searches.
        lookup.inUse = false;
        lookup.wrapper = null;
        lookup.localPosition = -1;
    }
}
