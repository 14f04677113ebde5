// Stand-in for AndroidX ProfileInstaller's ProfileInstallReceiver (androidx.profileinstaller),
// which no registry here serves.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers requests to install the app's ahead-of-time compilation profile. This build ships no
 * baseline profile, so an install request answers that none was found.
 */
public class ProfileInstallReceiver extends BroadcastReceiver {
    /**
     * AndroidX handles more actions and installs the profile; this stub always answers not found.
     */
    public static final String ACTION_INSTALL_PROFILE = "androidx.profileinstaller.action.INSTALL_PROFILE";
    /** The result code for an app with no baseline profile. */
    public static final int RESULT_BASELINE_PROFILE_NOT_FOUND = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_INSTALL_PROFILE.equals(intent.getAction())) {
            setResultCode(RESULT_BASELINE_PROFILE_NOT_FOUND);
        }
    }
}
