/*
 * Keeps the settings screen's app lock views in step with stored preferences by rebuilding their
 * state and listeners on every refresh call. The handlers it installs lead to dialogs and prompts
 * that end by calling refresh again, so each completed change comes back round through here.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * Brings the app lock rows of the settings up to date from the app lock preferences: the lock
 * check box and the rows under it, the biometric check box, the lock kind spinner (0 PIN, 1 the
 * device's screen lock, as AppLockGate counts them) and the row that asks for the PIN. The
 * holder keeps this updater so the actions run after the PIN prompt can refresh it again. The
 * lock box and the spinner change nothing by themselves: each shows the stored state again, and
 * the change is made (and refreshed) once the lock is set up or the current lock was passed.
 */
public final class BackupSettingsUpdater extends Refreshable {
    public final CheckBox lockCheckBox;
    public final View lockLayout;
    public final MainActivity activity;
    public final Spinner lockKindSpinner;
    public final View content;
    public final CheckBox biometricCheckBox;
    public final View pinRow;
    /**
     * Handed to the spinner's listener in place of this updater, so that listener reaches whatever
     * the holder refers to when it fires.
     */
    public final Ref.ObjectRef holder;

    public BackupSettingsUpdater(CheckBox lockCheckBox, View lockLayout, MainActivity activity, Spinner lockKindSpinner,
            View content, CheckBox biometricCheckBox, View pinRow, Ref.ObjectRef holder) {
        this.lockCheckBox = lockCheckBox;
        this.lockLayout = lockLayout;
        this.activity = activity;
        this.lockKindSpinner = lockKindSpinner;
        this.content = content;
        this.biometricCheckBox = biometricCheckBox;
        this.pinRow = pinRow;
        this.holder = holder;
    }

    @Override
    public void refresh() {
        // Both flags are read again on every call, so refresh can run any number of times and
        // always starts from the stored values.
        boolean enabled = ScreenState.isAppLockEnabled();
        boolean screenLock = MyPrefMgr.isAppLockScreenLock();
        // Detached before setChecked, so putting back the stored state does not fire the handler
        // and open a dialog or the PIN prompt by itself; it is attached again just below.
        this.lockCheckBox.setOnCheckedChangeListener(null);
        this.lockCheckBox.setChecked(enabled);
        this.lockCheckBox.setOnCheckedChangeListener((box, checked) -> {
            // Called before any dialog opens; refresh detaches this listener before its own
            // setChecked, so the call does not recurse.
            refresh();
            if (checked) {
                // The unlock-with dialog: -1 the device's screen lock, -2 a new PIN.
                AppUtils2.createDialog(activity, activity.getString(R.string.app_lock_unlock_with), 0,
                        activity.getString(R.string.app_lock_screen_lock), 0, activity.getString(R.string.app_lock_pin),
                        new MultiActionListener(activity, this, (byte) 0)).show(false);
            } else {
                Closeables.showPinPrompt(activity, () -> {
                    MyPrefMgr.setAppLockPin(null);
                    MyPrefMgr.setAppLockScreenLock(false);
                    // Run after both preferences are cleared, so the box, rows and spinner are
                    // rebuilt from the new values.
                    refresh();
                    return Unit.INSTANCE;
                });
            }
        });
        this.lockLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The entries follow the 0/1 lock kinds, so screenLock true preselects index 1, the screen
        // lock entry.
        Closeables.setupSpinnerWithListener(this.lockKindSpinner, Arrays.asList(activity.getString(R.string.app_lock_pin),
                activity.getString(R.string.app_lock_screen_lock)), screenLock ? 1 : 0, false, new MultiActionListener(activity, holder, (byte) 10));
        // Biometric unlock is offered only in PIN mode on a device that can use it, as the PIN
        // prompt offers it.
        boolean biometricUsable = !screenLock && Closeables.canUseBiometrics(this.activity);
        // With screenLock true the box is hidden even on a device with biometrics.
        this.biometricCheckBox.setVisibility(biometricUsable ? View.VISIBLE : View.GONE);
        // The previous refresh's listener is still attached at this point, so if the box changes
        // here it only writes the stored value back.
        this.biometricCheckBox.setChecked(MyPrefMgr.isAppLockBiometric());
        this.biometricCheckBox.setOnCheckedChangeListener((box, checked) -> MyPrefMgr.setAppLockBiometric(checked));
        // Shown only for an enabled PIN lock; for example, enabled with screenLock true hides it.
        this.pinRow.setVisibility(enabled && !screenLock ? View.VISIBLE : View.GONE);
    }
}
