/*
 * Finds views inside the wrapped item's view, and hasView reports whether that view exists yet, so
 * callers can check before a lookup.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class FragmentViewFinder extends ActivityUtils {
    public final ItemViewState fragment;

    public FragmentViewFinder(ItemViewState itemViewState) {
        this.fragment = itemViewState;
    }

    @Override // com.jp.adblock.obfuscated.ActivityUtils
    public final View findViewById(int i) {
        ItemViewState itemViewState = this.fragment;
        View view = itemViewState.view;
        if (view != null) {
            return view.findViewById(i);
        }
        // Looking up a view when none exists is a precondition failure naming the item; null is
        // returned only if Preconditions.fail returns normally.
        Preconditions.fail(StringBuilderUtils.concat("Fragment ", itemViewState, " does not have a view"));
        return null;
    }

    @Override // com.jp.adblock.obfuscated.ActivityUtils
    public final boolean hasView() {
        return this.fragment.view != null;
    }
}
