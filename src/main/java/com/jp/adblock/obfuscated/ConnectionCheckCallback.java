/*
 * Runs when the app chooser returns a pick. A null pick leaves both the stored setting and the
 * views as they were.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jp.commons.models.AppInfo;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

/**
 * Takes the app picked in settings as the download manager: stores it, names it on the download
 * manager button the way the settings page does, and hides the custom download folder row, which
 * only applies to the browser's own downloads.
 */
public final class ConnectionCheckCallback implements ValueCallback<AppInfo> {
    public final MainMenuManager menu;
    public final Button button;
    public final LinearLayout customFolderLayout;
    public final byte kind;

    public ConnectionCheckCallback(MainMenuManager menu, Button button, LinearLayout customFolderLayout, byte kind) {
        this.menu = menu;
        this.button = button;
        this.customFolderLayout = customFolderLayout;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(AppInfo app) {
        if (app == null) {
            return;
        }
        // The preference is written before any view changes, so the choice is kept even if
        // updating the button throws.
        MyPrefMgr.setDownloadManagerInfo(new DownloadManagerInfo(app.getName(), app.getPkgId(), app.getActivityName(), app.getIcon(), false));
        MainActivity ctx = this.menu.context;
        String name = app.getName();
        // The label is the download manager title, a blank line and a tab, then the app name. A
        // null or empty name falls back to a string resource, so a name "Files" gives title +
        // "\n\n\tFiles".
        this.button.setText(ctx.getText(R.string.downloadManager).toString().concat("\n\n\t")
                .concat(name == null || name.isEmpty() ? ctx.getString(np.NPFog.d(2139269467)) : name));
        this.customFolderLayout.setVisibility(View.GONE);
    }
}
