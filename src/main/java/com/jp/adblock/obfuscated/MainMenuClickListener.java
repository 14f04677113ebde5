/*
 * Runs one of several main-menu actions, chosen by the byte code given at construction. Codes 0
 * and 3 to 6 show an alert with a string message and an OK label. Code 1 starts a backup coroutine
 * over every backup type, and code 2 opens a file picker. Code 7 shows a help dialog built from a
 * layout. Any other code hides the popup tab's suggestions or the search bar.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import np.NPFog;

public final class MainMenuClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 7 falls to the default branch.
     */
    public final byte type;
    public final MainActivity activity;

    /**
     * The helper argument is ignored, so this behaves like the two-argument constructor.
     */
    public MainMenuClickListener(ReaderModeHelper helper, MainActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    public MainMenuClickListener(MainActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
switch (this.type) {
    case 0:
        MyTwoButtonAlert.build(this.activity, this.activity.getString(NPFog.d(2139269685)), 0,
                this.activity.getString(R.string.ok), new Assertions2((byte) 4)).show(false);
        return;
    case 1: {
        List entries = BackupManager.allTypes;
        // Copies the type list into an insertion-ordered set, which drops duplicates before the
        // backup job receives it.
        LinkedHashSet set = new LinkedHashSet<>(entries);
        MainActivity host = this.activity;
        MainActivityCallback callback = new MainActivityCallback(host, (byte) 1);
        host.getClass();
        CoreHelpers.launch(Preconditions2.lifecycleScope(host), null, new BackupCoroutine(host, set, callback, null, (byte) 1), 3);
        return;
    }
    case 2:
        // Accepts any MIME type, so the picker offers every file.
        this.activity.pickFileLauncher.launch(new String[]{"*/*"}, null);
        return;
    case 3:
        MyTwoButtonAlert.build(this.activity, this.activity.getString(NPFog.d(2139269246)), 0,
                this.activity.getString(R.string.ok), new Assertions2((byte) 4)).show(false);
        return;
    case 4:
        MyTwoButtonAlert.build(this.activity, this.activity.getString(NPFog.d(2139269232)), 0,
                this.activity.getString(R.string.ok), new Assertions2((byte) 4)).show(false);
        return;
    case 5:
        MyTwoButtonAlert.build(this.activity, this.activity.getString(NPFog.d(2139269608)), 0,
                this.activity.getString(R.string.ok), new Assertions2((byte) 4)).show(false);
        return;
    case 6:
        MyTwoButtonAlert.build(this.activity, this.activity.getString(NPFog.d(2139269199)), 0,
                this.activity.getString(R.string.ok), new Assertions2((byte) 4)).show(false);
        return;
    case 7: {
        View holder = this.activity.getLayoutInflater().inflate(R.layout.feed_help_dialog, null);
        DialogLayout matDialogLayout = new DialogLayout(Objects.requireNonNull(holder));
        matDialogLayout.setInterceptorCallback(new ScrollParentFinder(holder, (byte) 0));
        matDialogLayout.dialogHeight = -2;
        matDialogLayout.show(false);
        return;
    }
    default: {
        // The tab may be null; if there is no web view, the search bar is hidden instead of the
        // suggestions.
        ObjectBundle tab = (ObjectBundle) this.activity.popupTabHolder.second;
        if ((tab != null ? (TabWebView) tab.webView : null) != null) {
            this.activity.hideSuggestions();
        }
        else {
            this.activity.hideSearchBar();
        }
        return;
    }
}
    }
}
