// Stand-in for AndroidX Activity's ActivityResultContract (androidx.activity:activity), which no
// registry here serves: turns an input into an Intent and a result Intent into an output.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
