// Stand-in for the Play services hook that MainActivity calls first in onCreate. The service is
// not rebuilt here: the hook lets the activity go on and does nothing else.
package com.google.android.gms;

import android.app.Activity;

public final class activity {
    private activity() {
    }

    public static void onCreate(Activity host) {
    }
}
