/*
 * Receives every callback of the backdrop editor dialog and routes each one to the BackdropEditor
 * host. A picked image starts a download task, and a back press is consumed only when there are
 * unsaved changes. A button press closes the dialog. Dismissal resets the shared backdrop
 * overrides, refreshes the theme, starts a file cleanup, and calls the listener if a save was in
 * progress.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import android.content.Context;
import android.net.Uri;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.Set;

public final class UploadDialogCallback implements BooleanCallback, DialogButtonListener2, ErrorHandler, DialogDismissListener {
    public final BackdropEditor host;

    public UploadDialogCallback(BackdropEditor backdropEditor) {
        this.host = backdropEditor;
    }

    @Override
    public final void onResult(Object obj) {
        Uri uri = (Uri) obj;
        // A null Uri, for example when the picker is cancelled, is ignored. Otherwise the editor
        // is marked busy and the chooser is dimmed to half opacity, and then the download task is
        // launched in the activity's lifecycle scope with the application context.
        if (uri != null) {
            BackdropEditor backdropEditor = this.host;
            backdropEditor.imagePickerBusy = true;
            backdropEditor.imageChooser.setAlpha(0.5f);
            MainActivity mainActivity = backdropEditor.activity;
            Context applicationContext = mainActivity.getApplicationContext();
            AnalyticsLogger.launch(Preconditions2.lifecycleScope(mainActivity), null, new BackdropDownloadTask(backdropEditor, applicationContext, uri, null, (byte) 1), 3);
        }
    }

    @Override
    public final boolean onBackPressed() {
        BackdropEditor backdropEditor = this.host;
        // Consumes the back press only when there are changes to confirm discarding.
        if (!backdropEditor.hasChanges()) {
            return false;
        }
        backdropEditor.confirmClose();
        return true;
    }

    @Override
    public final void onButtonClick(int i) {
        DialogLayout dialogLayout = this.host.dialog;
        // Ignores which button was pressed and dismisses only once, because the dialog's dismissed
        // flag is checked first.
        if (dialogLayout.dismissed) {
            return;
        }
        dialogLayout.dismiss(false);
    }

    @Override
    public final void onDismiss() {
        BackdropEditor backdropEditor = this.host;
        // Refreshing is suspended and the shared backdrop overrides are cleared before
        // refreshTheme, so the refresh does not pick up values left in those fields.
        backdropEditor.suspendRefresh = true;
        ClampUtils.homeBackdropChanged = false;
        ClampUtils.homeBackdropValue = null;
        ClampUtils.themeBackdropChanged = false;
        ClampUtils.themeBackdropValue = null;
        ClampUtils.backdropDarkModeOverride = null;
        MainActivity mainActivity = backdropEditor.activity;
        mainActivity.refreshTheme();
        Context applicationContext = mainActivity.getApplicationContext();
        long currentTimeMillis = System.currentTimeMillis();
        Set<String> backdropFiles = MyPrefMgr.getBackdropFiles();
        CoroutineScope scope = Preconditions2.lifecycleScope(mainActivity);
        kotlinx.coroutines.CoroutineDispatcher coroutineContextHolder = DefaultDispatchers.DEFAULT;
        // The cleanup task runs on the IO dispatcher and is given the stored backdrop file set and
        // the current time; the file work stays off the main thread.
        AnalyticsLogger.launch(scope, Dispatchers.getIO(), new BackdropCleanupTask(applicationContext, backdropFiles, currentTimeMillis, null), 2);
        // The listener runs only when the dialog closed during a save, and only if one was set.
        if (backdropEditor.saving) {
            DispatchRunnable2 dispatchRunnable2 = backdropEditor.listener;
            if (dispatchRunnable2 != null) {
                dispatchRunnable2.run();
            }
        }
    }
}
