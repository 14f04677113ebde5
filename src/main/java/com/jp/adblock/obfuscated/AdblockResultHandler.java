/*
 * One-argument callback that receives an AbstractBase result after an action started from a sheet.
 * It closes the sheet first. On SuccessState it refreshes the auto-backup controls it was built
 * with and shows a success toast, and on ErrorState it shows the state's own message in an error
 * toast.
 */
package com.jp.adblock.obfuscated;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oh.bro.activity.MainActivity;

import kotlin.Unit;
import np.NPFog;
import kotlin.jvm.functions.Function1;

/** Dismisses the sheet and reports a success or error state as a toast. */
public final class AdblockResultHandler implements Function1 {
    /**
     * The sheet to close and the four auto-backup controls to refresh are all fixed at
     * construction and passed unchanged to the refresh call.
     */
    public final DialogLayout sheet;
    public final CheckBox checkBox;
    public final LinearLayout lineaLayout;
    public final TextView loginPasswordView;
    public final Button refreshButton;
    public final MainActivity activity;

    public AdblockResultHandler(DialogLayout sheet, CheckBox checkBox,
                                LinearLayout lineaLayout, TextView loginPasswordView,
                                Button refreshButton, MainActivity activity) {
        this.sheet            = sheet;
        this.checkBox         = checkBox;
        this.lineaLayout      = lineaLayout;
        this.loginPasswordView = loginPasswordView;
        this.refreshButton    = refreshButton;
        this.activity         = activity;
    }

    @Override
    public final Object invoke(Object result) {
        // A result that is not an AbstractBase throws ClassCastException here, before the sheet is
        // dismissed.
        AbstractBase state = (AbstractBase) result;
        // Dismissing before the branch closes the sheet on success and on error alike.
        sheet.dismiss(false);
        if (state instanceof SuccessState) {
            Coroutines.refreshAutoBackupUi(checkBox, lineaLayout, loginPasswordView, refreshButton);
            String msg = activity.getString(NPFog.d(2139269778));
            BrowserUtils2.makeSuccessToast(12, activity, msg).show();
        } else if (state instanceof ErrorState) {
            BrowserUtils2.makeErrorToastText(activity, ((ErrorState) state).message, 0, 12).show();
        } else {
            // Any other AbstractBase subtype goes to noMatchingBranch; if that returns, invoke
            // yields null instead of Unit.
            Errors.noMatchingBranch();
            return null;
        }
        return Unit.INSTANCE;
    }
}
