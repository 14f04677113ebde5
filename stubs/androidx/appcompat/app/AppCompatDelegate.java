// Stand-in for AndroidX AppCompat's AppCompatDelegate (androidx.appcompat:appcompat), which no
// registry here serves: the activity's night mode and its AppCompat widget inflation.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * What an AppCompatActivity hands its night mode and view inflation to; one per activity, from
 * AppCompatActivity.getDelegate().
 */
public abstract class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_UNSPECIFIED = -100;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    public static final int MODE_NIGHT_AUTO_BATTERY = 3;

    /** Called from the activity's onCreate: applies the night mode before views are made. */
    public abstract void onCreate(Bundle savedInstanceState);

    /**
     * Sets this activity's own night mode; once the activity is created it is applied at once,
     * recreating the activity when it does not handle ui mode changes itself.
     */
    public abstract void setLocalNightMode(int mode);

    /**
     * The AppCompat widget for a framework tag name (TextView, EditText, Spinner), or null to
     * let the inflater make the view.
     */
    public abstract View createView(View parent, String name, Context context, AttributeSet attrs);
}
