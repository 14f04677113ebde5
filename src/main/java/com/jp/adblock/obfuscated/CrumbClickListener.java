/*
 * Uses one class for two pick actions that share only index and kind. Each constructor fills the
 * fields its kind reads and leaves the rest null, so the kind must match the constructor used.
 * Otherwise invoke meets a null field.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Runs after a pick, by kind. Kind 1 is a tap on one label of the download folder sheet's path:
 * the sheet goes back to that folder; crumbs is the root label followed by the path segments, so
 * index 0 is the root. Kind 0 is a pick of the app lock settings' unlock-with spinner once the
 * current lock was passed: index 1 sets up the device's screen lock, 0 a new PIN, and the app
 * lock settings (the refresher the holder keeps) are then brought up to date.
 */
public final class CrumbClickListener implements Function0 {
    public final int index;
    public final List crumbs;
    public final PageLoader sheet;
    public final MainActivity activity;
    public final Ref.ObjectRef holder;
    public final byte kind;

    public CrumbClickListener(int index, List crumbs, PageLoader sheet, byte kind) {
        this.index = index;
        this.crumbs = crumbs;
        this.sheet = sheet;
        this.activity = null;
        this.holder = null;
        this.kind = kind;
    }

    public CrumbClickListener(int index, MainActivity activity, Ref.ObjectRef holder, byte kind) {
        this.index = index;
        this.crumbs = null;
        this.sheet = null;
        this.activity = activity;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // holder.element is read at call time, so the refresher held when the pick happens is the
        // one used. Any index other than 1 takes the PIN path.
        if (kind == 0) {
            // The same set-up as the unlock-with dialog's buttons: -1 the screen lock, -2 a PIN.
            new MultiActionListener(activity, (Function0) holder.element, (byte) 0).onButtonClick(index == 1 ? -1 : -2);
            return Unit.INSTANCE;
        }
        // subList(1, index + 1) drops the root label and keeps the segments up to the tapped one.
        // Crumbs [root, a, b, c] with index 2 give [a, b], and index 0 gives an empty path,
        // meaning the root. Copying into an ArrayList detaches the result from the crumbs list.
        sheet.setPathItems(new ArrayList(crumbs.subList(1, index + 1)));
        return Unit.INSTANCE;
    }
}
