/*
 * Runs one of two checkbox flows, chosen by the mode byte that each constructor fixes. In mode 0,
 * checking the box passes the stored callbacks and a CheckBoxStateCallback to ToggleActions.apply.
 * Unchecking it in mode 0 shows a confirmation dialog wired to a TabRestorer and a
 * CheckBoxRevertListener. In mode 1, checking launches a BackupCoroutine over all backup types in
 * the activity's lifecycle scope. Unchecking it in mode 1 shows a dialog whose listener is a
 * MultiActionHandler in mode 1. The activity and box are shared by both flows, while the three arg
 * fields change type with the mode.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oh.bro.activity.MainActivity;

import java.util.LinkedHashSet;
import java.util.List;

import np.NPFog;

public final class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    /**
     * The first constructor sets 0 and the second sets 1; onCheckedChanged sends any value other
     * than 0 down the second flow.
     */
    public final byte mode;
    public final CheckBox checkBox;
    /**
     * arg1 to arg3 hold different types in each mode and are cast back only in the matching
     * branch, so each listener must be built with the constructor of the flow it runs.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public CheckBoxChangeListener(MainActivity mainActivity, ResultHandler mainActivityCallbacks, ActionRunnable4 actionRunnable4, CheckBox checkBox, DispatchRunnable dispatchRunnable) {
        this.mode = (byte) 0;
        this.activity = mainActivity;
        this.arg1 = mainActivityCallbacks;
        this.arg2 = actionRunnable4;
        this.checkBox = checkBox;
        this.arg3 = dispatchRunnable;
    }

    public CheckBoxChangeListener(ReaderModeHelper readerModeHelper, MainActivity mainActivity, CheckBox checkBox, LinearLayout linearLayout, TextView textView, Button button) {
        this.mode = (byte) 1;
        this.activity = mainActivity;
        this.checkBox = checkBox;
        this.arg1 = linearLayout;
        this.arg2 = textView;
        this.arg3 = button;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        byte b = this.mode;
        Object obj = this.arg3;
        Object obj2 = this.arg2;
        Object obj3 = this.arg1;
        switch (b) {
            case 0:
                ResultHandler mainActivityCallbacks = (ResultHandler) obj3;
                ActionRunnable4 actionRunnable4 = (ActionRunnable4) obj2;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) obj;
                // Throws NullPointerException at once if the button passed in is null.
                compoundButton.getClass();
                MainActivity mainActivity = this.activity;
                CheckBox checkBox = this.checkBox;
                // Checking the box acts at once; unchecking it only opens a dialog, so the change
                // is settled by the dialog's listeners.
                if (z) {
                    CheckBoxStateCallback checkBoxStateCallback = new CheckBoxStateCallback(checkBox, (byte) 0);
                    mainActivity.getClass();
                    ToggleActions.apply(mainActivity, true, mainActivityCallbacks, actionRunnable4, checkBoxStateCallback);
                    return;
                }
                // The title and message come from string resources; the cancel label is the
                // platform's stock string.
                String string = mainActivity.getString(NPFog.d(2139269984));
                String string2 = mainActivity.getString(NPFog.d(2139270886));
                String string3 = mainActivity.getString(android.R.string.cancel);
                // Both dialog listeners receive this same checkbox.
                TabRestorer taskDispatcher3 = new TabRestorer(mainActivity, dispatchRunnable, checkBox, (byte) 0);
                AppUtils2.createDialogWithListener(mainActivity, string, 0, string2, 0, string3, taskDispatcher3,
                        new CheckBoxRevertListener(checkBox, (byte) 1)).show(false);
                return;
            default:
                LinearLayout linearLayout = (LinearLayout) obj3;
                TextView textView2 = (TextView) obj2;
                Button button2 = (Button) obj;
                compoundButton.getClass();
                MainActivity mainActivity3 = this.activity;
                CheckBox checkBox2 = this.checkBox;
                // Checking starts a backup, with a BackupResultHandler in mode 1 that holds the
                // box and the three views to refresh.
                if (z) {
                    List list = BackupManager.allTypes;
                    // The LinkedHashSet keeps the order of BackupManager.allTypes and drops any
                    // duplicate type.
                    LinkedHashSet linkedHashSet = new LinkedHashSet(list);
                    BackupResultHandler backupResultHandler = new BackupResultHandler(checkBox2, linearLayout, textView2, button2, mainActivity3, (byte) 1);
                    mainActivity3.getClass();
                    AnalyticsLogger.launch(Preconditions2.lifecycleScope(mainActivity3), null, new BackupCoroutine(mainActivity3, linkedHashSet, backupResultHandler, null, (byte) 2), 3);
                    return;
                }
                Context context = mainActivity3;
                String string4 = context.getString(NPFog.d(2139269987));
                String string5 = context.getString(android.R.string.ok);
                String string6 = context.getString(android.R.string.cancel);
                // The MultiActionHandler's positive button turns auto backup off and refreshes
                // these views. Any other button checks the box again without firing the listener
                // kept in its tag.
                MultiActionHandler multiActionHandler = new MultiActionHandler(checkBox2, linearLayout, textView2, button2, (byte) 1);
                AppUtils2.createDialogWithListener(context, string4, 0, string5, 0, string6, multiActionHandler,
                        new CheckBoxRevertListener(checkBox2, (byte) 0)).show(false);
                return;
        }
    }
}
