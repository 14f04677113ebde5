/*
 * Rearranges a PIN screen between portrait and landscape. After inflation and after each
 * configuration change, it looks up a display view and a group of keys by id. When the orientation
 * differs from the one last applied, it switches this LinearLayout between a vertical stack and a
 * side-by-side pair, then resizes every key. The landscape field carries the last applied
 * orientation between calls, so a repeat call for the same orientation does nothing.
 */
package com.oh.bro.applock;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jp.adblock.obfuscated.ObjectUtils;
import com.oh.bro.R;

import np.NPFog;

public final class PinPadLayout extends LinearLayout {

    public PinPadLayout(Context context) {
        this(context, null);
    }

    public PinPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets one height on a view and on every descendant, depth first; the view must already have
     * layout params, since they are read and written back.
     */
    public static void setHeightRecursively(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
                View child = viewGroup.getChildAt(i);
                setHeightRecursively(child, height);
            }
        }
    }

    /**
     * Orientation last applied by updateKeyLayout; it stays null until the first apply and is
     * compared before any change is made.
     */
    public Boolean landscape;

    public final void updateKeyLayout() {
        final View display = findViewById(NPFog.d(2140908002));
        // Returning early here leaves landscape unchanged, so a later call can still apply the
        // layout once both views exist.
        if (display == null)
            return;
        final ViewGroup pinKeys = findViewById(NPFog.d(2140907925));
        if (pinKeys == null)
            return;
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (ObjectUtils.areEqual(this.landscape, landscape))
            return;
        this.landscape = landscape;
        setOrientation(landscape ? HORIZONTAL : VERTICAL);
        setGravity(landscape ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL);
        {
            ViewGroup.LayoutParams layoutParams = display.getLayoutParams();
            // The cast assumes the display's parent lays it out with LinearLayout.LayoutParams;
            // other params would throw ClassCastException.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            // In landscape, width 0 with weight 1 on both the display and the keys splits the
            // row's free width between them equally; in portrait each fills the width with no
            // weight.
            linearLayoutParams.width = landscape ? 0 : LinearLayout.LayoutParams.MATCH_PARENT;
            linearLayoutParams.weight = landscape ? 1 : 0;
            display.setLayoutParams(linearLayoutParams);
        }
        {
            ViewGroup.LayoutParams layoutParams = pinKeys.getLayoutParams();
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.width = landscape ? 0 : LinearLayout.LayoutParams.MATCH_PARENT;
            linearLayoutParams.weight = landscape ? 1 : 0;
            // The gap between the display and the keys is only applied when they are stacked.
            linearLayoutParams.topMargin = landscape ? 0 : getResources().getDimensionPixelSize(R.dimen.pin_keys_top_margin);
            pinKeys.setLayoutParams(linearLayoutParams);
        }
        int keySizeRes = landscape ? R.dimen.pin_key_size_landscape : R.dimen.pin_key_size;
        int keySize = getResources().getDimensionPixelSize(keySizeRes);
        // Each direct child of pinKeys, and everything inside it, gets the key height for the
        // current orientation.
        for (int i = 0, size = pinKeys.getChildCount(); i < size; ++i) {
            View child = pinKeys.getChildAt(i);
            setHeightRecursively(child, keySize);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateKeyLayout();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        updateKeyLayout();
    }
}
