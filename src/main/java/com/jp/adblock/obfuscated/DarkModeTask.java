/*
 * Keeps one target that each constructor fills differently, a MainActivity for kind 1 and a
 * DialogHost for the chip row. run casts it back, so kind must match the constructor used or a
 * ClassCastException follows. findSelected is the recursive search that finds the chip to centre.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

/**
 * Posted UI tasks, picked by kind. Kind 1 brings the main screen in line with the dark mode given
 * as flag: a changed mode is stored and applied to the tabs, then the theme colours and the
 * dark-mode overlay are applied again in place. Kind 6 scrolls a tab panel's chip row so the
 * selected chip is centred, smoothly when flag is set.
 */
public final class DarkModeTask implements Runnable {
    public final Object target;
    public final boolean flag;
    public final byte kind;

    public DarkModeTask(boolean flag, MainActivity activity, byte kind) {
        this.target = activity;
        this.flag = flag;
        this.kind = kind;
    }

    public DarkModeTask(DialogHost panel, boolean flag, byte kind) {
        this.target = panel;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 takes the chip-row branch.
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) target;
                // A finishing activity is skipped, because the posted task may run after the
                // activity was closed.
                if (activity.isFinishing()) return;
                // flag is the dark mode just decided; a change is stored and applied first.
                if (flag != MyPrefMgr.isInDarkMode()) {
                    activity.setDarkMode(flag);
                } else {
                    activity.refreshTheme();
                    activity.updateDarkModeOverlay();
                }
                return;
            }
            default: {
                HorizontalScrollView scroll = ((DialogHost) target).chipScroll;
                View content = scroll.getChildAt(0);
                View selected = content instanceof ViewGroup ? findSelected((ViewGroup) content) : null;
                // With no selected chip, or a first child that is not a ViewGroup, nothing
                // scrolls.
                if (selected == null) return;
                // The chip's left edge in the scroll content, through any nested rows.
                int left = selected.getLeft();
                // Each ancestor's left is added until content is reached; a chip placed directly
                // in content adds nothing.
                for (View parent = (View) selected.getParent(); parent != content && parent != null;
                        parent = (View) parent.getParent()) {
                    left += parent.getLeft();
                }
                // Centres the chip: left 500, chip width 100 and scroll width 400 give 500 - 150 =
                // 350, which shows the chip at 150 to 250 of the visible 400. Near the start the
                // result is clamped to 0, and HorizontalScrollView clamps the far end itself.
                int x = Math.max(0, left - (scroll.getWidth() - selected.getWidth()) / 2);
                if (flag) {
                    scroll.smoothScrollTo(x, 0);
                } else {
                    scroll.scrollTo(x, 0);
                }
            }
        }
    }

    /**
     * Searches depth-first in child order and returns the first selected view. A selected group is
     * returned before its own children are searched.
     */
    private static View findSelected(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.isSelected()) return child;
            if (child instanceof ViewGroup) {
                View found = findSelected((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
