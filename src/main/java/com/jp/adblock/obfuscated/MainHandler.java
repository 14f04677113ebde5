/*
 * Handler bound to the looper passed in, optionally with a Callback; messages sent to it run on
 * that looper's thread.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

public
class MainHandler extends Handler {
    public MainHandler(Looper looper, byte b) {
        super(looper);
        switch (b) {
            case 2:
                Looper.getMainLooper();
                return;

        }
        Looper.getMainLooper();
    }

    public
     MainHandler(Looper looper) {
        super(looper);
    }

    public
     MainHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
