/*
 * Receives the pause, resume and destroy of the image-loading screen.
 */
package com.jp.adblock.obfuscated;

/** Hears the pause, resume and destroy of the screen that loads images. */
public interface LifecycleCallbacks {
    void onPause();

    void onResume();

    void onDestroy();
}
