// Stand-in for AndroidX Activity's ActivityResultCallback (androidx.activity:activity), which no
// registry here serves: receives the parsed result of an activity-result launch.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
