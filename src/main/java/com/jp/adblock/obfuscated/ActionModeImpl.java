/*
 * Backs a contextual action mode with an ActionBarContextView. Title, subtitle and custom-view
 * calls go to that view, while menu preparation, item clicks and teardown go to the callback.
 * Every member dereferences contextView or callback without checks, so both must be set before
 * use. The menu field is what invalidate hands to the callback's prepare step.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements ActionModeApi {
    public Context context;
    public ActionBarContextView contextView;
    public ActionModeOwner callback;
    public WeakReference customViewRef;
    public ib1 menu;
    /**
     * Latched by finish and never cleared, so the callback's onDestroy runs at most once per
     * instance.
     */
    public boolean finished;

    @Override
    public final void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroy(this);
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final ib1 getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on each call, bound to the context view's context rather than
        // the context field.
        return new ActionMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        this.callback.onPrepare(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.v;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView can later return null once nothing else
        // holds the view; passing null clears it.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource id is resolved through the context field, then handled as the text
        // overload.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    @Override
    public final void onMenuModeChange(ib1 menu) {
        // The callback's prepare step runs before the overflow is shown, and the overflow is
        // skipped when the context view's g member is null.
        invalidate();
        ActionMenuView2 actionMenuView2 = this.contextView.g;
        if (actionMenuView2 != null) {
            actionMenuView2.showOverflowMenu();
        }
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean onMenuItemSelected(ib1 menu, MenuItem menuItem) {
        // Expects the callback's wrapped object to be a MenuCallback; any other type makes this
        // cast throw ClassCastException.
        return ((MenuCallback) this.callback.wrapped).onItemClicked(this, menuItem);
    }
}
