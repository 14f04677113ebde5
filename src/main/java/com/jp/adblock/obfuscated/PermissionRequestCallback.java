/*
 * Completes one site permission request if it is still the current one. It clears the shared
 * request state and records that the permission was asked. If the permission is still refused and
 * the system will no longer show its own rationale, it shows a dialog built from the permission's
 * title. It then runs the caller's completion and lets SitePermissionManager process the next
 * queued request.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import np.NPFog;

public final class PermissionRequestCallback implements Function1 {

    public final Object expected;
    public final MainActivity activity;
    public final PermissionSetting permission;
    public final boolean showRationale;
    public final Function0 onDone;

    public PermissionRequestCallback(Object expected, MainActivity activity, PermissionSetting permission, boolean showRationale, Function0 onDone) {
        this.expected = expected;
        this.activity = activity;
        this.permission = permission;
        this.showRationale = showRationale;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object it) {
        // If the request token has changed, ignore this callback
        if (SitePermissionManager.requestToken != this.expected) {
            return Unit.INSTANCE;
        }

        // Reset global state
        SitePermissionManager.requestToken = null;
        // Cleared before processQueue runs, so the next queued request finds the manager idle.
        SitePermissionManager.requestState = RequestStatus.IDLE;

        MainActivity activityRef = this.activity;
        PermissionSetting permissionRef = this.permission;

        SitePermissionManager.markAsked(activityRef, permissionRef);

        // If permission is still not granted and we should explain why
        if (!permissionRef.isGranted(activityRef)) {
            if (this.showRationale && !SitePermissionManager.shouldShowRationale(activityRef, permissionRef)) {
                String settingName = activityRef.getString(permissionRef.titleRes);
                Object[] args = new Object[] { settingName };

                // The message string takes the permission's title as its single format argument.
                String message = activityRef.getString(NPFog.d(2139269431), args);
                String title = activityRef.getString(NPFog.d(2139270749));

                AppUtils2.createSimpleDialog(
                        activityRef,
                        message,
                        R.drawable.ic_outline_settings_24,
                        title,
                        new ResultHandler(activityRef, (byte) 16)
                ).show(false);
            }
        }

        // Runs whether or not the dialog was shown, and before the queue moves on.
        this.onDone.invoke();
        SitePermissionManager.processQueue();

        return Unit.INSTANCE;
    }
}
