package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);
    public abstract Object c(Intent intent, int resultCode);

    /**
     * Returns null for every input; subclasses override to supply a result at once.
     */
    public ImmediateResult getSynchronousResult(Context context, Object input) {
        return null;
    }
}
