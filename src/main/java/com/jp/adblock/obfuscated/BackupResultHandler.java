/*
 * Reacts to the results of the settings screen's backup actions. Each instance holds the
 * auto-backup checkbox, its section views and the activity, and is called once per result. A pick
 * result either refreshes the auto-backup UI and shows a success toast, or shows a failure toast.
 * An operation result either refreshes the UI with a success toast, or turns the stored
 * auto-backup flag off, unticks the checkbox silently and refreshes the backup section. An error
 * result also shows a failure toast.
 */
package com.jp.adblock.obfuscated;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import kotlin.Unit;
import np.NPFog;
import kotlin.jvm.functions.Function1;

public final class BackupResultHandler implements Function1 {
    // 0 handles a PickResult, any other value an OperationResult
    public final byte variant;
    public final CheckBox checkBox;
    public final LinearLayout layout;
    public final TextView textView;
    public final Button button;
    public final MainActivity activity;

    /**
     * The byte comes last but chooses the branch in invoke, and so the type that the argument is
     * cast to. An argument of the other type fails at the cast with ClassCastException.
     */
    public BackupResultHandler(CheckBox checkBox, LinearLayout linearLayout, TextView textView, Button button, MainActivity mainActivity, byte b) {
        this.variant = b;
        this.checkBox = checkBox;
        this.layout = linearLayout;
        this.textView = textView;
        this.button = button;
        this.activity = mainActivity;
    }

    /** Handles one result of the settings screen's backup flow, as invoke does. */
    public final void onBackupResult(Object result) {
        invoke(result);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                PickResult it = (PickResult) obj;
                Unit unit = Unit.INSTANCE;
                MainActivity mainActivity = this.activity;
                Button button = this.button;
                TextView textView = this.textView;
                LinearLayout linearLayout = this.layout;
                CheckBox checkBox = this.checkBox;
                // A PickResult that is neither PickedSuccess nor PickFailure changes nothing and
                // still returns Unit.INSTANCE.
                if (it instanceof PickedSuccess) {
                    // The views are refreshed before the toast is built, so the section already
                    // matches the new state when the message appears.
                    Coroutines.refreshAutoBackupUi(checkBox, linearLayout, textView, button);
                    String string = mainActivity.getString(NPFog.d(2139269560));
                    BrowserUtils2.makeSuccessToast(12, mainActivity, string).show();
                } else if (it instanceof PickFailure) {
                    String errorText = mainActivity.getString(R.string.backup_failed);
                    BrowserUtils2.makeErrorToastText(mainActivity, errorText, 0, 12).show();
                }
                // Function1 needs an Object result, so Unit.INSTANCE stands for "no value".
                return unit;
            default:
                OperationResult it2 = (OperationResult) obj;
                Unit unit2 = Unit.INSTANCE;
                if (it2 instanceof SetupSuccess) {
                    Coroutines.refreshAutoBackupUi(this.checkBox, this.layout, this.textView, this.button);
                    MainActivity mainActivity2 = this.activity;
                    String string2 = mainActivity2.getString(NPFog.d(2139269778));
                    BrowserUtils2.makeSuccessToast(12, mainActivity2, string2).show();
                } else if (it2 instanceof DefaultResult) {
                    // DefaultResult and ErrorResult2 clear the stored flag and the checkbox in the
                    // same way, so the preference and the view agree. Only the error case adds a
                    // toast.
                    MyPrefMgr.setAutoBackupData(false);
                    Coroutines.setCheckedSilently(this.checkBox, false);
                    Coroutines.refreshBackupSection(this.layout, this.textView, this.button);
                } else if (it2 instanceof ErrorResult2) {
                    MyPrefMgr.setAutoBackupData(false);
                    Coroutines.setCheckedSilently(this.checkBox, false);
                    Coroutines.refreshBackupSection(this.layout, this.textView, this.button);
                    MainActivity mainActivity3 = this.activity;
                    String errorText2 = mainActivity3.getString(R.string.backup_failed);
                    BrowserUtils2.makeErrorToastText(mainActivity3, errorText2, 0, 12).show();
                } else {
                    // Any other OperationResult goes to Errors.noWhenBranchMatched. If that call returns,
                    // the handler returns null instead of Unit.INSTANCE.
                    Errors.noWhenBranchMatched();
                    unit2 = null;
                }
                return unit2;
        }
    }
}
