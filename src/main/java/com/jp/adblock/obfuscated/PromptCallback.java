package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.backup.AutoBackupManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The backup settings' "backup now", run once the app lock let the user through: it backs up
 * with the saved backup options, tells of a failure, and then refreshes the backup settings
 * (the refresher the Ref holds) so they show the new backup state.
 */
public final class PromptCallback implements Function0 {
    public final MainActivity activity;
    public final Ref.ObjectRef refresher;

    public PromptCallback(MainActivity activity, Ref.ObjectRef refresher) {
        this.activity = activity;
        this.refresher = refresher;
    }

    @Override
    public final Object invoke() {
        AutoBackupManager.performBackupNowWithCallback(this.activity, result -> {
            if (result instanceof AutoBackupManager.BackupNowResult.Error) {
                BrowserUtils2.makeErrorToast(this.activity, ((AutoBackupManager.BackupNowResult.Error) result).getMessage()).show();
            }
            Object refresh = this.refresher.element;
            if (refresh != null) {
                ((Refreshable) refresh).refresh();
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
