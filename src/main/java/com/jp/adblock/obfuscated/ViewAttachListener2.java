/*
 * Ties listener lifetimes to a view's attachment. For type 1, a preference-change listener is
 * registered on attach and unregistered on detach, and the icon is refreshed on attach. For type
 * 2, a layout listener is added to and later removed from the parent of the updater's root. The
 * type-2 constructor creates its own listener, while the general constructor takes the payload and
 * host view as given. For any other type, the listener removes itself after inserting the view.
 */
package com.jp.adblock.obfuscated;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.jp.commons.preference.MyPrefMgr;

/**
 * Attach-state listener whose behaviour depends on {@link #type}:
 * 1 tracks preference changes for an icon view, 2 follows the parent's layout changes, any other
 * value inserts a view.
 */
public final class ViewAttachListener2 implements View.OnAttachStateChangeListener {
    /**
     * Selects the behaviour of both callbacks: 1 preference-driven icon, 2 parent layout
     * tracking, anything else one-shot view insertion.
     */
    public final byte type;
    /**
     * For type 2 a ButtonsUpdater, for type 1 the ImageView to refresh, and for other types the
     * view to insert.
     */
    public final Object host;
    /**
     * For type 2 the layout listener built in the constructor, for type 1 the PrefChangeListener,
     * and for other types the ViewGroup that receives host.
     */
    public final Object payload;

    public ViewAttachListener2(ButtonsUpdater host, int i) {
        type = 2;
        this.host = host;
        // The same listener instance is added on attach and removed on detach, so the detach call
        // can find it.
        payload = new AnchorLayoutListener(host, i);
    }

    /**
     * o becomes payload and view becomes host, which is the reverse of the argument order.
     */
    public ViewAttachListener2(Object o, View view, byte b) {
        type = b;
        payload = o;
        host = view;
    }

    private final void noOp(View view) {}

    @Override
    public final void onViewAttachedToWindow(View view) {
        byte type = this.type;
        int visibility = 0;
        Object host = this.host;
        Object payload = this.payload;
        switch (type) {
            case 1:
                {
                    view.getClass();
                    SharedPreferences mPrefs = MyPrefMgr.INSTANCE.getMPrefs();
                    // Without preferences nothing is registered, but the icon is still refreshed
                    // below.
                    if (mPrefs != null) {
                        mPrefs.registerOnSharedPreferenceChangeListener((PrefChangeListener) payload);
                    }
                    ImageView img = (ImageView) host;
                    TabKey k = LayoutHelper.currentTabKey();
                    // With a current tab key, the icon and its content description come from that
                    // key and the view is shown. With no key the view is set to GONE (8).
                    if (k != null) {
                        Preconditions2.applyIcon(img, k.icon);
                        img.setContentDescription(img.getContext().getString(k.labelRes));
                    } else {
                        visibility = 8;
                    }
                    img.setVisibility(visibility);
                    return;
                }
            case 2:
                {
                    view.getClass();
                    ViewParent vParent = ((ButtonsUpdater) host).root.getParent();
                    // The parent is read again at each callback. No parent, or a parent that is
                    // not a View, means no listener is added.
                    View parentView = vParent instanceof View ? (View) vParent : null;
                    if (parentView != null) {
                        parentView.addOnLayoutChangeListener((AnchorLayoutListener) payload);
                    }
                    return;
                }
            default:
                ((ViewGroup) payload).addView((View) host, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        View parentView;
        byte type = this.type;
        Object host = this.host;
        Object payload = this.payload;
        switch (type) {
            case 1:
                {
                    view.getClass();
                    SharedPreferences mPrefs = MyPrefMgr.INSTANCE.getMPrefs();
                    if (mPrefs != null) {
                        mPrefs.unregisterOnSharedPreferenceChangeListener((PrefChangeListener) payload);
                    }
                    // Detach only unregisters the preference listener and leaves the icon as it
                    // is.
                    break;
                }
            case 2:
                {
                    view.getClass();
                    ViewParent vParent = ((ButtonsUpdater) host).root.getParent();
                    if (vParent instanceof View) {
                        parentView = (View) vParent;
                    } else {
                        parentView = null;
                    }
                    if (parentView != null) {
                        parentView.removeOnLayoutChangeListener((AnchorLayoutListener) payload);
                    }
                    return;
                }
            default:
                ((ViewGroup) payload).addView((View) host, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
