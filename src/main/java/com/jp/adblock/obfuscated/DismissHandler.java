/*
 * A dialog dismiss listener whose kind byte chooses the action. Kind 0 finishes the bookmarks
 * widget configuration activity held as target, and any other kind releases the QuickGuide held as
 * target. The target must have the type its kind expects, or the cast fails.
 */
package com.jp.adblock.obfuscated;

import android.content.DialogInterface;
import android.util.Log;

import com.oh.bro.widget.BookmarksWidgetConfigActivity;

import java.util.concurrent.CancellationException;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final Object target;

    public DismissHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((BookmarksWidgetConfigActivity) this.target).finish();
                return;
            default:
                QuickGuide quickGuide = (QuickGuide) this.target;
                try {
                    quickGuide.release();
                    return;
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e2) {
                    Log.e("QuickGuide", "Quick guide failed in dismiss; closing it", e2);
                    // On any other failure the globally held guide, which need not be the target,
                    // is dismissed with false. If that also fails, the global reference is
                    // cleared.
                    QuickGuide quickGuide2 = UiHelpers.quickGuide;
                    if (quickGuide2 != null) {
                        try {
                            quickGuide2.dismiss(false);
                            return;
                        } catch (Exception e3) {
                            Log.e("QuickGuide", "Could not close the Quick guide", e3);
                            UiHelpers.quickGuide = null;
                            return;
                        }
                    } else {
                        return;
                    }
                }
        }
    }
}
