/*
 * Dispatches a one-value callback by kind, casting target to the object that kind needs. value is
 * the failure for kinds 1 and 4 and is unused for kinds 2 and 5. An unknown kind throws
 * IllegalStateException, so each new kind needs its own branch here.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;
import android.widget.Toast;

import com.jp.commons.view.MyHeader;
import com.oh.bro.R;

import java.util.function.Consumer;

/**
 * Callbacks taking one value, picked by kind: 1 reports a floating tab that could not be restored,
 * 2 lets the page media screen go on once the tab it opened is dismissed, 4 reports a failed save
 * of the tabs and data, 5 closes the settings popup through its header.
 */
public final class TabDismissAction implements Consumer {
    public final Object target;
    public final byte kind;

    public TabDismissAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1: {
                FloatingTabController controller = (FloatingTabController) target;
                // value must be a Throwable, and it is logged with its stack trace under the
                // FloatingTab tag.
                Log.e("FloatingTab", "Floating tab: restore failed", (Throwable) value);
                // As in the session restore: a toast while the stage shows, else the failure path.
                if (controller.isStageAttached()) {
                    controller.showToast(R.string.floating_tab_restore_failed);
                } else {
                    controller.handleFailure(R.string.floating_tab_restore_failed);
                }
                break;
            }
            case 2:
                // The tab opened from the page media screen is gone, so the screen is no longer
                // stopped for it.
                ((PageMediaApi) target).stopped = false;
                break;
            case 4: {
                MainMenuManager menuManager = (MainMenuManager) target;
                Throwable error = (Throwable) value;
                Log.e("MyTabMgr", "saveTabsAsync failed", error);
                // getMessage may be null, which String.valueOf shows as the text "null".
                Toast.makeText(menuManager.activity, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                break;
            }
            case 5:
                // The header's click listener dismisses the popup.
                ((MyHeader) target).performClick();
                break;
            default:
                // Kinds 0 and 3 have no branch and also end here.
                throw new IllegalStateException("Unknown TabDismissAction kind " + kind);
        }
    }
}
