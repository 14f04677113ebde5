/*
 * One listener class serves three buttons, chosen by kind in onClick: kinds 2 and 3 return early,
 * and every other kind, 0 included, finishes the activity.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;

/**
 * A snack bar button of the main activity. Kind 0, on the last back press, closes the browser as
 * a second back press would; kind 2, after a download starts, opens the downloads list; kind 3,
 * after Android permissions were refused for good, opens the app's system settings.
 */
public final class ExitListener implements MySnackBarInterface.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public ExitListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        if (kind == 2) {
            MainMenuManager menu = activity.mainMenu;
            // If the main menu has not been built, the tap does nothing.
            if (menu != null) {
                menu.openLibrary("DOWNLOADS");
            }
            return;
        }
        if (kind == 3) {
            // Leaves the browser for the system screen of this app's settings.
            SitePermissionManager.openAppSettings(activity);
            return;
        }
        // Reached by kind 0 and by any kind other than 2 or 3.
        activity.finish();
    }
}
