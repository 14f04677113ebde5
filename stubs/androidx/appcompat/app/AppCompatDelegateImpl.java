// Stand-in for AndroidX AppCompat's AppCompatDelegateImpl (androidx.appcompat:appcompat), which no
// registry here serves.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The delegate of one activity: keeps its local night mode and writes the matching night bit
 * into the activity's resources configuration.
 */
class AppCompatDelegateImpl extends AppCompatDelegate {
    private final Activity activity;
    private int localNightMode = MODE_NIGHT_UNSPECIFIED;
    private boolean created;

    AppCompatDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        applyDayNight(false);
    }

    @Override
    public void setLocalNightMode(int mode) {
        if (localNightMode != mode) {
            localNightMode = mode;
            if (created) {
                applyDayNight(true);
            }
        }
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "TextView":
                return new AppCompatTextView(context, attrs);
            case "EditText":
                return new AppCompatEditText(context, attrs);
            case "Spinner":
                return new AppCompatSpinner(context, attrs);
            // Only these three tags are mapped here; AppCompat's inflater also swaps in its own
            // Button, ImageView, CheckBox and other widgets.
            default:
                return null;
        }
    }

    /** The night bits of Configuration.uiMode the current mode asks for. */
    private int nightBits() {
        switch (localNightMode) {
            case MODE_NIGHT_YES:
                return Configuration.UI_MODE_NIGHT_YES;
            case MODE_NIGHT_NO:
                return Configuration.UI_MODE_NIGHT_NO;
            case MODE_NIGHT_AUTO_BATTERY:
                PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                return power != null && power.isPowerSaveMode() ? Configuration.UI_MODE_NIGHT_YES
                        : Configuration.UI_MODE_NIGHT_NO;
            // Here an unspecified mode never falls back to an app-wide default night mode, which
            // AppCompat consults before following the system.
            default:
                // Unspecified and follow-system take the setting the application runs with.
                Configuration app = activity.getApplicationContext().getResources().getConfiguration();
                return app.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
    }

    private void applyDayNight(boolean allowRecreation) {
        Resources resources = activity.getResources();
        Configuration current = resources.getConfiguration();
        int night = nightBits();
        if ((current.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return;
        }
        if (allowRecreation && !handlesUiMode()) {
            // The new activity is created under the new mode.
            activity.recreate();
            return;
        }
        Configuration updated = new Configuration(current);
        updated.uiMode = night | (current.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        resources.updateConfiguration(updated, resources.getDisplayMetrics());
    }

    /** Whether the manifest says the activity handles ui mode changes itself. */
    private boolean handlesUiMode() {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return (info.configChanges & ActivityInfo.CONFIG_UI_MODE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
